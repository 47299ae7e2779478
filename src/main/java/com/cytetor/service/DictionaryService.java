/*
 * Spring service that reads dictionary items of one dictionary type through DicItemMapper, flat
 * items from one mapper query and items carrying a parent from another. It adds no filtering or
 * caching of its own.
 */
package com.cytetor.service;

import com.cytetor.dao.DicItemMapper;
import com.cytetor.domain.DicItem;
import com.cytetor.domain.TreeDicItem;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据字典服务
 */
@Service
public class DictionaryService {

    @Autowired
    DicItemMapper dicItemMapper;

    /** 平面字典的字典项 */
    public List<DicItem> list(String dicType) {
        return dicItemMapper.selectByDicType(dicType);
    }

    /** 树形字典的字典项 */
    public List<TreeDicItem> listTree(String dicType) {
        return dicItemMapper.selectTreeByDicType(dicType);
    }
}
