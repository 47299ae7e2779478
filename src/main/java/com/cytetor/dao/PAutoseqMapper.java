/*
 * Declares MyBatis data access for PAutoseq rows keyed by a String name, with the same shape as
 * the PAutocode mapper: example-based count, select, update and delete, plus primary-key
 * operations. The fields varargs name the columns to read or write. SequenceMapper calls
 * selectByPrimaryKeyForUpdate to read a sequence row before reserving numbers, insert to create
 * the row on first use, and updateColumnsByPrimaryKey with "curNum" to store the advanced counter.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PAutoseq;
import com.cytetor.domain.PAutoseqExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PAutoseqMapper {
    long countByExample(PAutoseqExample example);

    int deleteByExample(PAutoseqExample example);

    int deleteByPrimaryKey(String name);

    int insert(PAutoseq row);

    int insertSelective(PAutoseq row);

    List<PAutoseq> selectByExample(PAutoseqExample example);

    PAutoseq selectByPrimaryKey(String name);

    int updateByExampleSelective(@Param("record") PAutoseq row, @Param("example") PAutoseqExample example);

    int updateByExample(@Param("record") PAutoseq row, @Param("example") PAutoseqExample example);

    int updateByPrimaryKeySelective(PAutoseq row);

    int updateByPrimaryKey(PAutoseq row);

    List<PAutoseq> selectColumnsByExample(@Param("example") PAutoseqExample example, @Param("fields") String... fields);

    PAutoseq selectColumnsByPrimaryKey(@Param("name") String name, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PAutoseq row, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PAutoseq row, @Param("example") PAutoseqExample example, @Param("fields") String... fields);

    PAutoseq selectByPrimaryKeyForUpdate(@Param("name") String name);
}
