/*
 * Mutable bean for one verification code: its key, the code itself, the application it belongs to
 * and a deadline. The deadline is a nullable Long that PValidCodeExample compares with <= to pick
 * rows whose deadline is at or before a given value.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 验证码
 */
public class PValidCode implements IHelpDomain {
    private String validKey;
    private String validCode;
    private String appName;
    private Long deadline;

    public String getValidKey() {
        return validKey;
    }

    public void setValidKey(String validKey) {
        this.validKey = validKey;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }
}
