/*
 * Holds the summary of one node's run as a plain bean. It ties a test id, a process and a data
 * configuration to start, end and cost values and free-text content. The seven-argument
 * constructor fills every field except runinfo_id.
 */
package com.lorrebex.pojo;

/**
 * Summary of one node's run of a test; times are epoch milliseconds as text.
 */
public class Runinfo {

    /**
     * Not set by the seven-argument constructor, so it stays null until setRuninfo_id is called.
     */
    private Integer runinfo_id;

    private String trancfg_testid;

    private String process_id;

    private String datacfg_id;

    /**
     * Times are Strings, so parse them to long before comparing or subtracting. Compared as text,
     * "999" sorts after "1000"; text order agrees with numeric order only for equal digit counts.
     */
    private String runinfo_strtime;

    private String runinfo_endtime;

    /**
     * Supplied by the caller, not derived here from the start and end times.
     */
    private String runinfo_tmcost;

    private String runinfo_content;

    public Runinfo() {
    }

    /**
     * Arguments follow the field order after runinfo_id. All seven are Strings, so two swapped
     * arguments still compile.
     */
    public Runinfo(String trancfg_testid, String process_id, String datacfg_id, String runinfo_strtime, String runinfo_endtime, String runinfo_tmcost, String runinfo_content) {
        this.trancfg_testid = trancfg_testid;
        this.process_id = process_id;
        this.datacfg_id = datacfg_id;
        this.runinfo_strtime = runinfo_strtime;
        this.runinfo_endtime = runinfo_endtime;
        this.runinfo_tmcost = runinfo_tmcost;
        this.runinfo_content = runinfo_content;
    }

    public Integer getRuninfo_id() {
        return runinfo_id;
    }

    public void setRuninfo_id(Integer runinfo_id) {
        this.runinfo_id = runinfo_id;
    }

    public String getTrancfg_testid() {
        return trancfg_testid;
    }

    public void setTrancfg_testid(String trancfg_testid) {
        this.trancfg_testid = trancfg_testid;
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

    public String getRuninfo_strtime() {
        return runinfo_strtime;
    }

    public void setRuninfo_strtime(String runinfo_strtime) {
        this.runinfo_strtime = runinfo_strtime;
    }

    public String getRuninfo_endtime() {
        return runinfo_endtime;
    }

    public void setRuninfo_endtime(String runinfo_endtime) {
        this.runinfo_endtime = runinfo_endtime;
    }

    public String getRuninfo_tmcost() {
        return runinfo_tmcost;
    }

    public void setRuninfo_tmcost(String runinfo_tmcost) {
        this.runinfo_tmcost = runinfo_tmcost;
    }

    public String getRuninfo_content() {
        return runinfo_content;
    }

    public void setRuninfo_content(String runinfo_content) {
        this.runinfo_content = runinfo_content;
    }
}
