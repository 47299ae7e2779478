/*
 * Contract for platform components that expose a name through getName.
 */
package com.cytetor.constraint;

/**
 * HELP平台系统组件
 */
public interface IHelpSystemComponent {
    String getName();
}
