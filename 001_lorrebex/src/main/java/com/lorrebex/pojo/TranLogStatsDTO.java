/*
 * Pairs an Integer tmcost with a count. The count is stored as a primitive long, so its getter
 * boxes it. Passing null to the setter or constructor throws NullPointerException on unboxing.
 */
package com.lorrebex.pojo;

public class TranLogStatsDTO {

    private Integer tmcost=0;

    private long countNum=0;

    public Integer getTmcost() {
        return tmcost;
    }

    public void setTmcost(Integer tmcost) {
        this.tmcost = tmcost;
    }

    public Long getCountNum() {
        return countNum;
    }

    public void setCountNum(Long countNum) {
        this.countNum = countNum;
    }

    public TranLogStatsDTO(Integer tmcost, Long countNum) {
        this.tmcost = tmcost;
        this.countNum = countNum;
    }


}
