package com.cytetor.constraint;

/**
 * 领域对象的标记接口
 */
public interface IHelpDomain {
}
