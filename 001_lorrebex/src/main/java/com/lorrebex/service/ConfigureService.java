package com.lorrebex.service;

import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Trancfg;

//配置参数
public interface ConfigureService {

    /*
     *  从数据库中读取数据库的数据库配置信息
     *
     * */
    DataConfig readDataConfig(String id);

    /*
     * 从数据库中读取数据库的交易规则配置信息
     *
     * */
    Trancfg readTranConfig(String id, String type);

}
