/*
 * Answers permission queries by delegating to PermissionService. check loads the user's module
 * operations and succeeds when any operation matches both module and option, ignoring case. The
 * other methods forward role and affiliation lookups for a user number.
 */
package com.cytetor.service;

import com.cytetor.LoginInfo;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.domain.permission.Operation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PermissionServiceProxy implements IPermissionService {

	@Autowired
	PermissionService permissionService;

	@Override
	public boolean check(LoginInfo loginInfo, String module, String option) {
		// The operation list is fetched again on every call, and matching stops at the first hit.
		return permissionService.listModuleOps(loginInfo).stream()
		.anyMatch(p -> p.getModule().equalsIgnoreCase(module) && p.getOp().equalsIgnoreCase(option));
	}
	public boolean check(LoginInfo loginInfo, Operation operation) {
		return check(loginInfo, operation.getModule(), operation.getOp());
	}
	public List<Operation> list(LoginInfo loginInfo) {
		return permissionService.listModuleOps(loginInfo);
	}
	public List<String> listRoles(String userNo) {
		// The three extra arguments are passed as null, null and false.
		return permissionService.listRoleNos(userNo, null, null, false);
	}
	public List<UserAffiliationInfo> listUserAffiliations(String userNo) {
		return permissionService.listAffiliations(userNo);
	}
}
