/*
 * Stores user accounts in a user table through MyBatis mappers and converts each row to and from a
 * UserInfo. Reads, searches and writes can be limited to one legal personality, which getLegal
 * supplies and matchLegal checks. Queries put that value into their criteria, while single-row
 * operations load the row first and compare its legal personality. The legal proxies are
 * subclasses that override getLegal and share the same two mappers. Passwords are stored as
 * SHA-256 digests and compared case-insensitively.
 */
package com.cytetor.storage;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.Security;
import com.cytetor.common.util.StringUtil;
import com.cytetor.constant.EmployeeType;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.dao.PUserMapper;
import com.cytetor.domain.PUser;
import com.cytetor.domain.PUserAffiliationExample;
import com.cytetor.domain.PUserExample;
import com.cytetor.domain.UserInfo;
import com.cytetor.storage.editable.IEditableUserStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

/**
 * Writes throw UnifyException when legal checks fail or a user is missing, while lookups return
 * null.
 */
public class HelpLocalUserStorage implements IEditableUserStorage{
	
	PUserMapper pUserMapper;
	PUserAffiliationMapper pUserAffiliationMapper;
	/**
	 * When false, matchLegal accepts any legal personality and getEditableLegalProxy returns this
	 * unchanged.
	 */
	boolean legalable;
	public HelpLocalUserStorage(boolean legalable,PUserMapper pUserMapper,PUserAffiliationMapper pUserAffiliationMapper) {
		this.pUserMapper = pUserMapper;
		this.pUserAffiliationMapper = pUserAffiliationMapper;
		this.legalable = legalable;
	}
	
	// Legal personality this storage is restricted to; null means no restriction
	protected String getLegal(){
		return null;
	}
	
	/**
	 * Returns true if the check is turned off, if no legal personality is set, or if the two
	 * values match ignoring case. For example, a current value of "abc" accepts "ABC" and rejects
	 * null.
	 */
	private boolean matchLegal(String legal) {
		if(!legalable)return true;
		
		String current = getLegal();
		if((current!=null)&&(!current.equalsIgnoreCase(legal)))return false;
		
		return true;
	}

	@Override
	public UserInfo get(String userNo) {
		PUser pUser = pUserMapper.selectByPrimaryKey(userNo);
		// A row from another legal personality is reported as null, just like a missing row.
		return pUser!=null&&matchLegal(pUser.getLegalPersonality())?transform(pUser):null;
	}

	@Override
	public List<UserInfo> getAll(String... userNos) {
		// A null or empty argument returns an empty list without running a query.
		if(userNos!=null&&userNos.length>0) {
			PUserExample example = new PUserExample();
			example.createCriteria().andUserNoIn(Arrays.asList(userNos))
					.andLegalPersonalityEqualToNotEmptyValue(getLegal());
			return pUserMapper.selectByExample(example).stream().map(p->transform(p)).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	@Override
	public UserInfo get(String userNo, String password) {
		PUser user = pUserMapper.selectByPrimaryKey(userNo);
		if(user!=null&&matchLegal(user.getLegalPersonality())) {
			// Both digests are upper-cased so that hex strings stored in either case still match.
			// The stored password must be non-null.
			if (Security.toSHA256(password).toUpperCase().equals(user.getPassword().toUpperCase())) {
				return transform(user);
			}
		}
		return null;
	}

	@Override
	public UserInfo getByJobNumber(String jobNumber) {
		if(StringUtil.isNotEmpty(jobNumber)) {
			PUserExample exp = new PUserExample();
			exp.createCriteria().andJobNumberEqualTo(jobNumber)
					.andLegalPersonalityEqualToNotEmptyValue(getLegal());
			// findAny picks an arbitrary row when several share the job number, and transform maps
			// no match to null.
			return transform(pUserMapper.selectByExample(exp).stream().findAny().orElse(null));
		}
		return null;
	}

	@Override
	public UserInfo getByPhone(String phone) {
		if(StringUtil.isNotEmpty(phone)) {
			PUserExample exp = new PUserExample();
			exp.createCriteria().andPhoneEqualTo(phone)
					.andLegalPersonalityEqualToNotEmptyValue(getLegal());
			return transform(pUserMapper.selectByExample(exp).stream().findAny().orElse(null));
		}
		return null;
	}

	@Override
	public List<UserInfo> list() {
		PUserExample example = new PUserExample();
		example.createCriteria().andLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pUserMapper.selectByExample(example).stream().map(p->transform(p)).collect(Collectors.toList());
	}

	@Override
	public UnifyPageData<UserInfo> listByPage(UnifyPageInfo pageInfo) {

		PUserExample example = new PUserExample();
		example.createCriteria().andLegalPersonalityEqualToNotEmptyValue(getLegal());

		// PageHelper applies to the next query run on this thread, so startPage must come directly
		// before selectByExample.
		PageHelper.startPage(pageInfo.getPageIndex(), pageInfo.getPageSize());

		List<PUser> list = pUserMapper.selectByExample(example);
		PageInfo<PUser> info = new PageInfo<>(list);
		// The total row count from PageHelper is written back into the caller's pageInfo, and the
		// same object is returned with the page.
		pageInfo.setTotalCount(info.getTotal());

		return new UnifyPageData<>(info.getList().stream().map(p->transform(p)).collect(Collectors.toList()),pageInfo);
	}

	@Override
	public UnifyPageData<UserInfo> searchByPage(String user, String orgNo, String deptNo, UnifyPageInfo pageInfo) {
		String legal = getLegal();
		PUserExample example = new PUserExample();
		// Each OR branch of a MyBatis Example is matched on its own, so the legal, org and dept
		// filters are repeated in both. For example, user "li" with orgNo "A" gives (userName LIKE
		// %li% AND legal AND org=A) OR (userNo LIKE %li% AND legal AND org=A).
		if(StringUtil.isNotEmpty(user)) {
			PUserExample.Criteria criteria = example.createCriteria()
					.andUserNameLike("%"+user+"%")
					.andLegalPersonalityEqualToNotEmptyValue(legal);
			PUserExample.Criteria orCriteria = example.or()
					.andUserNoLike("%"+user+"%")
					.andLegalPersonalityEqualToNotEmptyValue(legal);
			if(StringUtil.isNotEmpty(orgNo)){
				criteria.andOrgNoEqualTo(orgNo);
				orCriteria.andOrgNoEqualTo(orgNo);
			}
			if(StringUtil.isNotEmpty(deptNo)){
				criteria.andDeptNoEqualTo(deptNo);
				orCriteria.andDeptNoEqualTo(deptNo);
			}
		}else{
			PUserExample.Criteria criteria = example.createCriteria()
					.andLegalPersonalityEqualToNotEmptyValue(legal);
			if(StringUtil.isNotEmpty(orgNo)){
				criteria.andOrgNoEqualTo(orgNo);
			}
			if(StringUtil.isNotEmpty(deptNo)){
				criteria.andDeptNoEqualTo(deptNo);
			}
		}

		PageHelper.startPage(pageInfo.getPageIndex(), pageInfo.getPageSize());

		List<PUser> list = pUserMapper.selectByExample(example);
		PageInfo<PUser> info = new PageInfo<>(list);
		pageInfo.setTotalCount(info.getTotal());

		return new UnifyPageData<>(
				info.getList().stream().map(p->transform(p)).collect(Collectors.toList())
				,pageInfo);
	}

	@Override
	public void add(UserInfo userInfo) {
		if(!matchLegal(userInfo.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD,"您只能新增自身法人下的用户信息");
		}
		PUser user = transform(userInfo);
		// transform copied the plain password, so it is replaced by its digest before the insert.
		user.setPassword(Security.toSHA256(userInfo.getPassword()));
		// A createTime supplied by the caller is kept, and only a null one is set to now.
		if (user.getCreateTime()==null)user.setCreateTime(new Date());
		pUserMapper.insert(user);
	}

	@Override
	public void edit(UserInfo userInfo) {
		PUser old = pUserMapper.selectByPrimaryKey(userInfo.getUserNo());
		// Both the new legal personality and the stored one must pass, so a user cannot be moved
		// into or out of this storage's scope. A userNo with no row skips the stored check.
		if(!matchLegal(userInfo.getLegalPersonality())||(old!=null&&!matchLegal(old.getLegalPersonality()))) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD,"您只能修改自身法人下的用户信息");
		}
		PUser user = transform(userInfo);
		// Only the named columns are written, so password, createTime and headIcon keep their
		// stored values.
		pUserMapper.updateColumnsByPrimaryKey(user,
				"state","certCode","creater","email","phone","remark","userName","userNo","orgNo","deptNo","type","jobNumber","legalPersonality");
	}

	@Transactional
	@Override
	public void delete(String userNo) {
		// get applies matchLegal, so a user outside this scope is reported as not existing.
		UserInfo user = get(userNo);
		if (user!=null){
			PUserAffiliationExample example = new PUserAffiliationExample();
			example.createCriteria().andUserNoEqualTo(userNo);
			// Affiliation rows are removed before the user row, and both deletes run under one
			// @Transactional method.
			pUserAffiliationMapper.deleteByExample(example);
			pUserMapper.deleteByPrimaryKey(userNo);
		}else{
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD,"用户["+userNo+"]不存在");
		}
	}

	@Override
	public void changeState(String userNo, boolean enable) {
		UserInfo user = get(userNo);
		if (user!=null){
			PUser pUser = new PUser();
			pUser.setUserNo(userNo);
			// State is stored as "1" for enabled and "0" for disabled, matching the normalisation
			// in transform.
			pUser.setState(enable?"1":"0");
			pUserMapper.updateColumnsByPrimaryKey(pUser,"state");
		}else{
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD,"用户["+userNo+"]不存在");
		}
	}

	@Override
	public void resetPwd(String userNo, String newPwd) {
		UserInfo user = get(userNo);
		if (user!=null){
			PUser pUser = new PUser();
			pUser.setUserNo(userNo);
			pUser.setPassword(Security.toSHA256(newPwd));
			pUserMapper.updateColumnsByPrimaryKey(pUser,"password");
		}else{
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD,"用户["+userNo+"]不存在");
		}
	}

	@Override
	public boolean resetPwd(String userNo, String oldPwd, String newPwd) {
		// Only the key, the password digest and the legal personality are loaded, which is all the
		// check below needs.
		PUser pUser = pUserMapper.selectColumnsByPrimaryKey(userNo,
				"userNo","password","legalPersonality");
		if(pUser!=null&&matchLegal(pUser.getLegalPersonality())){
			if (Security.toSHA256(oldPwd).toUpperCase().equals(pUser.getPassword().toUpperCase())) {
				// The single-argument overload hashes newPwd and repeats the lookup and legal
				// check through get.
				resetPwd(userNo, newPwd);
				return true;
			}
			return false;
		}else{
			// This exception covers both a missing row and a legal mismatch, while a wrong old
			// password returns false.
			throw new UnifyException(UnifyErrorCode.NON_DATA,"用户["+userNo+"]不存在或原密码错误");
		}
	}

	private UserInfo transform(PUser user) {
		if(user==null)return null;
		UserInfo info = new UserInfo();
		// Any state other than "1", ignoring case, including null, becomes "0".
		info.setState("1".equalsIgnoreCase(user.getState()) ? "1":"0");
		info.setCertCode(user.getCertCode());
		info.setCreater(user.getCreater());
		info.setCreateTime(user.getCreateTime());
		info.setEmail(user.getEmail());
		info.setPhone(user.getPhone());
		info.setRemark(user.getRemark());
		info.setUserName(user.getUserName());
		info.setUserNo(user.getUserNo());
		info.setOrgNo(user.getOrgNo());
		info.setDeptNo(user.getDeptNo());
		info.setHeadIcon(user.getHeadIcon());
		info.setJobNumber(user.getJobNumber());
		// An empty legal personality is not copied, so the field keeps the default of the new
		// object.
		if(StringUtil.isNotEmpty(user.getLegalPersonality()))info.setLegalPersonality(user.getLegalPersonality());
		// valueOf needs the stored text to match an EmployeeType constant name exactly. An empty
		// type becomes TEMPORARY.
		if(StringUtil.isNotEmpty(user.getType()))info.setType(EmployeeType.valueOf(user.getType()));
		else info.setType(EmployeeType.TEMPORARY);
		return info;
	}

	private PUser transform(UserInfo user) {
		if(user==null)return null;
		PUser info = new PUser();
		info.setState("1".equalsIgnoreCase(user.getState()) ? "1":"0");
		info.setCertCode(user.getCertCode());
		info.setCreater(user.getCreater());
		info.setCreateTime(user.getCreateTime());
		info.setEmail(user.getEmail());
		info.setPhone(user.getPhone());
		info.setRemark(user.getRemark());
		info.setUserName(user.getUserName());
		info.setUserNo(user.getUserNo());
		info.setJobNumber(user.getJobNumber());
		info.setOrgNo(user.getOrgNo());
		info.setDeptNo(user.getDeptNo());
		info.setPassword(user.getPassword());
		info.setHeadIcon(user.getHeadIcon());
		// getType must be non-null here, because the enum name is what gets stored in the row.
		info.setType(user.getType().name());
		if(StringUtil.isNotEmpty(user.getLegalPersonality()))info.setLegalPersonality(user.getLegalPersonality());
		return info;
	}

	@Override
	public HelpLocalUserStorage getEditableLegalProxy(String legal) {
		if(!legalable)return this;
		// The proxy is a new storage with legal checks on that uses the same mappers. It fixes
		// getLegal to the given value, so every query and matchLegal call is scoped to it.
		return new HelpLocalUserStorage(true,pUserMapper,pUserAffiliationMapper){
			@Override
			protected String getLegal(){
				return legal;
			}
		};
	}

	@Override
	public HelpLocalUserStorage getLegalProxy(String legal) {
		// Read-only and editable proxies are the same object type here.
		return getEditableLegalProxy(legal);
	}
}
