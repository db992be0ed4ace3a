/*
 * Serves two statistics endpoints on transaction log time costs for one process. Both take a
 * required process_id request parameter and hand it straight to TranLogStatsService, returning its
 * map unchanged.
 */
package com.lorrebex.controller;

import com.lorrebex.pojo.TranLogStatsDTO;
import com.lorrebex.service.TranLogStatsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TranLogStatsController {

    /**
     * Injected by type; the field name matters only if several implementations are registered.
     */
    @Autowired
    TranLogStatsService tranLogStatsServiceImpl;

    /**
     * If the process_id parameter is missing, the request is rejected before the service is
     * called.
     */
    @RequestMapping("/sequence-time")
    @ResponseBody
    public Map<String, List<Integer>> getSequenceAndTimeCost(@RequestParam("process_id")  String  process_id){
        return tranLogStatsServiceImpl.getTmcostList(process_id);
    }

    /**
     * Returns time-cost counts grouped under string keys, in whatever form the service builds
     * them.
     */
    @RequestMapping("/time-count")
    @ResponseBody
    public Map<String, List<TranLogStatsDTO >> getTimeCostCount(@RequestParam("process_id")  String  process_id){
        return tranLogStatsServiceImpl.getTmcostCount(process_id);
    }
}
