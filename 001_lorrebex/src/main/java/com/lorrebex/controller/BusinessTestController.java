package com.lorrebex.controller;

import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.common.fastjson.JsonResult;
import com.lorrebex.common.util.DependenceUtil;
import com.lorrebex.service.DispatchService;
import com.lorrebex.service.impl.MasterNodeServiceImpl;
import com.lorrebex.service.impl.SlaveNodeServiceImpl;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BusinessTestController {

    @Autowired
    private DispatchService dispatchService;

    /**
     * Runs the business and ACID test on this node alone and answers, once it has ended, with its
     * process id; the report goes to standard output.
     */
    @RequestMapping("/single-test")
    public JsonResult singleTest(@RequestParam("datacfg_id") String datacfg_id,
                                 @RequestParam("trancfg_testid") String trancfg_testid,
                                 @RequestParam("isolationLevel") String isolationLevel) {
        // The request thread stays busy until the whole test has ended.
        return new JsonResult(0, "success", dispatchService.testTask(datacfg_id, trancfg_testid, isolationLevel));
    }

    /**
     * Starts the test as master of the idle slaves on its own thread and answers at once with the
     * process id, under which the processlist rows show the progress and, at 100, the report.
     */
    @RequestMapping("/master-test")
    public JsonResult masterTest(@RequestParam("datacfg_id") String datacfg_id,
                                 @RequestParam("trancfg_testid") String trancfg_testid,
                                 @RequestParam("isolationLevel") String isolationLevel) {
        // The id is 32 hex characters with the dashes dropped.
        String process_id = UUID.randomUUID().toString().replace("-", "");
        // Every setter must run before start(), because the run reads these fields on its own
        // thread.
        MasterNodeServiceImpl masterNodeService = SpringContextUtils.getBean(MasterNodeServiceImpl.class);
        masterNodeService.setDatacfg_id(datacfg_id);
        masterNodeService.setTrancfg_testid(trancfg_testid);
        masterNodeService.setIsolationLevel(isolationLevel);
        masterNodeService.setProcess_id(process_id);
        masterNodeService.start();
        return new JsonResult(0, "success", process_id);
    }

    /**
     * A master's call to this node as slave: runs the load on its own thread and accepts at once.
     */
    @RequestMapping("/begin")
    public String begin(@RequestBody Map<String, String> body) {
        // A key missing from the body comes back as null and is passed on unchecked.
        SlaveNodeServiceImpl slaveNodeService = SpringContextUtils.getBean(SlaveNodeServiceImpl.class);
        slaveNodeService.setDatacfg_id(body.get("datacfg_id"));
        slaveNodeService.setTrancfg_testid(body.get("trancfg_testid"));
        slaveNodeService.setProcess_id(body.get("process_id"));
        slaveNodeService.setCluster_id(body.get("cluster_id"));
        // The thread starts before the answer is sent, so the master is told the load was accepted
        // while it still runs. A failure of the run cannot reach this response.
        new Thread(slaveNodeService).start();
        // The answer is text built by DependenceUtil, not a JsonResult.
        return DependenceUtil.responseResult(0, "success", null);
    }
}
