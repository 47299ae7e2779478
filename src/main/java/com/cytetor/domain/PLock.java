/*
 * IHelpDomain record for a named lock: lockName, lockKey, a boxed lockCount that is null until
 * set, and createTime and limitTime dates, with getters and setters only.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

import java.util.Date;

/**
 * 数据库锁
 */
public class PLock implements IHelpDomain {
    private String lockName;
    private String lockKey;
    private Integer lockCount;
    private Date createTime;
    /**
     * The Date getters and setters hand over the same mutable object, so changing a returned Date
     * also changes this record.
     */
    private Date limitTime;

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public Integer getLockCount() {
        return lockCount;
    }

    public void setLockCount(Integer lockCount) {
        this.lockCount = lockCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Date limitTime) {
        this.limitTime = limitTime;
    }
}
