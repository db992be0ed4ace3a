/*
 * Holds the four data sizes of one configuration, identified by datacfg_id, as a plain bean with a
 * getter and setter per field. The sizes are boxed Integers, so one never set reads as null rather
 * than zero, and unboxing it throws NullPointerException.
 */
package com.lorrebex.pojo;

/**
 * Data sizes of one configuration: branches, subjects, customers and accounts.
 */
public class DataConfig {

    /**
     * ProcessList, ProcessListVo and Runinfo carry the same key in their own datacfg_id fields.
     */
    private String datacfg_id;

    private Integer datacfg_brhnum;

    private Integer datacfg_sjnonum;

    private Integer datacfg_cusnum;

    private Integer datacfg_accnum;

    public String getDatacfg_id() {
        return datacfg_id;
    }

    public void setDatacfg_id(String datacfg_id) {
        this.datacfg_id = datacfg_id;
    }

    public Integer getDatacfg_brhnum() {
        return datacfg_brhnum;
    }

    public void setDatacfg_brhnum(Integer datacfg_brhnum) {
        this.datacfg_brhnum = datacfg_brhnum;
    }

    public Integer getDatacfg_sjnonum() {
        return datacfg_sjnonum;
    }

    public void setDatacfg_sjnonum(Integer datacfg_sjnonum) {
        this.datacfg_sjnonum = datacfg_sjnonum;
    }

    public Integer getDatacfg_cusnum() {
        return datacfg_cusnum;
    }

    public void setDatacfg_cusnum(Integer datacfg_cusnum) {
        this.datacfg_cusnum = datacfg_cusnum;
    }

    public Integer getDatacfg_accnum() {
        return datacfg_accnum;
    }

    public void setDatacfg_accnum(Integer datacfg_accnum) {
        this.datacfg_accnum = datacfg_accnum;
    }
}
