/*
 * Stores organisations as rows through a mapper and rebuilds them as flat records or trees,
 * optionally scoped to one legal personality. A base instance answers null from getLegal, so every
 * matchLegal check passes; the proxies from getEditableLegalProxy override getLegal, and the
 * reads, get and the add/edit checks then use that value. Tree methods load a flat row list and
 * let fetchChilds link rows by superOrgNo, with a maxLevel that caps depth or, when not positive,
 * leaves it unlimited. Deletes also remove user affiliations of type "ORG" for each removed
 * organisation.
 */
package com.cytetor.storage;

import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;
import com.cytetor.dao.POrgMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.domain.OrgInfoBase;
import com.cytetor.domain.OrgNode;
import com.cytetor.domain.POrg;
import com.cytetor.domain.POrgExample;
import com.cytetor.domain.PUserAffiliationExample;
import com.cytetor.storage.editable.IEditableOrgStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

/**
 * 基于Help体系的组织信息存储实现
 */
public class HelpLocalOrgStorage implements IEditableOrgStorage{
	
	POrgMapper pOrgMapper;
	
	PUserAffiliationMapper pUserAffiliationMapper;
	
	/**
	 * When false, matchLegal accepts any value, and getEditableLegalProxy returns this instance
	 * instead of a scoped copy.
	 */
	boolean legalable;
	
	public HelpLocalOrgStorage(boolean legalable,POrgMapper pOrgMapper,PUserAffiliationMapper pUserAffiliationMapper) {
		this.pOrgMapper = pOrgMapper;
		this.pUserAffiliationMapper = pUserAffiliationMapper;
		this.legalable = legalable;
	}

	/**
	 * 获取当前组织代理的法人性质
	 */
	protected String getLegal() {
		return null;
	}
	
	/**
	 * Only a non-null, case-insensitively different legal value fails; for example current "A"
	 * accepts "a" but rejects "B".
	 */
	private boolean matchLegal(String legal) {
		if(!legalable) {
			//无需判断法人性质
			return true;
		}
		String current = getLegal();
		if(current==null) {
			return true;
		}
		if(current.equalsIgnoreCase(legal)) {
			return true;
		}
		return false;
	}

	@Override
	public void add(OrgInfoBase node) {
		if(!matchLegal(node.getLegalPersonality())) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您只能新增自身法人下的机构信息");
		}
		pOrgMapper.insert(transform(node));
	}

	@Override
	public void edit(OrgInfoBase node) {
		// The stored row is checked too, so a record cannot be moved out of another legal
		// personality by submitting a matching new value; a missing row skips that second check.
		POrg old = pOrgMapper.selectByPrimaryKey(node.getOrgNo());
		if(!matchLegal(node.getLegalPersonality())||(old!=null&&!matchLegal(old.getLegalPersonality()))) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您只能修改自身法人下的机构信息");
		}
		pOrgMapper.updateByPrimaryKey(transform(node));
	}

	@Override
	public void changeState(String orgNo, boolean enable) {
		// Going through get applies the legal check, so an organisation outside the proxy's legal
		// personality is reported as not existing.
		OrgInfoBase org = get(orgNo);
		if(org!=null) {
			POrg pOrg = new POrg();
			pOrg.setOrgNo(orgNo);
			pOrg.setState(enable?"1":"0");
			// Only the state column is written, leaving the other columns of the row untouched.
			pOrgMapper.updateColumnsByPrimaryKey(pOrg, "state");
			return;
		}
		throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "机构["+orgNo+"]不存在");	
	}

	@Transactional
	@Override
	public void delete(String orgNo) {
		OrgInfoBase org = get(orgNo);
		if(org!=null) {
			//将子级机构的上级机构置为空
			POrgExample example = new POrgExample();
			// Children are detached before the parent row is deleted, so they become top-level
			// organisations rather than pointing at a missing parent.
			example.createCriteria().andSuperOrgNoEqualTo(orgNo);
			POrg pOrg = new POrg();
			pOrg.setSuperOrgNo(null);
			pOrgMapper.updateColumnsByExample(pOrg, example, "superOrgNo");
			
			//删除机构信息
			pOrgMapper.deleteByPrimaryKey(orgNo);
			
			//删除用户和机构之间的关联关系
			PUserAffiliationExample exp = new PUserAffiliationExample();
			exp.createCriteria().andTypeEqualTo("ORG").andAffiliationNoEqualTo(orgNo);
			pUserAffiliationMapper.deleteByExample(exp);
			return;
		}
		throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "机构["+orgNo+"]不存在");	
	}
	
	/**
	 * Pre-order walk: a node's number is added before its children's, so for A with children B and
	 * C the list is A, B, C.
	 */
	private void expand(OrgNode node,List<String> result) {
		result.add(node.getOrgNo());
		if(node.getChildren()!=null) {
			for (OrgNode n : node.getChildren()) {
				expand(n, result);
			}
		}
	}
	
	@Transactional
	@Override
	public String[] deleteWithAll(String orgNo) {
		// Unlike delete, a missing or out-of-scope organisation gives an empty result instead of
		// an exception.
		OrgNode node = getWithAll(orgNo);
		List<String> nodes = new ArrayList<>();
		if(node!=null) {
			expand(node, nodes);
		}
		if(nodes.size()>0) {
			POrgExample example = new POrgExample();
			example.createCriteria().andOrgNoIn(nodes);
			pOrgMapper.deleteByExample(example);
			
			//删除用户和机构之间的关联关系
			PUserAffiliationExample exp = new PUserAffiliationExample();
			exp.createCriteria().andTypeEqualTo("ORG").andAffiliationNoIn(nodes);
			pUserAffiliationMapper.deleteByExample(exp);
		}
		// Returns the numbers that were targeted, root first, or an empty array when nothing
		// matched.
		return nodes.toArray(new String[0]);
	}

	@Override
	public List<OrgInfoBase> listAll() {
		POrgExample example = new POrgExample();
		example.createCriteria().andLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pOrgMapper.selectByExample(example).stream().map(p-> transform(p)).collect(Collectors.toList());
	}

	@Override
	public List<OrgInfoBase> listByType(String type) {
		POrgExample example = new POrgExample();
		example.createCriteria().andTypeEqualTo(type).andLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pOrgMapper.selectByExample(example).stream().map(p-> transform(p)).collect(Collectors.toList());
	}

	@Override
	public OrgInfoBase get(String orgNo) {
		POrg org = pOrgMapper.selectByPrimaryKey(orgNo);
		if(org!=null&&matchLegal(org.getLegalPersonality())) {
			return transform(org);
		}
		return null;
	}

	@Override
	public List<OrgInfoBase> getAll(String... orgNos) {
		if(orgNos!=null && orgNos.length>0) {
			POrgExample example = new POrgExample();
			example.createCriteria().andOrgNoIn(Arrays.asList(orgNos)).andLegalPersonalityEqualToNotEmptyValue(getLegal());
			return pOrgMapper.selectByExample(example).stream().map(p-> transform(p)).collect(Collectors.toList());
		}
		return new ArrayList<OrgInfoBase>();
	}
	
	

	/**
	 * With maxLevel 1 the root at level 0 is expanded and each child at level 1 stops, giving root
	 * plus direct children; maxLevel 0 or -1 never stops. Each call scans the whole list for rows
	 * whose superOrgNo equals this node's number, and children are attached only when some are
	 * found.
	 */
	private OrgNode fetchChilds(List<POrg> all,POrg org,int currentLevel,int maxLevel) {
		OrgNode node = transformNode(org);
		if(maxLevel>0&&currentLevel>=maxLevel) {
			//不再递归子节点
			return node;
		}
		List<POrg> childs = all.stream().filter(p-> node.getOrgNo().equals(p.getSuperOrgNo())).collect(Collectors.toList());
		List<OrgNode> childNodes = childs.stream().map(c-> fetchChilds(all, c, currentLevel+1, maxLevel)).collect(Collectors.toList());
		if(childNodes!=null&&childNodes.size()>0) {
			node.setChildren(childNodes);
		}
		return node;
	}

	@Override
	public OrgNode getWithChilds(String orgNo) {
		//返回当前节点，以及第一级子节点
		POrgExample example = new POrgExample();
		example.createCriteria().andOrgNoEqualTo(orgNo).andLegalPersonalityEqualToNotEmptyValue(getLegal());
		// The two OR branches fetch the node itself and its direct children in one query, both
		// filtered by the same legal value.
		example.or().andSuperOrgNoEqualTo(orgNo).andLegalPersonalityEqualToNotEmptyValue(getLegal());
		List<POrg> orgs = pOrgMapper.selectByExample(example);
		POrg org = orgs.stream().filter(p->orgNo.equals(p.getOrgNo())).findFirst().orElse(null);
		if(org==null) {
			return null;
		}
		// The node is picked out of the combined result by number, because the query also returns
		// its children.
		return fetchChilds(orgs, org, 0, 1);
	}
	
	@Override
	public OrgNode getWithChilds(String orgNo, int level) {
		if(level<0) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "机构层级不能小于[0]");
		}
		if(level==0) {
			POrg org = pOrgMapper.selectByPrimaryKey(orgNo);
			if(org!=null&&matchLegal(org.getLegalPersonality())) {
				return transformNode(org, null);
			}
			return null;
		}
		if(level==1) {
			return getWithChilds(orgNo);
		}
		// For depth above one, every row sharing the root's own legal personality is loaded, not
		// the proxy's getLegal value, and the tree is built in memory.
		POrg org = pOrgMapper.selectByPrimaryKey(orgNo);
		if(org!=null&&matchLegal(org.getLegalPersonality())) {
			POrgExample exp = new POrgExample();
			exp.createCriteria().andLegalPersonalityEqualToNotEmptyValue(org.getLegalPersonality());
			List<POrg> orgs = pOrgMapper.selectByExample(exp);
			return fetchChilds(orgs, org, 0, level);
		}
		return null;
	}

	@Override
	public OrgNode getWithAll(String orgNo) {
		POrg org = pOrgMapper.selectByPrimaryKey(orgNo);
		if(org!=null&&matchLegal(org.getLegalPersonality())) {
			POrgExample exp = new POrgExample();
			exp.createCriteria().andLegalPersonalityEqualToNotEmptyValue(org.getLegalPersonality());
			List<POrg> orgs = pOrgMapper.selectByExample(exp);
			// maxLevel -1 removes the depth cap, so the whole subtree is built.
			return fetchChilds(orgs, org, 0, -1);
		}
		return null;
	}

	@Override
	public List<OrgInfoBase> listTop() {
		POrgExample example = new POrgExample();
		example.createCriteria().andSuperOrgNoIsEmpty().andLegalPersonalityEqualToNotEmptyValue(getLegal());
		return pOrgMapper.selectByExample(example).stream().map(p-> transform(p)).collect(Collectors.toList());
	}

	@Override
	public List<OrgNode> listTopWithChilds() {
		// The legal value is read once so both queries use the same filter.
		String legal = getLegal();
		//查询所有顶级机构
		POrgExample example = new POrgExample();
		example.createCriteria().andSuperOrgNoIsEmpty().andLegalPersonalityEqualToNotEmptyValue(legal);
		List<POrg> tops = pOrgMapper.selectByExample(example);
		if(tops.size()==0) {
			//找不到任何顶级机构，直接返回
			return new ArrayList<OrgNode>();
		}
		//查询所有顶级机构的下级机构
		List<String> parents = tops.stream().map(p->p.getOrgNo()).collect(Collectors.toList());
		POrgExample exp = new POrgExample();
		exp.createCriteria().andSuperOrgNoIn(parents).andLegalPersonalityEqualToNotEmptyValue(legal);
		List<POrg> childs = pOrgMapper.selectByExample(exp);
		// Only the child rows are passed as the search list; the top row is not needed there,
		// because fetchChilds only searches the list for children of the node.
		return tops.stream().map(p-> fetchChilds(childs, p, 0, 1)).collect(Collectors.toList());
	}
	
	@Override
	public List<OrgNode> listTopWithChilds(int level){
		if(level<0) {
			throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "机构层级不能小于[0]");
		}
		if(level==0) {
			POrgExample example = new POrgExample();
			example.createCriteria().andSuperOrgNoIsEmpty().andLegalPersonalityEqualToNotEmptyValue(getLegal());
			// Nodes are built without children, so level 0 returns just the top-level
			// organisations.
			return pOrgMapper.selectByExample(example).stream().map(p-> transformNode(p)).collect(Collectors.toList());
		}
		if(level==1) {
			return listTopWithChilds();
		}
		POrgExample example = new POrgExample();
		example.createCriteria().andLegalPersonalityEqualToNotEmptyValue(getLegal());
		List<POrg> all = pOrgMapper.selectByExample(example);
		// Tops are taken as rows whose superOrgNo is empty, so rows detached by delete count as
		// top level.
		List<POrg> tops = all.stream().filter(p-> StringUtil.isEmpty(p.getSuperOrgNo())).collect(Collectors.toList());
		return tops.stream().map(p-> fetchChilds(all, p, 0, level)).collect(Collectors.toList());
	}

	@Override
	public List<OrgNode> listTopWithAll() {
		//查询所有顶级机构，并且构建树形结构的数据
		POrgExample example = new POrgExample();
		example.createCriteria().andLegalPersonalityEqualToNotEmptyValue(getLegal());
		List<POrg> all = pOrgMapper.selectByExample(example);
		List<POrg> tops = all.stream().filter(p-> StringUtil.isEmpty(p.getSuperOrgNo())).collect(Collectors.toList());
		return tops.stream().map(p-> fetchChilds(all, p, 0, -1)).collect(Collectors.toList());
	}
	
	private POrg transform(OrgInfoBase orgInfoBase) {
		if(orgInfoBase==null) {
			return null;
		}
		POrg pOrg = new POrg();
		pOrg.setAddress(orgInfoBase.getAddress());
		pOrg.setLegalPersonality(orgInfoBase.getLegalPersonality());
		pOrg.setOrgName(orgInfoBase.getOrgName());
		pOrg.setOrgNo(orgInfoBase.getOrgNo());
		// Any state other than "1", ignoring case and including null, is stored as "0".
		pOrg.setState("1".equalsIgnoreCase(orgInfoBase.getState())?"1":"0");
		pOrg.setSuperOrgNo(StringUtil.nvl(orgInfoBase.getParentNo(), null));
		pOrg.setRemark(orgInfoBase.getRemark());
		pOrg.setOrgShortName(orgInfoBase.getOrgShortName());
		pOrg.setType(orgInfoBase.getType());
		// An empty or null tag list leaves the tags column unset rather than writing an empty
		// string.
		if(orgInfoBase.getTags()!=null&&orgInfoBase.getTags().size()>0) {
			pOrg.setTags(StringUtil.join(orgInfoBase.getTags(), ","));
		}
		return pOrg;
	}
	
	private OrgInfoBase transform(POrg pOrg) {
		if(pOrg==null) {
			return null;
		}
		OrgInfoBase orgInfoBase = new OrgInfoBase();
		orgInfoBase.setAddress(pOrg.getAddress());
		orgInfoBase.setState("1".equalsIgnoreCase(pOrg.getState())?"1":"0");
		orgInfoBase.setLegalPersonality(pOrg.getLegalPersonality());
		orgInfoBase.setOrgName(pOrg.getOrgName());
		orgInfoBase.setOrgNo(pOrg.getOrgNo());
		orgInfoBase.setParentNo(StringUtil.nvl(pOrg.getSuperOrgNo(), null));
		orgInfoBase.setRemark(pOrg.getRemark());
		orgInfoBase.setOrgShortName(pOrg.getOrgShortName());
		orgInfoBase.setType(pOrg.getType());
		if(StringUtil.isNotEmpty(pOrg.getTags())) {
			// Tags are split on commas into a fixed-size list backed by the split array; an empty
			// column gives a new empty list.
			orgInfoBase.setTags(Arrays.asList(pOrg.getTags().split(",")));
		}else {
			orgInfoBase.setTags(new ArrayList<>());
		}
		return orgInfoBase;
	}
	
	private OrgNode transformNode(POrg pOrg) {
		return transformNode(pOrg,null);
	}

	/**
	 * Listed children are converted one level only, each getting null children; fetchChilds always
	 * passes null here and links children itself.
	 */
	private OrgNode transformNode(POrg pOrg,List<POrg> childrens) {
		if(pOrg==null) {
			return null;
		}
		OrgNode orgNode = new OrgNode();
		orgNode.setAddress(pOrg.getAddress());
		orgNode.setState("1".equalsIgnoreCase(pOrg.getState())?"1":"0");
		orgNode.setLegalPersonality(pOrg.getLegalPersonality());
		orgNode.setOrgName(pOrg.getOrgName());
		orgNode.setOrgNo(pOrg.getOrgNo());
		orgNode.setParentNo(StringUtil.nvl(pOrg.getSuperOrgNo(), null));
		orgNode.setRemark(pOrg.getRemark());
		orgNode.setOrgShortName(pOrg.getOrgShortName());
		orgNode.setType(pOrg.getType());
		if(StringUtil.isNotEmpty(pOrg.getTags())) {
			orgNode.setTags(Arrays.asList(pOrg.getTags().split(",")));
		}else {
			orgNode.setTags(new ArrayList<>());
		}
		if(childrens!=null) {
			List<OrgNode> clds = new ArrayList<>();
			for (POrg o : childrens) {
				clds.add(transformNode(o,null));
			}
			orgNode.setChildren(clds);
		}
		return orgNode;
	}

	@Override
	public HelpLocalOrgStorage getEditableLegalProxy(String legal) {
		if(!legalable) {
			//无需做代理
			return this;
		}
		// The proxy shares this instance's mappers and returns the given legal value from
		// getLegal, which turns on scoped reads and the matchLegal checks.
		return new HelpLocalOrgStorage(true,pOrgMapper,pUserAffiliationMapper) {
			@Override
			protected String getLegal() {
				return legal;
			}
		};
	}

	@Override
	public HelpLocalOrgStorage getLegalProxy(String legal) {
		// The read-only proxy is the same object as the editable one.
		return getEditableLegalProxy(legal);
	}

}
