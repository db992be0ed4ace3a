/*
 * Pays salaries from each branch's payroll account into the accounts listed for that branch, run
 * as a Callable that repeats a pass over a list of branches. call() walks branchCountList
 * salaryRepeatNum times and hands each branch to beginGrantSalary. That method first takes the
 * branch sequence in its own transaction (updateAccountBranchSeq), which also yields the paying
 * account id. It then checks the paying account and lets grantSalary move all the money in one
 * transaction, and records the outcome through insertAccountTranlog. The branch list, repeat
 * count, process id and transfer config come from the setters and must be set before call(); the
 * prototype scope gives each run its own copy of this state.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.PropertiesConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.mapper.Salary;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Customer;
import com.lorrebex.pojo.SalaryBranchCount;
import com.lorrebex.pojo.Salarylist;
import com.lorrebex.pojo.Sjno;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.SalaryService;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.List;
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
 * @Description: 发工资业务处理类
 */
@Service
@Scope("prototype")
public class SalaryServiceImpl implements SalaryService, Callable<Long> {

    private final Logger logger = LoggerFactory.getLogger(SalaryServiceImpl.class);

    /**
     * Transactions are opened and committed by hand with this manager and definition; the sequence
     * update, the payout and the log insert each run in a separate transaction.
     */
    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    /**
     * Salary mapper that supplies the per-branch total to pay and the per-account salary rows.
     */
    @Autowired
    private Salary salary;

    //参与发工资的机构和该机构中参与发工资的账户
    List<SalaryBranchCount> branchCountList;

    /**
     * Supplies the retry limit used by insertAccountTranlog.
     */
    @Autowired
    private PropertiesConstant propertiesConstant;

    /**
     * Mapper behind every account, branch, sjno, customer, tranlist and tranlog read and write
     * here.
     */
    @Autowired
    private Transfer transfer;

    //程序id
    private String process_id;

    //转账配置
    private Trancfg tf;

    // 工资交易重复轮询次数
    private int salaryRepeatNum;

    @Override
    public Long call() {
        // The returned value is the wall-clock time of the whole run in milliseconds.
        long countTime = System.currentTimeMillis();
        // A null or empty branch list does no work and returns an elapsed time near zero.
        if (branchCountList != null && branchCountList.size() > 0) {
            // The full branch list is processed salaryRepeatNum times, so 3 passes over 2 branches
            // give 6 beginGrantSalary calls; zero or a negative count does nothing.
            for (int i = 0; i < salaryRepeatNum; i++) {
                for (SalaryBranchCount salaryBranchCount : branchCountList) {
                    String salarylist_branchid = salaryBranchCount.getSalarylist_branchid();
                    int salarylistAccountNum = salaryBranchCount.getNum();
                    beginGrantSalary(salarylist_branchid, salarylistAccountNum);
                }
            }
        }
        return System.currentTimeMillis() - countTime;
    }

    /**
     * 开始给该机构,该机构的工资代理账户 下发工资
     *
     * @param salarylist_branchid 发放工资的机构
     * @param salarylistAccountNum 该机构下 发工资的人数
     */
    public void beginGrantSalary(String salarylist_branchid, int salarylistAccountNum) {

        // One timestamp per branch run, so every Tranlog and Tranlist written for it shares the
        // same date and time, and durations are measured from nowMillis.
        Date nowDate = new Date();
        long nowMillis = nowDate.getTime();
        Time nowTime = new Time(nowMillis);

        // The account carries the branch id in and receives the paying account id (the branch's
        // dacno) back from updateAccountBranchSeq.
        Account account = new Account();
        account.setAccount_branchid(salarylist_branchid);
        Tranlog tranLog = null;
        int fromSeq = updateAccountBranchSeq(account);
        // A failed sequence update ends this branch's run before any account is read.
        if (fromSeq == AccountConstant.ACCOUNT_SEQ_FAILURE) {
            tranLog = new Tranlog(nowDate, salarylist_branchid, fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
            logger.error("SalaryServiceImpl beginGrantSalary updateAccountBranchSeq branch {} seq {} rollback ", salarylist_branchid, fromSeq);
            return;
        } else {
            logger.info("SalaryServiceImpl beginGrantSalary updateAccountBranchSeq branch {} seq {} success ", salarylist_branchid, fromSeq);
        }

        try {

            // Only valid after updateAccountBranchSeq, which fills in the account id.
            String accountFrom = account.getAccount_id();
            Account from = null;
            //读取转账账户
            try {
                // Plain read used only to check that the paying account exists and its state;
                // grantSalary reads it again inside its transaction.
                from = transfer.readAccount(accountFrom);
            } catch (Exception e) {
                logger.error("SalaryServiceImpl grantSalary readAccount accountFrom {}", accountFrom);
                tranLog = new Tranlog(nowDate, account.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                // A failed read is recorded at once, and the return keeps the final insert from
                // running for this branch.
                insertAccountTranlog(tranLog, 0);
                return;
            }
            //检查是否需要暂停
            insertBreakPoint();

            // A missing paying account ends the run without a log row.
            if (from == null) {
                logger.info("SalaryServiceImpl beginGrantSalary Account from accountFromId {} is null ", accountFrom);
                return;
            }

            //判断转账账号状态是否正常
            if (from.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL) == false && from.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYOUT) == false) {
                logger.info("SalaryServiceImpl beginGrantSalary Account from {} not normal state is {} ", accountFrom, from.getAccount_stat());
                tranLog = new Tranlog(nowDate, salarylist_branchid, fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
            } else {
                // A null result means grantSalary rolled back or found no salary rows, so it is
                // replaced with a failure log and an outcome is still recorded.
                tranLog = grantSalary(salarylist_branchid, accountFrom, tranLog, fromSeq, nowTime, nowDate, nowMillis);
                if (tranLog == null) {
                    tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                    logger.error("SalaryServiceImpl grantSalary rollback accountFrom {}", accountFrom);
                }
            }

        } catch (Exception e) {
            // Any unexpected error after the sequence was taken is turned into a failure log that
            // still carries that sequence.
            logger.error("SalaryServiceImpl updateAccountBranchSeq run error brachid {} e {}", account.getAccount_branchid(), e);
            tranLog = new Tranlog(nowDate, salarylist_branchid, fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
        }

        // The one place the outcome is saved for paths that reach the end of this method.
        insertAccountTranlog(tranLog, 0);

    }

    /**
     * 给机构机构下的所有代理工资账户 发放工资
     *
     * @param salarylist_branchid
     * @param accountFrom
     * @param tranLog
     * @param fromSeq
     * @param nowTime
     * @param nowDate
     * @param nowMillis
     * @return
     */
    private Tranlog grantSalary(String salarylist_branchid, String accountFrom, Tranlog tranLog, int fromSeq, Time nowTime, Date nowDate, long nowMillis) {

        // Stays null if getTransaction itself throws, and the catch block then rolls back with
        // that null status.
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);

            // Reread inside the transaction so the balance check and the debits use the value this
            // transaction sees.
            Account from = transfer.readTransactionalAccount(accountFrom);
            //该机构,要给多少钱
            BigDecimal money = salary.sumSalarylist(salarylist_branchid);
            // The sum is null when the branch has no salary rows, so it is treated as zero.
            if (money == null){
                money = BigDecimal.valueOf(0.0);
            }
            //判断转出账户金额是否满足
            if (from.getAccount_bale().subtract(money).doubleValue() <= 0) {
                logger.info("SalaryServiceImpl grantSalary Account from  {} money {} is not enough {} ", accountFrom, from.getAccount_bale(), money);
                tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
            } else {
                //得到,该机构中的所有账户,以及要发放的工资数
                List<Salarylist> salarylist = salary.getSalarylistByBranchId(salarylist_branchid);
                // A null list leaves tranLog as passed in, which is null from beginGrantSalary, so
                // the caller records a failure although the transaction commits.
                if (salarylist != null) {
                    // Only credited amounts are added, so the debit equals what was actually paid
                    // and can be less than the checked sum.
                    BigDecimal total = new BigDecimal(0);

                    // Inside this loop the name salary refers to the row, not the mapper field.
                    for (Salarylist salary : salarylist) {

                        Account to = transfer.readTransactionalAccount(salary.getSalarylist_accountid());
                        //判断收款账号是否存在,状态是否正常
                        if (to == null) {
                            continue;
                        } else if (to.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL) == false && to.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYIN) == false) {
                            continue;
                        }
                        //计算总数
                        total = total.add(salary.getSalarylist_bale());

                        // 更新收款账号金额yjns_account
                        Account at = new Account();
                        at.setAccount_id(salary.getSalarylist_accountid());
                        at.setAccount_bale(salary.getSalarylist_bale());
                        transfer.transferTo(at);
                        logger.info("SalaryServiceImpl grantSalary update accoun to {} monney {} success ", salary.getSalarylist_accountid(), salary.getSalarylist_bale());

                        // 更新收款账号账户所在的分行的sjno
                        Sjno tf = new Sjno();
                        tf.setSjno_id(to.getAccount_sjnoid());
                        tf.setSjno_branchid(to.getAccount_branchid());
                        tf.setSjno_bale(salary.getSalarylist_bale());
                        transfer.transferToSjno(tf);
                        logger.info("SalaryServiceImpl grantSalary update accountSjno to {} Sjon {} monney {} success ", salary.getSalarylist_accountid(), to.getAccount_sjnoid(), salary.getSalarylist_bale());

                        // 更新收款账号对应的客户表CUSTOMER
                        Customer customerTo = new Customer();
                        customerTo.setCustomer_id(to.getAccount_custid());
                        customerTo.setCustomer_bale(salary.getSalarylist_bale());
                        transfer.updateCustomerTo(customerTo);
                        logger.info("SalaryServiceImpl grantSalary update customerTo {} monney {} success ", to.getAccount_custid(), salary.getSalarylist_bale());

                        // 记录交易明细表YHK_TRANLIST
                        Tranlist toTranList = new Tranlist(nowDate, to.getAccount_branchid(), fromSeq, nowTime, to.getAccount_id(), salary.getSalarylist_bale(), AccountConstant.TRANLIST_C, from.getAccount_id(), TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, process_id, new BigDecimal(0));
                        transfer.insertTranlist(toTranList);


                    }

                    // A zero total means nothing was credited, so no debit is made and a failure
                    // log is returned, though the transaction still commits.
                    if (total.compareTo(BigDecimal.ZERO) == 0) { // 不需要发放工资的账户
                        logger.info("SalaryServiceImpl grantSalary account {} has no salaryaccount ", accountFrom);
                        tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE, "", process_id);
                    } else { // 记录交易明细表YHK_TRANLIST
                        // The paying side gets a single debit row for the whole total rather than
                        // one per recipient.
                        Tranlist fromTranList = new Tranlist(nowDate, from.getAccount_branchid(), fromSeq, nowTime, from.getAccount_id(), total, AccountConstant.TRANLIST_D, from.getAccount_id(), TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, process_id, new BigDecimal(0));
                        transfer.insertTranlist(fromTranList);
                        logger.info("SalaryServiceImpl grantSalary insert from tranlist account {} success ", accountFrom);

                        // 更新转出账号账户表YHK_ACCOUNT
                        Account af = new Account();
                        af.setAccount_id(accountFrom);
                        af.setAccount_bale(total);
                        transfer.transferFrom(af);
                        logger.info("SalaryServiceImpl grantSalary update account from {} monney {} success ", accountFrom, money);

                        // 更新转出账号所在分行的sjno
                        Sjno sf = new Sjno();
                        sf.setSjno_id(from.getAccount_sjnoid());
                        sf.setSjno_branchid(from.getAccount_branchid());
                        sf.setSjno_bale(total);
                        transfer.transferFromSjno(sf);
                        logger.info("SalaryServiceImpl grantSalary update accountSjno from {} Sjon {} monney {} success ", accountFrom, from.getAccount_sjnoid(), total);

                        // 更新转出账号对应的客户表CUSTOMER
                        Customer customerFrom = new Customer();
                        customerFrom.setCustomer_id(from.getAccount_custid());
                        customerFrom.setCustomer_bale(total);
                        transfer.updateCustomerFrom(customerFrom);
                        logger.info("SalaryServiceImpl grantSalary update customerFrom {} monney {} success ", from.getAccount_custid(), total);

                        // Success is reported only after every debit step has completed.
                        tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, TrancfgConstant.TRANCFG_ACCOUNTS_SALARY, nowDate.getTime(), System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_SUCCESS, "", process_id);
                    }
                }

            }
            // 检查是否需要暂停
            insertBreakPoint();

            //交易提交
            dataSourceTransactionManager.commit(transactionStatus);

        } catch (Exception e) {
            // Any exception rolls back all credits and debits of this branch, and null tells the
            // caller to record a failure.
            logger.error("SalaryServiceImpl grantSalary rollback accountFrom {} e {}", accountFrom, e);
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("SalaryServiceImpl grantSalary rollback error accountTo {} e {}", e);
            }
            return null;
        }

        return tranLog;
    }

    /**
     * 更新交易时使用的账户和账户所在机构
     *
     * @param account
     * @return
     */
    public int updateAccountBranchSeq(Account account) {
        TransactionStatus transactionStatus = null;
        // Stays at the failure constant unless the branch read succeeds.
        int seq = AccountConstant.ACCOUNT_SEQ_FAILURE;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);

            // The branch's sequence is read before updateBranch runs, so the value returned is the
            // one held before the update, and both commit together.
            Branch branch = transfer.readTransactionalBranchSeq(account.getAccount_branchid());
            seq = branch.getBranch_seq();
            // The branch's dacno becomes the paying account id, which the caller reads back from
            // the account object.
            account.setAccount_id(branch.getBranch_dacno());

            //分行表行号
            transfer.updateBranch(branch.getBranch_id());

            insertBreakPoint();

            dataSourceTransactionManager.commit(transactionStatus);

            // The sequence is returned only after a successful commit.
            return seq;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("TransferServiceImpl updateAccountBranchSeq rollback error accountTo {} e {}", e);
            }
            logger.error("TransferServiceImpl updateAccountBranchSeq rollback account {} branchId {} e {}", account.getAccount_id(), account.getAccount_branchid(), e);
            // Any failure, including a missing branch that makes branch null, rolls back and
            // returns the failure constant that beginGrantSalary checks.
            return AccountConstant.ACCOUNT_SEQ_FAILURE;
        }
    }

    /**
     * 按转账配置暂停程序
     */
    private void insertBreakPoint() {
        // Sleeps only when the flag is exactly "Y", for brktime parsed as milliseconds; a null
        // config or a non-numeric time skips the pause, the latter with an error log.
        if (tf != null && "Y".equals(tf.getTrancfg_brkpot())) {
            try {
                Thread.sleep(Long.parseLong(tf.getTrancfg_brktime()));
            } catch (Exception e) {
                logger.error("TransferServiceImpl insertBreakPoint is run error e {} ", e);
            }
        }
    }

    /**
     * 记录转账结果
     *
     * @param tranLog
     */
    public void insertAccountTranlog(Tranlog tranLog, int repeat) {
        // Set only after commit, so a failed insert or a failed commit both lead to a retry.
        boolean isSuccess = false;
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            transfer.insertTranlog(tranLog);
            logger.info("SalaryServiceImpl insertAccountTranlog tranlog_date {} tranlog_branchid {} tranlog_branchseq {} success ", tranLog.getTranlog_date(), tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq());
            insertBreakPoint();
            dataSourceTransactionManager.commit(transactionStatus);
            isSuccess = true;
        } catch (Exception e) {
            logger.error("SalaryServiceImpl insertAccountTranlog rollback tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}", tranLog.getTranlog_date(), tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq(), e);
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("SalaryServiceImpl insertAccountTranlog rollback error accountTo {} e {}", e);
            }
        }

        // A committed log is handed to a LocalTranLogServiceImpl bean obtained from the Spring
        // context and then started.
        if (isSuccess) { // 转帐记录保存成功后, 交给本地转帐记录服务处理
            LocalTranLogServiceImpl localTranLogServiceImpl = SpringContextUtils.getBean(LocalTranLogServiceImpl.class);
            localTranLogServiceImpl.setTranlog(tranLog);
            localTranLogServiceImpl.start();
        } else {
            logger.error("========>重试次数" + repeat + "===>" + tranLog.getTranlog_branchid());
            // repeat starts at 0, so with a limit of 3 there are up to four attempts 0.5 seconds
            // apart; after the last one the log is not saved and only the error remains. An
            // interrupt stops the retries.
            if (repeat < propertiesConstant.getRepeat()) {
                try {
                    Thread.sleep(500); // 转帐记录保存失败, 休息0.5秒, 并重试保存
                    insertAccountTranlog(tranLog, repeat + 1);
                } catch (InterruptedException e) {
                    logger.error("DepositMoneyServiceImpl insertAccountTranlog Thread error tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}", tranLog.getTranlog_date(), tranLog.getTranlog_branchid(), tranLog.getTranlog_branchseq(), e);
                }
            }
        }
    }

    public List<SalaryBranchCount> getBranchCountList() {
        return branchCountList;
    }

    /**
     * Each entry supplies a branch id and account count for call(); it must be set before the task
     * runs.
     */
    public void setBranchCountList(List<SalaryBranchCount> branchCountList) {
        this.branchCountList = branchCountList;
    }

    public int getSalaryRepeatNum() {
        return salaryRepeatNum;
    }

    /**
     * Number of passes call() makes over the branch list.
     */
    public void setSalaryRepeatNum(int salaryRepeatNum) {
        this.salaryRepeatNum = salaryRepeatNum;
    }

    public String getProcess_id() {
        return process_id;
    }

    /**
     * Stamped onto every Tranlog and Tranlist this instance writes.
     */
    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public Trancfg getTf() {
        return tf;
    }

    /**
     * A null config or a break flag other than "Y" turns off every pause in insertBreakPoint.
     */
    public void setTf(Trancfg tf) {
        this.tf = tf;
    }

}
