/*
 * Registers the role storage from the role and user-affiliation mappers when no IRoleStorage bean
 * exists. Unlike the dept, org and user configurations, it takes no HelpManageConfig and declares
 * no ordering against the legal-person configuration.
 */
package com.cytetor;

import com.cytetor.dao.PRoleMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.storage.HelpLocalRoleStorage;
import com.cytetor.storage.IRoleStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 角色配置自动导入
 */
public class HelpLocalRoleAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpLocalRoleAutoConfiguration.class);

    /**
     * Replaced by any application-defined IRoleStorage bean; otherwise it is registered under the
     * name iEditableRoleStorage.
     */
    @Bean
    @ConditionalOnMissingBean({IRoleStorage.class})
    public HelpLocalRoleStorage iEditableRoleStorage(@Autowired PRoleMapper pRoleMapper,
                                            @Autowired PUserAffiliationMapper pUserAffiliationMapper) {
        HelpLocalRoleStorage roleStorage = new HelpLocalRoleStorage(pRoleMapper,pUserAffiliationMapper);
        logger.info("检测到[本地角色模块],自动配置[HELP平台角色服务]");
        return roleStorage;
    }
}
