/*
 * Adds a children list of nodes to OrgInfoBase. children is null until set, so leaves may hold
 * null.
 */
package com.cytetor.domain;

import java.util.List;

/**
 * 机构树节点
 */
public class OrgNode extends OrgInfoBase {
    private List<OrgNode> children;

    public List<OrgNode> getChildren() {
        return children;
    }

    public void setChildren(List<OrgNode> children) {
        this.children = children;
    }
}
