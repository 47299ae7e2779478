package com.cytetor.constant;

/**
 * 员工类别
 */
public enum EmployeeType {
    /** 临时 */
    TEMPORARY
}
