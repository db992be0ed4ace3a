/*
 * Runs a batch of randomly generated transfers between two accounts, timing each step and
 * recording every attempt that gets a branch sequence as a Tranlog row. call() loops num times.
 * Each pass draws two distinct account numbers, reads both accounts and takes a sequence number
 * from the payer's branch in its own short transaction. When both account states allow it,
 * updateTranMoney moves the money in a second transaction, and insertAccountTranlog writes the
 * outcome in a third, retrying on failure. Callers set the per-run fields through the setters
 * before call(), and the json field gathers the step timings of the latest pass.
 */
package com.lorrebex.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.lorrebex.common.calculation.AmountUtil;
import com.lorrebex.common.calculation.InitiUtil;
import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.PropertiesConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Customer;
import com.lorrebex.pojo.Sjno;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.TransferService;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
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
 * 一个普通转帐。
 */
@Service
@Scope("prototype")
public class TransferServiceImpl implements TransferService,Callable<Long> {

    private final Logger logger = LoggerFactory.getLogger(TransferServiceImpl.class);

    /**
     * Every write path opens its own transaction from this manager and definition, then commits or
     * rolls back by hand, so each of the three phases of a transfer succeeds or fails on its own.
     */
    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;
    @Autowired
    TransactionDefinition transactionDefinition;
    @Autowired
    private Transfer transfer;
    @Autowired
    private PropertiesConstant propertiesConstant;

    /**
     * Number of transfer attempts call() makes. At zero the loop body never runs and call()
     * returns only the few milliseconds of overhead.
     */
    private int num;
    /**
     * Upper bound passed to Random.nextInt, so it must be positive. It must also be at least 2, or
     * both draws always produce the same number and the redraw loop in call() cannot end.
     */
    private int datacfg_accnum;
    private String process_id;
    private String trancfgType;
    /**
     * Step name mapped to elapsed milliseconds. Keys are overwritten on each pass, and a key
     * skipped on a failing path keeps its value from an earlier pass.
     */
    private JSONObject json = new JSONObject();
    /**
     * Optional transaction config. When it is non-null and its break-point flag is "Y",
     * insertBreakPoint pauses at each checkpoint.
     */
    private Trancfg tf;

    @Override
    public Long call() throws Exception {
        // Start of the whole batch; the returned Long is the total elapsed milliseconds for all
        // num attempts, including skipped ones.
        long countTime = System.currentTimeMillis();
        for (int i = 0; i < num; i++) {
            long costTime = System.currentTimeMillis() ;
            //时间长统一使用当前1条数据的时间。
            Date nowDate = new Date();
            // One timestamp per transfer, so the Tranlog date, the Tranlist time and each duration
            // are measured from the same instant.
            long nowMillis = nowDate.getTime();
            Time nowTime = new Time(nowMillis);
            //金额使用1次相同
            BigDecimal money = AmountUtil.getRandomMoney(0.00, 10000.00);
            //帐号找2个不同的，
            String accountFrom = "60"+String.valueOf(new Random().nextInt(datacfg_accnum) + 1 + InitiUtil.getAccnum(datacfg_accnum));
            String accountTo = "60"+String.valueOf(new Random().nextInt(datacfg_accnum) + 1 + InitiUtil.getAccnum(datacfg_accnum));
            // The payee is redrawn until it differs from the payer, so an account never transfers
            // to itself.
            while (accountFrom.equals(accountTo)) {
                accountTo = "60"+String.valueOf(new Random().nextInt(datacfg_accnum) + 1 + InitiUtil.getAccnum(datacfg_accnum));
            }
            //按帐号顺序来
            if (accountFrom.compareTo(accountTo) > 0) {
                String temp = accountFrom;
                accountFrom = accountTo;
                accountTo = temp;
            }
            json.put("0_random_account" , System.currentTimeMillis() - costTime  );
            costTime = System.currentTimeMillis();
            // Plain reads outside any transaction opened here; they are used only for existence,
            // state and branch checks. updateTranMoney rereads the balances inside its own
            // transaction.
            Account from = transfer.readAccount(accountFrom);
            Account to = transfer.readAccount(accountTo);
            insertBreakPoint();
            // A missing account ends this pass before any branch sequence is taken or any Tranlog
            // is written.
            if (from == null) {
                logger.info("TransferServiceImpl runTransfer Account from {} is null ", accountFrom);
                continue;
            }
            if (to == null) {
                logger.info("TransferServiceImpl runTransfer Account to {} is null ", accountTo);
                continue;
            }
            json.put("1_read_account" , System.currentTimeMillis() - costTime  );
            Tranlog tranLog = null;
            costTime = System.currentTimeMillis();
            // The sequence is committed before any money moves, so a later failure still uses up
            // that number, and the failure Tranlog carries it.
            int fromSeq = updateAccountBranchSeq(from);
            json.put("2_update_branch" , System.currentTimeMillis() - costTime  );
            // On sequence failure no money moves on this pass.
            if (fromSeq == AccountConstant.ACCOUNT_SEQ_FAILURE) {
                tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                    fromSeq,  trancfgType, nowDate.getTime(),
                    System.currentTimeMillis(),
                    (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                logger.error("TransferServiceImpl runTransfer updateAccountBranchSeq from {} branch {} seq {} rollback ", accountFrom,from.getAccount_branchid(),fromSeq);
            } else {
                logger.info("TransferServiceImpl runTransfer updateAccountBranchSeq from {} branch {} seq {} success ", accountFrom,from.getAccount_branchid(),fromSeq);
                // 先判断转帐账户状态
                // 转账账户状态不正常，则不能参与交易。只记录TRANLOG表
                try {
                    // Payer must be normal or only-out, and payee must be normal or only-in. Any
                    // other state yields a failure Tranlog with no balance change.
                    if (from.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL) || from.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYOUT)) {
                        if (to != null && (to.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL) || to.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYIN))) {
                            costTime = System.currentTimeMillis();
                            // Returns the success or insufficient-funds Tranlog once its
                            // transaction commits, and null when it rolled back.
                            tranLog = updateTranMoney(accountFrom, accountTo, money, tranLog, fromSeq, nowDate, nowTime, nowMillis);
                            if (tranLog == null) {
                                tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                                    fromSeq, trancfgType, nowDate.getTime(),
                                    System.currentTimeMillis(),
                                    (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                                logger.error("TransferServiceImpl updateTranMoney rollback accountFrom {} accountTo {}", accountFrom, accountTo);
                            }
                        } else {
                            // to账户异常，只记录TRANLOG表
                            tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                                fromSeq,  trancfgType, nowDate.getTime(),
                                System.currentTimeMillis(),
                                (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                            logger.info("TransferServiceImpl runTransfer Account to  {} not normal state is {} ", accountTo,to.getAccount_stat());
                        }
                    } else {
                        // from账户异常，只记录TRANLOG表
                        tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                            fromSeq, trancfgType, nowDate.getTime(),
                            System.currentTimeMillis(),
                            (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                        logger.info("TransferServiceImpl runTransfer Account from {} not normal state is {} ", accountFrom,from.getAccount_stat());
                    }
                } catch(Exception e){
                    logger.error("TransferServiceImpl updateAccountBranchSeq run error brachid {} e {}",from.getAccount_branchid(),e);
                    tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                        fromSeq, trancfgType, nowDate.getTime(),
                        System.currentTimeMillis(),
                        (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                }
                json.put("3_update_TranMoney" , System.currentTimeMillis() - costTime  );
                costTime = System.currentTimeMillis();
                // First insert attempt, so the retry counter starts at zero.
                insertAccountTranlog(tranLog,0);
                json.put("4_insert_Tranlog" , System.currentTimeMillis() - costTime  );
            }
        }
        return  System.currentTimeMillis() - countTime;
    }

    /**
     * Sleeps for trancfg_brktime milliseconds when breaks are on. Most calls sit just before a
     * commit, so the open transaction holds its work during the pause. A non-numeric break time is
     * caught and logged, and no sleep happens.
     */
    private void insertBreakPoint(){
        if(tf != null){//如果打断点，则休眠
            if( "Y".equals(tf.getTrancfg_brkpot() ) ){
                try {
                    Thread.sleep( Long.parseLong( tf.getTrancfg_brktime() ) );
                }catch ( Exception e){
                    logger.error("TransferServiceImpl insertBreakPoint is run error e {} ", e);
                }
            }
        }
    }

    /**
     * 插入Tranlog，成功后交给LocalTranLogServiceImpl处理；失败则500毫秒后重试，直到达到配置的重试次数。
     */
    public void insertAccountTranlog(Tranlog tranLog, int repeat) {
        // Each attempt, including each retry, opens a fresh transaction. isSuccess is set only
        // after the commit returns, so a failed commit counts as a failure.
        TransactionStatus transactionStatus = null;
        boolean isSuccess = false;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            transfer.insertTranlog(tranLog);
            logger.info("TransferServiceImpl insertAccountTranlog tranlog_date {} tranlog_branchid {} tranlog_branchseq {} success ",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq());
            insertBreakPoint();
            dataSourceTransactionManager.commit(transactionStatus);
            isSuccess = true;
        } catch (Exception e) {
            logger.error("TransferServiceImpl insertAccountTranlog rollback tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
            try {
                // transactionStatus is still null if getTransaction itself threw. Any error from
                // this rollback is caught so the retry logic below still runs.
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("TransferServiceImpl insertAccountTranlog rollback error accountTo {} e {}", e);
            }
        }
        if(isSuccess){
            // Handing off happens only after a committed insert. The bean is fetched from the
            // Spring context on each success and given this Tranlog before start().
            LocalTranLogServiceImpl localTranLogServiceImpl = SpringContextUtils.getBean(LocalTranLogServiceImpl.class);
            localTranLogServiceImpl.setTranlog(tranLog);
            localTranLogServiceImpl.start();
        }else {
            logger.error("========>重试次数" + repeat + "===>" + tranLog.getTranlog_branchid());
            // Retries recurse with repeat+1 after 500 ms. With getRepeat() of 3, attempts run at
            // repeat 0, 1, 2 and 3, so up to four inserts happen in total. After the last failure
            // the Tranlog is only logged, and an interrupted sleep ends the retries early.
            if (repeat < propertiesConstant.getRepeat()) {
                try {
                    Thread.sleep(500L);
                    insertAccountTranlog(tranLog, repeat+1);
                } catch (InterruptedException e) {
                    logger.error("DepositMoneyServiceImpl insertAccountTranlog Thread error tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
                }
            }
        }
    }

    /**
     * 读取该分行当前的SEQ并更新分行记录，失败返回-1。
     */
    public int updateAccountBranchSeq(Account account) {
        // The failure constant is the result for every path except a committed update.
        TransactionStatus transactionStatus = null;
        int seq = AccountConstant.ACCOUNT_SEQ_FAILURE;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            // Reads the branch row of the account's branch inside the new transaction. A null
            // result throws here and is handled by the rollback path.
            Branch branch = transfer.readTransactionalBranchSeq(account.getAccount_branchid());
            // The value returned is the seq as read, captured before updateBranch runs.
            seq = branch.getBranch_seq();
            transfer.updateBranch(branch.getBranch_id());
            insertBreakPoint();
            // If commit throws, the return below is skipped and the catch returns the failure
            // constant instead.
            dataSourceTransactionManager.commit(transactionStatus);
            return seq;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("TransferServiceImpl updateAccountBranchSeq rollback error accountTo {} e {}", e);
            }
            logger.error("TransferServiceImpl updateAccountBranchSeq rollback account {} branchId {} e {} ",account.getAccount_id(),account.getAccount_branchid(),e);
        }
        return AccountConstant.ACCOUNT_SEQ_FAILURE;
    }

    /**
     * 此处金额使用随机。
     * account_bale、sjno_bale、tranlist_bale、customer_bale同1个值
     */
    public Tranlog updateTranMoney(String accountFrom, String accountTo, BigDecimal money, Tranlog tranLog, int fromSeq, Date nowDate, Time nowTime, long nowMillis) {
        // All balance updates and both Tranlist rows share one transaction, so they commit
        // together or roll back together. Any exception, including a null payee row, rolls back
        // and returns null, and call() then builds a failure Tranlog itself.
        TransactionStatus transactionStatus = null;
        try {
            long costTime = System.currentTimeMillis();
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            Account from = transfer.readTransactionalAccount(accountFrom);
            // A balance exactly equal to the amount passes, since zero is not below zero. With a
            // balance of 50.00 and an amount of 120.35 the result is -70.35, giving a failure
            // Tranlog. The transaction still commits, having only read.
            if(from.getAccount_bale().subtract(money).doubleValue() < 0 ) {
                json.put("3_1_update_readTransaction" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney Account from  {} money {} is not enough {} ", accountFrom,from.getAccount_bale(),money);
                tranLog = new Tranlog(nowDate, from.getAccount_branchid(),
                        fromSeq,trancfgType, nowDate.getTime(),
                    System.currentTimeMillis(),
                        (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_FAILURE,"", process_id);
                //金额不足
            }else {
                // The payee row is read inside the transaction only once the payer has enough
                // funds.
                Account to = transfer.readTransactionalAccount(accountTo);
                json.put("3_1_update_readTransaction" , System.currentTimeMillis() - costTime  );
                costTime = System.currentTimeMillis();
                //转出帐号的更新
                Account af = new Account();
                // The update objects carry only the key and the transfer amount in the balance
                // field; the mapper statements decide how that amount is applied.
                af.setAccount_id(accountFrom);
                af.setAccount_bale(money);
                transfer.transferFrom(af);
                json.put("3_2_update_from_account" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update account from {} monney {} success ", accountFrom,money);
                costTime = System.currentTimeMillis();
                Sjno sf = new Sjno();
                sf.setSjno_id(from.getAccount_sjnoid());
                sf.setSjno_branchid(from.getAccount_branchid());
                sf.setSjno_bale(money);
                transfer.transferFromSjno(sf);
                json.put("3_3_update_from_sjno" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update accountSjno from {} Sjon {} monney {} success ",accountFrom ,from.getAccount_sjnoid(),money);
                costTime = System.currentTimeMillis();
                Customer customerfrom = new Customer();
                customerfrom.setCustomer_id(from.getAccount_custid());
                customerfrom.setCustomer_bale(money);
                transfer.updateCustomerFrom(customerfrom);
                json.put("3_4_update_from_customter" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update customerfrom {} monney {} success ", from.getAccount_custid(),money);
                costTime = System.currentTimeMillis();
                //转入帐号的更新
                Account at = new Account();
                at.setAccount_id(accountTo);
                at.setAccount_bale(money);
                transfer.transferTo(at);
                json.put("3_5_update_to_account" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update accoun to {} monney {} success ", accountTo,money);
                costTime = System.currentTimeMillis();
                // This local Sjno shadows the field tf. insertBreakPoint below still reads the
                // Trancfg field, not this object.
                Sjno tf = new Sjno();
                tf.setSjno_id(to.getAccount_sjnoid());
                tf.setSjno_branchid(to.getAccount_branchid());
                tf.setSjno_bale(money);
                transfer.transferToSjno(tf);
                json.put("3_6_update_to_sjno" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update accountSjno to {} Sjon {} monney {} success ",accountTo ,to.getAccount_sjnoid(),money);
                costTime = System.currentTimeMillis();
                Customer customerTo = new Customer();
                customerTo.setCustomer_id(to.getAccount_custid());
                customerTo.setCustomer_bale(money);
                transfer.updateCustomerTo(customerTo);
                json.put("3_7_update_to_customer" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney update customerTo {} monney {} success ", to.getAccount_custid(),money);
                costTime = System.currentTimeMillis();
                //更新交易明细
                Tranlist fromTranList = new Tranlist(nowDate, from.getAccount_branchid(), fromSeq, nowTime, from.getAccount_id(), money,
                    AccountConstant.TRANLIST_D, to.getAccount_id(), trancfgType, process_id, new BigDecimal(0));
                transfer.insertTranlist(fromTranList);
                logger.info("TransferServiceImpl updateTranMoney insert from tranlist account {} success ", accountFrom);
                // Credit line for the payee under the payee's own branch, with the payer as
                // counter-account.
                Tranlist toTranList = new Tranlist(nowDate, to.getAccount_branchid(), fromSeq, nowTime, to.getAccount_id(), money,
                    AccountConstant.TRANLIST_C, from.getAccount_id(), trancfgType, process_id, new BigDecimal(0));
                transfer.insertTranlist(toTranList);
                json.put("3_8_update_insert_tranlist" , System.currentTimeMillis() - costTime  );
                logger.info("TransferServiceImpl updateTranMoney insert to tranlist account {} success ", accountTo);
                //插入成功的Tranlog
                tranLog = new Tranlog(nowDate, from.getAccount_branchid(), fromSeq, trancfgType, nowDate.getTime(),
                    System.currentTimeMillis(), (int) (System.currentTimeMillis() - nowMillis), AccountConstant.ACCOUNT_TRAN_SUCCESS,"", process_id);
            }
            // This pause runs after the last write and before commit, so every change above is
            // held uncommitted for the configured break time.
            insertBreakPoint();
            dataSourceTransactionManager.commit(transactionStatus);
            return tranLog;
        } catch (Exception e) {
            logger.error("TransferServiceImpl updateTranMoney rollback accountFrom {} accountTo {} e {}", accountFrom, accountTo,e);
            try {
                dataSourceTransactionManager.rollback(transactionStatus);
            } catch (Exception e2) {
                logger.error("TransferServiceImpl updateTranMoney rollback error accountTo {} e {}", accountTo, e);
            }
        }
        return null;
    }

    public int getNum() {
        return num;
    }

    /**
     * Set before call(); it fixes how many transfers this instance attempts.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getDatacfg_accnum() {
        return datacfg_accnum;
    }

    /**
     * Must be set to 2 or more before call(); see the field for why.
     */
    public void setDatacfg_accnum(int datacfg_accnum) {
        this.datacfg_accnum = datacfg_accnum;
    }

    public String getTrancfgType() {
        return trancfgType;
    }

    /**
     * Stored on every Tranlog and Tranlist row this instance writes.
     */
    public void setTrancfgType(String trancfgType) {
        this.trancfgType = trancfgType;
    }

    public String getProcess_id() {
        return process_id;
    }

    /**
     * Stored on every Tranlog and Tranlist row as the run's process id.
     */
    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public Trancfg getTf() {
        return tf;
    }

    /**
     * Passing null turns off every break-point pause.
     */
    public void setTf(Trancfg tf) {
        this.tf = tf;
    }
}
