/*
 * Holds one step of a process as a plain bean. ProcessListVo copies every field of it except
 * process_content, and ProcessListServiceImpl.getProcessStatus hands one back for a process's
 * latest step.
 */
package com.lorrebex.pojo;

import java.sql.Timestamp;

/**
 * One progress step of a process: type "1" data initialisation, "2" business test.
 */
public class ProcessList {

    private String process_id;

    private String datacfg_id;

    /**
     * Matches Trancfg's trancfg_id field by name, and datacfg_id matches DataConfig's.
     */
    private String trancfg_id;

    /**
     * Kept as text, so compare it with "1".equals(...) or "2".equals(...) rather than as a number.
     */
    private String process_type;

    private String process_content;

    /**
     * java.sql.Timestamp, which ProcessListVo takes over by reference.
     */
    private Timestamp process_time;

    /**
     * Boxed, so it is null when unset, and no range is enforced here.
     */
    private Integer process_perc;

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getDatacfg_id() {
        return datacfg_id;
    }

    public void setDatacfg_id(String datacfg_id) {
        this.datacfg_id = datacfg_id;
    }

    public String getTrancfg_id() {
        return trancfg_id;
    }

    public void setTrancfg_id(String trancfg_id) {
        this.trancfg_id = trancfg_id;
    }

    public String getProcess_type() {
        return process_type;
    }

    public void setProcess_type(String process_type) {
        this.process_type = process_type;
    }

    public String getProcess_content() {
        return process_content;
    }

    public void setProcess_content(String process_content) {
        this.process_content = process_content;
    }

    public Timestamp getProcess_time() {
        return process_time;
    }

    public void setProcess_time(Timestamp process_time) {
        this.process_time = process_time;
    }

    public Integer getProcess_perc() {
        return process_perc;
    }

    public void setProcess_perc(Integer process_perc) {
        this.process_perc = process_perc;
    }
}
