/*
 * MyBatis mapper on the "default" data source that returns DicItem or TreeDicItem lists for a
 * given dicType.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.DicItem;
import com.cytetor.domain.TreeDicItem;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
@HelpDataSource("default")
public interface DicItemMapper {
    List<DicItem> selectByDicType(String dicType);

    List<TreeDicItem> selectTreeByDicType(String dicType);
}
