/*
 * MyBatis mapper on the "default" data source for PToken records keyed by tokenKey. Its int
 * results are affected-row counts.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PToken;
import com.cytetor.domain.PTokenExample;

import org.apache.ibatis.annotations.Mapper;

@Mapper
@HelpDataSource("default")
public interface PTokenMapper {
    int deleteByExample(PTokenExample example);

    int deleteByPrimaryKey(String tokenKey);

    int insert(PToken record);

    PToken selectByPrimaryKey(String tokenKey);

    int updateByPrimaryKeySelective(PToken record);
}
