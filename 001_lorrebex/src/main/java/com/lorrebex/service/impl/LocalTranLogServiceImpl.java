package com.lorrebex.service.impl;

import com.lorrebex.localMapper.LocalTranLogMapper;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.LocalTranLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Copies one committed Tranlog to the local database on its own thread; a new instance is fetched
 * for every Tranlog, since a thread starts only once.
 */
@Service
@Scope("prototype")
public class LocalTranLogServiceImpl extends Thread implements LocalTranLogService {

    private final Logger logger = LoggerFactory.getLogger(LocalTranLogServiceImpl.class);

    @Autowired
    private LocalTranLogMapper localTranLogMapper;

    private Tranlog tranlog;

    /**
     * A failed insert is only logged, with branch id and sequence. The copy is then missing, so
     * the durability check for its type expects one fewer row.
     */
    public void run() {
        try {
            localTranLogMapper.insertTranlog(tranlog);
        } catch (Exception e) {
            logger.error("LocalTranLogServiceImpl insertTranlog error tranlog_branchid {} tranlog_branchseq {}", tranlog.getTranlog_branchid(), tranlog.getTranlog_branchseq(), e);
        }
    }

    public Tranlog getTranlog() {
        return tranlog;
    }

    /**
     * Must be set before start(), since run() reads it.
     */
    public void setTranlog(Tranlog tranlog) {
        this.tranlog = tranlog;
    }
}
