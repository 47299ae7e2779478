/*
 * Describes a page request by pageIndex and pageSize, both fixed at construction. totalCount
 * starts at 0 and is set afterwards with setTotalCount; UnifyPageData then copies all three.
 */
package com.cytetor.common;

/**
 * 分页信息，页号从1开始
 */
public class UnifyPageInfo {
    private int pageIndex;
    private int pageSize;
    private long totalCount;

    public UnifyPageInfo(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
