/*
 * Plain department record implementing IHelpDomain, with deptNo, deptName, state, remark and
 * legalPersonality strings behind getters and setters. PDeptExample builds conditions on these
 * same field names, and its NotEmptyValue method lets a query omit the legalPersonality filter
 * when the value is empty.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 部门
 */
public class PDept implements IHelpDomain {
    private String deptNo;
    private String deptName;
    private String state;
    private String remark;
    private String legalPersonality;

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public String getLegalPersonality() {
        return legalPersonality;
    }

    public void setLegalPersonality(String legalPersonality) {
        this.legalPersonality = legalPersonality;
    }
}
