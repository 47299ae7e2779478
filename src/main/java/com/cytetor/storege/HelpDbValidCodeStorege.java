/*
 * Stores verification codes as PValidCode database rows keyed by the caller's key, each with an
 * absolute deadline. save inserts or updates the row, setting the deadline to now plus the
 * timeout. getAndClean hands a code out at most once. It returns null when the row is missing or
 * expired, or when its own delete removes nothing. clean(key) discards a code without reading it,
 * and the scheduled clean purges expired rows every two minutes.
 */
package com.cytetor.storege;

import com.cytetor.config.HelpSystemInfo;
import com.cytetor.constraint.IHelpSystemComponent;
import com.cytetor.constraint.IValidCodeStorage;
import com.cytetor.dao.PValidCodeMapper;
import com.cytetor.domain.PValidCode;
import com.cytetor.domain.PValidCodeExample;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 验证码的存储，按数据库进行存储
 * 
 */
@Component
public class HelpDbValidCodeStorege implements IValidCodeStorage, IHelpSystemComponent {

    @Autowired
    private PValidCodeMapper pValidCodeMapper;

    @Autowired
    private HelpSystemInfo helpSystemInfo;

    public String getAndClean(String key) {
        PValidCode pValidCode = pValidCodeMapper.selectByPrimaryKey(key);
        // 没有找到对象，
        if (pValidCode == null) {
            return null;
        }
        // A deadline equal to now counts as expired. The expired row is removed before returning
        // null.
        if (pValidCode.getDeadline() <= System.currentTimeMillis()) {
            pValidCodeMapper.deleteByPrimaryKey(key);
            return null;
        }
        // 只有删除成功的请求才能取得验证码，同一验证码只能使用一次
        return pValidCodeMapper.deleteByPrimaryKey(key) > 0 ? pValidCode.getValidCode() : null;
    }

    public void save(String key, String validCode, int timeOutMs) {
        PValidCode pValidCode = new PValidCode();
        pValidCode.setAppName(helpSystemInfo.getSysId());
        // The int timeout is added to the long clock value. For example, 300000 gives a deadline
        // five minutes ahead.
        pValidCode.setDeadline(timeOutMs + System.currentTimeMillis());
        pValidCode.setValidKey(key);
        pValidCode.setValidCode(validCode);
        // Saving again under an existing key replaces the code and restarts its deadline.
        if (pValidCodeMapper.selectByPrimaryKey(key) != null) {
            pValidCodeMapper.updateByPrimaryKeySelective(pValidCode);
        } else {
            pValidCodeMapper.insert(pValidCode);
        }
    }

    public void clean(String key) {
        pValidCodeMapper.deleteByPrimaryKey(key);
    }

    // 定时清理已过期的验证码
    @Scheduled(fixedRate = 120000)
    public void clean() {
        // Runs every 120000 ms and deletes every row whose deadline is at or before the current
        // time.
        PValidCodeExample example = new PValidCodeExample();
        example.createCriteria().andDeadlineLessThanOrEqualTo(System.currentTimeMillis());
        pValidCodeMapper.deleteByExample(example);
    }

    public String getName() {
        return "验证码缓存服务-分布式-数据库";
    }

}
