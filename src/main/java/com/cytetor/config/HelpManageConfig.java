/*
 * Binds the help.manage properties onto two boolean flags, multiLegalEnable and disablePermission.
 * An absent property leaves its flag false, the default for a Java boolean field. Spring sets the
 * flags through the public setters, so binding depends on them staying public.
 */
package com.cytetor.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * HELP平台管理配置
 */
@Component
@ConfigurationProperties("help.manage")
public class HelpManageConfig {
    /** 是否启用多法人 */
    private boolean multiLegalEnable;
    /** 是否禁用权限校验 */
    private boolean disablePermission;

    public boolean isMultiLegalEnable() {
        return multiLegalEnable;
    }

    public void setMultiLegalEnable(boolean multiLegalEnable) {
        this.multiLegalEnable = multiLegalEnable;
    }

    public boolean isDisablePermission() {
        return disablePermission;
    }

    public void setDisablePermission(boolean disablePermission) {
        this.disablePermission = disablePermission;
    }
}
