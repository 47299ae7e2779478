/*
 * Declares the MyBatis mapper for organisation rows keyed by the string orgNo. It offers count,
 * insert, select, update and delete by key or by a POrgExample criteria object, plus variants
 * limited to named columns. It is marked with HelpDataSource value default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.POrg;
import com.cytetor.domain.POrgExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface POrgMapper {
    long countByExample(POrgExample example);

    int deleteByExample(POrgExample example);

    int deleteByPrimaryKey(String orgNo);

    int insert(POrg record);

    int insertSelective(POrg record);

    List<POrg> selectByExample(POrgExample example);

    /**
     * A single-result select, so MyBatis returns null when no row has this orgNo. Callers must
     * handle that case.
     */
    POrg selectByPrimaryKey(String orgNo);

    int updateByExampleSelective(@Param("record") POrg record, @Param("example") POrgExample example);

    int updateByExample(@Param("record") POrg record, @Param("example") POrgExample example);

    int updateByPrimaryKeySelective(POrg record);

    int updateByPrimaryKey(POrg record);

    List<POrg> selectColumnsByExample(@Param("example") POrgExample example, @Param("fields") String... fields);

    POrg selectColumnsByPrimaryKey(@Param("orgNo") String orgNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") POrg record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") POrg record, @Param("example") POrgExample example, @Param("fields") String... fields);

    POrg selectByPrimaryKeyForUpdate(@Param("orgNo") String orgNo);

}
