/*
 * Carries one check result, filled only through its four-argument constructor and changed later
 * through setters.
 */
package com.lorrebex.pojo;

/**
 * One check result: type "A", "C", "I" or "D", the time in epoch milliseconds, success "1" or "0" and a
 * message.
 */
public class Chkuplog {

    private String chkuplog_type;

    /**
     * Kept as text, so comparing two times as strings matches their numeric order only while both
     * have the same number of digits; for example, "999" sorts after "1000".
     */
    private String chkuplog_time;

    private String chkuplog_success;

    private String chkuplog_msg;

    /**
     * No no-argument constructor exists, so a tool that creates objects by calling one cannot
     * build this class.
     */
    public Chkuplog(String chkuplog_type, String chkuplog_time, String chkuplog_success, String chkuplog_msg) {
        this.chkuplog_type = chkuplog_type;
        this.chkuplog_time = chkuplog_time;
        this.chkuplog_success = chkuplog_success;
        this.chkuplog_msg = chkuplog_msg;
    }

    public String getChkuplog_type() {
        return chkuplog_type;
    }

    public void setChkuplog_type(String chkuplog_type) {
        this.chkuplog_type = chkuplog_type;
    }

    public String getChkuplog_time() {
        return chkuplog_time;
    }

    public void setChkuplog_time(String chkuplog_time) {
        this.chkuplog_time = chkuplog_time;
    }

    public String getChkuplog_success() {
        return chkuplog_success;
    }

    public void setChkuplog_success(String chkuplog_success) {
        this.chkuplog_success = chkuplog_success;
    }

    public String getChkuplog_msg() {
        return chkuplog_msg;
    }

    public void setChkuplog_msg(String chkuplog_msg) {
        this.chkuplog_msg = chkuplog_msg;
    }
}
