/*
 * Stores run information records and reads one back by its run info list id.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Runinfo;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RuninfoMapper {
    void insertRuninfo(Runinfo runinfo);

    Runinfo getRuninfoConfig(String runinfolist_id);
}
