/*
 * Plain holder for a legal entity's legalNo, legalName and state strings, with getters and setters
 * only. state is a free string; no values are enforced here.
 */
package com.cytetor.domain;

/**
 * 法人信息
 */
public class LegalInfo {
    private String legalNo;
    private String legalName;
    private String state;

    public String getLegalNo() {
        return legalNo;
    }

    public void setLegalNo(String legalNo) {
        this.legalNo = legalNo;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
