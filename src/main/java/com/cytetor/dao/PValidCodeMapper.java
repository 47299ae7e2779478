/*
 * MyBatis mapper on the "default" data source for PValidCode records keyed by validKey, with
 * deletion also by PValidCodeExample. Its int results are affected-row counts.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PValidCode;
import com.cytetor.domain.PValidCodeExample;

import org.apache.ibatis.annotations.Mapper;

@Mapper
@HelpDataSource("default")
public interface PValidCodeMapper {
    int deleteByExample(PValidCodeExample example);

    int deleteByPrimaryKey(String validKey);

    int insert(PValidCode record);

    PValidCode selectByPrimaryKey(String validKey);

    int updateByPrimaryKeySelective(PValidCode record);
}
