/*
 * Mutable bean for one user record. It holds identity data (code, name, password, certificate
 * code, job number), contact details, the organization and department codes, a state and a type, a
 * head icon and a legal-person code. It has no validation or logic, so getters return exactly what
 * setters stored, null included.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

import java.util.Date;

/**
 * 用户
 */
public class PUser implements IHelpDomain {
    private String userNo;
    private String userName;
    /**
     * The password is kept as whatever String the caller sets; this class does not transform it.
     */
    private String password;
    /**
     * The state and type fields are free-form Strings, and no allowed values are enforced here.
     */
    private String state;
    private String certCode;
    private String creater;
    /**
     * The Date is held by reference, so changing the returned object changes this user's value
     * too.
     */
    private Date createTime;
    private String email;
    private String phone;
    private String remark;
    /**
     * These are the same codes that PUserExample's andOrgNoEqualTo and andDeptNoEqualTo match
     * exactly.
     */
    private String orgNo;
    private String deptNo;
    private String headIcon;
    private String jobNumber;
    private String type;
    /**
     * This field is filtered on by PUserExample.andLegalPersonalityEqualToNotEmptyValue, and by
     * PUserAffiliationExample through a subquery on p_user, to limit affiliation rows to users of
     * one legal person.
     */
    private String legalPersonality;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLegalPersonality() {
        return legalPersonality;
    }

    public void setLegalPersonality(String legalPersonality) {
        this.legalPersonality = legalPersonality;
    }
}
