/*
 * Holds one cluster node as a bean with a no-argument constructor and plain getters and setters;
 * each flag is a string.
 */
package com.lorrebex.pojo;

/**
 * One node of the cluster. cluster_url ends with "/", cluster_stat "1" marks a usable node and
 * cluster_finish "1" a node that is running a test.
 */
public class Clustercfg {

    private String cluster_id;

    private String cluster_type;

    /**
     * The flags are strings, so test them with equals, e.g. "1".equals(getCluster_stat()), because
     * == compares references.
     */
    private String cluster_stat;

    private String cluster_finish;

    /**
     * Because the URL ends with "/", a path is appended directly, e.g. getCluster_url() + "begin",
     * with no separator in between.
     */
    private String cluster_url;

    public String getCluster_id() {
        return cluster_id;
    }

    public void setCluster_id(String cluster_id) {
        this.cluster_id = cluster_id;
    }

    public String getCluster_type() {
        return cluster_type;
    }

    public void setCluster_type(String cluster_type) {
        this.cluster_type = cluster_type;
    }

    public String getCluster_stat() {
        return cluster_stat;
    }

    public void setCluster_stat(String cluster_stat) {
        this.cluster_stat = cluster_stat;
    }

    public String getCluster_finish() {
        return cluster_finish;
    }

    public void setCluster_finish(String cluster_finish) {
        this.cluster_finish = cluster_finish;
    }

    public String getCluster_url() {
        return cluster_url;
    }

    public void setCluster_url(String cluster_url) {
        this.cluster_url = cluster_url;
    }
}
