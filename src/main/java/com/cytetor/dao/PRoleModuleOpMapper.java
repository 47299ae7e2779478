/*
 * MyBatis mapper on the "default" data source whose one query returns PRoleModuleOp rows matching
 * a PRoleModuleOpExample.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PRoleModuleOp;
import com.cytetor.domain.PRoleModuleOpExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
@HelpDataSource("default")
public interface PRoleModuleOpMapper {
    List<PRoleModuleOp> selectByExample(PRoleModuleOpExample example);
}
