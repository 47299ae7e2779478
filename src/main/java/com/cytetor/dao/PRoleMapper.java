/*
 * Declares the MyBatis mapper for role rows keyed by the string roleNo. It offers count, insert,
 * select, update and delete by key or by a PRoleExample criteria object, plus variants that touch
 * only named columns. It is marked with HelpDataSource value default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PRole;
import com.cytetor.domain.PRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PRoleMapper {
    long countByExample(PRoleExample example);

    int deleteByExample(PRoleExample example);

    /**
     * Returns the count of deleted rows, so 0 means no role had this roleNo. No exception is
     * raised for a missing key.
     */
    int deleteByPrimaryKey(String roleNo);

    int insert(PRole record);

    int insertSelective(PRole record);

    List<PRole> selectByExample(PRoleExample example);

    PRole selectByPrimaryKey(String roleNo);

    int updateByExampleSelective(@Param("record") PRole record, @Param("example") PRoleExample example);

    int updateByExample(@Param("record") PRole record, @Param("example") PRoleExample example);

    int updateByPrimaryKeySelective(PRole record);

    int updateByPrimaryKey(PRole record);

    List<PRole> selectColumnsByExample(@Param("example") PRoleExample example, @Param("fields") String... fields);

    PRole selectColumnsByPrimaryKey(@Param("roleNo") String roleNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PRole record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PRole record, @Param("example") PRoleExample example, @Param("fields") String... fields);

    PRole selectByPrimaryKeyForUpdate(@Param("roleNo") String roleNo);

}
