package com.lorrebex.service;

/**
 * Runs one business test on the given data and run configurations and returns its process id.
 */
public interface DispatchService {

    /*
     *  添加定期任务
     * */
    String testTask(String datacfg_id, String trancfg_testid, String isolationLevel);


}
