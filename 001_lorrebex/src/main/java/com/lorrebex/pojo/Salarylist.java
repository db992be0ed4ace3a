/*
 * Holds one salary payment row as a plain bean: the paying branch, the receiving account and the
 * amount, plus two text and two decimal spare fields.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;

/**
 * One salary payment to an account, grouped by the paying branch.
 */
public class Salarylist {

    private String salarylist_branchid;

    private String salarylist_accountid;

    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo, because equals also
     * compares scale: 100.0 and 100.00 are not equal under equals.
     */
    private BigDecimal salarylist_bale;

    /**
     * This class gives the four fld fields no meaning. Their getters return null unless a setter
     * has filled them.
     */
    private String salarylist_fld1;

    private String salarylist_fld2;

    /**
     * The two decimal spare fields follow the same compareTo rule as the amount.
     */
    private BigDecimal salarylist_fld3;

    private BigDecimal salarylist_fld4;

    public String getSalarylist_branchid() {
        return salarylist_branchid;
    }

    public void setSalarylist_branchid(String salarylist_branchid) {
        this.salarylist_branchid = salarylist_branchid;
    }

    public String getSalarylist_accountid() {
        return salarylist_accountid;
    }

    public void setSalarylist_accountid(String salarylist_accountid) {
        this.salarylist_accountid = salarylist_accountid;
    }

    public BigDecimal getSalarylist_bale() {
        return salarylist_bale;
    }

    public void setSalarylist_bale(BigDecimal salarylist_bale) {
        this.salarylist_bale = salarylist_bale;
    }

    public String getSalarylist_fld1() {
        return salarylist_fld1;
    }

    public void setSalarylist_fld1(String salarylist_fld1) {
        this.salarylist_fld1 = salarylist_fld1;
    }

    public String getSalarylist_fld2() {
        return salarylist_fld2;
    }

    public void setSalarylist_fld2(String salarylist_fld2) {
        this.salarylist_fld2 = salarylist_fld2;
    }

    public BigDecimal getSalarylist_fld3() {
        return salarylist_fld3;
    }

    public void setSalarylist_fld3(BigDecimal salarylist_fld3) {
        this.salarylist_fld3 = salarylist_fld3;
    }

    public BigDecimal getSalarylist_fld4() {
        return salarylist_fld4;
    }

    public void setSalarylist_fld4(BigDecimal salarylist_fld4) {
        this.salarylist_fld4 = salarylist_fld4;
    }
}
