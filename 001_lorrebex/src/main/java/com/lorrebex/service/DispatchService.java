package com.lorrebex.service;

/**
 * Schedules tasks; the cron argument drives when the task runs.
 */
public interface DispatchService {

    /*
     *  添加定期任务
     * */
    String testTask(String cron, String id, String param);


}
