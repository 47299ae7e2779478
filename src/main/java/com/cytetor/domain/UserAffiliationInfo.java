/*
 * Carries one user affiliation: the user, the affiliation code and type, and the role held there.
 * PermissionService treats an empty affiType as a role granted to the user directly, not through
 * an organization or department.
 */
package com.cytetor.domain;

/**
 * 用户归属信息
 */
public class UserAffiliationInfo {
    private String userNo;
    private String affiNo;
    private String affiType;
    private String roleNo;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAffiNo() {
        return affiNo;
    }

    public void setAffiNo(String affiNo) {
        this.affiNo = affiNo;
    }

    public String getAffiType() {
        return affiType;
    }

    public void setAffiType(String affiType) {
        this.affiType = affiType;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }
}
