/*
 * Carries the data of one login as plain fields with getters and setters and no logic of its own:
 * the token and userId, a UserInfo object, the legalPersonality, loginOrg and loginDept values, a
 * list of role strings, and two Date values, loginTime and lastLoginTime.
 */
package com.cytetor;

import com.cytetor.domain.UserInfo;

import java.util.Date;
import java.util.List;

/**
 * 登录信息
 */
public class LoginInfo {
    private String token;
    private String userId;
    private UserInfo currentUser;
    private String legalPersonality;
    private String loginOrg;
    private String loginDept;
    /**
     * Starts as null until setLoginRoles is called, so readers must handle a null list.
     */
    private List<String> loginRoles;
    private Date loginTime;
    private Date lastLoginTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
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

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it are
     * visible through this object.
     */
    public List<String> getLoginRoles() {
        return loginRoles;
    }

    public void setLoginRoles(List<String> loginRoles) {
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
}
