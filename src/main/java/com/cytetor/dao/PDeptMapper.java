/*
 * Declares the MyBatis mapper for department rows keyed by the string deptNo. It covers count,
 * insert, select, update and delete, either by key or by a PDeptExample criteria object, plus
 * variants that read or write only a named list of columns. It is marked with HelpDataSource value
 * default.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PDept;
import com.cytetor.domain.PDeptExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PDeptMapper {
    long countByExample(PDeptExample example);

    int deleteByExample(PDeptExample example);

    int deleteByPrimaryKey(String deptNo);

    int insert(PDept record);

    int insertSelective(PDept record);

    List<PDept> selectByExample(PDeptExample example);

    PDept selectByPrimaryKey(String deptNo);

    /**
     * With two parameters, the mapped statement reaches them as record and example, so renaming a
     * Param value breaks the binding. Returns the number of affected rows.
     */
    int updateByExampleSelective(@Param("record") PDept record, @Param("example") PDeptExample example);

    int updateByExample(@Param("record") PDept record, @Param("example") PDeptExample example);

    int updateByPrimaryKeySelective(PDept record);

    int updateByPrimaryKey(PDept record);

    List<PDept> selectColumnsByExample(@Param("example") PDeptExample example, @Param("fields") String... fields);

    PDept selectColumnsByPrimaryKey(@Param("deptNo") String deptNo, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PDept record, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PDept record, @Param("example") PDeptExample example, @Param("fields") String... fields);

    PDept selectByPrimaryKeyForUpdate(@Param("deptNo") String deptNo);

}
