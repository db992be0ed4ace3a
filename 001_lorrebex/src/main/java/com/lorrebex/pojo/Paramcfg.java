/*
 * Holds a name and a value, both Strings, as a plain bean. Both start null, and nothing here
 * rejects an empty name or a duplicate.
 */
package com.lorrebex.pojo;

/**
 * One named parameter of the local database.
 */
public class Paramcfg {

    private String param_name;

    private String param_value;

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }
}
