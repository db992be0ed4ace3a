/*
 * Prepares chart data from the local transaction log for one process, keyed by the five
 * transaction type constants. getTmcostList returns at most 1000 sampled time costs per type,
 * reading all rows or, for large counts, several filtered batches. getTmcostCount turns per-cost
 * counts into at most ten histogram bars. Both filter by type id and by process id.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.localMapper.LocalTranLogMapper;
import com.lorrebex.pojo.TranLogStatsDTO;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.pojo.TranlogWithOrderDTO;
import com.lorrebex.service.TranLogStatsService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TranLogStatsServiceImpl implements TranLogStatsService {
    @Autowired
    private LocalTranLogMapper localTranLogMapper;

    /**
     * Each type is handled separately, with one count query and one or more fetch queries per
     * type.
     */
    @Override
    public Map<String, List<Integer>> getTmcostList(String process_id) {
        Map<String, List<Integer>> map = new HashMap<>();
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER, getTmcostListValue(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER,process_id));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, getTmcostListValue(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY,process_id));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, getTmcostListValue(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY,process_id));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT, getTmcostListValue(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT,process_id));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW, getTmcostListValue(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW,process_id));


        return map;
    }
    private List<Integer> getTmcostListValue(String trancfgid, String process_id){
        List<Integer> list = new ArrayList<>();
        // 首先查出这一类交易的数量==取出的数据条数
        Tranlog param = new Tranlog();
        param.setTranlog_trancfgid(trancfgid);
        // The process id is matched through the tranlog_fld1 field.
        param.setTranlog_fld1(process_id);
        // This count picks one of three paths: up to 1000 rows, 1001 to 9999, or 10000 and more.
        Integer allCountById = localTranLogMapper.countTranlog(param).intValue();
        // 步长：
        int times = allCountById/1000;

        // 总数不超过1000 全部查出
        if (allCountById <= 1000) {
            // Up to 1000 rows are returned as fetched, without sampling.
            list = localTranLogMapper.findTmcostByTrancfgid(trancfgid, process_id);
            // 总数超过1000 但小于10000
        } else if (allCountById<10000){

            // For 1001 to 9999 rows, times is count/1000. For example, 4500 rows gives times 4, so
            // every 4th entry is kept.
            list = localTranLogMapper.findTmcostByTrancfgid(trancfgid, process_id);
            List<Integer> filtedList = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                if ((i+1)*times-1<list.size()){
                    filtedList.add(list.get((i+1)*times-1));
                }
            }
            // The result is a subList view of the first 999 sampled values: count 4500 with times
            // 4 keeps 1125 values and returns 999.
            list= filtedList.subList(0,999);

        }else {
            // 总数不小于10000：按unix时间字符分段查询，超过1000条后排序抽样
            int places = 10-(String.valueOf(times).length()-2);
            // times is at least 10 here. Count 25000 gives times 25 (two digits), places 10 and
            // subStrTime 2; count 150000 gives times 150, places 9 and subStrTime 15. places+3 and
            // subStrTime are passed to the mapper query.
            long subStrTime = times / 10;
            List<TranlogWithOrderDTO> orderDTOList = localTranLogMapper.findTmcostWithFilterByTrancfgid(trancfgid, places + 3, subStrTime, process_id);

            // This makes at most 10 more queries, with subStrTime advancing each time, while 1000
            // or fewer rows are held. After that, or after the last query, the rows are sorted by
            // getUnixStrTime and sampled.
            for (int i=0;i<=10;i++){
                if (orderDTOList.size()<=1000 && i<10) {
                    orderDTOList.addAll(localTranLogMapper.findTmcostWithFilterByTrancfgid(trancfgid, places + 3, ++subStrTime, process_id));
                }else {
                    List<TranlogWithOrderDTO> collect = orderDTOList.stream().sorted(Comparator.comparing(TranlogWithOrderDTO::getUnixStrTime)).collect(Collectors.toList());
                    // The step is at least 1. 2500 rows give step 2 and keep indexes 1, 3, 5 and
                    // so on, 1250 values cut to 999; 800 rows give step 1 and keep all.
                    int timesForOrderedList = Math.max(collect.size()/1000, 1);
                    for (int j=0;j<collect.size();j++){
                        if ((j+1)*timesForOrderedList-1<collect.size()){
                            list.add(collect.get((j+1)*timesForOrderedList-1).getTmcost());
                        }
                    }
                    // Math.min keeps lists shorter than 999 whole.
                    list = list.subList(0, Math.min(list.size(), 999));
                }
            }
        }
        return list;
    }

    /**
     * Each type's mapper rows pair a tmcost with its count, and each type's rows are grouped into
     * bars separately.
     */
    @Override
    public Map<String, List<TranLogStatsDTO>> getTmcostCount(String process_id) {
        Map<String, List<TranLogStatsDTO>> map = new HashMap<>();
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER, getTimecostCount(localTranLogMapper.findTmcostCountByTrancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER, process_id)));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, getTimecostCount(localTranLogMapper.findTmcostCountByTrancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, process_id)));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, getTimecostCount(localTranLogMapper.findTmcostCountByTrancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, process_id)));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT, getTimecostCount(localTranLogMapper.findTmcostCountByTrancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT, process_id)));
        map.put(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW, getTimecostCount(localTranLogMapper.findTmcostCountByTrancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW, process_id)));
        return map;
    }

    // 根据数据得到准备好柱状图的横纵坐标数据-难点是将tmcost合适分组
    private List<TranLogStatsDTO> getTimecostCount(List<TranLogStatsDTO> list) {
        //todo 设置合理分的组数目
        int columnNum = 10;
        // The mean is taken over the tmcost values, not weighted by their counts: rows (10, 100)
        // and (30, 1) average 20. An empty list has no mean and yields the single bar (0, 0).
        OptionalDouble average = list.stream().mapToInt(TranLogStatsDTO::getTmcost).average();
        if (!average.isPresent()) {
            list = new ArrayList<>();
            list.add(new TranLogStatsDTO(0, 0L));
            return list;
        }
        // The list is non-empty here, so getAsInt has a value. space below casts the mean to int
        // before doubling: mean 57.8 gives 57*2/10 = 11, and a mean under 5 gives space 0.
        Integer max = list.stream().mapToInt(TranLogStatsDTO::getTmcost).max().getAsInt();


        //得到每个区间的大小
        //todo 设计更合理的插值方案
        int space = (int) average.getAsDouble() * 2 / columnNum;

        // 将这些然后按照间隔放到一个列表中
        //对这些列表分别求和，存放到相应分层的值中
       return groupAndCountList(list,space,max,columnNum);

    }

    /**
     * Each bar sums the counts with tmcost in [(i-1)*space, i*space) and is labelled by its upper
     * bound. The last column, or the first bucket whose upper bound reaches max, instead runs up to
     * max inclusive, is labelled max and ends the list, so every row is counted once.
     */
    private List<TranLogStatsDTO> groupAndCountList(List<TranLogStatsDTO> list,int space,int  max,int columnNum) {
        List<TranLogStatsDTO> tranLogStatsDTOList = new ArrayList<>();
        // Example with space 20 and max 75: bars [0,20) labelled 20, [20,40) labelled 40 and
        // [40,60) labelled 60. Then 80 is not below 75, so [60,75] labelled 75 closes the list.
        for (int i=1;i<columnNum+1;i++){
            // With space 0 and a positive max, the first nine buckets are empty bars labelled 0
            // and the tenth holds every row. With max 0, the else branch puts everything in the
            // first bar.
            if (i*space<max){
                // Reached only when ten buckets pass without reaching max: space 5 and max 200
                // give nine bars up to 45, then [45,200] labelled 200.
                if (i>=columnNum){
                    int finalI3 = i;
                    long sum = list.stream().filter(tranLogStatsDTO -> (finalI3-1) *space<=tranLogStatsDTO.getTmcost()&&tranLogStatsDTO.getTmcost()<=max).mapToLong(TranLogStatsDTO::getCountNum).sum();
                    tranLogStatsDTOList.add(new TranLogStatsDTO(max, sum));
                    break;
                }
                // Lambdas can only capture effectively final locals, so the loop index is copied
                // before use in the filters.
                int finalI = i;
                int finalI1 = i;
                long sum = list.stream().filter(tranLogStatsDTO -> ( finalI-1)*space<=tranLogStatsDTO.getTmcost()&&tranLogStatsDTO.getTmcost()<(finalI1)*space).mapToLong(TranLogStatsDTO::getCountNum).sum();
                tranLogStatsDTOList.add(new TranLogStatsDTO(i*space, sum));

            }else {
                int finalI2 = i;
                long sum = list.stream().filter(tranLogStatsDTO -> (finalI2-1)*space<=tranLogStatsDTO.getTmcost()&&tranLogStatsDTO.getTmcost()<=max).mapToLong(TranLogStatsDTO::getCountNum).sum();
                tranLogStatsDTOList.add(new TranLogStatsDTO(max, sum));
                break;
            }

        }
        // The list holds between one and columnNum bars.
        return tranLogStatsDTOList;
    }
}
