/*
 * Holds one login token record: its key, the application, the user, the legal person, and the
 * organization, department and roles under which the login happened. It also keeps two timestamps
 * and a deadline. It is a mutable bean with no logic, and every field stays null until set.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

import java.util.Date;

/**
 * 登录令牌
 */
public class PToken implements IHelpDomain {
    private String tokenKey;
    private String appName;
    private String userNo;
    private String legalPersonality;
    private String loginOrg;
    private String loginDept;
    /**
     * Roles are one String here, unlike the List that LoginInfo.getLoginRoles returns in
     * PermissionService, so the two are not interchangeable without converting.
     */
    private String loginRoles;
    /**
     * Both Date fields are mutable objects held by reference, and the getters and setters do not
     * copy them.
     */
    private Date loginTime;
    private Date lastLoginTime;
    /**
     * The deadline is a boxed Long that may be null, and unboxing a null into a long comparison
     * throws NullPointerException.
     */
    private Long deadline;

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLegalPersonality() {
        return legalPersonality;
    }

    public void setLegalPersonality(String legalPersonality) {
        this.legalPersonality = legalPersonality;
    }

    public String getLoginOrg() {
        return loginOrg;
    }

    public void setLoginOrg(String loginOrg) {
        this.loginOrg = loginOrg;
    }

    public String getLoginDept() {
        return loginDept;
    }

    public void setLoginDept(String loginDept) {
        this.loginDept = loginDept;
    }

    public String getLoginRoles() {
        return loginRoles;
    }

    public void setLoginRoles(String loginRoles) {
        this.loginRoles = loginRoles;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }
}
