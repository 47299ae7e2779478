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

    IUserAffiliationStorage getLegalProxy(String legal);
}
