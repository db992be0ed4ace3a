package com.lorrebex.service.impl;

import com.alibaba.fastjson.JSON;
import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.mapper.ReadTranConfig;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.service.ShowConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Every row of datacfg, and of trancfg, as a JSON array.
 */
@Service
public class ShowConfigServiceImpl implements ShowConfigService {

    @Autowired
    private ReadDataConfig readDataConfig;

    @Autowired
    private ReadTranConfig readTranConfig;

    @Override
    public String getDataConfig() {
        // Returns every datacfg row with no filter, serialised by fastjson; the settings view
        // reads datacfg_accnum from its first element.
        return JSON.toJSONString(readDataConfig.readAllDataCfg());
    }

    /**
     * A Trancfg with neither test id nor type set selects every row.
     */
    @Override
    public String getTranConfig() {
        return JSON.toJSONString(readTranConfig.readTranConfig(new Trancfg()));
    }
}
