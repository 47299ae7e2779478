/*
 * Spring service for role-based permission queries, drawing on two sources. The affiliation
 * storage maps a user to roles, either overall or within an organization or department. The
 * role-module-operation mapper lists what those roles may do. listModuleOps turns a login's roles
 * into distinct module/operation pairs, and listRoleNos collects a user's role codes, optionally
 * adding direct grants found through listAffiliations.
 */
package com.cytetor.service;

import com.cytetor.LoginInfo;
import com.cytetor.common.util.StringUtil;
import com.cytetor.dao.PRoleModuleOpMapper;
import com.cytetor.domain.PRoleModuleOpExample;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.domain.permission.Operation;
import com.cytetor.storage.IUserAffiliationStorage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 基于角色授权的权限查询
 */
@Service
public class PermissionService {

    @Autowired
    IUserAffiliationStorage userAffiliationStorage;

    @Autowired
    PRoleModuleOpMapper roleModuleOpMapper;

    /**
     * 登录用户的角色被授予的全部模块操作
     */
    public List<Operation> listModuleOps(LoginInfo loginInfo) {
        List<String> roles = loginInfo.getLoginRoles();
        // Returning early avoids querying with an empty in-list, and the caller gets a new mutable
        // empty list.
        if (roles == null || roles.isEmpty()) {
            return new ArrayList<>();
        }
        PRoleModuleOpExample example = new PRoleModuleOpExample();
        example.createCriteria().andRoleNoIn(roles);
        // Keys join module and op with a slash, so a grant repeated across roles appears once, in
        // first-seen order; for example, roles A and B both granting user/edit yield one
        // Operation.
        Set<String> granted = new LinkedHashSet<>();
        return roleModuleOpMapper.selectByExample(example).stream()
                .filter(p -> granted.add(p.getModuleNo() + "/" + p.getOpNo())).map(p -> {
            Operation op = new Operation();
            op.setModule(p.getModuleNo());
            op.setOp(p.getOpNo());
            return op;
        }).collect(Collectors.toList());
    }

    /**
     * 机构和部门都为空时返回用户的全部角色，否则返回用户在该机构、部门下的角色，withUserRoles时加上直接授予用户的角色
     */
    public List<String> listRoleNos(String userNo, String orgNo, String deptNo, boolean withUserRoles) {
        // Only when both are null is the storage's full role list returned unchanged, and then
        // withUserRoles is ignored; passing just one narrows the result to that scope.
        if (orgNo == null && deptNo == null) {
            return userAffiliationStorage.listRoleByUser(userNo);
        }
        Set<String> roles = new LinkedHashSet<>();
        if (orgNo != null) {
            roles.addAll(userAffiliationStorage.listRoleByUserAndOrg(userNo, orgNo));
        }
        if (deptNo != null) {
            roles.addAll(userAffiliationStorage.listRoleByUserAndDept(userNo, deptNo));
        }
        // Affiliations with an empty type count as roles granted straight to the user, and the set
        // drops any role already found.
        if (withUserRoles) {
            listAffiliations(userNo).stream().filter(a -> StringUtil.isEmpty(a.getAffiType()))
                    .forEach(a -> roles.add(a.getRoleNo()));
        }
        return new ArrayList<>(roles);
    }

    public List<UserAffiliationInfo> listAffiliations(String userNo) {
        return userAffiliationStorage.listRoleAffiliationByUser(userNo);
    }
}
