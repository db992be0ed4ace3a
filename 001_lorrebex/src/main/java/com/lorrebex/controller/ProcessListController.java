/*
 * Answers monitoring requests by passing each one to ProcessListService or ShowConfigService and
 * returning its result, which Spring writes to the response body.
 */
package com.lorrebex.controller;

import com.lorrebex.pojo.Clustercfg;
import com.lorrebex.pojo.ProcessList;
import com.lorrebex.pojo.ProcessListVo;
import com.lorrebex.service.ProcessListService;
import com.lorrebex.service.ShowConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProcessListController {

    @Autowired
    private ProcessListService processListService;

    @Autowired
    private ShowConfigService showConfigService;

    /**
     * The latest step of one process; its content holds the report once the step is 100.
     */
    @RequestMapping("/process-status")
    public ProcessList processStatus(@RequestParam("process_id") String process_id) {
        return processListService.getProcessStatus(process_id);
    }

    @RequestMapping("/process-list")
    public List<ProcessListVo> processList() {
        return processListService.getProcessList();
    }

    @RequestMapping("/cluster-list")
    public List<Clustercfg> clusterList() {
        return processListService.getClusterList();
    }

    /**
     * Spring writes the returned String to the body as it is, without serialising it again, and
     * labels it as UTF-8 JSON, so the service must return finished JSON text.
     */
    @RequestMapping(value = "/data-config", produces = "application/json;charset=UTF-8")
    public String dataConfig() {
        return showConfigService.getDataConfig();
    }

    /**
     * Same handling as /data-config, for the text from getTranConfig.
     */
    @RequestMapping(value = "/tran-config", produces = "application/json;charset=UTF-8")
    public String tranConfig() {
        return showConfigService.getTranConfig();
    }
}
