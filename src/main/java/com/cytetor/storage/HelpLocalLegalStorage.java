/*
 * Stores legal-entity records through the PLegal mapper and, when scoping is on and a current
 * legal is set, limits access to that one record. The base getLegal returns null, so an unscoped
 * instance sees and changes every record. getEditableLegalProxy returns a subclass whose getLegal
 * yields a fixed legal number. Reads filter by that number and edits and state changes go through
 * matchLegal, while adds and deletes are refused outright for any scoped instance with a non-empty
 * legal value.
 */
package com.cytetor.storage;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;
import com.cytetor.dao.PLegalMapper;
import com.cytetor.domain.LegalInfo;
import com.cytetor.domain.PLegal;
import com.cytetor.domain.PLegalExample;
import com.cytetor.storage.editable.IEditableLegalStorage;

import java.util.List;
import java.util.stream.Collectors;

public class HelpLocalLegalStorage implements IEditableLegalStorage {
    private PLegalMapper pLegalMapper;

    boolean legalable;

    /**
     * <p>
     * Description: 如果是允许法人化的，可以自己实现此方法，来返回当前法人, 从而避免其他法人能操作该数据
     * </p>
     */
    protected String getLegal() {
        return null;
    }

    public HelpLocalLegalStorage(boolean legalable, PLegalMapper pLegalMapper) {
        this.legalable = legalable;
        this.pLegalMapper = pLegalMapper;
    }

    /**
     * A record's own legal number is compared case-insensitively against the current one. With no
     * current legal, every number matches.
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
    public LegalInfo get(String legalNo) {
        // On a mismatch, null is returned without querying, which is the same result as a missing
        // record.
        if (matchLegal(legalNo)) {
            return transform(pLegalMapper.selectByPrimaryKey(legalNo));
        }
        return null;
    }

    @Override
    public List<LegalInfo> list() {
        String legal = getLegal();
        PLegalExample example = new PLegalExample();
        // Without scoping, or with an empty current legal, no criteria are added and every record
        // is returned.
        if (legalable && StringUtil.isNotEmpty(legal)) {
            example.createCriteria().andLegalNoEqualTo(legal);
        }
        return pLegalMapper.selectByExample(example).stream().map(p -> transform(p)).collect(Collectors.toList());
    }

    @Override
    public UnifyPageData<LegalInfo> searchByPage(String name, UnifyPageInfo pageInfo) {
        PLegalExample example = null;
        String legal = getLegal();
        if (StringUtil.isNotEmpty(name)) {
            example = new PLegalExample();
            if (legalable && StringUtil.isNotEmpty(legal)) {
                // The legal filter is repeated in both OR branches, so a scoped search returns at
                // most the caller's own record, and only when its name or number contains the
                // text.
                example.createCriteria().andLegalNameLike("%" + name + "%").andLegalNoEqualTo(legal);
                example.or().andLegalNoLike("%" + name + "%").andLegalNoEqualTo(legal);
            } else {
                example.createCriteria().andLegalNameLike("%" + name + "%");
                example.or().andLegalNoLike("%" + name + "%");
            }
        } else if (legalable && StringUtil.isNotEmpty(legal)) {
            example = new PLegalExample();
            example.createCriteria().andLegalNoEqualTo(legal);
        }
        // startPage must come right before selectByExample, since PageHelper pages only the next
        // query on the thread.
        PageHelper.startPage(pageInfo.getPageIndex(), pageInfo.getPageSize());
        List<PLegal> list = pLegalMapper.selectByExample(example);
        PageInfo<PLegal> info = new PageInfo<PLegal>(list);
        pageInfo.setTotalCount(info.getTotal());
        return new UnifyPageData<LegalInfo>(info.getList().stream().map(p -> transform(p)).collect(Collectors.toList()), pageInfo);
    }

    @Override
    public void add(LegalInfo legalInfo) {
        // 如果已设置当前法人，则不允许新增法人信息
        if (legalable && StringUtil.isNotEmpty(getLegal())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您没有新增法人的权限");
        }
        pLegalMapper.insert(transform(legalInfo));
    }

    @Override
    public void edit(LegalInfo legalInfo) {
        if (!matchLegal(legalInfo.getLegalNo())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您没有修改该法人的权限");
        }
        PLegal legal = transform(legalInfo);
        pLegalMapper.updateByPrimaryKey(legal);
    }

    @Override
    public void delete(String legalNo) {
        // Only unscoped callers, or those whose legal value is empty, reach the delete, which runs
        // by number with no existence check.
        if (legalable && StringUtil.isNotEmpty(getLegal())) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您没有删除该法人的权限");
        }
        pLegalMapper.deleteByPrimaryKey(legalNo);
    }

    @Override
    public void changeState(String legalNo, boolean enable) {
        if (!matchLegal(legalNo)) {
            throw new UnifyException(UnifyErrorCode.VALIDATE_FAILD, "您没有修改该法人的权限");
        }
        PLegal legal = new PLegal();
        legal.setLegalNo(legalNo);
        legal.setState(enable ? "1" : "0");
        // Only the state column is updated, to "1" or "0".
        pLegalMapper.updateColumnsByPrimaryKey(legal, "state");
    }

    private PLegal transform(LegalInfo legal) {
        if (legal == null) {
            return null;
        }
        PLegal info = new PLegal();
        info.setLegalName(legal.getLegalName());
        info.setLegalNo(legal.getLegalNo());
        // State becomes "1" only for "1"; every other value, null included, becomes "0".
        info.setState("1".equalsIgnoreCase(legal.getState()) ? "1" : "0");
        return info;
    }

    private LegalInfo transform(PLegal legal) {
        if (legal == null) {
            return null;
        }
        LegalInfo info = new LegalInfo();
        info.setLegalName(legal.getLegalName());
        info.setLegalNo(legal.getLegalNo());
        info.setState("1".equalsIgnoreCase(legal.getState()) ? "1" : "0");
        return info;
    }

    @Override
    public IEditableLegalStorage getEditableLegalProxy(String legal) {
        // Without scoping, the given legal value is ignored and this same instance is returned.
        if (!legalable) {
            return this;
        }

        return new HelpLocalLegalStorage(true, this.pLegalMapper) {
            @Override
            protected String getLegal() {
                return legal;
            }
        };
    }

    @Override
    public ILegalStorage getLegalProxy(String legal) {
        // Both proxy methods return the same object type, so a caller asking for read access also
        // receives an editable instance.
        return getEditableLegalProxy(legal);
    }

}
