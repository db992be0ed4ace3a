/*
 * Holds one row of count and cost figures as a plain bean. The values are stored as given, so
 * avg_cost is not computed here from total_cost and num.
 */
package com.lorrebex.pojo;

/**
 * Count and time costs in milliseconds of one transaction type.
 */
public class TranlogCount {

    private String trancfg_type;

    private Integer num;

    private Long total_cost;

    /**
     * A Long holds no fraction. For example, 1000 ms over 3 calls can only be stored as a whole
     * number such as 333.
     */
    private Long avg_cost;

    private Long max_cost;

    public String getTrancfg_type() {
        return trancfg_type;
    }

    public void setTrancfg_type(String trancfg_type) {
        this.trancfg_type = trancfg_type;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(Long total_cost) {
        this.total_cost = total_cost;
    }

    public Long getAvg_cost() {
        return avg_cost;
    }

    public void setAvg_cost(Long avg_cost) {
        this.avg_cost = avg_cost;
    }

    public Long getMax_cost() {
        return max_cost;
    }

    public void setMax_cost(Long max_cost) {
        this.max_cost = max_cost;
    }
}
