/*
 * Unchecked exception that carries a UnifyErrorCode. Every constructor funnels into the
 * three-argument one, and the forms that take no code use UNKNOW_FAIL.
 */
package com.cytetor.common.exception;

/**
 * 统一异常
 */
public class UnifyException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final UnifyErrorCode code;

    public UnifyException(UnifyErrorCode code, String msg) {
        // Passes a null cause, so getCause returns null for exceptions built this way.
        this(code, msg, null);
    }

    public UnifyException(String msg) {
        this(UnifyErrorCode.UNKNOW_FAIL, msg, null);
    }

    public UnifyException(UnifyErrorCode code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public UnifyException(String msg, Throwable cause) {
        this(UnifyErrorCode.UNKNOW_FAIL, msg, cause);
    }

    public UnifyErrorCode getCode() {
        return code;
    }
}
