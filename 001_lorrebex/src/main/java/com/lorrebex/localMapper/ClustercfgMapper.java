/*
 * Data access for cluster node configuration rows: list all, fetch one by id, add, update and
 * delete.
 */
package com.lorrebex.localMapper;

import com.lorrebex.pojo.Clustercfg;

import java.util.List;

public interface ClustercfgMapper {
    List<Clustercfg> getClustercfg();

    void updateClustercfg(Clustercfg clustercfg);

    int addClustercfg(Clustercfg clustercfg);

    int deleteClustercfg(String clustercfgId);

    Clustercfg getClustercfgById(String clustercfg_id);
}
