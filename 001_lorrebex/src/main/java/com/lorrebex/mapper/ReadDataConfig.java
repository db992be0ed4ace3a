/*
 * Reads data configuration, either the one row for a datacfg_id or every row.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.DataConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ReadDataConfig {
    public DataConfig readDataCfg(String datacfg_id);

    public List<DataConfig> readAllDataCfg();
}
