/*
 * IHelpDomain record with name, formatter, numLength, curNum, cancycle and remakrs fields, exposed
 * only through getters and setters with no checks.
 */
package com.cytetor.domain;

import com.cytetor.constraint.IHelpDomain;

/**
 * 序列号定义
 */
public class PAutocode implements IHelpDomain {
    private String name;
    private String formatter;
    /**
     * The boxed Integer and Long fields stay null until set, so unboxing an unset one, e.g. int n
     * = getNumLength(), throws NullPointerException.
     */
    private Integer numLength;
    private Long curNum;
    private Integer cancycle;
    private String remakrs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormatter() {
        return formatter;
    }

    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

    public Integer getNumLength() {
        return numLength;
    }

    public void setNumLength(Integer numLength) {
        this.numLength = numLength;
    }

    public Long getCurNum() {
        return curNum;
    }

    public void setCurNum(Long curNum) {
        this.curNum = curNum;
    }

    public Integer getCancycle() {
        return cancycle;
    }

    public void setCancycle(Integer cancycle) {
        this.cancycle = cancycle;
    }

    public String getRemakrs() {
        return remakrs;
    }

    public void setRemakrs(String remakrs) {
        this.remakrs = remakrs;
    }
}
