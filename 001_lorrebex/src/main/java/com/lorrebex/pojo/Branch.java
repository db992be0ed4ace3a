/*
 * Holds one branch as a mutable bean with a no-argument constructor and plain getter and setter
 * pairs that store values unchanged.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;

/**
 * One branch row; branch_seq is the next sequence number the branch hands to a transaction.
 */
public class Branch {

    /**
     * Ids are strings and compare as text, not as numbers.
     */
    private String branch_id;

    /**
     * Boxed Integer: it can be null, and unboxing a null into an int throws NullPointerException.
     * Incrementing it yields a new Integer, which must be stored back with setBranch_seq.
     */
    private Integer branch_seq;

    private String branch_dacno;

    private String branch_add;

    private String branch_tel;

    private String branch_fld1;

    private String branch_fld2;

    /**
     * BigDecimal keeps decimal values exact, so 0.1 plus 0.2 gives exactly 0.3, which double
     * arithmetic does not.
     */
    private BigDecimal branch_fld3;

    private BigDecimal branch_fld4;

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public Integer getBranch_seq() {
        return branch_seq;
    }

    public void setBranch_seq(Integer branch_seq) {
        this.branch_seq = branch_seq;
    }

    public String getBranch_dacno() {
        return branch_dacno;
    }

    public void setBranch_dacno(String branch_dacno) {
        this.branch_dacno = branch_dacno;
    }

    public String getBranch_add() {
        return branch_add;
    }

    public void setBranch_add(String branch_add) {
        this.branch_add = branch_add;
    }

    public String getBranch_tel() {
        return branch_tel;
    }

    public void setBranch_tel(String branch_tel) {
        this.branch_tel = branch_tel;
    }

    public String getBranch_fld1() {
        return branch_fld1;
    }

    public void setBranch_fld1(String branch_fld1) {
        this.branch_fld1 = branch_fld1;
    }

    public String getBranch_fld2() {
        return branch_fld2;
    }

    public void setBranch_fld2(String branch_fld2) {
        this.branch_fld2 = branch_fld2;
    }

    public BigDecimal getBranch_fld3() {
        return branch_fld3;
    }

    public void setBranch_fld3(BigDecimal branch_fld3) {
        this.branch_fld3 = branch_fld3;
    }

    public BigDecimal getBranch_fld4() {
        return branch_fld4;
    }

    public void setBranch_fld4(BigDecimal branch_fld4) {
        this.branch_fld4 = branch_fld4;
    }
}
