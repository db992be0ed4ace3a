/*
 * Reads configuration rows through two mappers. Data sizes are read directly by id. Transaction
 * run settings are read by building a Trancfg with only the test id and type set and passing it as
 * the query.
 */
package com.lorrebex.service.impl;

import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.mapper.ReadTranConfig;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.service.ConfigureService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigureServiceImpl implements ConfigureService {

    @Autowired
    private ReadDataConfig readDataConfig;

    @Autowired
    private ReadTranConfig readTranConfig;

    @Override
    public DataConfig readDataConfig(String id) {
        return readDataConfig.readDataCfg(id);
    }

    /**
     * The row of one transaction type in one test, or null when there is none.
     */
    @Override
    public Trancfg readTranConfig(String id, String type) {
        // Only these two fields are set, so every other field of the query bean stays null.
        Trancfg tf = new Trancfg();
        tf.setTrancfg_testid(id);
        tf.setTrancfg_id(type);
        List<Trancfg> list = readTranConfig.readTranConfig(tf);
        // An empty result gives null, so callers must check for it. When several rows match, only
        // the first in the mapper's order is returned. A null list would throw
        // NullPointerException here.
        return list.isEmpty() ? null : list.get(0);
    }
}
