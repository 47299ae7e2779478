/*
 * Adds add, edit, enable/disable and two kinds of delete to organization storage: delete returns
 * nothing, while deleteWithAll returns a String array. getEditableLegalProxy gives an editable
 * storage for a legal code.
 */
package com.cytetor.storage.editable;

import com.cytetor.domain.OrgInfoBase;
import com.cytetor.storage.IOrgStorage;

/**
 * 可维护的机构信息
 */
public interface IEditableOrgStorage extends IOrgStorage {
    void add(OrgInfoBase node);

    void edit(OrgInfoBase node);

    void changeState(String orgNo, boolean enable);

    void delete(String orgNo);

    String[] deleteWithAll(String orgNo);

    IEditableOrgStorage getEditableLegalProxy(String legal);
}
