/*
 * Saves, reads and pages role records through a role mapper, converting them to and from RoleInfo
 * with the state normalised to "1" or "0". Deleting a role first removes the user affiliations
 * that reference its number. Paging uses PageHelper and writes the total count back into the
 * caller's page info.
 */
package com.cytetor.storage;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.util.StringUtil;
import com.cytetor.dao.PRoleMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.domain.PRole;
import com.cytetor.domain.PRoleExample;
import com.cytetor.domain.PUserAffiliationExample;
import com.cytetor.domain.RoleInfo;
import com.cytetor.storage.editable.IEditableRoleStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

/**
 * 基于Help体系的角色存储实现
 */
public class HelpLocalRoleStorage implements IEditableRoleStorage{
	
	PRoleMapper pRoleMapper;
	
	PUserAffiliationMapper pUserAffiliationMapper;
	
	public HelpLocalRoleStorage(PRoleMapper pRoleMapper,PUserAffiliationMapper pUserAffiliationMapper) {
		this.pRoleMapper = pRoleMapper;
		this.pUserAffiliationMapper = pUserAffiliationMapper;
	}

	@Override
	public void add(RoleInfo roleInfo) {
		pRoleMapper.insert(transform(roleInfo));
	}

	@Override
	public void edit(RoleInfo roleInfo) {
		PRole role = transform(roleInfo);
		// Writes every mapped column from RoleInfo, so fields absent from RoleInfo are not carried
		// over.
		pRoleMapper.updateByPrimaryKey(role);
	}

	@Transactional
	@Override
	public void delete(String roleNo) {
		//删除用户和角色之间的关联关系
		PUserAffiliationExample example = new PUserAffiliationExample();
		// Affiliations are removed before the role row, matching on role number only, without a
		// type filter.
		example.createCriteria().andRoleNoEqualTo(roleNo);
		pUserAffiliationMapper.deleteByExample(example);
		pRoleMapper.deleteByPrimaryKey(roleNo);
	}

	@Override
	public void changeState(String roleNo, boolean enable) {
		PRole role = new PRole();
		role.setRoleNo(roleNo);
		role.setState(enable?"1":"0");
		// No existence check is made; an unknown role number simply updates no row.
		pRoleMapper.updateColumnsByPrimaryKey(role, "state");
	}

	@Override
	public RoleInfo get(String roleNo) {
		// A missing role yields null, because transform returns null for a null row.
		return transform(pRoleMapper.selectByPrimaryKey(roleNo));
	}

	@Override
	public List<RoleInfo> getAll(String... roleNos) {
		if(roleNos!=null&&roleNos.length>0) {
			//根据角色信息查询
			PRoleExample example = new PRoleExample();
			example.createCriteria().andRoleNoIn(Arrays.asList(roleNos));
			return pRoleMapper.selectByExample(example).stream().map(p-> transform(p)).collect(Collectors.toList());
		}
		return new ArrayList<RoleInfo>();
	}

	@Override
	public List<RoleInfo> list() {
		return pRoleMapper.selectByExample(null).stream().map(p-> transform(p)).collect(Collectors.toList());
	}

	@Override
	public UnifyPageData<RoleInfo> searchByPage(String role, UnifyPageInfo pageInfo) {
		PRoleExample example = new PRoleExample();
		if(StringUtil.isNotEmpty(role)){
			// The two criteria are ORed, so a role matches on either number or name containing the
			// text; an empty search adds no criteria.
			example.createCriteria().andRoleNoLike("%"+role+"%");
			example.or().andRoleNameLike("%"+role+"%");
		}
		// PageHelper pages the next query issued on this thread, so this call must stay directly
		// before selectByExample.
		PageHelper.startPage(pageInfo.getPageIndex(), pageInfo.getPageSize());
		List<PRole> list = pRoleMapper.selectByExample(example);
		PageInfo<PRole> info = new PageInfo<PRole>(list);
		// The caller's pageInfo object is updated with the total and returned inside the result.
		pageInfo.setTotalCount(info.getTotal());
		return new UnifyPageData<RoleInfo>(info.getList().stream().map(p->transform(p)).collect(Collectors.toList()), pageInfo);
	}
	
	private PRole transform(RoleInfo roleInfo) {
		if(roleInfo==null) {
			return null;
		}
		PRole role = new PRole();
		role.setRoleNo(roleInfo.getRoleNo());
		role.setRemark(roleInfo.getRemark());
		// Any state other than "1", ignoring case and including null, becomes "0".
		role.setState("1".equalsIgnoreCase(roleInfo.getState())?"1":"0");
		role.setRoleName(roleInfo.getRoleName());
		return role;
	}
	
	private RoleInfo transform(PRole pRole) {
		if(pRole==null) {
			return null;
		}
		RoleInfo role = new RoleInfo();
		role.setRoleNo(pRole.getRoleNo());
		role.setRoleName(pRole.getRoleName());
		role.setState("1".equalsIgnoreCase(pRole.getState())?"1":"0");
		role.setRemark(pRole.getRemark());
		return role;
	}
}
