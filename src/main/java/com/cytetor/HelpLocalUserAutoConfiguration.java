/*
 * Provides two user-side beans: a user storage and, layered on it, a user-affiliation storage.
 * Each is built from the multi-legal flag and the user and user-affiliation mappers. The second
 * bean needs an IUserStorage bean to be present, which may be the one defined here or one supplied
 * elsewhere. The class is ordered before the legal-person configuration.
 */
package com.cytetor;

import com.cytetor.config.HelpManageConfig;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.dao.PUserMapper;
import com.cytetor.storage.HelpLocalUserAffiliationStorage;
import com.cytetor.storage.HelpLocalUserStorage;
import com.cytetor.storage.IUserAffiliationStorage;
import com.cytetor.storage.IUserStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 用户配置自动导入
 */
@AutoConfigureBefore(HelpLocalLegalPersonAutoConfiguration.class)
public class HelpLocalUserAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpLocalUserAutoConfiguration.class);

    /**
     * Skipped when any IUserStorage bean already exists. That external bean then also satisfies
     * the condition on the affiliation bean below.
     */
    @Bean
    @ConditionalOnMissingBean({IUserStorage.class})
    public HelpLocalUserStorage iEditableUserStorage(@Autowired HelpManageConfig helpManageConfig,
                                                     @Autowired PUserMapper pUserMapper,
                                          @Autowired PUserAffiliationMapper pUserAffiliationMapper) {
        // 获取HelpManageConfig类的参数信息
        HelpLocalUserStorage userStorage = new HelpLocalUserStorage(helpManageConfig.isMultiLegalEnable(),
                pUserMapper,pUserAffiliationMapper);
        logger.info("检测到[本地用户模块],自动配置[HELP平台用户服务]");
        return userStorage;
    }

    /**
     * Created only if an IUserStorage bean is present when this condition is checked and no
     * IUserAffiliationStorage is defined. It receives the same mappers as the user storage but is
     * a separate object.
     */
    @Bean
    @ConditionalOnBean({IUserStorage.class})
    @ConditionalOnMissingBean({IUserAffiliationStorage.class})
    public HelpLocalUserAffiliationStorage iEditableUserAffiliationStorage(@Autowired HelpManageConfig helpManageConfig,
                                                                  @Autowired PUserMapper pUserMapper,
                                                                  @Autowired PUserAffiliationMapper pUserAffiliationMapper) {
        // 获取HelpManageConfig类的参数信息
        HelpLocalUserAffiliationStorage userAffiliationStorage = new HelpLocalUserAffiliationStorage(helpManageConfig.isMultiLegalEnable(),
                pUserMapper,pUserAffiliationMapper);
        logger.info("检测到[HELP平台用户服务],自动配置[HELP平台用户角色归属关系配置服务]");
        return userAffiliationStorage;
    }
}
