package com.lorrebex.controller;

import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.common.fastjson.JsonResult;
import com.lorrebex.service.impl.InitialDataServiceImpl;

import java.util.UUID;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class InitialDataController {

    /**
     * Starts the data initialisation of one data config on its own thread and answers at once with
     * the process id, under which the processlist rows show the progress.
     */
    @RequestMapping("/initial-data")
    public JsonResult initialData(@RequestParam("datacfg_id") String datacfg_id) {
        String process_id = UUID.randomUUID().toString().replace("-", "");
        // The fields set before Thread.start() are visible to the new thread, because start()
        // orders them before the run.
        InitialDataServiceImpl initialDataService = SpringContextUtils.getBean(InitialDataServiceImpl.class);
        initialDataService.setDatacfg_id(datacfg_id);
        initialDataService.setProcess_id(process_id);
        // The answer goes out before any data is built, so the returned id is the only handle on
        // the run.
        new Thread(initialDataService).start();
        return new JsonResult(0, "success", process_id);
    }
}
