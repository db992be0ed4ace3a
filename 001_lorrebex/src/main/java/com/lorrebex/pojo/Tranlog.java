/*
 * Holds one transaction log row as a plain bean. LocalTranLogServiceImpl writes a copy of one to
 * the local database. DurabilityServiceImpl counts rows per tranlog_trancfgid in both databases,
 * passing a Tranlog with only the type set as the filter.
 */
package com.lorrebex.pojo;

import java.util.Date;

/**
 * One transaction log row, written for every branch sequence a transaction takes. Times are epoch
 * milliseconds, tranlog_success is "1" or "0" and tranlog_fld1 holds the process id.
 */
public class Tranlog {

    private Date tranlog_date;

    private String tranlog_branchid;

    /**
     * Together with tranlog_branchid, this names which branch sequence the row was written for.
     */
    private Integer tranlog_branchseq;

    private String tranlog_trancfgid;

    /**
     * Long, so epoch milliseconds fit. An int would overflow at 2,147,483,647 ms, about 24.8 days.
     */
    private Long tranlog_strtime;

    private Long tranlog_endtime;

    /**
     * Stored as given by the caller, not derived here. Start 1000 and end 1250 would match a cost
     * of 250.
     */
    private Integer tranlog_tmcost;

    /**
     * A String flag rather than a boolean; "1".equals(...) avoids a NullPointerException when the
     * flag is unset.
     */
    private String tranlog_success;

    private String tranlog_remark;

    /**
     * Left null in DurabilityServiceImpl's filter, so its counts cover every process's rows.
     */
    private String tranlog_fld1;

    public Tranlog() {
    }

    /**
     * Takes primitives for branchseq, both times and the cost, so it never stores null in them,
     * unlike the setters. The empty constructor leaves every field null, which is what the
     * durability count filter relies on.
     */
    public Tranlog(Date tranlog_date, String tranlog_branchid, int tranlog_branchseq, String tranlog_trancfgid, long tranlog_strtime, long tranlog_endtime, int tranlog_tmcost, String tranlog_success, String tranlog_remark, String tranlog_fld1) {
        this.tranlog_date = tranlog_date;
        this.tranlog_branchid = tranlog_branchid;
        this.tranlog_branchseq = tranlog_branchseq;
        this.tranlog_trancfgid = tranlog_trancfgid;
        this.tranlog_strtime = tranlog_strtime;
        this.tranlog_endtime = tranlog_endtime;
        this.tranlog_tmcost = tranlog_tmcost;
        this.tranlog_success = tranlog_success;
        this.tranlog_remark = tranlog_remark;
        this.tranlog_fld1 = tranlog_fld1;
    }

    public Date getTranlog_date() {
        return tranlog_date;
    }

    public void setTranlog_date(Date tranlog_date) {
        this.tranlog_date = tranlog_date;
    }

    public String getTranlog_branchid() {
        return tranlog_branchid;
    }

    public void setTranlog_branchid(String tranlog_branchid) {
        this.tranlog_branchid = tranlog_branchid;
    }

    public Integer getTranlog_branchseq() {
        return tranlog_branchseq;
    }

    public void setTranlog_branchseq(Integer tranlog_branchseq) {
        this.tranlog_branchseq = tranlog_branchseq;
    }

    public String getTranlog_trancfgid() {
        return tranlog_trancfgid;
    }

    public void setTranlog_trancfgid(String tranlog_trancfgid) {
        this.tranlog_trancfgid = tranlog_trancfgid;
    }

    public Long getTranlog_strtime() {
        return tranlog_strtime;
    }

    public void setTranlog_strtime(Long tranlog_strtime) {
        this.tranlog_strtime = tranlog_strtime;
    }

    public Long getTranlog_endtime() {
        return tranlog_endtime;
    }

    public void setTranlog_endtime(Long tranlog_endtime) {
        this.tranlog_endtime = tranlog_endtime;
    }

    public Integer getTranlog_tmcost() {
        return tranlog_tmcost;
    }

    public void setTranlog_tmcost(Integer tranlog_tmcost) {
        this.tranlog_tmcost = tranlog_tmcost;
    }

    public String getTranlog_success() {
        return tranlog_success;
    }

    public void setTranlog_success(String tranlog_success) {
        this.tranlog_success = tranlog_success;
    }

    public String getTranlog_remark() {
        return tranlog_remark;
    }

    public void setTranlog_remark(String tranlog_remark) {
        this.tranlog_remark = tranlog_remark;
    }

    public String getTranlog_fld1() {
        return tranlog_fld1;
    }

    public void setTranlog_fld1(String tranlog_fld1) {
        this.tranlog_fld1 = tranlog_fld1;
    }
}
