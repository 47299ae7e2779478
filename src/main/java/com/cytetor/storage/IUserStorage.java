/*
 * Read-only user lookups by code, several codes, job number or phone, plus full and paged listings
 * and a paged search by user string, organization and department. One get overload also takes a
 * password, and getLegalProxy returns an IUserStorage for a legal code.
 */
package com.cytetor.storage;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.domain.UserInfo;

import java.util.List;

/**
 * 用户信息的读取
 */
public interface IUserStorage {
    UserInfo get(String userNo);

    List<UserInfo> getAll(String... userNos);

    UserInfo get(String userNo, String password);

    UserInfo getByJobNumber(String jobNumber);

    UserInfo getByPhone(String phone);

    List<UserInfo> list();

    UnifyPageData<UserInfo> listByPage(UnifyPageInfo pageInfo);

    UnifyPageData<UserInfo> searchByPage(String user, String orgNo, String deptNo, UnifyPageInfo pageInfo);

    IUserStorage getLegalProxy(String legal);
}
