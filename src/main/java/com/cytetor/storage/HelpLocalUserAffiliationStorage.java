/*
 * Keeps user-to-role assignments in one affiliation table through two mappers. Each row links a
 * user and a role either globally (empty type and affiliation number), to an ORG, or to a DEPT.
 * Per-user methods first load the user row, then throw when it is missing or its legal-personality
 * value fails matchLegal. Bulk methods by org, dept or role load no user and instead pass
 * getLegal() into a legal-personality condition on the affiliation query. getEditableLegalProxy
 * creates a subclass instance over the same mappers whose getLegal returns a fixed value, so all
 * of these checks apply that value.
 */
package com.cytetor.storage;

import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.dao.PUserMapper;
import com.cytetor.domain.PUser;
import com.cytetor.domain.PUserAffiliation;
import com.cytetor.domain.PUserAffiliationExample;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.storage.editable.IEditableUserAffiliationStorage;

import java.util.List;
import java.util.stream.Collectors;

public class HelpLocalUserAffiliationStorage implements IEditableUserAffiliationStorage{
	PUserMapper pUserMapper;
	PUserAffiliationMapper pUserAffiliationMapper;
	/**
	 * When false, matchLegal accepts every user and getEditableLegalProxy returns this same
	 * instance, so no legal value is ever applied.
	 */
	boolean legalable;

	public HelpLocalUserAffiliationStorage(boolean legalable,PUserMapper pUserMapper, PUserAffiliationMapper pUserAffiliationMapper) {
		this.pUserMapper = pUserMapper;
		this.pUserAffiliationMapper = pUserAffiliationMapper;
		this.legalable=legalable;
	}
	
	/**
	 * Null here, so the base instance never restricts by legal value; the anonymous subclass in
	 * getEditableLegalProxy overrides it with the value it was built with.
	 */
	protected String getLegal() {
		return null;
	}
	/**
	 * Returns true when legal filtering is off or getLegal() is null; otherwise compares
	 * case-insensitively, so a current value "A01" accepts a user value "a01", while a user whose
	 * value is null is rejected because equalsIgnoreCase(null) is false.
	 */
	private boolean matchLegal(String legal) {
		if (!legalable) {
			return true;// 没有法人标记
		}
		String current=getLegal();
		if(current==null) {
			return true;
		}
		if (!current.equalsIgnoreCase(legal)) {
			return false;
		}
		return true;		
	}
	public List<String> listRoleByUser(String userNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		// A user that exists but has a different legal value gets the same not-found message as a
		// user that is absent.
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Rows with an empty roleNo are skipped, and distinct makes a role held globally and in
		// two orgs appear only once.
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoNotEmpty();
		example.setDistinct(true);
		// Only the roleNo column is requested, so only getRoleNo is read from the returned rows.
		return
				pUserAffiliationMapper.selectColumnsByExample(example,"roleNo").stream().map(p -> p.getRoleNo()).collect(Collectors.toList());
	}

	public List<String> listRoleByUserAndOrg(String userNo, String orgNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Only ORG rows for this org count here; a global role with empty type, or the same role
		// held in a DEPT, is not returned. No distinct is set, unlike listRoleByUser.
		example.createCriteria().andUserNoEqualTo(userNo).andTypeEqualTo("ORG").andAffiliationNoEqualTo(orgNo);
		return pUserAffiliationMapper.selectColumnsByExample(example,"roleNo").stream().map(p -> p.getRoleNo()).collect(Collectors.toList());
	}

	public List<String> listRoleByUserAndDept(String userNo, String deptNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andUserNoEqualTo(userNo).andTypeEqualTo("DEPT").andAffiliationNoEqualTo(deptNo);
		return pUserAffiliationMapper.selectColumnsByExample(example,"roleNo").stream().map(p -> p.getRoleNo()).collect(Collectors.toList());
	
	}

	public List<UserAffiliationInfo> listRoleAffiliationByUser(String userNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andUserNoEqualTo(userNo);
		// No type filter, so global, ORG and DEPT rows of the user are all returned, each
		// converted by transform.
		return pUserAffiliationMapper.selectByExample(example).stream().map(p -> transform(p)).collect(Collectors.toList());
	}

	public List<String> listUserNoByOrgAndRole(String org, String role) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		// No user row is loaded here; the legal restriction comes only from the condition built on
		// getLegal().
		example.createCriteria().andTypeEqualTo("ORG").andAffiliationNoEqualTo(org).andRoleNoEqualTo(role).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserAffiliationMapper.selectColumnsByExample(example,"userNo").stream().map(p -> p.getUserNo()).collect(Collectors.toList());
	
	}

	public List<String> listUserNoByDeptAndRole(String dept, String role) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andTypeEqualTo("DEPT").andAffiliationNoEqualTo(dept).andRoleNoEqualTo(role).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserAffiliationMapper.selectColumnsByExample(example,"userNo").stream().map(p -> p.getUserNo()).collect(Collectors.toList());
	
	}

	public List<UserAffiliationInfo> listRoleAffiliationByOrg(String orgNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andTypeEqualTo("ORG").andAffiliationNoEqualTo(orgNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserAffiliationMapper.selectByExample(example).stream().map(p -> transform(p)).collect(Collectors.toList());
	}

	public List<UserAffiliationInfo> listRoleAffiliationByDept(String deptNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andTypeEqualTo("DEPT").andAffiliationNoEqualTo(deptNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserAffiliationMapper.selectByExample(example).stream().map(p -> transform(p)).collect(Collectors.toList());
	}

	public List<UserAffiliationInfo> listRoleAffiliationByRole(String roleNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andRoleNoEqualTo(roleNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserAffiliationMapper.selectByExample(example).stream().map(p -> transform(p)).collect(Collectors.toList());
	}

	public void addUserToRole(String userNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Global assignments are stored with type "" and affiliationNo "", so the existence check
		// matches on the empty type only.
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo).andTypeEqualTo("");
		// Inserts only when no matching row exists, so calling twice with the same user and role
		// leaves a single row.
		if (pUserAffiliationMapper.countByExample(example) == 0L) {
			PUserAffiliation aff = new PUserAffiliation();
			aff.setAffiliationNo("");
			aff.setType("");
			aff.setUserNo(userNo);
			aff.setRoleNo(roleNo);
			pUserAffiliationMapper.insert(aff);
		}	
	}

	public void addUserToOrgRole(String userNo, String orgNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo)
		.andTypeEqualTo("ORG")
		.andAffiliationNoEqualTo(orgNo);
		// Same check-then-insert as addUserToRole, but keyed on type ORG plus the org number, so
		// the same role may exist once per org.
		if (pUserAffiliationMapper.countByExample(example) == 0L) {
			PUserAffiliation aff = new PUserAffiliation();
			aff.setAffiliationNo(orgNo);
			aff.setType("ORG");
			aff.setUserNo(userNo);
			aff.setRoleNo(roleNo);
			pUserAffiliationMapper.insert(aff);
		}	
	}

	public void addUserToDeptRole(String userNo, String deptNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo)
		.andTypeEqualTo("DEPT")
		.andAffiliationNoEqualTo(deptNo);
		// Same pattern for DEPT rows; a matching ORG or global row does not block this insert.
		if (pUserAffiliationMapper.countByExample(example) == 0L) {
			PUserAffiliation aff = new PUserAffiliation();
			aff.setAffiliationNo(deptNo);
			aff.setType("DEPT");
			aff.setUserNo(userNo);
			aff.setRoleNo(roleNo);
			pUserAffiliationMapper.insert(aff);
		}	
	}

	public void removeUserFromRole(String userNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Deletes only the global row; ORG and DEPT rows carrying the same role remain.
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo).andTypeEqualTo("");
		pUserAffiliationMapper.deleteByExample(example);
	}

	public void removeUserFromOrgRole(String userNo, String orgNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Removes the role only within this org; the same role in other orgs, depts or globally
		// stays.
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo).andTypeEqualTo("ORG").andAffiliationNoEqualTo(orgNo);
		pUserAffiliationMapper.deleteByExample(example);
	}

	public void removeUserFromDeptRole(String userNo, String deptNo, String roleNo) {
		PUser user=pUserMapper.selectByPrimaryKey(userNo);
		if (user ==null || !matchLegal(user.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "用户[" + userNo + "]不存在");
		}	
		PUserAffiliationExample example = new PUserAffiliationExample();
		example.createCriteria().andUserNoEqualTo(userNo).andRoleNoEqualTo(roleNo).andTypeEqualTo("DEPT").andAffiliationNoEqualTo(deptNo);
		pUserAffiliationMapper.deleteByExample(example);
	}

	public void removeAllUsersByOrg(String orgNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Deletes the ORG rows of every user in the org, narrowed by the legal condition built on
		// getLegal().
		example.createCriteria().andTypeEqualTo("ORG").andAffiliationNoEqualTo(orgNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		pUserAffiliationMapper.deleteByExample(example);
	}

	public void removeAllUsersByDept(String deptNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Deletes the DEPT rows of every user in the dept, narrowed by the legal condition built
		// on getLegal().
		example.createCriteria().andTypeEqualTo("DEPT").andAffiliationNoEqualTo(deptNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		pUserAffiliationMapper.deleteByExample(example);
	}

	public void removeAllUsersByRole(String roleNo) {
		PUserAffiliationExample example = new PUserAffiliationExample();
		// No type condition, so global, ORG and DEPT rows with this role are all deleted.
		example.createCriteria().andRoleNoEqualTo(roleNo).andUserLegalPersonalityEqualToNotEmptyValue(getLegal());
		pUserAffiliationMapper.deleteByExample(example);
	}

	
	/**
	 * Returns null for null input; otherwise copies four fields, mapping affiliationNo to affiNo
	 * and type to affiType.
	 */
	private UserAffiliationInfo transform(PUserAffiliation p) {
		if (p == null) {
			return null;
		}
		UserAffiliationInfo info = new UserAffiliationInfo();
		info.setUserNo(p.getUserNo());
		info.setAffiNo(p.getAffiliationNo());
		info.setAffiType(p.getType());
		info.setRoleNo(p.getRoleNo());
		return info;

	}

	@Override
	public IEditableUserAffiliationStorage getEditableLegalProxy(String legal) {
		// The legal argument is ignored here, since this instance never filters by legal value.
		if(!legalable)return this;//非法人，直接返回自己
		// The new instance shares both mappers and has legalable set to true, so matchLegal
		// compares users against legal; if legal is null, getLegal returns null and every user
		// passes.
		return new HelpLocalUserAffiliationStorage(true,pUserMapper,pUserAffiliationMapper) {
			@Override
			protected String getLegal() {
				return legal;
			}
		};
	}

	@Override
	public IUserAffiliationStorage getLegalProxy(String legal) {
		// Returns the editable proxy through the read-only interface type, so both methods apply
		// the same legal value.
		return getEditableLegalProxy(legal);
	}

}
