/*
 * Read-only legal-person lookups by code, as a full list or as a paged name search; getLegalProxy
 * returns an ILegalStorage for a given legal code.
 */
package com.cytetor.storage;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.domain.LegalInfo;

import java.util.List;

/**
 * 法人信息的读取
 */
public interface ILegalStorage {
    LegalInfo get(String legalNo);

    List<LegalInfo> list();

    UnifyPageData<LegalInfo> searchByPage(String name, UnifyPageInfo pageInfo);

    ILegalStorage getLegalProxy(String legal);
}
