package com.lorrebex.common.constant;

/**
 * Role names and state flags are compared as strings, so case and spelling must match the
 * clustercfg and config data.
 */
public class ClusterConstant {
    public static final String CLUSTER_MASTER="master"; // clustercfg node_role
    public static final String CLUSTER_SLAVE="slave"; // clustercfg node_role
    public static final String SLAVE_SUCCESS="1"; // clustercfg node_stat
    public static final String SLAVE_FAILURE="0"; // clustercfg node_stat
    public static final String SLAVE_RUN="1"; // config heartbeat
    public static final String SLAVE_STOP="0"; // config heartbeat
}
