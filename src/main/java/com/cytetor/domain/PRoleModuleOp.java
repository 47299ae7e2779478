/*
 * Mutable bean for one grant linking a role, a module and an operation by their codes;
 * PermissionService reads moduleNo and opNo from these rows to build Operation objects.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 角色的模块操作授权
 */
public class PRoleModuleOp implements IHelpDomain {
    private String roleNo;
    private String moduleNo;
    private String opNo;

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getOpNo() {
        return opNo;
    }

    public void setOpNo(String opNo) {
        this.opNo = opNo;
    }
}
