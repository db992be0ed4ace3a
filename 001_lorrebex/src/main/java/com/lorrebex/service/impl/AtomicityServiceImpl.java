/*
 * Runs as a prototype-scoped Spring bean that is also a Thread. Each round it picks two distinct
 * random accounts, moves a random amount between them inside a programmatic transaction, and
 * rereads both balances to check that the change was all or nothing. Call setPrex, setType and
 * setDatacfg_accnum before start(). Type "1" commits and expects an exact shift, or no change if
 * the transfer did not happen; type "2" always rolls back and expects no change. Each verdict is
 * stored as a Chkuplog record, "1" for pass or "0" with a message, in a transaction of its own.
 * Rounds repeat every 3 seconds until isStop is set.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.calculation.AmountUtil;
import com.lorrebex.common.calculation.InitiUtil;
import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.ChkuplogConstant;
import com.lorrebex.mapper.ChkuplogMapper;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Chkuplog;
import com.lorrebex.service.AtomicityService;

import java.math.BigDecimal;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * detect  Atomicity
 */
@Service
@Scope("prototype")
public class AtomicityServiceImpl extends Thread implements AtomicityService {

    /**
     * Stores the pass and fail records produced by insertChkuplog.
     */
    @Autowired
    private ChkuplogMapper chkuplogMapper;

    /**
     * Every helper begins its own transaction from this manager and the shared definition, and
     * ends it with an explicit commit or rollback.
     */
    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    /**
     * readAccount takes the before and after snapshots outside any transaction;
     * readTransactionalAccount and the transfer updates run inside one.
     */
    @Autowired
    private Transfer transfer;

    private final Logger logger = LoggerFactory.getLogger(AtomicityServiceImpl.class);

    /**
     * Prefixed to every generated account id; if it is left unset, the ids start with "null".
     */
    private String prex ;

    /**
     * "1" selects the commit check and "2" the rollback check; any other value makes rounds only
     * read accounts and sleep.
     */
    private String type;

    /**
     * Polled at the top of each round, so the loop ends only at that point.
     */
    private boolean isStop = false;

    /**
     * Passed to InitiUtil.getAccnum to get the base that each random offset is combined with.
     */
    private int datacfg_accnum;




    /**
     * Each round picks accounts, takes snapshots, runs one transfer check, records the verdict and
     * sleeps.
     */
    @Override
    public void run() {
        logger.info("原子性检测线程启动了");

        while (!isStop) {
            // r.nextInt(accountNum) + 1 yields offsets from 1 to accountNum; accountNum must be
            // positive, or nextInt throws IllegalArgumentException.
            int accountNum = AccountConstant.ACCOUNT_DEFAULT_NUM;
            // The same amount feeds both the transfer and the expected-balance arithmetic below.
            BigDecimal money = AmountUtil.getRandomMoney(0.0, 1000.0);
            Random r = new Random();

            String accountFrom = prex + String.valueOf(InitiUtil.getAccnum(datacfg_accnum) + (r.nextInt(accountNum) + 1));
            String accountTo = prex + String.valueOf(InitiUtil.getAccnum(datacfg_accnum) + (r.nextInt(accountNum) + 1));

            // Only the target is redrawn until it differs, so money never moves from an account to
            // itself; this terminates only if at least two offsets are possible.
            while (accountFrom.equals(accountTo)) {
                accountTo = prex + String.valueOf(InitiUtil.getAccnum(datacfg_accnum) + (r.nextInt(accountNum) + 1));
            }

            // These snapshots, read before any transfer, are the baseline for the comparison.
            Account from = transfer.readAccount(accountFrom);
            Account to = transfer.readAccount(accountTo);

            // A missing account skips the round without a record and without the 3-second sleep,
            // so the next pair is drawn at once.
            if (from == null) {
                logger.info("AtomicityServiceImpl run Account from {} is null ", accountFrom);
                continue;
            }
            if (to == null) {
                logger.info("AtomicityServiceImpl run Account to {} is null ", accountTo);
                continue;
            }

            if ("1".equals(type)) {
                boolean success = checkCommit(money, accountFrom, accountTo);
                // The rereads happen after checkCommit has committed or rolled back, so they see
                // the stored outcome.
                Account fromCommit = transfer.readAccount(accountFrom);
                Account toCommit = transfer.readAccount(accountTo);
                if (success) {
                    // Both sides must match under compareTo, which ignores scale. For example, a
                    // balance of 500.00 less 120.50 expects 379.50, and a stored 379.5 still
                    // matches.
                    if (from.getAccount_bale().subtract(money).compareTo(fromCommit.getAccount_bale()) == 0) {
                        if (to.getAccount_bale().add(money).compareTo(toCommit.getAccount_bale()) == 0) {
                            logger.info("AtomicityServiceImpl checkCommit success accountFrom {} accountTo {} ", accountFrom, accountTo);
                            insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "1", ""));
                        } else {
                            logger.info("AtomicityServiceImpl checkCommit to failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                            insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit to failure"));
                        }
                    } else {
                        logger.info("AtomicityServiceImpl checkCommit from failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                        insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit from failure"));
                    }
                } else {
                    // A short balance lands here too: nothing moved, so no change is expected.
                    if (from.getAccount_bale().compareTo(fromCommit.getAccount_bale()) == 0) {
                        if (to.getAccount_bale().compareTo(toCommit.getAccount_bale()) == 0) {
                            logger.info("AtomicityServiceImpl checkUnCommit success accountFrom {} accountTo {} ", accountFrom, accountTo);
                            insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "1", ""));
                        } else {
                            // Prints the before balance, the amount and the after balance for both
                            // accounts to stdout, so the side that changed can be seen.
                            System.out.println("===>" + from.getAccount_bale());
                            System.out.println("===>" + money);
                            System.out.println("===>" + fromCommit.getAccount_bale());
                            System.out.println("===>" + to.getAccount_bale());
                            System.out.println("===>" + money);
                            System.out.println("===>" + toCommit.getAccount_bale());
                            logger.info("AtomicityServiceImpl checkUnCommit to failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                            insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit to failure"));
                        }
                    } else {
                        System.out.println("===>" + from.getAccount_bale());
                        System.out.println("===>" + money);
                        System.out.println("===>" + fromCommit.getAccount_bale());
                        System.out.println("===>" + to.getAccount_bale());
                        System.out.println("===>" + money);
                        System.out.println("===>" + toCommit.getAccount_bale());
                        logger.info("AtomicityServiceImpl checkUnCommit from failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                        insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit from failure"));
                    }
                }
            } else if ("2".equals(type)) {
                // The result is not needed: this check always rolls back, so both balances must
                // read unchanged whether or not the debit went ahead.
                checkUnCommit(money, accountFrom, accountTo);
                Account fromCommit = transfer.readAccount(accountFrom);
                Account toCommit = transfer.readAccount(accountTo);
                if (from.getAccount_bale().compareTo(fromCommit.getAccount_bale()) == 0) {
                    if (to.getAccount_bale().compareTo(toCommit.getAccount_bale()) == 0) {
                        logger.info("AtomicityServiceImpl checkUnCommit success accountFrom {} accountTo {} ", accountFrom, accountTo);
                        insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "1", ""));
                    } else {
                        logger.info("AtomicityServiceImpl checkUnCommit to failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                        insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit to failure"));
                    }
                } else {
                    logger.info("AtomicityServiceImpl checkUnCommit from failure accountFrom {} accountTo {} ", accountFrom, accountTo);
                    insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_A, System.currentTimeMillis() + "", "0", "AtomicityServiceImpl checkCommit from failure"));
                }

            }

            // The sleep runs only for rounds that reached a check. An interrupt is logged and the
            // loop carries on, so only isStop ends it.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                logger.error("AtomicityServiceImpl run InterruptedException accountFrom {} accountTo {} e {}", accountFrom, accountTo, e);
            }

        }

        logger.info("原子性检测线程结束了");
    }


    // 账户都不进行提交
    private void checkUnCommit(BigDecimal money, String accountFrom, String accountTo) {

        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            Account from = transfer.readTransactionalAccount(accountFrom);
            // Sufficiency is tested on the row read inside the transaction. For example, a balance
            // of 80 against 120.5 gives -40.5 < 0, so no update is issued.
            if (from.getAccount_bale().subtract(money).doubleValue() < 0) {
                logger.info("AtomicityServiceImpl checkCommit Account from  {} money {} is not enough {} ", accountFrom, from.getAccount_bale(), money);
            } else {
                // The credit account is read only when the debit will go ahead, and the update
                // uses the id taken from that row.
                Account to = transfer.readTransactionalAccount(accountTo);
                Account af = new Account();
                af.setAccount_id(accountFrom);
                af.setAccount_bale(money);
                // The amount to move travels in the account_bale field of a fresh Account, not as
                // a new balance.
                transfer.transferFrom(af);
                logger.info("AtomicityServiceImpl checkCommit update account from {} monney {} success ", accountFrom, money);

                Account at = new Account();
                at.setAccount_id(to.getAccount_id());
                at.setAccount_bale(money);
                transfer.transferTo(at);
                logger.info("AtomicityServiceImpl checkCommit update accoun to {} monney {} success ", accountTo, money);
            }

            // Rolling back on the normal path is the point of this check; the catch rolls back as
            // well.
            dataSourceTransactionManager.rollback(transactionStatus);
        } catch (Exception e) {
            logger.error("AtomicityServiceImpl checkCommit rollback accountFrom {} accountTo {} e {}", accountFrom, accountTo, e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
    }


    // 账户都进行提交
    private boolean checkCommit(BigDecimal money, String accountFrom, String accountTo) {
        // An exception or a balance too low to pay makes this false: nothing was moved.
        boolean success = true;

        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            Account from = transfer.readTransactionalAccount(accountFrom);
            // Same sufficiency test as checkUnCommit. When it fails, the transaction still commits
            // with no writes and false is returned.
            if (from.getAccount_bale().subtract(money).doubleValue() < 0) {
                logger.info("AtomicityServiceImpl checkCommit Account from  {} money {} is not enough {} ", accountFrom, from.getAccount_bale(), money);
                success = false;
            } else {
                Account to = transfer.readTransactionalAccount(accountTo);
                Account af = new Account();
                af.setAccount_id(accountFrom);
                af.setAccount_bale(money);
                // The debit is issued before the credit. If the credit throws, the catch rolls
                // back the debit too, which the caller's unchanged-balance check relies on.
                transfer.transferFrom(af);
                logger.info("AtomicityServiceImpl checkCommit update account from {} monney {} success ", accountFrom, money);

                Account at = new Account();
                at.setAccount_id(to.getAccount_id());
                at.setAccount_bale(money);
                transfer.transferTo(at);
                logger.info("AtomicityServiceImpl checkCommit update accoun to {} monney {} success ", accountTo, money);
            }

            dataSourceTransactionManager.commit(transactionStatus);
        } catch (Exception e) {
            logger.error("AtomicityServiceImpl checkCommit rollback accountFrom {} accountTo {} e {}", accountFrom, accountTo, e);
            // After an exception the caller expects both balances unchanged, not shifted.
            success = false;
            dataSourceTransactionManager.rollback(transactionStatus);
        }

        return success;
    }
    /**
     * Writes one verdict in a transaction separate from the transfer's, so a record is stored even
     * after a rolled-back transfer. A failed insert is logged and rolled back, and the thread
     * continues.
     */
    public void insertChkuplog(Chkuplog chkuplog) {
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            chkuplogMapper.insertChkuplog(chkuplog);
            logger.info(" UniformityServiceImpl insertChkuplog  success ");
            dataSourceTransactionManager.commit(transactionStatus);
        } catch (Exception e) {
            logger.error(" UniformityServiceImpl insertChkuplog  rollback e {}", e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
    }
    public String getType() {
        return type;
    }
    /**
     * run reads this on every round, so changing it while the thread runs switches the check from
     * the next round.
     */
    public void setType(String type) {
        this.type = type;
    }
    public boolean isStop() {
        return isStop;
    }
    /**
     * Setting true ends the loop at its next check; a sleep already in progress still finishes.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
    public int getDatacfg_accnum() {
        return datacfg_accnum;
    }
    /**
     * Takes effect on the next round's id generation, as the base is recomputed each time.
     */
    public void setDatacfg_accnum(int datacfg_accnum) {
        this.datacfg_accnum = datacfg_accnum;
    }

    public String getPrex() {
        return prex;
    }
    /**
     * Used for every id built from the next round on; set it before start().
     */
    public void setPrex(String prex) {
        this.prex = prex;
    }
}
