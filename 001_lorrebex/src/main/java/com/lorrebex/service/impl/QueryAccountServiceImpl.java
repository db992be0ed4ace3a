/*
 * Runs a batch of simulated account-query transactions as a Callable and returns the elapsed
 * milliseconds. Each iteration picks a random account and advances its branch sequence in a first
 * transaction. If the account is normal, it reads the account's transaction list in a second
 * transaction. It then writes a Tranlog in a third transaction, retrying on failure, and passes a
 * committed log to LocalTranLogServiceImpl. The setters must supply num, datacfg_accnum, tf and
 * process_id before call() runs. insertBreakPoint can pause the thread before each commit.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.calculation.InitiUtil;
import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.PropertiesConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.mapper.QueryAccount;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.QueryAccountService;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Prototype scope makes each bean lookup return a new instance, so the per-task settings in the
 * fields below belong to one caller only.
 */
@Service
@Scope("prototype")
public class QueryAccountServiceImpl implements QueryAccountService, Callable<Long> {

    private final Logger logger = LoggerFactory.getLogger(QueryAccountServiceImpl.class);

    @Autowired
    private QueryAccount queryAccount;

    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    @Autowired
    private Transfer transfer;

    @Autowired
    private PropertiesConstant propertiesConstant;

    /**
     * Number of loop iterations that call() performs; zero or a negative value makes it return
     * almost at once.
     */
    private int num;
    /**
     * Bound for the random account number; Random.nextInt needs it to be positive, otherwise it
     * throws IllegalArgumentException.
     */
    private int datacfg_accnum;
    /**
     * Breakpoint settings read by insertBreakPoint; null disables every pause.
     */
    private Trancfg tf;
    /**
     * Copied into every Tranlog this instance builds.
     */
    private String process_id;

    @Override
    public Long call() {
        // The total returned at the end covers every iteration, including sleeps and retries.
        long countTime = System.currentTimeMillis();
        for (int i = 0; i < num; i++) {
            Date nowDate = new Date();
            long nowMillis = nowDate.getTime();

            // nextInt gives 0..datacfg_accnum-1 and the +1 shifts it to 1..datacfg_accnum before
            // the offset is added; for example, nextInt 41 plus an offset of 5000 gives "60" +
            // "5042" = "605042".
            String accountFrom = "60" + String.valueOf(new Random().nextInt(datacfg_accnum) + 1 + InitiUtil.getAccnum(datacfg_accnum));
            //读取目标账户
            Account from = transfer.readAccount(accountFrom);
            // An account that does not exist is skipped without touching any branch sequence.
            if (from == null) {
                logger.info("QueryAccountServiceImpl query Account from {} is null ", accountFrom);
                continue;
            }
            Tranlog tranLog = null; //交易日志
            //第一次事务修改 目标账户分行序号
            int fromSeq = updateAccountBranchSeq(from);
            // No sequence was obtained, so the low 32 bits of the current time fill the
            // branch-sequence slot of the failure log.
            if (fromSeq == AccountConstant.ACCOUNT_SEQ_FAILURE) {
                //添加出错日志记录
                tranLog = new Tranlog(nowDate, from.getAccount_branchid(), (int) System.currentTimeMillis(), TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                //回滚了
                logger.error("QueryAccountServiceImpl query updateAccountBranchSeq from {} branch {} seq {} rollback ", accountFrom, from.getAccount_branchid(), System.currentTimeMillis());
            } else {
                // Catches exceptions the inner block does not, such as a null account status
                // throwing in equals, and records them as a failed query.
                try {
                    //第一次事务成功
                    logger.info("QueryAccountServiceImpl query updateAccountBranchSeq from {} branch {} seq {} success ", accountFrom, from.getAccount_branchid(), fromSeq);
                    //判断账户是不是正常状态
                    if (from.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL)) {
                        //第二次事务 执行查询操作
                        TransactionStatus transactionStatus = null;
                        try {
                            // The first transaction has already committed, so a rollback here
                            // undoes only the read and query work, not the branch-sequence update.
                            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                            //重新读取账户
                            transfer.readAccount(accountFrom);

                            //执行查询操作
                            Tranlist param = new Tranlist();
                            // The same account id goes into both id fields of the query parameter.
                            param.setTranlist_accountid1(accountFrom);
                            param.setTranlist_accountid2(accountFrom);
                            List<Tranlist> resultList = queryAccount.queryTranlist(param);

                            // A null result counts as zero rows; the size is used only in the log
                            // line.
                            int listSize = 0;
                            if (resultList != null) {
                                listSize = resultList.size();
                            }
                            logger.info("QueryAccountServiceImpl query success Tranlist from {} branch {} seq {} size {} ", accountFrom, from.getAccount_branchid(), fromSeq, listSize);
                            //添加交易记录
                            tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_SUCCESS, "", process_id);
                            //断点停止时间
                            insertBreakPoint();
                            //提交
                            dataSourceTransactionManager.commit(transactionStatus);
                        } catch (Exception e) {
                            // Any exception thrown by the rollback itself is caught, so the
                            // failure log below is still built.
                            try {
                                dataSourceTransactionManager.rollback(transactionStatus);
                            } catch (Exception e2) {
                                logger.error("QueryAccountServiceImpl query rollback error accountTo {} e {}", e);
                            }
                            //出现异常,添加出error的记录
                            logger.error("QueryAccountServiceImpl query rollback account {} e {}", from.getAccount_id(), e);
                            // The failure log keeps fromSeq, because the sequence update from the
                            // first transaction has already committed.
                            tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                            logger.info("QueryAccountServiceImpl query Account from {} not normal state is {} ", accountFrom, from.getAccount_stat());
                        }
                    } else {
                        // An account that is not in the normal state gets a failure log, and no
                        // query runs.
                        tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                    }
                } catch (Exception e) {
                    logger.error("QueryAccountServiceImpl updateAccountBranchSeq run error brachid {} e {}", from.getAccount_branchid(), e);
                    // The log built on any of these paths is then written by insertAccountTranlog
                    // with a retry count of 0.
                    tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_QUERY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                }
                //第三次事务-写交易记录  防止丢失
                insertAccountTranlog(tranLog, 0);
            }

        }
        // Wall-clock milliseconds for the whole batch.
        return System.currentTimeMillis() - countTime;
    }

    /**
     * Reads the account's branch row and calls updateBranch on it, then commits. It returns the
     * sequence value read before that update. Any exception, including a null branch, rolls back
     * and returns ACCOUNT_SEQ_FAILURE so the caller can tell the two outcomes apart.
     */
    public int updateAccountBranchSeq(Account account) {
        TransactionStatus transactionStatus = null;
        int seq = AccountConstant.ACCOUNT_SEQ_FAILURE;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            Branch branch = transfer.readTransactionalBranchSeq(account.getAccount_branchid());

            //获取目标对象序号
            seq = branch.getBranch_seq();
            //修改目标分行序号
            transfer.updateBranch(branch.getBranch_id());
            //断点停止时间
            insertBreakPoint();
            //交易提交
            dataSourceTransactionManager.commit(transactionStatus);
            // This is the value captured before updateBranch ran, not the one updateBranch wrote.
            return seq;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("QueryAccountServiceImpl updateAccountBranchSeq rollback error accountTo {} e {}", e);
            }
            logger.error("QueryAccountServiceImpl updateAccountBranchSeq rollback account {} branchId {} e {}", account.getAccount_id(), account.getAccount_branchid(), e);
            return AccountConstant.ACCOUNT_SEQ_FAILURE;
        }
    }

    /**
     * 交易线程睡眠
     */
    private void insertBreakPoint() {
        // The pause happens only when tf is set and its flag is exactly "Y". A brktime that is not
        // numeric makes parseLong throw; the exception is logged and there is no pause.
        if (tf != null && "Y".equals(tf.getTrancfg_brkpot())) {
            try {
                Thread.sleep(Long.parseLong(tf.getTrancfg_brktime()));
            } catch (Exception e) {
                logger.error("TransferServiceImpl insertBreakPoint is run error e {} ", e);
            }
        }
    }

    /**
     * Inserts the log in its own transaction and retries by recursion, 500 ms apart, while repeat
     * is below propertiesConstant.getRepeat(). For example, with getRepeat() at 3, the attempts
     * run with repeat 0, 1, 2 and 3, which makes four tries in total.
     */
    public void insertAccountTranlog(Tranlog tranLog, int repeat) {
        TransactionStatus transactionStatus = null;
        boolean isSuccess = false;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            transfer.insertTranlog(tranLog);
            logger.info("QueryAccountServiceImpl insertAccountTranlog tranlog_date {} tranlog_branchid {} tranlog_branchseq {} success ", tranLog.getTranlog_date(),
                    tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq());
            //断点停止时间
            insertBreakPoint();
            dataSourceTransactionManager.commit(transactionStatus);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("QueryAccountServiceImpl insertAccountTranlog rollback tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}", tranLog.getTranlog_date(),
                    tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq(), e);
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("QueryAccountServiceImpl insertAccountTranlog rollback error accountTo {} e {}", e);
            }
        }
        // Only a committed log is handed to LocalTranLogServiceImpl; once the retries run out, the
        // log is dropped after the error line.
        if (isSuccess) {
            // The bean is looked up from the Spring context on each success instead of being
            // injected, then given the log and started.
            LocalTranLogServiceImpl localTranLogServiceImpl = SpringContextUtils.getBean(LocalTranLogServiceImpl.class);
            localTranLogServiceImpl.setTranlog(tranLog);
            localTranLogServiceImpl.start();
        } else {
            logger.error("========>重试次数" + repeat + "===>" + tranLog.getTranlog_branchid());
            if (repeat < propertiesConstant.getRepeat()) {
                try {
                    // An interrupt during the wait goes to the catch below and ends the retries
                    // for this log.
                    Thread.sleep(500);
                    insertAccountTranlog(tranLog, ++repeat);
                } catch (InterruptedException e) {
                    logger.error("DepositMoneyServiceImpl insertAccountTranlog Thread error tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}", tranLog.getTranlog_date(),
                            tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq(), e);
                }
            }
        }

    }

    public int getNum() {
        return num;
    }

    /**
     * Read as the loop bound in call().
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getDatacfg_accnum() {
        return datacfg_accnum;
    }

    /**
     * Must be set to a positive value before call(), because it becomes the nextInt bound.
     */
    public void setDatacfg_accnum(int datacfg_accnum) {
        this.datacfg_accnum = datacfg_accnum;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public Trancfg getTf() {
        return tf;
    }

    /**
     * Passing null turns off every insertBreakPoint pause in the three transactions.
     */
    public void setTf(Trancfg tf) {
        this.tf = tf;
    }
}
