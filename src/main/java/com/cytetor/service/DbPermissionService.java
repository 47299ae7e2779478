/*
 * Decides whether a logged-in user may perform a module operation, and passes the listing queries
 * straight through to PermissionService. The check runs as a fixed sequence. A global disable
 * switch allows everything. A module/op pair missing from the ModuleAnalasys registry is refused.
 * A pair in the grant-to-all list is allowed. Any other pair is allowed only if one of the user's
 * login roles has a matching role-module-op row in the database.
 */
package com.cytetor.service;

import com.cytetor.LoginInfo;
import com.cytetor.ModuleAnalasys;
import com.cytetor.config.HelpManageConfig;
import com.cytetor.dao.PRoleModuleOpMapper;
import com.cytetor.domain.PRoleModuleOpExample;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.domain.permission.Operation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据库-- 权限控制
 *
 */
@Component
public class DbPermissionService implements IPermissionService {

    @Autowired
    private HelpManageConfig helpManageConfig;
    @Autowired
    private ModuleAnalasys moduleAnalasys;
    @Autowired
    private PRoleModuleOpMapper roleModuleOpMapper;
    @Autowired
    private PermissionService permissionService;

    /**
     * 核验该登录用户的操作权限
     *
     * @param loginInfo
     *            系统登录信息
     * @param option
     *            操作码
     * @param module
     *            模块号
     * @return 是否拥有该权限
     */
    public boolean check(LoginInfo loginInfo, String module, String option) {
        // 禁用了权限
        if (helpManageConfig.isDisablePermission()) {
            return true;
        }
        // 核验功能是否注册，没有注册的不允许
        List<Operation> allOps = moduleAnalasys.listOps();
        // The registry match ignores case for both module and op, while the database query below
        // filters with the module and option exactly as passed in.
        if (!allOps.stream()
                .anyMatch(p -> p.getModule().equalsIgnoreCase(module) && p.getOp().equalsIgnoreCase(option))) {
            // An unregistered pair is refused even when a role row grants it, because this test
            // runs before any role lookup.
            return false;
        }
        // 不需要校验内容的
        if (moduleAnalasys.listGrantToAll().stream()
                .anyMatch(p -> p.getModule().equalsIgnoreCase(module) && p.getOp().equalsIgnoreCase(option))) {
            return true;
        }
        List<String> roles = loginInfo.getLoginRoles();
        // A null or empty role list skips the query and falls through to false.
        if (roles != null && roles.size() > 0) {
            // 按角色授权来校验
            PRoleModuleOpExample pRoleModuleOpExample = new PRoleModuleOpExample();
            pRoleModuleOpExample.createCriteria().andModuleNoEqualTo(module).andOpNoEqualTo(option);
            // Loads every grant row for this module/op and tests whether any row's role number is
            // among the user's roles. For example, login roles [A, B] and rows for B and C give
            // true.
            if (roleModuleOpMapper.selectByExample(pRoleModuleOpExample).stream()
                    .anyMatch(p -> roles.contains(p.getRoleNo()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 核验该登录用户的操作权限
     *
     * @param loginInfo
     *            系统登录信息
     * @param operation
     *            操作码实体
     * @return 是否拥有该权限
     */
    public boolean check(LoginInfo loginInfo, Operation operation) {
        // Delegates to the string overload, so both overloads follow the same rule order.
        return check(loginInfo, operation.getModule(), operation.getOp());
    }

    public List<Operation> list(LoginInfo loginInfo) {
        return permissionService.listModuleOps(loginInfo);
    }

    public List<String> listRoles(String userNo) {
        return permissionService.listRoleNos(userNo, null, null, false);
    }

    public List<UserAffiliationInfo> listUserAffiliations(String userNo) {
        return permissionService.listAffiliations(userNo);
    }
}
