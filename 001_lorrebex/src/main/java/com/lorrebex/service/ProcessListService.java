/*
 * Declares three read operations on process records: the status of one process by its id, a list
 * of process view objects, and the list of cluster configurations.
 */
package com.lorrebex.service;

import com.lorrebex.pojo.Clustercfg;
import com.lorrebex.pojo.ProcessList;
import com.lorrebex.pojo.ProcessListVo;

import java.util.List;

public interface ProcessListService {

    /*
     *  获取流程的当前状态
     *
     * */
    ProcessList getProcessStatus(String id);


    /*
     *  获取查询出流程的列表
     *
     * */
    List<ProcessListVo> getProcessList();

    /*
     *  获取集群的列表
     *
     * */
    List<Clustercfg> getClusterList();
}
