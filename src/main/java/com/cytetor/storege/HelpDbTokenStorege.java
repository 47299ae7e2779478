/*
 * Keeps login sessions as PToken database rows keyed by the token string, each with an absolute
 * expiry deadline in epoch milliseconds. save inserts or updates the row. get returns null for a
 * missing or expired row and deletes the expired one as it reads. refresh moves only the deadline
 * forward, and clean purges past-deadline rows every two minutes. Roles are stored as JSON text.
 * The current user object is not stored; it is reloaded from IUserStorage by user number on each
 * read.
 */
package com.cytetor.storege;

import com.cytetor.LoginInfo;
import com.cytetor.common.util.BeanConvert;
import com.cytetor.config.HelpSystemInfo;
import com.cytetor.constraint.IHelpSystemComponent;
import com.cytetor.dao.PTokenMapper;
import com.cytetor.domain.PToken;
import com.cytetor.domain.PTokenExample;
import com.cytetor.storage.IUserStorage;
import com.helpframework.storage.ITokenStorege;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 上下文的存储，按数据库进行存储
 * 
 *
 */
@Component
public class HelpDbTokenStorege implements ITokenStorege<LoginInfo>, IHelpSystemComponent {

    @Value("${spring.application.name:HELP}")
    private String appName;
    @Autowired
    private HelpSystemInfo helpSystemInfo;

    @Autowired
    private PTokenMapper pTokenMapper;

    @Autowired
    IUserStorage iUserStorage;

    @Override
    public void save(LoginInfo token, long expireMs) {

        // For example, now = 1,000,000 and expireMs = 1,800,000 give a deadline of 2,800,000. get
        // and clean compare the current time against this absolute value.
        long deadline = System.currentTimeMillis() + expireMs;
        // Select-then-write upsert: an existing key gets a selective update carrying the rebuilt
        // fields, and a new key is inserted.
        if (pTokenMapper.selectByPrimaryKey(token.getToken()) != null) {
            pTokenMapper.updateByPrimaryKeySelective(transToPToken(token, deadline));
        } else {
            pTokenMapper.insert(transToPToken(token, deadline));
        }
    }

    public void delete(String key) {
        pTokenMapper.deleteByPrimaryKey(key);
    }

    @Override
    public LoginInfo get(String key) {
        PToken pToken = pTokenMapper.selectByPrimaryKey(key);
        // 没有找到对象，
        if (pToken == null) {
            return null;
        }
        // A deadline equal to the current time already counts as expired, the same boundary clean
        // uses with its less-than-or-equal test.
        if (pToken.getDeadline() <= System.currentTimeMillis()) {
            pTokenMapper.deleteByPrimaryKey(key);
            return null;
        }
        return transToLoginInfo(pToken);
    }

    public void refresh(String key, long expireMs) {
        long deadline = System.currentTimeMillis() + expireMs;
        // Only the key and deadline are set, so the selective update leaves the other stored
        // fields untouched. If the key has no row, nothing is updated.
        PToken pToken = new PToken();
        pToken.setDeadline(deadline);
        pToken.setTokenKey(key);
        pTokenMapper.updateByPrimaryKeySelective(pToken);
    }

    // 定时清理已过期的Token
    @Scheduled(fixedRate = 120000)
    public void clean() {
        // fixedRate schedules a run every 120000 ms, which is two minutes, counted from the start
        // of each run.
        PTokenExample example = new PTokenExample();
        example.createCriteria().andDeadlineLessThanOrEqualTo(System.currentTimeMillis());
        pTokenMapper.deleteByExample(example);
    }

    private PToken transToPToken(LoginInfo token, long deadline) {
        PToken pToken = new PToken();
        // The app-name column is filled with the system id from HelpSystemInfo.
        pToken.setAppName(helpSystemInfo.getSysId());
        pToken.setDeadline(deadline);
        pToken.setLastLoginTime(token.getLastLoginTime());
        pToken.setLegalPersonality(token.getLegalPersonality());
        pToken.setLoginDept(token.getLoginDept());
        pToken.setLoginOrg(token.getLoginOrg());
        pToken.setLoginTime(token.getLoginTime());
        pToken.setTokenKey(token.getToken());
        pToken.setUserNo(token.getUserId());
        // Roles are saved as JSON text and parsed back into a list of strings in transToLoginInfo.
        pToken.setLoginRoles(BeanConvert.toJson(token.getLoginRoles()));
        return pToken;
    }

    private LoginInfo transToLoginInfo(PToken pToken) {
        LoginInfo loginInfo = new LoginInfo();
        // The user object is fetched by user number at read time, so it reflects the user store's
        // current state rather than its state at login.
        loginInfo.setCurrentUser(iUserStorage.get(pToken.getUserNo()));
        loginInfo.setLegalPersonality(pToken.getLegalPersonality());
        loginInfo.setLoginDept(pToken.getLoginDept());
        loginInfo.setLoginOrg(pToken.getLoginOrg());
        loginInfo.setLoginRoles(BeanConvert.fromJsonToList(pToken.getLoginRoles(), String.class));
        loginInfo.setLastLoginTime(pToken.getLastLoginTime());
        loginInfo.setLoginTime(pToken.getLoginTime());
        loginInfo.setToken(pToken.getTokenKey());
        loginInfo.setUserId(pToken.getUserNo());
        return loginInfo;
    }

    public String getName() {
        return "Token保持服务-分布式-数据库";
    }

}
