/*
 * Implements a reentrant named lock shared across processes, with one row per lock name written
 * through PLockMapper. Each thread remembers, per lock name, the random key of the row it
 * inserted. tryLock first tries to extend its own row by that key; failing that, it deletes
 * expired rows for the name and inserts a new row. lock and the timed tryLock repeat that single
 * attempt every interval ms. unlock calls reduceByExample on the thread's row, then deletes the
 * row once it has expired or its count is below 1.
 */
package com.cytetor.concurrent;

import com.cytetor.common.concurrent.IHelpLocker;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;
import com.cytetor.constraint.IHelpSystemComponent;
import com.cytetor.dao.PLockMapper;
import com.cytetor.domain.PLock;
import com.cytetor.domain.PLockExample;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 基于数据库的分布式并发锁
 */
@Component
public class HelpDbLocker implements IHelpLocker, IHelpSystemComponent {

	@Autowired
	PLockMapper pLockMapper;

	/**
	 * 获得锁的时间间隔
	 */
	private int interval = 500;
	
	
	/**
	 * 当前线程持有的锁随机KEY
	 */
	ThreadLocal<Map<String, String>> keyMapThreadLocal = new ThreadLocal<Map<String, String>>(); 
	
	/**
	 * Keys live in a per-thread map, so another thread does not see this thread's lock as its own.
	 */
	private Map<String, String> getKeyMap() {
		Map<String, String> map = keyMapThreadLocal.get();
		if(map == null) {
			map = new HashMap<String,String>();
			keyMapThreadLocal.set(map);
		}
		return map;
	}

	@Override
	public void lock(String name, long leaseTime) throws InterruptedException {
		// Retries every interval ms until tryLock succeeds; a set interrupt flag ends the loop
		// with InterruptedException.
		while (!Thread.currentThread().isInterrupted()) {
			boolean succ = tryLock(name, leaseTime);
			if (succ) // 如果抢到锁，则立马返回
				return;
			else
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					throw e;
				}
		} // 循环不断尝试去抢锁，直到获得锁，或者程序运行中断
		throw new InterruptedException();
	}

	@Override
	public boolean tryLock(String name, long leaseTimeMs) {

		// 更新可重入
		String key = getKeyMap().get(name);
		// The thread already holds a key for this name, so it tries to extend the row matching
		// both name and key to now plus leaseTimeMs.
		if (StringUtil.isNotEmpty(key)) {
			PLockExample example = new PLockExample();
			example.createCriteria().andLockNameEqualTo(name).andLockKeyEqualTo(key);
			int count = -1;
			try {
				count = pLockMapper.increaseByExample(example, new Date(new Date().getTime() + leaseTimeMs));
			} catch (Exception e) {
				throw new UnifyException(UnifyErrorCode.UNKNOW_FAIL, "获取锁[" + name + "]失败", e);
			}
			if (count > 0)
				return true;
			// No matching row means the lease was lost, so the stale key is dropped and a fresh
			// lock is attempted.
			getKeyMap().remove(name);
		}

		// 删除无效锁
		PLockExample example = new PLockExample();
		// Rows whose limit time is before now are expired leases; removing them lets the insert
		// below succeed.
		example.createCriteria().andLockNameEqualTo(name).andLimitTimeLessThan(new Date());
		try {
			pLockMapper.deleteByExample(example);
		} catch (Exception e) {
			throw new UnifyException(UnifyErrorCode.UNKNOW_FAIL, "获取锁[" + name + "]失败", e);
		}

		// 插入新锁记录
		PLock pLock = new PLock();
		pLock.setCreateTime(new Date());
		pLock.setLimitTime(new Date(pLock.getCreateTime().getTime() + leaseTimeMs));
		pLock.setLockCount(1);
		// The random key identifies this holder's row, so only it can extend or release the row.
		pLock.setLockKey(UUID.randomUUID().toString());
		pLock.setLockName(name);
		// An insert exception, such as a live row already existing for the name, means another
		// holder has the lock, so false is returned instead of throwing.
		try {
			pLockMapper.insert(pLock);
			getKeyMap().put(name, pLock.getLockKey());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean tryLock(String name, long waitMs, long leaseTimeMs) throws InterruptedException {

		long start = System.currentTimeMillis();
		// Tries for waitMs; with waitMs 2000 and interval 500, attempts run at about 0, 500, 1000
		// and 1500 ms before false is returned.
		while (System.currentTimeMillis() - waitMs < start) {
			if (Thread.currentThread().isInterrupted()) {
				throw new InterruptedException();
			}

			boolean succ = tryLock(name, leaseTimeMs);
			if (succ) // 如果抢到锁，则立马返回
				return true;
			else
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					throw e;
				}
		} // 超过等待时间依然未获得获得锁返回
		return false;
	}

	@Override
	public void unlock(String name) {

		String key = getKeyMap().get(name);
		if (StringUtil.isNotEmpty(key)) {
			PLockExample reduce = new PLockExample();
			reduce.createCriteria().andLockNameEqualTo(name).andLockKeyEqualTo(key);
			// Nested locks keep the row until it has expired or its count falls below 1, and the
			// key is forgotten only once the row is deleted; if no row matched, the lease is
			// already gone and the key is discarded.
			if (pLockMapper.reduceByExample(reduce) > 0) {
				PLockExample example = new PLockExample();
				example.createCriteria().andLockNameEqualTo(name).andLockKeyEqualTo(key)
						.andLimitTimeLessThan(new Date());
				example.or().andLockNameEqualTo(name).andLockKeyEqualTo(key).andLockCountLessThan(1);
				if (pLockMapper.deleteByExample(example) > 0) {
					getKeyMap().remove(name);
				}
			} else
				getKeyMap().remove(name);
		}
	}

	@Override
	public String getName() {
		return "分布式并发锁-数据库";
	}
}
