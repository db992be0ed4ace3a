/*
 * Health check: any request to /heartbeat, whatever its HTTP method, gets a success JsonResult as
 * the response body, with no other work done.
 */
package com.lorrebex.controller;

import com.lorrebex.common.fastjson.JsonResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController //RestController = Controller + ResponseBody
public class HeartbeatController {
    //health check
    @RequestMapping("/heartbeat")
    public JsonResult heartbeat(){
        return JsonResult.success();
    }
}
