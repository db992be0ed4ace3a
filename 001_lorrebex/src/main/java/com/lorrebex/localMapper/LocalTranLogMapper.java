/*
 * A MyBatis mapper over the local transaction log store. It inserts log rows, copies rows to
 * history and deletes them, and reads time costs per trade config and process for the statistics
 * endpoints. The @Param names are the placeholders the mapped SQL uses, so renaming one detaches
 * that argument from its statement.
 */
package com.lorrebex.localMapper;

import com.lorrebex.pojo.TranLogStatsDTO;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.pojo.TranlogCount;
import com.lorrebex.pojo.TranlogTimeGapDTO;
import com.lorrebex.pojo.TranlogWithOrderDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface LocalTranLogMapper {

    public void insertTranlog(Tranlog tranlog);

    /**
     * insertTranlogHistory and deleteTranlog take the same num_count and tranlog_strtime pair.
     */
    void insertTranlogHistory(@Param(value = "num_count") int num , @Param(value = "tranlog_strtime") long tranlog_strtime);

    void deleteTranlog(@Param(value = "num_count") int num , @Param(value = "tranlog_strtime") long tranlog_strtime);

    public Long countTranlog(Tranlog tranlog);

    /**
     * The Java argument proc_id is bound to the SQL placeholder process_id, not to its own name.
     */
    public List<Integer> findTmcostByTrancfgid(@Param("tranlog_trancfgid") String tranlog_trancfgid,@Param("process_id") String proc_id);

    List<TranLogStatsDTO> findTmcostCountByTrancfgid(@Param("tranlog_trancfgid")String tranlog_trancfgid, @Param("process_id")String proc_id);

    TranlogTimeGapDTO findMinAndMaxTimeByTrancfgid(@Param("tranlog_trancfgid") String tranlog_trancfgid);

    /**
     * Takes a trade config id and a Unix start time, with no process id.
     */
    Integer findTmcostWithSpaceByTrancfgid(@Param("tranlog_trancfgid") String tranlog_trancfgid, @Param("unixStartTime") Long unixStartTime);

    /**
     * Adds an index and a process id to the same trade-config and start-time filter.
     */
    List<TranlogWithOrderDTO> findTmcostWithFilterByTrancfgid(@Param("tranlog_trancfgid") String tranlogTrancfgid, @Param("index") Integer index, @Param("unixStartTime") Long unixStartTime, @Param("process_id") String process_id);

    /**
     * A single unannotated parameter, so MyBatis binds it without a name.
     */
    List<TranlogCount> tranlogCostTimeCount(String process_id);
}
