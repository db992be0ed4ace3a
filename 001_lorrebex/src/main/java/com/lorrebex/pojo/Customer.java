/*
 * Holds one customer as a mutable bean with a no-argument constructor and one getter and setter
 * per field; each setter stores the value given without checks. Amounts are BigDecimal, the dates
 * are java.util.Date, and customer_mtime is a separate java.sql.Time.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

/**
 * One customer row; customer_bale is the sum of the customer's account balances.
 */
public class Customer {

    /**
     * Ids are strings, so they order as text: "1000" sorts before "999".
     */
    private String customer_id;

    private String customer_idtype;

    /**
     * A string rather than a number, so a long identity number, such as an 18-digit one, is kept
     * digit for digit.
     */
    private String customer_idno;

    private String customer_name;

    private String customer_add;

    private Date customer_birthday;

    /**
     * Also a string, so the digits and their count are kept exactly as given.
     */
    private String customer_tel;

    private Date customer_cdate;

    private String customer_cbrhid;

    /**
     * Checking it against the sum of the accounts needs compareTo, because BigDecimal equals also
     * compares scale: 150.5 and 150.50 are unequal by equals, but compareTo gives 0.
     */
    private BigDecimal customer_bale;

    private Date customer_mdate;

    /**
     * java.sql.Time keeps a time of day; its date part carries no meaning.
     */
    private Time customer_mtime;

    private String customer_fld1;

    private String customer_fld2;

    private BigDecimal customer_fld3;

    private BigDecimal customer_fld4;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_idtype() {
        return customer_idtype;
    }

    public void setCustomer_idtype(String customer_idtype) {
        this.customer_idtype = customer_idtype;
    }

    public String getCustomer_idno() {
        return customer_idno;
    }

    public void setCustomer_idno(String customer_idno) {
        this.customer_idno = customer_idno;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_add() {
        return customer_add;
    }

    public void setCustomer_add(String customer_add) {
        this.customer_add = customer_add;
    }

    /**
     * java.util.Date is mutable and the getter returns the stored object, so changing the returned
     * Date changes this customer; customer_cdate and customer_mdate behave the same way.
     */
    public Date getCustomer_birthday() {
        return customer_birthday;
    }

    public void setCustomer_birthday(Date customer_birthday) {
        this.customer_birthday = customer_birthday;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public Date getCustomer_cdate() {
        return customer_cdate;
    }

    public void setCustomer_cdate(Date customer_cdate) {
        this.customer_cdate = customer_cdate;
    }

    public String getCustomer_cbrhid() {
        return customer_cbrhid;
    }

    public void setCustomer_cbrhid(String customer_cbrhid) {
        this.customer_cbrhid = customer_cbrhid;
    }

    public BigDecimal getCustomer_bale() {
        return customer_bale;
    }

    public void setCustomer_bale(BigDecimal customer_bale) {
        this.customer_bale = customer_bale;
    }

    public Date getCustomer_mdate() {
        return customer_mdate;
    }

    public void setCustomer_mdate(Date customer_mdate) {
        this.customer_mdate = customer_mdate;
    }

    public Time getCustomer_mtime() {
        return customer_mtime;
    }

    public void setCustomer_mtime(Time customer_mtime) {
        this.customer_mtime = customer_mtime;
    }

    public String getCustomer_fld1() {
        return customer_fld1;
    }

    public void setCustomer_fld1(String customer_fld1) {
        this.customer_fld1 = customer_fld1;
    }

    public String getCustomer_fld2() {
        return customer_fld2;
    }

    public void setCustomer_fld2(String customer_fld2) {
        this.customer_fld2 = customer_fld2;
    }

    public BigDecimal getCustomer_fld3() {
        return customer_fld3;
    }

    public void setCustomer_fld3(BigDecimal customer_fld3) {
        this.customer_fld3 = customer_fld3;
    }

    public BigDecimal getCustomer_fld4() {
        return customer_fld4;
    }

    public void setCustomer_fld4(BigDecimal customer_fld4) {
        this.customer_fld4 = customer_fld4;
    }
}
