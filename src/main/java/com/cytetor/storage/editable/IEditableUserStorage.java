/*
 * Adds user maintenance to IUserStorage. Of the two resetPwd overloads, the three-argument one
 * also takes the old password and returns a boolean, while the two-argument one returns nothing.
 */
package com.cytetor.storage.editable;

import com.cytetor.domain.UserInfo;
import com.cytetor.storage.IUserStorage;

/**
 * 可维护的用户信息
 */
public interface IEditableUserStorage extends IUserStorage {
    void add(UserInfo userInfo);

    void edit(UserInfo userInfo);

    void delete(String userNo);

    void changeState(String userNo, boolean enable);

    void resetPwd(String userNo, String newPwd);

    boolean resetPwd(String userNo, String oldPwd, String newPwd);

    IEditableUserStorage getEditableLegalProxy(String legal);
}
