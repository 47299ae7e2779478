/*
 * Contract for condition builders; AbstractHelpExample implements createCriteria.
 */
package com.cytetor.constraint;

/**
 * 查询条件实例
 */
public interface IHelpExample<T, C> {
    C createCriteria();
}
