/*
 * Read-only role lookups by code, by several codes, as a full list or as a paged search on a role
 * string; unlike the other storages, it has no getLegalProxy.
 */
package com.cytetor.storage;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.domain.RoleInfo;

import java.util.List;

/**
 * 角色信息的读取
 */
public interface IRoleStorage {
    RoleInfo get(String roleNo);

    List<RoleInfo> getAll(String... roleNos);

    List<RoleInfo> list();

    UnifyPageData<RoleInfo> searchByPage(String role, UnifyPageInfo pageInfo);
}
