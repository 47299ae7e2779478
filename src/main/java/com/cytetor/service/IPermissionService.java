/*
 * Contract deciding, as a boolean, whether a login may perform an option on a module.
 */
package com.cytetor.service;

import com.cytetor.LoginInfo;

/**
 * 权限校验服务
 */
public interface IPermissionService {
    boolean check(LoginInfo loginInfo, String module, String option);
}
