/*
 * IHelpDomain record for a role with roleNo, roleName, state and remark strings, exposed only
 * through getters and setters. Every field is null until set, and no value is checked.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 角色
 */
public class PRole implements IHelpDomain {
    private String roleNo;
    private String roleName;
    private String state;
    private String remark;

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
