/*
 * Holds one account as a mutable bean with a no-argument constructor and one getter and setter per
 * field; each setter stores exactly the value given, with no checks or conversion. Money fields
 * use BigDecimal, account_amrz and account_itrz are Float, and the date and the time of day are
 * kept in separate fields.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

/**
 * One account row; account_bale carries the amount, not the balance, when passed to the transfer updates.
 */
public class Account {

    /**
     * Ids are strings, so they order as text: "100010" sorts before "99".
     */
    private String account_id;

    private String account_sjnoid;

    private String account_stat;

    private String account_custid;

    /**
     * Compare amounts with compareTo, not equals: BigDecimal equals also checks scale, so 10.0 and
     * 10.00 are unequal by equals while compareTo gives 0.
     */
    private BigDecimal account_bale;

    private String account_pswd;

    private String account_name;

    /**
     * Float keeps a binary approximation, so a value such as 0.1 is not stored exactly; being
     * boxed, it can also be null.
     */
    private Float account_amrz;

    private String account_inmod;

    private Float account_itrz;

    private String account_branchid;

    private Date account_mdate;

    /**
     * java.sql.Time holds a time of day; its date part carries no meaning.
     */
    private Time account_mtime;

    private String account_fld1;

    private String account_fld2;

    private BigDecimal account_fld3;

    private BigDecimal account_fld4;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_sjnoid() {
        return account_sjnoid;
    }

    public void setAccount_sjnoid(String account_sjnoid) {
        this.account_sjnoid = account_sjnoid;
    }

    public String getAccount_stat() {
        return account_stat;
    }

    public void setAccount_stat(String account_stat) {
        this.account_stat = account_stat;
    }

    public String getAccount_custid() {
        return account_custid;
    }

    public void setAccount_custid(String account_custid) {
        this.account_custid = account_custid;
    }

    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so callers cannot change this
     * account's amount through it.
     */
    public BigDecimal getAccount_bale() {
        return account_bale;
    }

    public void setAccount_bale(BigDecimal account_bale) {
        this.account_bale = account_bale;
    }

    public String getAccount_pswd() {
        return account_pswd;
    }

    public void setAccount_pswd(String account_pswd) {
        this.account_pswd = account_pswd;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public Float getAccount_amrz() {
        return account_amrz;
    }

    public void setAccount_amrz(Float account_amrz) {
        this.account_amrz = account_amrz;
    }

    public String getAccount_inmod() {
        return account_inmod;
    }

    public void setAccount_inmod(String account_inmod) {
        this.account_inmod = account_inmod;
    }

    public Float getAccount_itrz() {
        return account_itrz;
    }

    public void setAccount_itrz(Float account_itrz) {
        this.account_itrz = account_itrz;
    }

    public String getAccount_branchid() {
        return account_branchid;
    }

    public void setAccount_branchid(String account_branchid) {
        this.account_branchid = account_branchid;
    }

    /**
     * java.util.Date is mutable and the getter hands out the stored object, so changing the
     * returned Date also changes this account.
     */
    public Date getAccount_mdate() {
        return account_mdate;
    }

    public void setAccount_mdate(Date account_mdate) {
        this.account_mdate = account_mdate;
    }

    public Time getAccount_mtime() {
        return account_mtime;
    }

    public void setAccount_mtime(Time account_mtime) {
        this.account_mtime = account_mtime;
    }

    public String getAccount_fld1() {
        return account_fld1;
    }

    public void setAccount_fld1(String account_fld1) {
        this.account_fld1 = account_fld1;
    }

    public String getAccount_fld2() {
        return account_fld2;
    }

    public void setAccount_fld2(String account_fld2) {
        this.account_fld2 = account_fld2;
    }

    public BigDecimal getAccount_fld3() {
        return account_fld3;
    }

    public void setAccount_fld3(BigDecimal account_fld3) {
        this.account_fld3 = account_fld3;
    }

    public BigDecimal getAccount_fld4() {
        return account_fld4;
    }

    public void setAccount_fld4(BigDecimal account_fld4) {
        this.account_fld4 = account_fld4;
    }
}
