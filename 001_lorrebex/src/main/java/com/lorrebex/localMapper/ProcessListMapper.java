/*
 * Reads a process's status by id, lists every process, and inserts new process records.
 */
package com.lorrebex.localMapper;

import com.lorrebex.pojo.ProcessList;

import java.util.List;

public interface ProcessListMapper {
    ProcessList getProcessStatus(String process_id);

    void insertProcessList(ProcessList processList);

    List<ProcessList> getProcessList();
}
