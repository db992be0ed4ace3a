/*
 * Serves the process view from the local database. It returns the latest step of one process,
 * every process wrapped as a ProcessListVo, and the cluster configuration list, each from a single
 * mapper call.
 */
package com.lorrebex.service.impl;

import com.lorrebex.localMapper.ClustercfgMapper;
import com.lorrebex.localMapper.ProcessListMapper;
import com.lorrebex.pojo.Clustercfg;
import com.lorrebex.pojo.ProcessList;
import com.lorrebex.pojo.ProcessListVo;
import com.lorrebex.service.ProcessListService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessListServiceImpl implements ProcessListService {

    @Autowired
    private ProcessListMapper processListMapper;

    @Autowired
    private ClustercfgMapper clustercfgMapper;

    /**
     * The latest step of the process, or null when it has none.
     */
    @Override
    public ProcessList getProcessStatus(String id) {
        return processListMapper.getProcessStatus(id);
    }

    @Override
    public List<ProcessListVo> getProcessList() {
        // A fresh list, so the returned entries drop process_content. Order is the mapper's, and
        // an empty mapper result gives an empty list.
        List<ProcessListVo> list = new ArrayList<>();
        for (ProcessList processList : processListMapper.getProcessList()) {
            list.add(new ProcessListVo(processList));
        }
        return list;
    }

    @Override
    public List<Clustercfg> getClusterList() {
        // Returns the mapper's list as it is, without copying or converting it.
        return clustercfgMapper.getClustercfg();
    }
}
