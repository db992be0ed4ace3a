/*
 * Declares two lookups by id, each returning tmcost data grouped under String keys: one as plain
 * Integer lists, the other as TranLogStatsDTO lists.
 */
package com.lorrebex.service;

import com.lorrebex.pojo.TranLogStatsDTO;

import java.util.List;
import java.util.Map;

public interface TranLogStatsService {

    /*
     * 根据时间段统计出交易时长列表的数据
     *
     * */
    Map<String, List<Integer>>  getTmcostList(String id);


    /*
     * 根据时间排序统计出交易时长列表的数据
     *
     * */
    Map<String, List<TranLogStatsDTO>>  getTmcostCount(String id);

}
