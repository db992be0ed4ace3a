/*
 * Holds one line of a transaction as a plain bean, with the day kept in a java.util.Date and the
 * time of day in a java.sql.Time. The full constructor fills all eleven fields at once. The empty
 * constructor leaves them null for setters.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

/**
 * One debit ("D") or credit ("C") line of a transaction. tranlist_fld1 holds the transaction type, tranlist_fld2
 * the process id and tranlist_fld3 the change of the total balance the line causes.
 */
public class Tranlist {

    /**
     * Its time-of-day part is not used as the line's time, which tranlist_time holds separately.
     */
    private Date tranlist_date;

    private String tranlist_branchid;

    /**
     * Integer field, but the constructor takes an int and boxes it. The constructor therefore
     * can't store null here, while setTranlist_branchseq can.
     */
    private Integer tranlist_branchseq;

    private Time tranlist_time;

    private String tranlist_accountid1;

    /**
     * Exact decimal amount; compare with compareTo, since equals also checks scale.
     */
    private BigDecimal tranlist_bale;

    /**
     * Held as a String, so a lowercase "d" or a null passes unchecked.
     */
    private String tranlist_dcdir;

    /**
     * The line has two account id Strings, and this class attaches no rule to which side each one
     * is.
     */
    private String tranlist_accountid2;

    private String tranlist_fld1;

    private String tranlist_fld2;

    /**
     * Summing this field over several lines gives their combined change of the total balance: a
     * line of +50 and one of -50 sum to 0.
     */
    private BigDecimal tranlist_fld3;

    public Tranlist() {
    }

    /**
     * Parameters follow the field order. Several neighbouring parameters are Strings (the two
     * account ids, dcdir, fld1 and fld2), so a swapped pair compiles without error.
     */
    public Tranlist(Date tranlist_date, String tranlist_branchid, int tranlist_branchseq, Time tranlist_time, String tranlist_accountid1, BigDecimal tranlist_bale, String tranlist_dcdir, String tranlist_accountid2, String tranlist_fld1, String tranlist_fld2, BigDecimal tranlist_fld3) {
        this.tranlist_date = tranlist_date;
        this.tranlist_branchid = tranlist_branchid;
        this.tranlist_branchseq = tranlist_branchseq;
        this.tranlist_time = tranlist_time;
        this.tranlist_accountid1 = tranlist_accountid1;
        this.tranlist_bale = tranlist_bale;
        this.tranlist_dcdir = tranlist_dcdir;
        this.tranlist_accountid2 = tranlist_accountid2;
        this.tranlist_fld1 = tranlist_fld1;
        this.tranlist_fld2 = tranlist_fld2;
        this.tranlist_fld3 = tranlist_fld3;
    }

    public Date getTranlist_date() {
        return tranlist_date;
    }

    public void setTranlist_date(Date tranlist_date) {
        this.tranlist_date = tranlist_date;
    }

    public String getTranlist_branchid() {
        return tranlist_branchid;
    }

    public void setTranlist_branchid(String tranlist_branchid) {
        this.tranlist_branchid = tranlist_branchid;
    }

    public Integer getTranlist_branchseq() {
        return tranlist_branchseq;
    }

    public void setTranlist_branchseq(Integer tranlist_branchseq) {
        this.tranlist_branchseq = tranlist_branchseq;
    }

    public Time getTranlist_time() {
        return tranlist_time;
    }

    public void setTranlist_time(Time tranlist_time) {
        this.tranlist_time = tranlist_time;
    }

    public String getTranlist_accountid1() {
        return tranlist_accountid1;
    }

    public void setTranlist_accountid1(String tranlist_accountid1) {
        this.tranlist_accountid1 = tranlist_accountid1;
    }

    public BigDecimal getTranlist_bale() {
        return tranlist_bale;
    }

    public void setTranlist_bale(BigDecimal tranlist_bale) {
        this.tranlist_bale = tranlist_bale;
    }

    public String getTranlist_dcdir() {
        return tranlist_dcdir;
    }

    public void setTranlist_dcdir(String tranlist_dcdir) {
        this.tranlist_dcdir = tranlist_dcdir;
    }

    public String getTranlist_accountid2() {
        return tranlist_accountid2;
    }

    public void setTranlist_accountid2(String tranlist_accountid2) {
        this.tranlist_accountid2 = tranlist_accountid2;
    }

    public String getTranlist_fld1() {
        return tranlist_fld1;
    }

    public void setTranlist_fld1(String tranlist_fld1) {
        this.tranlist_fld1 = tranlist_fld1;
    }

    public String getTranlist_fld2() {
        return tranlist_fld2;
    }

    public void setTranlist_fld2(String tranlist_fld2) {
        this.tranlist_fld2 = tranlist_fld2;
    }

    public BigDecimal getTranlist_fld3() {
        return tranlist_fld3;
    }

    public void setTranlist_fld3(BigDecimal tranlist_fld3) {
        this.tranlist_fld3 = tranlist_fld3;
    }
}
