package com.lorrebex.service.impl;

import com.lorrebex.mapper.DataCleanMapper;
import com.lorrebex.service.DataCleanService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Resets the database under test before a test run, in one transaction: empties chkuplog and
 * tranlist (the report and the consistency check count them without a process filter), puts every
 * account back to its initial balance and sets sjno and customer balances to the sums of their
 * accounts. Branch sequences are left as they are: the consistency check compares the sequences
 * handed out with the Tranlog rows kept, and those rows stay.
 */
@Service
@Scope("prototype")
public class DataCleanServiceImpl implements DataCleanService, Runnable {

    private final Logger logger = LoggerFactory.getLogger(DataCleanServiceImpl.class);

    @Autowired
    private DataCleanMapper dataCleanMapper;

    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    @Override
    public void run() {
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            // The two tables are emptied first, then accounts are reset. The sjno and customer
            // sums run last because they are read from the account balances.
            dataCleanMapper.cleanChkuplog();
            dataCleanMapper.cleanTranlist();
            // updateAccount and updateAccountERROR both touch accounts; both must finish before
            // the sum updates below.
            dataCleanMapper.updateAccount();
            dataCleanMapper.updateAccountERROR();
            dataCleanMapper.updateSjno();
            dataCleanMapper.updateCustomer();
            // Running these before the account resets would add up stale balances.
            dataCleanMapper.updateSjnoBale();
            dataCleanMapper.updateCustomerBale();
            // One commit covers every step, so a failure anywhere leaves the database as it was.
            dataSourceTransactionManager.commit(transactionStatus);
            logger.info(" DataCleanServiceImpl run success ");
        } catch (Exception e) {
            // Errors are logged and rolled back, not rethrown, so a thread running this reports no
            // failure to its starter.
            logger.error(" DataCleanServiceImpl run rollback", e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
    }
}
