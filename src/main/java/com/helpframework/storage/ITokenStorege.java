/*
 * Generic token store: save takes a token and an expiry in milliseconds, and get fetches one by a
 * key string.
 */
package com.helpframework.storage;

/**
 * 登录令牌存储
 */
public interface ITokenStorege<T> {
    void save(T token, long expireMs);

    T get(String key);
}
