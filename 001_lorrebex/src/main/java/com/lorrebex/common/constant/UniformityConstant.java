/*
 * Flag values marking the start and end of synchronised insertion and checking.
 */
package com.lorrebex.common.constant;

public class UniformityConstant {
    public static final String UNIFORMITY_START_UNIFORMITY ="1"; //均匀插入、一致性核对同步开始标识
    public static final String UNIFORMITY_STOP_UNIFORMITY ="0"; //均匀插入、一致性核对同步结束标识
}
