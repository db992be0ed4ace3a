package com.lorrebex.pojo;

/**
 * Earliest and latest start time, in epoch milliseconds, of one transaction type.
 */
public class TranlogTimeGapDTO {

    /**
     * Both are boxed and may be null; check before taking maxStrTime minus minStrTime.
     */
    private Long minStrTime;

    private Long maxStrTime;

    public Long getMinStrTime() {
        return minStrTime;
    }

    public void setMinStrTime(Long minStrTime) {
        this.minStrTime = minStrTime;
    }

    public Long getMaxStrTime() {
        return maxStrTime;
    }

    public void setMaxStrTime(Long maxStrTime) {
        this.maxStrTime = maxStrTime;
    }
}
