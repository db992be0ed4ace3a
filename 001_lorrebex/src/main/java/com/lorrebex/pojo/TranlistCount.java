/*
 * Holds a tranlist_dcdir string and a Double total through plain getters and setters; both start
 * null and nothing is validated.
 */
package com.lorrebex.pojo;

public class TranlistCount {
    private String tranlist_dcdir;
    private Double tranlist_total;

    public String getTranlist_dcdir() {
        return tranlist_dcdir;
    }

    public void setTranlist_dcdir(String tranlist_dcdir) {
        this.tranlist_dcdir = tranlist_dcdir;
    }

    public Double getTranlist_total() {
        return tranlist_total;
    }

    public void setTranlist_total(Double tranlist_total) {
        this.tranlist_total = tranlist_total;
    }
}
