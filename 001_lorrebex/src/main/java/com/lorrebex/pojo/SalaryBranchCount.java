/*
 * Holds a branch id paired with an Integer count through plain getters and setters; both fields
 * stay null until set.
 */
package com.lorrebex.pojo;

public class SalaryBranchCount {

    private String salarylist_branchid;

    private Integer num;

    public String getSalarylist_branchid() {
        return salarylist_branchid;
    }

    public void setSalarylist_branchid(String salarylist_branchid) {
        this.salarylist_branchid = salarylist_branchid;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
