/*
 * Both methods take no arguments and return their configuration as a single String.
 */
package com.lorrebex.service;

public interface ShowConfigService {

    /*
     *  从数据库中读取数据库的数据库配置信息
     *
     * */
    String getDataConfig();

    /*
     * 从数据库中读取数据库的交易规则配置信息
     *
     * */
    String getTranConfig();


}
