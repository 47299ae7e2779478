/*
 * Declares MyBatis data access for PAutocode rows keyed by a String name. PAutocodeExample
 * criteria drive the bulk count, select, update and delete methods, and the fields varargs name
 * the columns to read or write. In SequenceMapper, selectByPrimaryKeyForUpdate reads a counter row
 * before curNum is advanced, and insert creates a missing row. selectByPrimaryKey loads the
 * formatter when it is not cached, and updateColumnsByPrimaryKey with "curNum" writes the new
 * counter back.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PAutocode;
import com.cytetor.domain.PAutocodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PAutocodeMapper {
    long countByExample(PAutocodeExample example);

    int deleteByExample(PAutocodeExample example);

    int deleteByPrimaryKey(String name);

    int insert(PAutocode row);

    int insertSelective(PAutocode row);

    List<PAutocode> selectByExample(PAutocodeExample example);

    PAutocode selectByPrimaryKey(String name);

    int updateByExampleSelective(@Param("record") PAutocode row, @Param("example") PAutocodeExample example);

    int updateByExample(@Param("record") PAutocode row, @Param("example") PAutocodeExample example);

    int updateByPrimaryKeySelective(PAutocode row);

    int updateByPrimaryKey(PAutocode row);

    List<PAutocode> selectColumnsByExample(@Param("example") PAutocodeExample example, @Param("fields") String... fields);

    PAutocode selectColumnsByPrimaryKey(@Param("name") String name, @Param("fields") String... fields);

    int updateColumnsByPrimaryKey(@Param("record") PAutocode row, @Param("fields") String... fields);

    int updateColumnsByExample(@Param("record") PAutocode row, @Param("example") PAutocodeExample example, @Param("fields") String... fields);

    PAutocode selectByPrimaryKeyForUpdate(@Param("name") String name);
}
