/*
 * Stores codes by key; save takes a timeout in milliseconds.
 */
package com.cytetor.constraint;

/**
 * 验证码存储
 */
public interface IValidCodeStorage {
    String getAndClean(String key);

    void save(String key, String validCode, int timeOutMs);

    void clean(String key);
}
