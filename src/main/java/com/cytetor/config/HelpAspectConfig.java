package com.cytetor.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * 打开aop代理，并暴露代理对象
 *
 */
@Configuration
@EnableAspectJAutoProxy(exposeProxy = true)
public class HelpAspectConfig {

}
