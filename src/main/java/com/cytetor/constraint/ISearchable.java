/*
 * Contract with a single list method; fields is varargs, so callers may pass none.
 */
package com.cytetor.constraint;

import java.util.List;

/**
 * 按查询条件查出指定字段的搜索器
 */
public interface ISearchable<T, E> {
    List<T> list(E example, String... fields);
}
