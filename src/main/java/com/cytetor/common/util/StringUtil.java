/*
 * isEmpty checks an object's toString, so any value that prints as "" counts as empty; nvl and
 * isNotEmpty reuse it.
 */
package com.cytetor.common.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null 或空串为空 */
    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value.toString());
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** a为空时取b */
    public static String nvl(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    public static String join(List<String> list, String separator) {
        // Uses String.join: a null list throws, and null elements print as "null".
        return String.join(separator, list);
    }
}
