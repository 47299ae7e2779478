/*
 * Adds add, edit, delete and enable/disable to legal-person storage; getEditableLegalProxy returns
 * an editable storage for a legal code, beside the inherited getLegalProxy.
 */
package com.cytetor.storage.editable;

import com.cytetor.domain.LegalInfo;
import com.cytetor.storage.ILegalStorage;

/**
 * 可维护的法人信息
 */
public interface IEditableLegalStorage extends ILegalStorage {
    void add(LegalInfo legalInfo);

    void edit(LegalInfo legalInfo);

    void delete(String legalNo);

    void changeState(String legalNo, boolean enable);

    IEditableLegalStorage getEditableLegalProxy(String legal);
}
