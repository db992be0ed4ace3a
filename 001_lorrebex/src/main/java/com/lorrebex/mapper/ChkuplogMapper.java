/*
 * MyBatis mapper that writes one chkuplog row per call while data is being initialised.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Chkuplog;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ChkuplogMapper {
    /*
     * chkuplog  表数据初始化
     * */
    public void insertChkuplog(Chkuplog chkuplog);
}
