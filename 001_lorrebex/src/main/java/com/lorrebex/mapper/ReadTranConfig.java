/*
 * Returns the trade configuration rows that match the fields set on the given Trancfg.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Trancfg;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ReadTranConfig {
    public List<Trancfg> readTranConfig(Trancfg tf);
}
