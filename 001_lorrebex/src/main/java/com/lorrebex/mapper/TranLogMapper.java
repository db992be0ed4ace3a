/*
 * Copies transaction log rows to history and deletes them, using count and start-time arguments
 * bound under the names the SQL expects.
 */
package com.lorrebex.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface TranLogMapper {

    void insertTranlogHistory(@Param(value = "num_count") int num , @Param(value = "tranlog_strtime") long tranlog_strtime);

    void deleteTranlog(@Param(value = "num_count") int num, @Param(value = "tranlog_strtime") long tranlog_strtime);
}
