/*
 * Turns beans into LinkedHashMaps of their readable properties, and values to and from JSON
 * through one shared Jackson ObjectMapper. toMapList feeds each array or Iterable element through
 * toMap. Failures are rethrown as UnifyException with the value in the message.
 */
package com.cytetor.common.util;

import com.cytetor.common.exception.UnifyException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象转换工具
 */
public class BeanConvert {
    /**
     * Built once and shared by toJson and fromJsonToList, since an ObjectMapper can be reused
     * across calls.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** 将集合或数组中的每个对象转换为Map */
    public static List<Map<String, Object>> toMapList(Object beans) {
        List<Map<String, Object>> result = new ArrayList<>();
        // Arrays, including primitive arrays, are read through java.lang.reflect.Array. Anything
        // else non-null is cast to Iterable, so a plain object throws ClassCastException. A null
        // argument yields an empty list.
        if (beans != null && beans.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(beans); i++) {
                result.add(toMap(Array.get(beans, i)));
            }
        } else if (beans != null) {
            for (Object bean : (Iterable<?>) beans) {
                result.add(toMap(bean));
            }
        }
        return result;
    }

    /** 将对象的全部属性(含空值)转换为可修改的Map，Map则复制其内容 */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object bean) {
        if (bean instanceof Map) {
            return new LinkedHashMap<>((Map<String, Object>) bean);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            // Excluding Object.class drops the class property. For example, a bean with getName
            // and boolean isActive yields keys name and active, each read through its getter. A
            // null bean fails here and is wrapped as UnifyException.
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                if (pd.getReadMethod() != null) {
                    map.put(pd.getName(), pd.getReadMethod().invoke(bean));
                }
            }
        } catch (Exception e) {
            throw new UnifyException("对象[" + bean + "]转换失败", e);
        }
        return map;
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new UnifyException("对象[" + value + "]转换JSON失败", e);
        }
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        // Null or empty JSON returns null, not an empty list.
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (JsonProcessingException e) {
            throw new UnifyException("JSON[" + json + "]转换失败", e);
        }
    }
}
