/*
 * Dictionary item that adds a parent field to the inherited code and text; the constructor fills
 * all three, using DicItem's setters for the inherited ones.
 */
package com.cytetor.domain;

/**
 * 树形字典项
 */
public class TreeDicItem extends DicItem {
    private String parent;

    public TreeDicItem(String code, String text, String parent) {
        setCode(code);
        setText(text);
        this.parent = parent;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
