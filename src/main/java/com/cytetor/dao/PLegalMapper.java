/*
 * Declares the MyBatis mapper for legal-person rows keyed by the string legalNo. It offers count,
 * insert, select, update and delete by key or by a PLegalExample criteria object, plus
 * column-limited reads and writes. It is marked with HelpDataSource value default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PLegal;
import com.cytetor.domain.PLegalExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PLegalMapper {
    long countByExample(PLegalExample example);

    int deleteByExample(PLegalExample example);

    int deleteByPrimaryKey(String legalNo);

    int insert(PLegal record);

    int insertSelective(PLegal record);

    List<PLegal> selectByExample(PLegalExample example);

    PLegal selectByPrimaryKey(String legalNo);

    int updateByExampleSelective(@Param("record") PLegal record, @Param("example") PLegalExample example);

    int updateByExample(@Param("record") PLegal record, @Param("example") PLegalExample example);

    int updateByPrimaryKeySelective(PLegal record);

    int updateByPrimaryKey(PLegal record);

    /**
     * The varargs columns reach the statement as an array named fields; calling with no column
     * names passes an empty array, not null, alongside the example criteria.
     */
    List<PLegal> selectColumnsByExample(@Param("example") PLegalExample example, @Param("fields") String... fields);

    PLegal selectColumnsByPrimaryKey(@Param("legalNo") String legalNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PLegal record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PLegal record, @Param("example") PLegalExample example, @Param("fields") String... fields);

    PLegal selectByPrimaryKeyForUpdate(@Param("legalNo") String legalNo);

}
