/*
 * Stores departments through the PDept mapper and, when legal scoping is switched on, limits reads
 * and writes to the departments of one legal entity. Callers obtain a scoped instance from
 * getLegalProxy or getEditableLegalProxy, which overrides getLegal. matchLegal then checks single
 * records, and the list queries add the legal value to their criteria. Records cross the boundary
 * through the two transform methods, which copy the fields and collapse state to "1" or "0".
 * Deleting a department also deletes its user affiliations of type DEPT.
 */
package com.cytetor.storage;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;
import com.cytetor.dao.PDeptMapper;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.domain.DeptInfo;
import com.cytetor.domain.PDept;
import com.cytetor.domain.PDeptExample;
import com.cytetor.domain.PUserAffiliationExample;
import com.cytetor.storage.editable.IEditableDeptStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

public class HelpLocalDeptStorage implements IEditableDeptStorage {
    PDeptMapper pDeptMapper;

    PUserAffiliationMapper pUserAffiliationMapper;

    /**
     * When false, matchLegal accepts every record and getEditableLegalProxy returns this, so get,
     * add, edit, delete and changeState make no legal check.
     */
    boolean legalable;

    public HelpLocalDeptStorage(boolean legalable, PDeptMapper pDeptMapper, PUserAffiliationMapper pUserAffiliationMapper) {
        this.pDeptMapper = pDeptMapper;
        this.pUserAffiliationMapper = pUserAffiliationMapper;
        this.legalable = legalable;
    }

    /**
     * <p>
     * Description: 如果是允许法人化的，可以自己实现此方法，来返回当前法人, 从而避免其他法人能操作该数据
     * </p>
     */
    protected String getLegal() {
        return null;
    }

    /**
     * Returns true when scoping is off or no current legal is set. Otherwise it compares
     * case-insensitively, so "l01" matches "L01", but a record with a null legal does not match.
     */
    private boolean matchLegal(String legal) {
        if (!legalable) {
            return true;
        }
        String current = getLegal();
        if (current != null && !current.equalsIgnoreCase(legal)) {
            return false;
        }
        return true;
    }

    @Override
    public void add(DeptInfo deptInfo) {
        if (! matchLegal(deptInfo.getLegalPersonality())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您只能新增自身法人下的部门信息");
        }
        pDeptMapper.insert(transform(deptInfo));
    }


    @Override
    public void edit(DeptInfo deptInfo) {
        if (! matchLegal(deptInfo.getLegalPersonality())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您只能修改自身法人下的部门信息");
        }
        // The stored record is checked as well, so a department owned by another legal entity
        // cannot be taken over by submitting it with the caller's own legal value.
        PDept old = pDeptMapper.selectByPrimaryKey(deptInfo.getDeptNo());
        if (old != null && ! matchLegal(old.getLegalPersonality())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您只能修改自身法人下的部门信息");
        }
        PDept dept = transform(deptInfo);
        pDeptMapper.updateByPrimaryKey(dept);
    }

    @Override
    @Transactional
    public void delete(String deptNo) {
        // get applies the legal check, so a department of another legal entity is reported as not
        // existing rather than deleted.
        DeptInfo dept = get(deptNo);
        if (dept != null) {
            PUserAffiliationExample example = new PUserAffiliationExample();
            // Affiliation rows that point at this department are removed before the department row
            // itself.
            example.createCriteria()
            .andAffiliationNoEqualTo(deptNo).andTypeEqualTo("DEPT");
            pUserAffiliationMapper.deleteByExample(example);
            pDeptMapper.deleteByPrimaryKey(deptNo);
        } else {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "部门[" + deptNo + "]不存在");
        }
    }

    @Override
    public void changeState(String deptNo, boolean enable) {
        DeptInfo old = get(deptNo);
        if (old != null) {
            PDept dept = new PDept();
            dept.setDeptNo(deptNo);
            // Only the state column is written, so the other columns of the stored row keep their
            // values.
            dept.setState(enable ? "1" : "0");
            pDeptMapper.updateColumnsByPrimaryKey(dept, "state");
        } else {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "部门[" + deptNo + "]不存在");
        }

    }

    @Override
    public HelpLocalDeptStorage getEditableLegalProxy(String legal) {
        if (! legalable) {
            return this;
        }
        // The proxy shares both mappers and differs only in that getLegal returns the given legal
        // value. The legal value of this instance is not consulted.
        return new HelpLocalDeptStorage(true, this.pDeptMapper, this.pUserAffiliationMapper) {
            @Override
            protected String getLegal() {
                return legal;
            }
        };
    }


    @Override
    public DeptInfo get(String deptNo) {
        PDept dept = pDeptMapper.selectByPrimaryKey(deptNo);
        if (dept == null || ! matchLegal(dept.getLegalPersonality())) {
            return null;
        }
        return transform(dept);
    }

    @Override
    public List<DeptInfo> getAll(String... deptNos) {
        // A null or empty argument returns an empty list without running a query.
        if (deptNos != null && deptNos.length > 0) {
            String legal = getLegal();
            PDeptExample example = new PDeptExample();
            example.createCriteria().andDeptNoIn(Arrays.asList(deptNos))
                .andLegalPersonalityEqualToNotEmptyValue(legal);
            return pDeptMapper.selectByExample(example).stream().map(p -> transform(p))
                .collect(Collectors.toList());
        }
        return new ArrayList<DeptInfo>();
    }



    @Override
    public List<DeptInfo> list() {
        PDeptExample example = new PDeptExample();
        String legal = getLegal();
        example.createCriteria()
        .andLegalPersonalityEqualToNotEmptyValue(legal);
        return pDeptMapper.selectByExample(example).stream().map(p -> transform(p))
            .collect(Collectors.toList());
    }

    @Override
    public UnifyPageData<DeptInfo> searchByPage(String name, UnifyPageInfo pageInfo) {
        PDeptExample example = new PDeptExample();
        String legal = getLegal();
        if (StringUtil.isNotEmpty(name)) {
            // The legal condition is repeated in both OR branches, so a match on either number or
            // name stays within the legal filter. For example, name "IT" becomes the pattern %IT%.
            example.createCriteria()
            .andDeptNoLike("%" + name + "%")
            .andLegalPersonalityEqualToNotEmptyValue(legal);
            example.or()
            .andDeptNameLike("%" + name + "%")
            .andLegalPersonalityEqualToNotEmptyValue(legal);
        } else {
            example.createCriteria()
            .andLegalPersonalityEqualToNotEmptyValue(legal);
        }
        // PageHelper applies the page to the next query on the same thread, so nothing may run
        // between startPage and selectByExample.
        PageHelper.startPage(pageInfo.getPageIndex(), pageInfo.getPageSize());
        List<PDept> list = pDeptMapper.selectByExample(example);
        PageInfo<PDept> info = new PageInfo<PDept>(list);
        // The total count is written back into the caller's pageInfo, which is then returned
        // inside the page data.
        pageInfo.setTotalCount(info.getTotal());
        return new UnifyPageData<DeptInfo>(info.getList().stream().map(p -> transform(p)).collect(Collectors.toList()), pageInfo);
    }


    @Override
    public HelpLocalDeptStorage getLegalProxy(final String legal) {
        return getEditableLegalProxy(legal);
    }


    private PDept transform(DeptInfo deptInfo) {
        if (deptInfo == null) {
            return null;
        }
        PDept dept = new PDept();
        dept.setDeptNo(deptInfo.getDeptNo());
        dept.setRemark(deptInfo.getRemark());
        // Any state other than "1", including null or "Y", is stored as "0".
        dept.setState("1".equalsIgnoreCase(deptInfo.getState()) ? "1" : "0");
        dept.setDeptName(deptInfo.getDeptName());
        dept.setLegalPersonality(deptInfo.getLegalPersonality());
        return dept;
    }

    private DeptInfo transform(PDept pDept) {
        if (pDept == null) {
            return null;
        }
        DeptInfo dept = new DeptInfo();
        dept.setDeptNo(pDept.getDeptNo());
        dept.setDeptName(pDept.getDeptName());
        dept.setState("1".equalsIgnoreCase(pDept.getState()) ? "1" : "0");
        dept.setRemark(pDept.getRemark());
        dept.setLegalPersonality(pDept.getLegalPersonality());
        return dept;
    }


}
