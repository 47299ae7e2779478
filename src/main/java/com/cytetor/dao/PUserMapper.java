/*
 * Declares the MyBatis mapper for user rows keyed by the string userNo. It offers count, insert,
 * select, update and delete by key or by a PUserExample criteria object, plus variants restricted
 * to named columns. It is marked with HelpDataSource value default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PUser;
import com.cytetor.domain.PUserExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PUserMapper {
    long countByExample(PUserExample example);

    int deleteByExample(PUserExample example);

    int deleteByPrimaryKey(String userNo);

    int insert(PUser record);

    int insertSelective(PUser record);

    List<PUser> selectByExample(PUserExample example);

    PUser selectByPrimaryKey(String userNo);

    int updateByExampleSelective(@Param("record") PUser record, @Param("example") PUserExample example);

    int updateByExample(@Param("record") PUser record, @Param("example") PUserExample example);

    int updateByPrimaryKeySelective(PUser record);

    int updateByPrimaryKey(PUser record);

    List<PUser> selectColumnsByExample(@Param("example") PUserExample example, @Param("fields") String... fields);

    /**
     * Both the key and the column list are named parameters, userNo and fields, and the mapped
     * statement refers to them by those names. It returns null if no user has this key.
     */
    PUser selectColumnsByPrimaryKey(@Param("userNo") String userNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PUser record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PUser record, @Param("example") PUserExample example, @Param("fields") String... fields);

    PUser selectByPrimaryKeyForUpdate(@Param("userNo") String userNo);

}
