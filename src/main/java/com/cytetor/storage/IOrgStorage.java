/*
 * Read-only access to organizations, either as flat OrgInfoBase records or as OrgNode trees. The
 * getWithChilds and listTopWithChilds overloads also take an int level, and getWithAll and
 * listTopWithAll take none. getLegalProxy returns an IOrgStorage for a legal code.
 */
package com.cytetor.storage;

import com.cytetor.domain.OrgInfoBase;
import com.cytetor.domain.OrgNode;

import java.util.List;

/**
 * 机构信息的读取
 */
public interface IOrgStorage {
    List<OrgInfoBase> listAll();

    List<OrgInfoBase> listByType(String type);

    OrgInfoBase get(String orgNo);

    List<OrgInfoBase> getAll(String... orgNos);

    OrgNode getWithChilds(String orgNo);

    OrgNode getWithChilds(String orgNo, int level);

    OrgNode getWithAll(String orgNo);

    List<OrgInfoBase> listTop();

    List<OrgNode> listTopWithChilds();

    List<OrgNode> listTopWithChilds(int level);

    List<OrgNode> listTopWithAll();

    IOrgStorage getLegalProxy(String legal);
}
