/*
 * Reads the links between users, roles, organizations and departments in both directions. It gives
 * a user's role codes overall or within one organization or department, the users holding a role
 * there, and full affiliation records by user, organization, department or role.
 * PermissionService.listRoleNos combines the role-code lookups.
 */
package com.cytetor.storage;

import com.cytetor.domain.UserAffiliationInfo;

import java.util.List;

/**
 * 用户与角色、机构、部门归属关系的读取
 */
public interface IUserAffiliationStorage {
    List<String> listRoleByUser(String userNo);

    List<String> listRoleByUserAndOrg(String userNo, String orgNo);

    List<String> listRoleByUserAndDept(String userNo, String deptNo);

    List<UserAffiliationInfo> listRoleAffiliationByUser(String userNo);

    List<String> listUserNoByOrgAndRole(String org, String role);

    List<String> listUserNoByDeptAndRole(String dept, String role);

    List<UserAffiliationInfo> listRoleAffiliationByOrg(String orgNo);

    List<UserAffiliationInfo> listRoleAffiliationByDept(String deptNo);

    List<UserAffiliationInfo> listRoleAffiliationByRole(String roleNo);

    IUserAffiliationStorage getLegalProxy(String legal);
}
