/*
 * getField searches declared fields up the superclass chain; invoke hands its arguments straight
 * to Method.invoke.
 */
package com.cytetor.common.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

    /** 在类及其父类中查找字段，找不到返回null */
    public static Field getField(Class<?> clazz, String name) {
        // A subclass field hides a same-named superclass field. Interfaces are not searched, and a
        // null class returns null.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        return null;
    }

    public static Object invoke(Object target, Method method, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
}
