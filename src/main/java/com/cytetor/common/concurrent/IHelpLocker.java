/*
 * Locks are identified by a string name and held for a lease time; both tryLock forms report their
 * outcome as a boolean.
 */
package com.cytetor.common.concurrent;

/**
 * 分布式并发锁
 */
public interface IHelpLocker {
    void lock(String name, long leaseTime) throws InterruptedException;

    boolean tryLock(String name, long leaseTimeMs);

    boolean tryLock(String name, long waitMs, long leaseTimeMs) throws InterruptedException;

    void unlock(String name);
}
