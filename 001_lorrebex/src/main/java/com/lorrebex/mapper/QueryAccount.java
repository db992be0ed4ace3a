/*
 * Returns the tranlist rows that match the conditions set on the given Tranlist, which acts as the
 * filter.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Tranlist;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface QueryAccount {
    /**
     * 逐组查询 账户
     *
     * @param tranlist 参数条件传入
     * @return
     */
    public List<Tranlist> queryTranlist(Tranlist tranlist);
}
