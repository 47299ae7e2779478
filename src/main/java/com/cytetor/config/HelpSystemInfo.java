/*
 * Binds the help.system sysId property through its setter; sysId stays null when the property is
 * absent.
 */
package com.cytetor.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * HELP平台系统信息
 */
@Component
@ConfigurationProperties("help.system")
public class HelpSystemInfo {
    /** 系统编号 */
    private String sysId;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }
}
