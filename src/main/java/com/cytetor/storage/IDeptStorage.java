/*
 * Read-only department lookups by code, by several codes, as a full list or as a paged name
 * search; getLegalProxy returns an IDeptStorage for a given legal code.
 */
package com.cytetor.storage;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.domain.DeptInfo;

import java.util.List;

/**
 * 部门信息的读取
 */
public interface IDeptStorage {
    DeptInfo get(String deptNo);

    List<DeptInfo> getAll(String... deptNos);

    List<DeptInfo> list();

    UnifyPageData<DeptInfo> searchByPage(String name, UnifyPageInfo pageInfo);

    IDeptStorage getLegalProxy(String legal);
}
