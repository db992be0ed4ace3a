/*
 * Runs a batch of random withdrawals and records one tranlog for each attempt that obtains a
 * branch sequence. call() loops num times. Each turn picks a random "60" account and takes and
 * commits the next sequence of that account's branch. For an account in a payable state,
 * withdrawMoney then debits the account, its sjno and its customer and writes two tranlist rows,
 * all in one transaction. Every outcome after the sequence step ends in insertAccountTranlog,
 * which commits the tranlog in a third transaction, retries it on failure and hands it to
 * LocalTranLogServiceImpl. The setters must fill num, datacfg_accnum, process_id, trancfgType and
 * tf before call() runs.
 */
package com.lorrebex.service.impl;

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
import com.lorrebex.service.WithdrawMoneyService;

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
 * 取钱: the debit twin of DepositMoneyServiceImpl.
 */
@Service
@Scope("prototype")
public class WithdrawMoneyServiceImpl implements WithdrawMoneyService,Callable<Long>{
	private final Logger logger=LoggerFactory.getLogger(WithdrawMoneyServiceImpl.class);
    /**
     * With prototype scope Spring builds a new instance on each lookup of this bean, so the run
     * settings held in the fields below belong to that instance alone.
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
     * 进出钱笔数
     */
    private int num;
    /**
     * 取出账号范围
     */
    private int datacfg_accnum;
    /**
     * 进程号
     */
    private String process_id;
    /**
     * 传单类型
     */
    private String trancfgType;
    /**
     * 传单范围
     */
    private Trancfg tf;
	@Override
	public Long call() throws Exception {
		// The result is the wall time in milliseconds of the whole loop; with num 0 no turn runs
		// and nothing is written.
		long countTime=System.currentTimeMillis();
		for(int i=0;i<num;i++){
			Date tranlog_date=new Date();
			long timeStamp=tranlog_date.getTime();
			Time tranlist_time=new Time(timeStamp);
			BigDecimal money=AmountUtil.getRandomMoney(0,10000);
			// nextInt(datacfg_accnum) gives 0 to datacfg_accnum-1. With 1000 the added part is 1
			// to 1000 on top of InitiUtil.getAccnum(1000), and the sum is appended to "60" as
			// decimal digits. A datacfg_accnum of 0 or less makes nextInt throw
			// IllegalArgumentException out of call().
			String accountFrom="60"+String.valueOf(new Random().nextInt(datacfg_accnum)+1+InitiUtil.getAccnum(datacfg_accnum));
			// This read is outside any transaction and only serves the null check, the branch id
			// and the state test; withdrawMoney reads the balance again.
			Account from=transfer.readAccount(accountFrom);
			// The loop's timeStamp is taken before this pause and before the one inside
			// updateAccountBranchSeq. With brktime 1500, every tranlog written therefore records a
			// cost of at least 3000 ms.
			insertBreakPoint();
			// A missing account, like a failed sequence step below, writes no tranlog, so a run
			// can log fewer than num rows.
			if(from==null){
				logger.info("WithdrawMoneyServiceImpl withdraw Account from {} is null ",accountFrom);
			}else{
				Tranlog tranLog=null;
				// As in a deposit, the branch sequence is committed on its own first, so every
				// sequence taken gets a tranlog, "0" when the withdrawal does not go through.
				int fromSeq=updateAccountBranchSeq(from);
				if(fromSeq==AccountConstant.ACCOUNT_SEQ_FAILURE){
					logger.error("WithdrawMoneyServiceImpl withdraw updateAccountBranchSeq from {} branch {} seq {} rollback ",accountFrom,from.getAccount_branchid(),fromSeq);
				}else{
					logger.info("WithdrawMoneyServiceImpl withdraw updateAccountBranchSeq from {} branch {} seq {} success ",accountFrom,from.getAccount_branchid(),fromSeq);
					try {
						// Only accounts in state "0" or "3" may be debited.
						if(from.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL)||from.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYOUT)){
							// withdrawMoney commits or rolls back on its own. A null result covers
							// both a short balance and a rolled-back transaction, and both become
							// the same failure tranlog.
							tranLog=withdrawMoney(accountFrom,money,tranLog,fromSeq,tranlog_date,tranlist_time,timeStamp);
							if(tranLog==null){
								tranLog=new Tranlog(tranlog_date, from.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
								logger.error("WithdrawMoneyServiceImpl withdraw rollback accountFrom {}",accountFrom);
							}
						}else{
							tranLog=new Tranlog(tranlog_date, from.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
							logger.info("WithdrawMoneyServiceImpl withdraw Account from {} not normal state is {} ",accountFrom,from.getAccount_stat());
						}
					} catch (Exception e) {
						logger.error("WithdrawMoneyServiceImpl updateAccountBranchSeq run error brachid {}", from.getAccount_branchid(),e);
						tranLog=new Tranlog(tranlog_date, from.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
					}
					// Every path that reaches here has set tranLog, so each sequence taken yields
					// one tranlog, with the success flag telling the outcomes apart.
					insertAccountTranlog(tranLog,0);
				}
			}
		}
		return System.currentTimeMillis()-countTime;
	}
	/**
	 * 模拟断点等待
	 */
	private void insertBreakPoint(){
		// Pauses only when tf is set and its flag is exactly "Y". brktime is parsed on each call,
		// and a non-numeric value throws NumberFormatException, which is logged here so the caller
		// goes on unpaused. Each transaction calls this before its commit, so its changes stay
		// uncommitted for the pause.
		if(tf!=null&&"Y".equals(tf.getTrancfg_brkpot())){
			try {
				Thread.sleep(Long.parseLong(tf.getTrancfg_brktime()));
			} catch (Exception e) {
				logger.error("WithdrawMoneyServiceImpl insertBreakPoint is run error",e);
			}
		}
	}
	/**
	 * 插入传单
	 * @param tranLog
	 */
	public void insertAccountTranlog(Tranlog tranLog,int repeat){
		boolean isSuccess=false;
		TransactionStatus transactionStatus=null;
		// The tranlog has its own transaction, so a failed insert here never undoes a debit
		// already committed.
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			transfer.insertTranlog(tranLog);
			logger.info("WithdrawMoneyServiceImpl insertAccountTranlog tranlog_date {} tranlog_branchid {} tranlog_branchseq {} success ",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq());
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
			isSuccess=true;
		} catch (Exception e) {
			logger.error("WithdrawMoneyServiceImpl insertAccountTranlog rollback tranlog_date {} tranlog_branchid {} tranlog_branchseq {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("WithdrawMoneyServiceImpl insertAccountTranlog rollback error",e2);
			}
		}
		// Only a committed tranlog is passed on; LocalTranLogServiceImpl is fetched from the
		// Spring context on each call, given the tranlog and started.
		if(isSuccess){
			LocalTranLogServiceImpl localTranLogServiceImpl=SpringContextUtils.getBean(LocalTranLogServiceImpl.class);
			localTranLogServiceImpl.setTranlog(tranLog);
			localTranLogServiceImpl.start();
		}else{
			logger.error("========>重试次数"+repeat+"===>"+tranLog.getTranlog_branchid());
			// Retries recurse with repeat+1 after 500 ms while repeat is below
			// propertiesConstant.getRepeat(). With a limit of 3, the calls run with repeat 0, 1, 2
			// and 3, four attempts in all, after which the tranlog is left with only the log line
			// above. An interrupted sleep ends the retries.
			if(repeat<propertiesConstant.getRepeat()){
				try {
					Thread.sleep(500);
					insertAccountTranlog(tranLog,repeat+1);
				} catch (InterruptedException e) {
					logger.error("WithdrawMoneyServiceImpl insertAccountTranlog Thread error tranlog_date {} tranlog_branchid {} tranlog_branchseq {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
				}
			}
		}
	}
	/**
	 * 所属支行的流水和交易次数
	 * @param account
	 * @return
	 */
	public int updateAccountBranchSeq(Account account){
		TransactionStatus transactionStatus=null;
		int seq=AccountConstant.ACCOUNT_SEQ_FAILURE;
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			// A null branch makes getBranch_seq() throw, and the catch turns that, like any other
			// error, into ACCOUNT_SEQ_FAILURE.
			Branch branch=transfer.readTransactionalBranchSeq(account.getAccount_branchid());
			// The returned sequence is the value read before updateBranch runs.
			seq=branch.getBranch_seq();
			transfer.updateBranch(branch.getBranch_id());
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
		} catch (Exception e) {
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("WithdrawMoneyServiceImpl updateAccountBranchSeq rollback error",e2);
			}
			logger.error("WithdrawMoneyServiceImpl updateAccountBranchSeq rollback account {} branchId {}", account.getAccount_id(),account.getAccount_branchid(),e);
			return AccountConstant.ACCOUNT_SEQ_FAILURE;
		}
		return seq;
	}
	/**
	 * 从账户取款
	 * @param accountFrom 取款账号
	 * @param money 取款金额
	 * @param tranLog 交易流水
	 * @param fromSeq 来源流水流号
	 * @param tranlog_date 交易日期
	 * @param tranlist_time 交易时间
	 * @param timeStamp 日志生成时间
	 * @return the success tranlog, or null when the balance is short or the transaction rolled back
	 */
	public Tranlog withdrawMoney(String accountFrom,BigDecimal money,Tranlog tranLog,
			int fromSeq,Date tranlog_date,Time tranlist_time,long timeStamp){
		TransactionStatus transactionStatus=null;
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			Account from=transfer.readTransactionalAccount(accountFrom);
			// A balance below the amount moves nothing; the caller then logs a failed withdrawal.
			if(from.getAccount_bale().subtract(money).doubleValue()<0){
				logger.info("WithdrawMoneyServiceImpl withdrawMoney Account from {} money {} is not enough {} ",accountFrom,from.getAccount_bale(),money);
				dataSourceTransactionManager.rollback(transactionStatus);
				return null;
			}
			// Each update object carries the amount in its balance field, not a new balance.
			// Account, sjno and customer get the same amount in one transaction, so all three
			// commit or none do.
			Account af=new Account();
			af.setAccount_id(accountFrom);
			af.setAccount_bale(money);
			transfer.transferFrom(af);
			Sjno sf=new Sjno();
			sf.setSjno_id(from.getAccount_sjnoid());
			sf.setSjno_branchid(from.getAccount_branchid());
			sf.setSjno_bale(money);
			transfer.transferFromSjno(sf);
			Customer customerFrom=new Customer();
			customerFrom.setCustomer_id(from.getAccount_custid());
			customerFrom.setCustomer_bale(money);
			transfer.updateCustomerFrom(customerFrom);
			// The "D" row carries the balance change, negative for a withdrawal; the "C" row 0.
			Tranlist fromTranList=new Tranlist(tranlog_date, from.getAccount_branchid(), fromSeq, tranlist_time, from.getAccount_id(), money, AccountConstant.TRANLIST_D, from.getAccount_id(),trancfgType,process_id,money.negate());
			transfer.insertTranlist(fromTranList);
			Tranlist toTranList=new Tranlist(tranlog_date, from.getAccount_branchid(), fromSeq, tranlist_time, from.getAccount_id(), money, AccountConstant.TRANLIST_C, from.getAccount_id(),trancfgType,process_id,new BigDecimal(0));
			transfer.insertTranlist(toTranList);
			logger.info("WithdrawMoneyServiceImpl withdrawMoney insert from tranlist account {} success ",accountFrom);
			// The success cost is measured here, before the break point at the commit, so that
			// pause is not counted in it.
			tranLog=new Tranlog(tranlog_date, from.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_SUCCESS,"",process_id);
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
			return tranLog;
		} catch (Exception e) {
			// Any exception, commit included, is rolled back and falls through to the null return.
			logger.error("WithdrawMoneyServiceImpl withdrawMoney rollback accountFrom {}",accountFrom,e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("WithdrawMoneyServiceImpl withdrawMoney rollback error accountFrom {}",accountFrom,e2);
			}
		}
		return null;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getDatacfg_accnum() {
		return datacfg_accnum;
	}
	public void setDatacfg_accnum(int datacfg_accnum) {
		this.datacfg_accnum = datacfg_accnum;
	}
	public String getTrancfgType() {
		return trancfgType;
	}
	public void setTrancfgType(String trancfgType) {
		this.trancfgType = trancfgType;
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
	 * A null tf turns off every break point, since insertBreakPoint tests it first.
	 */
	public void setTf(Trancfg tf) {
		this.tf = tf;
	}
}
