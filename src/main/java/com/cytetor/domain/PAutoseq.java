/*
 * IHelpDomain record with name, a boxed Long curNum and remakrs. curNum is null until set, so
 * arithmetic on getCurNum() needs a null check first.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 序列定义
 */
public class PAutoseq implements IHelpDomain {
    private String name;
    private Long curNum;
    private String remakrs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCurNum() {
        return curNum;
    }

    public void setCurNum(Long curNum) {
        this.curNum = curNum;
    }

    public String getRemakrs() {
        return remakrs;
    }

    public void setRemakrs(String remakrs) {
        this.remakrs = remakrs;
    }
}
