/*
 * Holds the run settings of one transaction type in one test as a plain bean.
 * ConfigureServiceImpl.readTranConfig sets only trancfg_testid and trancfg_id on one of these,
 * passes it as the query, and returns the first matching row.
 */
package com.lorrebex.pojo;

/**
 * Run settings of one transaction type within one test: threads, runs and the optional breakpoint pause.
 */
public class Trancfg {

    private String trancfg_testid;

    private String trancfg_id;

    /**
     * The counts are boxed Integers, and unboxing one that was left null throws
     * NullPointerException.
     */
    private Integer trancfg_procnum;

    private Integer trancfg_runnum;

    /**
     * Both breakpoint fields are Strings and either may be null. A pause length must therefore be
     * parsed before it is used.
     */
    private String trancfg_brkpot;

    private String trancfg_brktime;

    public String getTrancfg_testid() {
        return trancfg_testid;
    }

    public void setTrancfg_testid(String trancfg_testid) {
        this.trancfg_testid = trancfg_testid;
    }

    public String getTrancfg_id() {
        return trancfg_id;
    }

    public void setTrancfg_id(String trancfg_id) {
        this.trancfg_id = trancfg_id;
    }

    public Integer getTrancfg_procnum() {
        return trancfg_procnum;
    }

    public void setTrancfg_procnum(Integer trancfg_procnum) {
        this.trancfg_procnum = trancfg_procnum;
    }

    public Integer getTrancfg_runnum() {
        return trancfg_runnum;
    }

    public void setTrancfg_runnum(Integer trancfg_runnum) {
        this.trancfg_runnum = trancfg_runnum;
    }

    public String getTrancfg_brkpot() {
        return trancfg_brkpot;
    }

    public void setTrancfg_brkpot(String trancfg_brkpot) {
        this.trancfg_brkpot = trancfg_brkpot;
    }

    public String getTrancfg_brktime() {
        return trancfg_brktime;
    }

    public void setTrancfg_brktime(String trancfg_brktime) {
        this.trancfg_brktime = trancfg_brktime;
    }
}
