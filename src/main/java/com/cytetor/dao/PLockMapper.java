/*
 * Gives HelpDbLocker its access to lock rows through MyBatis. Rows are looked up either by
 * PLockExample criteria or by lock name as the key. HelpDbLocker calls insert, deleteByExample,
 * increaseByExample and reduceByExample.
 */
package com.cytetor.dao;

import com.cytetor.annotation.HelpDataSource;
import com.cytetor.domain.PLock;
import com.cytetor.domain.PLockExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@HelpDataSource("default")
public interface PLockMapper {
    long countByExample(PLockExample example);

    int deleteByExample(PLockExample example);

    int deleteByPrimaryKey(String lockName);

    int insert(PLock record);

    int insertSelective(PLock record);

    List<PLock> selectByExample(PLockExample example);

    PLock selectByPrimaryKey(String lockName);

    int updateByExampleSelective(@Param("record") PLock record, @Param("example") PLockExample example);

    int updateByExample(@Param("record") PLock record, @Param("example") PLockExample example);

    int updateByPrimaryKeySelective(PLock record);

    int updateByPrimaryKey(PLock record);

	List<PLock> selectColumnsByExample(@Param("example") PLockExample example, @Param("fields") String... fields);

	PLock selectColumnsByPrimaryKey(@Param("lockName") String lockName, @Param("fields") String... fields);

	int updateColumnsByPrimaryKey(@Param("record") PLock record, @Param("fields") String... fields);

	int updateColumnsByExample(@Param("record") PLock record, @Param("example") PLockExample example,
			@Param("fields") String... fields);

	PLock selectByPrimaryKeyForUpdate(@Param("lockName") String lockName);
	
	/**
	 * HelpDbLocker passes name-and-key criteria plus the new limit time, and treats a result above
	 * 0 as a successful reentrant extension.
	 */
	int increaseByExample(@Param("example") PLockExample example, @Param("limitTime") Date limitTime);

	/**
	 * Called on unlock with name-and-key criteria; a result of 0 tells HelpDbLocker the row is
	 * already gone.
	 */
	int reduceByExample(@Param("example") PLockExample example);
}
