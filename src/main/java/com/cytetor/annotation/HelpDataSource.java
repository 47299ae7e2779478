/*
 * Runtime-retained, type-level annotation whose required value names a data source, such as
 * "default" on the mappers.
 */
package com.cytetor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记数据访问类所使用的数据源
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HelpDataSource {
    String value();
}
