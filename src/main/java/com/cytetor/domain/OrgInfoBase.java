/*
 * Plain organisation record with getters and setters only: number, name, short name, parentNo,
 * type, state, address, remark, a tags list and legalPersonality. OrgNode extends it with
 * children.
 */
package com.cytetor.domain;

import java.util.List;

/**
 * 机构信息
 */
public class OrgInfoBase {
    private String orgNo;
    private String orgName;
    private String orgShortName;
    /**
     * Holds another organisation's number as a plain string; nothing here checks that it matches
     * an existing orgNo or prevents cycles.
     */
    private String parentNo;
    private String type;
    private String state;
    private String address;
    private String remark;
    /**
     * Null until set. getTags returns the stored list itself, so callers share it and can modify
     * it.
     */
    private List<String> tags;
    /**
     * Uses the same field name as LoginInfo and PDept, but nothing here ties those values
     * together.
     */
    private String legalPersonality;

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLegalPersonality() {
        return legalPersonality;
    }

    public void setLegalPersonality(String legalPersonality) {
        this.legalPersonality = legalPersonality;
    }
}
