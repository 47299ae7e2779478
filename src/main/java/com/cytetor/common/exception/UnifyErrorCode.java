package com.cytetor.common.exception;

/**
 * 统一错误码
 */
public enum UnifyErrorCode {
    /** 数据不存在 */
    NON_DATA,
    /** 未知失败 */
    UNKNOW_FAIL,
    /** 校验失败 */
    VALIDATE_FAILD
}
