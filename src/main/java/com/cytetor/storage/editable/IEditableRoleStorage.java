/*
 * Adds add, edit, delete and enable/disable to role storage, and, like IRoleStorage, declares no
 * legal proxy.
 */
package com.cytetor.storage.editable;

import com.cytetor.domain.RoleInfo;
import com.cytetor.storage.IRoleStorage;

/**
 * 可维护的角色信息
 */
public interface IEditableRoleStorage extends IRoleStorage {
    void add(RoleInfo roleInfo);

    void edit(RoleInfo roleInfo);

    void delete(String roleNo);

    void changeState(String roleNo, boolean enable);
}
