/*
 * Conversions that tolerate null: each method returns null for null input, and toInt and toLong
 * also return null for values whose string form is empty.
 */
package com.cytetor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换工具
 */
public class Convert {

    public static String toString(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }

    public static Integer toInt(Object value) {
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        // Numbers are narrowed directly, so a Long 5000000000 becomes 705032704. Other values are
        // trimmed and parsed, so " 42 " gives 42 and "4.2" throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
    }

    public static Long toLong(Object value) {
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
    }
}
