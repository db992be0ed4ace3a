/*
 * Runs a transfer load test on each request. It reads data config "1" and transfer trade config
 * "1", then starts one TransferServiceImpl task per configured process on a fixed thread pool.
 * Each task is a bean fetched from the Spring context and given the account count, the trade
 * config, the trade type and its share of runs through setters before it is submitted. The request
 * then blocks until every task ends.
 */
package com.lorrebex.controller;

import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.service.ConfigureService;
import com.lorrebex.service.impl.TransferServiceImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TransferController {

    private final Logger logger = LoggerFactory.getLogger(TransferController.class);

    @Autowired
    private ConfigureService configureService;

    @RequestMapping("/transfer")
    public String transfer() {
        String datacnfg_id = "1";
        String trancfg_testid = "1";
        DataConfig df = configureService.readDataConfig(datacnfg_id);
        Trancfg tf = configureService.readTranConfig(trancfg_testid, TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
        Integer procnum = tf.getTrancfg_procnum();
        Integer runnum = tf.getTrancfg_runnum();
        // procnum must be positive: a null value fails on unboxing and zero is rejected by the
        // pool, both before any task starts.
        ExecutorService executor = Executors.newFixedThreadPool(procnum);
        for (int i = 0; i < procnum; i++) {
            TransferServiceImpl transferService = SpringContextUtils.getBean(TransferServiceImpl.class);
            transferService.setDatacfg_accnum(df.getDatacfg_accnum());
            transferService.setTf(tf);
            transferService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
            // Integer division drops the remainder: runnum 10 with procnum 3 gives 3 runs per
            // task, so 9 runs in total.
            transferService.setNum(runnum / procnum);
            executor.submit(transferService);
        }

        // shutdown stops new submissions; the wait below then has no practical time limit.
        executor.shutdown();
        try {
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            // After an interrupt the method stops waiting and still returns the finished message.
            logger.error(" TransferController transfer thread InterruptedException {} ", e);
        }
        return "转帐测试结束";
    }
}
