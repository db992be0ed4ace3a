/*
 * Carries a process to the list view. The copying constructor takes six of ProcessList's seven
 * fields and leaves out process_content. ProcessListServiceImpl.getProcessList builds one of these
 * for each ProcessList the mapper returns.
 */
package com.lorrebex.pojo;

import java.sql.Timestamp;

/**
 * A process as the process list shows it: its latest step, without the step's content.
 */
public class ProcessListVo {

    private String process_id;

    private String datacfg_id;

    private String trancfg_id;

    private String process_type;

    private Timestamp process_time;

    private Integer process_perc;

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public ProcessListVo() {
    }

    /**
     * Assigns field by field, so the Timestamp object is shared with the source rather than
     * copied. A change made later to that object shows in both beans. A null processList throws
     * NullPointerException on the first getter call.
     */
    public ProcessListVo(ProcessList processList) {
        this.process_id = processList.getProcess_id();
        this.datacfg_id = processList.getDatacfg_id();
        this.trancfg_id = processList.getTrancfg_id();
        this.process_type = processList.getProcess_type();
        this.process_time = processList.getProcess_time();
        this.process_perc = processList.getProcess_perc();
    }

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
