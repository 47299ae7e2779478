package com.cytetor.common;

/**
 * 调用数据的标记接口
 */
public interface IInvocationData {
}
