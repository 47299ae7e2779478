/*
 * Builds two beans. The first is a SequenceGeneratorConfig filled from the help.sequence
 * properties. The second is a SequenceMapper constructed with that config's cache value, and it is
 * created only when the context holds no ISerNoGenerator bean. Spring creates the config bean
 * first because the second factory method takes it as a parameter.
 */
package com.cytetor;

import com.cytetor.constraint.ISerNoGenerator;
import com.cytetor.dao.SequenceMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * 序列号配置自动导入
 */
public class HelpSequenceAutoConfiguration {
    Logger logger = LoggerFactory.getLogger(HelpSequenceAutoConfiguration.class);

    @Bean
    @ConfigurationProperties(prefix = "help.sequence")
    public SequenceGeneratorConfig sequenceGeneratorConfig() {
        return new SequenceGeneratorConfig();
    }

    /**
     * Because of the missing-bean condition, a host application that defines its own
     * ISerNoGenerator bean causes this method to be skipped entirely.
     */
    @Bean
    @ConditionalOnMissingBean({ISerNoGenerator.class})
    public SequenceMapper iSerNoGenerator(@Autowired SequenceGeneratorConfig sequenceGeneratorConfig) {
        // 获取SequenceGeneratorConfig类的参数信息
        SequenceMapper sequenceMapper = new SequenceMapper(sequenceGeneratorConfig.getCache());
        logger.info("检测到[序列号模块],自动配置[HELP平台序列号服务],缓存数量[" + sequenceGeneratorConfig.getCache() + "]");
        return sequenceMapper;
    }
}
