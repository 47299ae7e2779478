/*
 * Adds add, edit, delete and enable/disable to department storage; getEditableLegalProxy returns
 * an editable storage for a legal code, beside the inherited read-only getLegalProxy.
 */
package com.cytetor.storage.editable;

import com.cytetor.domain.DeptInfo;
import com.cytetor.storage.IDeptStorage;

/**
 * 可维护的部门信息
 */
public interface IEditableDeptStorage extends IDeptStorage {
    void add(DeptInfo deptInfo);

    void edit(DeptInfo deptInfo);

    void delete(String deptNo);

    void changeState(String deptNo, boolean enable);

    IEditableDeptStorage getEditableLegalProxy(String legal);
}
