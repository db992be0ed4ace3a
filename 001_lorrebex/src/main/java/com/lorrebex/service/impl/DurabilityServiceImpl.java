package com.lorrebex.service.impl;

import com.lorrebex.common.constant.ChkuplogConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.localMapper.LocalTranLogMapper;
import com.lorrebex.mapper.ChkuplogMapper;
import com.lorrebex.mapper.UniformityMapper;
import com.lorrebex.pojo.Chkuplog;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.DurabilityService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Checks that what the database under test acknowledged as committed is still there: the local
 * database holds a copy of every Tranlog whose commit succeeded, so for each transaction type the
 * database under test must hold at least as many Tranlog rows as the local copies. Writes one
 * chkuplog row of type "D" per type that has copies, "1" when none is missing.
 */
@Service
@Scope("prototype")
public class DurabilityServiceImpl implements DurabilityService, Runnable {

    /**
     * Only these five types are checked; a type not listed here is never checked.
     */
    private static final String[] TYPES = {TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER, TrancfgConstant.TRANCFG_ACCOUNTS_QUERY,
            TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT, TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW};

    private final Logger logger = LoggerFactory.getLogger(DurabilityServiceImpl.class);

    @Autowired
    private LocalTranLogMapper localTranLogMapper;

    @Autowired
    private UniformityMapper uniformityMapper;

    @Autowired
    private ChkuplogMapper chkuplogMapper;

    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    @Override
    public void run() {
        logger.info("持久性检测线程启动了");
        for (String type : TYPES) {
            // Neither process nor outcome is set, so both counts take every Tranlog of the type.
            Tranlog param = new Tranlog();
            param.setTranlog_trancfgid(type);
            // Local copies exist only for commits that succeeded, so this is the minimum the
            // database under test must hold.
            Long committed = localTranLogMapper.countTranlog(param);
            // With no copies there is nothing to check, and no row is written, so one run may
            // write fewer than five rows.
            if (committed == null || committed == 0) {
                continue;
            }
            // The same probe, counted in the database under test.
            Integer stored = uniformityMapper.tranlogCount(param);
            if (stored == null) {
                stored = 0;
            }
            // More stored rows than copies still passes; only a shortfall counts as lost commits.
            // For example, 120 copies and 118 stored writes "0" with both counts in the detail.
            if (stored >= committed) {
                // The check time is written as epoch milliseconds in text, with result "1" and an
                // empty detail.
                insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_D, System.currentTimeMillis() + "", "1", ""));
            } else {
                logger.info(" DurabilityServiceImpl type {} committed {} stored {} ", type, committed, stored);
                insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_D, System.currentTimeMillis() + "", "0",
                        " DurabilityServiceImpl " + type + " 已提交" + committed + "笔，库中" + stored + "笔 "));
            }
        }
        logger.info("持久性检测线程结束了");
    }

    /**
     * Writes the result row in its own transaction.
     */
    public void insertChkuplog(Chkuplog chkuplog) {
        // Each result commits alone, so a failed insert for one type leaves the rows already
        // written for other types in place.
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            chkuplogMapper.insertChkuplog(chkuplog);
            dataSourceTransactionManager.commit(transactionStatus);
        } catch (Exception e) {
            logger.error(" DurabilityServiceImpl insertChkuplog rollback", e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
    }
}
