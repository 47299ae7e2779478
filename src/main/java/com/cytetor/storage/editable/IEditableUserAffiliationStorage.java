/*
 * Write side of user affiliations. It grants or revokes a role for a user directly, within an
 * organization or within a department, and removes every user from one organization, department or
 * role at once. These match the three scopes PermissionService.listRoleNos reads, and
 * getEditableLegalProxy gives an editable storage for a legal code.
 */
package com.cytetor.storage.editable;

import com.cytetor.storage.IUserAffiliationStorage;

/**
 * 可维护的用户归属关系
 */
public interface IEditableUserAffiliationStorage extends IUserAffiliationStorage {
    void addUserToRole(String userNo, String roleNo);

    void addUserToOrgRole(String userNo, String orgNo, String roleNo);

    void addUserToDeptRole(String userNo, String deptNo, String roleNo);

    void removeUserFromRole(String userNo, String roleNo);

    void removeUserFromOrgRole(String userNo, String orgNo, String roleNo);

    void removeUserFromDeptRole(String userNo, String deptNo, String roleNo);

    void removeAllUsersByOrg(String orgNo);

    void removeAllUsersByDept(String deptNo);

    void removeAllUsersByRole(String roleNo);

    IEditableUserAffiliationStorage getEditableLegalProxy(String legal);
}
