/*
 * Creates the department storage bean from the multi-legal flag in HelpManageConfig plus the
 * department and user-affiliation mappers, but only when the context holds no other IDeptStorage
 * bean. It is ordered to run before the legal-person configuration.
 */
package com.cytetor;

import com.cytetor.config.HelpManageConfig;
import com.cytetor.dao.PDeptMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.storage.HelpLocalDeptStorage;
import com.cytetor.storage.IDeptStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 部门配置自动导入
 */
@AutoConfigureBefore(HelpLocalLegalPersonAutoConfiguration.class)
public class HelpLocalDeptAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpLocalDeptAutoConfiguration.class);

    /**
     * The flag is passed as a primitive boolean, so the storage keeps the value read at creation.
     * A later change to the config object does not reach it. Any application-defined IDeptStorage
     * suppresses this bean.
     */
    @Bean
    @ConditionalOnMissingBean({IDeptStorage.class})
    public HelpLocalDeptStorage helpLocalDeptStorage(@Autowired HelpManageConfig helpManageConfig,
                                       @Autowired PDeptMapper pDeptMapper,
                                       @Autowired PUserAffiliationMapper pUserAffiliationMapper) {
        // 获取HelpManageConfig类的参数信息
        HelpLocalDeptStorage deptStorage = new HelpLocalDeptStorage(helpManageConfig.isMultiLegalEnable(),
                pDeptMapper,pUserAffiliationMapper);
        logger.info("检测到[本地部门模块],自动配置[HELP平台部门服务]");
        return deptStorage;
    }
}
