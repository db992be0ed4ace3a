/*
 * Carries a Long unixStrTime and an Integer tmcost through plain getters and setters; both stay
 * null until set.
 */
package com.lorrebex.pojo;

public class TranlogWithOrderDTO {

    private Long unixStrTime;

    private Integer tmcost;

    public Long getUnixStrTime() {
        return unixStrTime;
    }

    public void setUnixStrTime(Long unixStrTime) {
        this.unixStrTime = unixStrTime;
    }

    public Integer getTmcost() {
        return tmcost;
    }

    public void setTmcost(Integer tmcost) {
        this.tmcost = tmcost;
    }
}
