/*
 * Dictionary entry pairing a code with its text, as returned by DicItemMapper.
 */
package com.cytetor.domain;

/**
 * 字典项
 */
public class DicItem {
    private String code;
    private String text;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
