/*
 * Creates the organisation storage bean from the multi-legal flag in HelpManageConfig plus the org
 * and user-affiliation mappers, unless an IOrgStorage bean already exists. It is ordered ahead of
 * the legal-person configuration.
 */
package com.cytetor;

import com.cytetor.config.HelpManageConfig;
import com.cytetor.dao.POrgMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.storage.HelpLocalOrgStorage;
import com.cytetor.storage.IOrgStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 机构配置自动导入
 */
@AutoConfigureBefore(HelpLocalLegalPersonAutoConfiguration.class)
public class HelpLocalOrgAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpLocalOrgAutoConfiguration.class);

    /**
     * The bean takes the method name iEditableOrgStorage, and any other IOrgStorage definition
     * suppresses it. The flag value is copied as a boolean at construction, so config changes made
     * afterwards do not affect the storage.
     */
    @Bean
    @ConditionalOnMissingBean({IOrgStorage.class})
    public HelpLocalOrgStorage iEditableOrgStorage(@Autowired HelpManageConfig helpManageConfig,
                                                   @Autowired POrgMapper pOrgMapper,
                                                   @Autowired PUserAffiliationMapper pUserAffiliationMapper) {
        // 获取HelpManageConfig类的参数信息
        HelpLocalOrgStorage orgStorage = new HelpLocalOrgStorage(helpManageConfig.isMultiLegalEnable(),
                pOrgMapper,pUserAffiliationMapper);
        logger.info("检测到[本地机构模块],自动配置[HELP平台机构服务]");
        return orgStorage;
    }
}
