/*
 * Hands out named counters from two tables: PAutocode rows yield formatted serial strings and
 * PAutoseq rows yield plain longs. Public getters take numbers from a per-name in-memory queue.
 * When a queue runs dry, they call a NoCache method that reads the row through
 * selectByPrimaryKeyForUpdate, advances curNum by the batch size and returns the block just
 * reserved, creating the row on first use. transform then zero-pads each serial number and
 * substitutes it into the row's formatter text.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.Convert;
import com.cytetor.constraint.ISerNoGenerator;
import com.cytetor.domain.PAutocode;
import com.cytetor.domain.PAutoseq;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@HelpDataSource("default")
public class SequenceMapper implements ISerNoGenerator {
	private static Logger logger = LoggerFactory.getLogger(SequenceMapper.class);

	/**
	 * Zero or less turns the queues off, so every call goes to the tables; otherwise it is the
	 * smallest block reserved per refill.
	 */
	private int cacheSize;
	
	public SequenceMapper(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	@Autowired
	PAutocodeMapper pAutocodeMapper;
	
	@Autowired
	PAutoseqMapper pAutoseqMapper;
	
	/**
	 * Per-name FIFO queues of numbers already added to the stored counter but not yet handed out;
	 * sernoCache serves getSernos and sequenceCache serves getSequences.
	 */
	private ConcurrentHashMap<String, LinkedList<Long>> sernoCache = new ConcurrentHashMap<String, LinkedList<Long>>();
	private ConcurrentHashMap<String, LinkedList<Long>> sequenceCache = new ConcurrentHashMap<String, LinkedList<Long>>();
	
	/**
	 * PAutocode rows keyed by name, saved on each table refill so transform can format without a
	 * query.
	 */
	private ConcurrentHashMap<String, PAutocode> sernoFormatter = new ConcurrentHashMap<String, PAutocode>();
	
	/**
	 * Pads each number with zeros to numLength digits and puts it in place of {SERNO}, with {DATE}
	 * as yyyyMMdd and {DATETIME} as yyyyMMddHHmmss; for example numLength 10, number 42 and
	 * formatter {DATE}{SERNO} give the date followed by 0000000042. A null or empty array returns
	 * an empty array with no lookup.
	 */
	private String[] transform(String name, long... numbers) {
		if(numbers != null && numbers.length > 0) {
			PAutocode pAutocode = sernoFormatter.get(name);
			if(pAutocode == null) {
				// A row read here is not stored in sernoFormatter, so a name not yet cached is
				// queried again on each call.
				pAutocode = pAutocodeMapper.selectByPrimaryKey(name);
			}
			if(pAutocode == null) {
				throw new UnifyException(UnifyErrorCode.NON_DATA, "序列号[" + name + "]不存在");
			}
			String date = Convert.toString(new Date(), "yyyyMMdd");
			String[] sernos = new String[numbers.length];
			for(int i = 0; i < sernos.length; i++) {
				String serno = String.format("%0" + pAutocode.getNumLength() + "d", numbers[i]);
				sernos[i] = pAutocode.getFormatter()
					.replace("{SERNO}", serno)
					.replace("{DATE}", date)
					.replace("{DATETIME}", Convert.toString(new Date(), "yyyyMMddHHmmss"));
			}
			return sernos;
		} else {
			return new String[0];
		}
	}
	
	/**
	 * REQUIRES_NEW runs the reservation in its own transaction, so the counter update commits even
	 * if the caller's transaction later rolls back.
	 */
	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public String[] getSernos(String name, int count) {
		// A count of zero or less is served as one number.
		if (count <= 0) {
			count = 1;
		}
		if (cacheSize > 0) {
			LinkedList<Long> queue = sernoCache.get(name);
			// Double-checked creation under the instance lock, so two threads starting the same
			// name share one queue.
			if (queue == null) {
				synchronized (this) {
					queue = sernoCache.get(name);
					if (queue == null) {
						queue = new LinkedList<Long>();
						sernoCache.put(name, queue);
					}
				}
			}
			// Holding the queue's lock keeps one caller's takes from interleaving with another's
			// and lets only one thread per name refill from the table.
			synchronized (queue) {
				long[] result = new long[count];
				for (int i = 0; i < count; i++) {
					Long item = queue.poll();
					if (item == null) {
						// refill the cache and retry the same slot
						long[] cache = getSernosNumberNoCache(name, (count - i) > cacheSize ? (count - i) : cacheSize);
						for(long c: cache) {
							queue.offer(c);
						}
						i--;
					} else {
						result[i] = item;
					}
				}
				return transform(name, result);
			}
		} else {
			return transform(name, getSernosNumberNoCache(name, count));
		}
	}
	
	/**
	 * getSerno() below delegates here with the name DEFAULT.
	 */
	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public String getSerno(String name) {
		return getSernos(name, 1)[0];
	}

	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public String getSerno() {
		return getSerno("DEFAULT");
	}

	/**
	 * Reserves count numbers by moving the stored curNum forward and returns them in ascending
	 * order ending at the new curNum; the row is also saved in sernoFormatter for transform.
	 */
	private long[] getSernosNumberNoCache(String name, int count) {
		PAutocode autocode = pAutocodeMapper.selectByPrimaryKeyForUpdate(name);
		if (autocode == null) {
			// A missing row is created with curNum equal to count, ten digits, a {DATE}{SERNO}
			// format and cycling on, so the first block is 1 through count.
			try {
				PAutocode insert = new PAutocode();
				insert.setCancycle(1);
				insert.setCurNum((long) count);
				insert.setFormatter("{DATE}{SERNO}");
				insert.setName(name);
				insert.setNumLength(10);
				insert.setRemakrs("序列号" + name);
				pAutocodeMapper.insert(insert);
				
				long[] arr = new long[count];
				// Builds the ascending block ending at curNum; for curNum 3 and count 3 this gives
				// 1, 2, 3.
				for(int i = count-1; i >= 0; i--) {
					arr[count - 1 - i] = insert.getCurNum() - i;
				}
				sernoFormatter.put(insert.getName(), insert);
				return arr;
			} catch (Exception exp) {
				logger.warn("PAutoCode插入失败,可能首次创建序列时存在并发", exp);
				// If the insert throws, for example because another caller created the row first,
				// the row is read again and the update path below is used.
				autocode = pAutocodeMapper.selectByPrimaryKeyForUpdate(name);
			}
		}
		
		if (autocode == null) {
			throw new UnifyException("自动生成流水号[" + name + "]失败");
		} else {
			sernoFormatter.put(autocode.getName(), autocode);
			autocode.setCurNum(autocode.getCurNum() + count);
			// When the new value needs more digits than numLength, a row with cancycle 1 wraps to
			// count and restarts at 1; any other row fails. For numLength 3, curNum 995 and count
			// 10, the sum 1005 has four digits, so a cycling row resets to 10 and returns 1
			// through 10.
			if(Convert.toString(autocode.getCurNum()).length() > autocode.getNumLength().intValue()) {
				if(autocode.getCancycle() == null || autocode.getCancycle().intValue() != 1) {
					throw new UnifyException(UnifyErrorCode.UNKNOW_FAIL, "序列号[" + autocode.getName() + "]的长度已超过最大上限[" + autocode.getNumLength() +  "]");
				} else {
					autocode.setCurNum((long)count);
				}
			}
			// Only the curNum column is written back.
			pAutocodeMapper.updateColumnsByPrimaryKey(autocode, "curNum");
			
			long[] arr = new long[count];
			// For curNum 120 and count 20 the block is 101 through 120.
			for(int i = count-1; i >= 0; i--) {
				arr[count - 1 - i] = autocode.getCurNum() - i;
			}
			return arr;
		}
	}
	
	@Override
	public String getRandomSerno() {
		return "" + System.currentTimeMillis() + ((int)(Math.random() * 1000));
	}
	
	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public long[] getSequences(String name, int count) {
		if (count <= 0) {
			count = 1;
		}
		if (cacheSize > 0) {
			LinkedList<Long> queue = sequenceCache.get(name);
			if (queue == null) {
				synchronized (this) {
					queue = sequenceCache.get(name);
					if (queue == null) {
						queue = new LinkedList<Long>();
						sequenceCache.put(name, queue);
					}
				}
			}
			synchronized (queue) {
				long[] result = new long[count];
				for (int i = 0; i < count; i++) {
					Long item = queue.poll();
					if (item == null) {
						// refill the cache and retry the same slot
						long[] cache = getSequencesNoCache(name, (count - i) > cacheSize ? (count - i) : cacheSize);
						for(long c: cache) {
							queue.offer(c);
						}
						i--;
					} else {
						result[i] = item;
					}
				}
				return result;
			}
		} else {
			return getSequencesNoCache(name, count);
		}
	}
	
	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public long getSequence(String name) {
		return getSequences(name, 1)[0];
	}

	@Override
	@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRES_NEW)
	public long getSequence() {
		return getSequence("DEFAULT");
	}

	/**
	 * Reserves numbers like getSernosNumberNoCache but for PAutoseq rows, with no length check and
	 * no formatter caching, so curNum only grows.
	 */
	private long[] getSequencesNoCache(String name, int count) {
		PAutoseq autoseq = pAutoseqMapper.selectByPrimaryKeyForUpdate(name);
		if (autoseq == null) {
			try {
				PAutoseq insert = new PAutoseq();
				// A new row starts at count, so the first block is 1 through count.
				insert.setCurNum((long) count);
				insert.setName(name);
				insert.setRemakrs("序列号" + name);
				pAutoseqMapper.insert(insert);
				
				long[] arr = new long[count];
				for(int i = count-1; i >= 0; i--) {
					arr[count - 1 - i] = insert.getCurNum() - i;
				}
				return arr;
			} catch (Exception exp) {
				logger.warn("PAutoSeq插入失败,可能首次创建序列时存在并发", exp);
				autoseq = pAutoseqMapper.selectByPrimaryKeyForUpdate(name);
			}
		}
		
		if (autoseq == null) {
			throw new UnifyException("自动生成流水号[" + name + "]失败");
		} else {
			autoseq.setCurNum(autoseq.getCurNum() + count);
			pAutoseqMapper.updateColumnsByPrimaryKey(autoseq, "curNum");
			
			long[] arr = new long[count];
			for(int i = count-1; i >= 0; i--) {
				arr[count - 1 - i] = autoseq.getCurNum() - i;
			}
			return arr;
		}
	}
}
