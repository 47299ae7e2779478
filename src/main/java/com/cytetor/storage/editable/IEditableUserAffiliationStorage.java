package com.cytetor.storage.editable;

import com.cytetor.storage.IUserAffiliationStorage;

/**
 * 可维护的用户归属关系
 */
public interface IEditableUserAffiliationStorage extends IUserAffiliationStorage {
    IEditableUserAffiliationStorage getEditableLegalProxy(String legal);
}
