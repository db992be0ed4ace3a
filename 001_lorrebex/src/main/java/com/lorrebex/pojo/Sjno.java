/*
 * Holds one subject row of a branch as a plain bean. It carries sjno_id, the branch id, a name, a
 * balance and four spare fields, two of them text and two BigDecimal.
 */
package com.lorrebex.pojo;

import java.math.BigDecimal;

/**
 * One subject row of a branch; sjno_bale is the sum of the balances of the branch's accounts on that subject.
 */
public class Sjno {

    private String sjno_id;

    private String sjno_branchid;

    private String sjno_name;

    /**
     * Nothing in this class recomputes the sum. After account balances change, the value stays as
     * last written until it is written again, for example by DataCleanServiceImpl's updateSjnoBale
     * step.
     */
    private BigDecimal sjno_bale;

    private String sjno_fld1;

    private String sjno_fld2;

    /**
     * Decimal like the balance, so compare with compareTo rather than equals.
     */
    private BigDecimal sjno_fld3;

    private BigDecimal sjno_fld4;

    public String getSjno_id() {
        return sjno_id;
    }

    public void setSjno_id(String sjno_id) {
        this.sjno_id = sjno_id;
    }

    public String getSjno_branchid() {
        return sjno_branchid;
    }

    public void setSjno_branchid(String sjno_branchid) {
        this.sjno_branchid = sjno_branchid;
    }

    public String getSjno_name() {
        return sjno_name;
    }

    public void setSjno_name(String sjno_name) {
        this.sjno_name = sjno_name;
    }

    public BigDecimal getSjno_bale() {
        return sjno_bale;
    }

    public void setSjno_bale(BigDecimal sjno_bale) {
        this.sjno_bale = sjno_bale;
    }

    public String getSjno_fld1() {
        return sjno_fld1;
    }

    public void setSjno_fld1(String sjno_fld1) {
        this.sjno_fld1 = sjno_fld1;
    }

    public String getSjno_fld2() {
        return sjno_fld2;
    }

    public void setSjno_fld2(String sjno_fld2) {
        this.sjno_fld2 = sjno_fld2;
    }

    public BigDecimal getSjno_fld3() {
        return sjno_fld3;
    }

    public void setSjno_fld3(BigDecimal sjno_fld3) {
        this.sjno_fld3 = sjno_fld3;
    }

    public BigDecimal getSjno_fld4() {
        return sjno_fld4;
    }

    public void setSjno_fld4(BigDecimal sjno_fld4) {
        this.sjno_fld4 = sjno_fld4;
    }
}
