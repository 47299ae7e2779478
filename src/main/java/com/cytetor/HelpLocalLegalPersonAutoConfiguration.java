/*
 * Registers the legal-person storage, built from the multi-legal flag and the legal mapper, only
 * when the property help.manage.multi-legal-enable equals true. When that property is missing or
 * holds any other value, no bean from this class is created.
 */
package com.cytetor;

import com.cytetor.config.HelpManageConfig;
import com.cytetor.dao.PLegalMapper;
import com.cytetor.storage.HelpLocalLegalStorage;
import com.cytetor.storage.ILegalStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;

/**
 * 法人配置自动导入
 */
@ConditionalOnProperty(prefix = "help.manage", name = "multi-legal-enable", havingValue = "true")
public class HelpLocalLegalPersonAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpLocalLegalPersonAutoConfiguration.class);

    /**
     * Skipped whenever an ILegalStorage bean is already defined, so an application can supply its
     * own implementation instead.
     */
    @Bean
    @ConditionalOnMissingBean({ILegalStorage.class})
    public HelpLocalLegalStorage iLegalStorage(@Autowired HelpManageConfig helpManageConfig,
                                        @Autowired PLegalMapper pLegalMapper) {
        // 获取HelpManageConfig类的参数信息
        HelpLocalLegalStorage legalStorage = new HelpLocalLegalStorage(helpManageConfig.isMultiLegalEnable(),
                pLegalMapper);
        logger.info("检测到[本地法人模块],自动配置[HELP平台法人服务]");
        return legalStorage;
    }
}
