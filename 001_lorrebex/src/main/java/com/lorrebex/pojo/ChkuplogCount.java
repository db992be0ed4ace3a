/*
 * Holds one grouped count of check results, keyed by type and success flag, as a bean with a
 * no-argument constructor and setters.
 */
package com.lorrebex.pojo;

/**
 * Number of check results of one type and outcome.
 */
public class ChkuplogCount {

    private String chkuplog_type;

    private String chkuplog_success;

    /**
     * Boxed, so a missing count reads as null rather than 0.
     */
    private Integer num;

    public String getChkuplog_type() {
        return chkuplog_type;
    }

    public void setChkuplog_type(String chkuplog_type) {
        this.chkuplog_type = chkuplog_type;
    }

    public String getChkuplog_success() {
        return chkuplog_success;
    }

    public void setChkuplog_success(String chkuplog_success) {
        this.chkuplog_success = chkuplog_success;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
