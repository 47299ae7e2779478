/*
 * Declares the MyBatis mapper for user-affiliation rows. Their key has four parts: userNo, type,
 * affiliationNo and roleNo. Lookups and deletes by key take all four as named parameters, while
 * other operations go through a PUserAffiliationExample criteria object or a record. It is marked
 * with HelpDataSource value default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PUserAffiliation;
import com.cytetor.domain.PUserAffiliationExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PUserAffiliationMapper {
    long countByExample(PUserAffiliationExample example);

    int deleteByExample(PUserAffiliationExample example);

    /**
     * All four key parts are bound by their Param names. A row is removed only when the user,
     * type, affiliation and role all match, and the return value is the number of rows deleted.
     */
    int deleteByPrimaryKey(@Param("userNo") String userNo, @Param("type") String type, @Param("affiliationNo") String affiliationNo, @Param("roleNo") String roleNo);

    int insert(PUserAffiliation record);

    int insertSelective(PUserAffiliation record);

    List<PUserAffiliation> selectByExample(PUserAffiliationExample example);

    int updateByExampleSelective(@Param("record") PUserAffiliation record, @Param("example") PUserAffiliationExample example);

    int updateByExample(@Param("record") PUserAffiliation record, @Param("example") PUserAffiliationExample example);

    List<PUserAffiliation> selectColumnsByExample(@Param("example") PUserAffiliationExample example, @Param("fields") String... fields);

    /**
     * Takes the four key parts plus optional column names. It returns null when no row matches the
     * full key, like other single-result selects.
     */
    PUserAffiliation selectColumnsByPrimaryKey(@Param("userNo") String userNo, @Param("type") String type, @Param("affiliationNo") String affiliationNo, @Param("roleNo") String roleNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PUserAffiliation record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PUserAffiliation record, @Param("example") PUserAffiliationExample example, @Param("fields") String... fields);

    PUserAffiliation selectByPrimaryKeyForUpdate(@Param("userNo") String userNo, @Param("type") String type, @Param("affiliationNo") String affiliationNo, @Param("roleNo") String roleNo);

}
