/*
 * Pairs one page of results with its page index, page size and total count. It can be built
 * directly, or from a collection plus a UnifyPageInfo.
 */
package com.cytetor.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 分页数据
 */
public class UnifyPageData<T> {
    private List<T> list;
    private int pageIndex;
    private int pageSize;
    private long totalSize;

    public UnifyPageData(Collection<T> list, UnifyPageInfo pageInfo) {
        // Copies the collection into a new ArrayList and takes totalSize from
        // pageInfo.getTotalCount(), which stays 0 until setTotalCount runs.
        this(new ArrayList<>(list), pageInfo.getPageIndex(), pageInfo.getPageSize(), pageInfo.getTotalCount());
    }

    public UnifyPageData(List<T> list, int pageIndex, int pageSize, long totalSize) {
        this.list = list;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.totalSize = totalSize;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
