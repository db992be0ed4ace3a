/*
 * Runs a batch of simulated deposits as a Callable. Each of num iterations picks a random account
 * whose id starts with 60. If that account exists, the iteration takes a branch sequence number,
 * deposits a random amount and records a transaction log. Each step runs in its own programmatic
 * transaction from the shared manager and definition, in the order sequence, deposit, log, so an
 * earlier step stays committed when a later one fails. insertBreakPoint can pause before commits,
 * which holds a transaction open for a configured time. The setters must run before call(),
 * because the loop reads num, datacfg_accnum, trancfgType, process_id and tf.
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
import com.lorrebex.service.DepositMoneyService;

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
 * 存钱
 *   
 */
@Service
@Scope("prototype")
public class DepositMoneyServiceImpl implements DepositMoneyService,Callable<Long>{
	private final Logger logger=LoggerFactory.getLogger(DepositMoneyServiceImpl.class);
    /**
     * The manager and definition are shared by every method here; each method opens, commits or
     * rolls back its own transaction with them directly rather than through annotations.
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
     * 存入账号范围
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
	/**
	 * Returns the wall-clock milliseconds the whole loop took; a missing account is only logged
	 * and the loop moves on to the next iteration.
	 */
	@Override
	public Long call() throws Exception {
		long countTime=System.currentTimeMillis();;
		for(int i=0;i<num;i++){
			Date tranlog_date=new Date();
			long timeStamp=tranlog_date.getTime();
			Time tranlist_time=new Time(timeStamp);
			BigDecimal money=AmountUtil.getRandomMoney(0,10000);
			// The id is 60 followed by a number: nextInt gives 1..datacfg_accnum, offset by
			// InitiUtil.getAccnum(datacfg_accnum), so with datacfg_accnum 50 and an offset of 1000
			// the ids span 601001 to 601050; datacfg_accnum must be positive or nextInt throws.
			String accountTo="60"+String.valueOf(new Random().nextInt(datacfg_accnum)+1+InitiUtil.getAccnum(datacfg_accnum));
			Account to=transfer.readAccount(accountTo);
			// Optional pause between reading the account and starting the sequence transaction; it
			// does nothing unless tf enables it.
			insertBreakPoint();
			if(to==null){
				logger.info("DepositMoneyServiceImpl withdraw Account to {} is null ",accountTo);
			}else{
				Tranlog tranLog=null;
				// The sequence is taken and committed in its own transaction before the deposit,
				// so it is consumed even if the deposit later fails; the same value tags the
				// tranlist rows and the tranlog.
				int fromSeq=updateAccountBranchSeq(to);
				if(fromSeq==AccountConstant.ACCOUNT_SEQ_FAILURE){
					tranLog=new Tranlog(tranlog_date, to.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
					logger.error("DepositMoneyServiceImpl withdraw updateAccountBranchSeq from {} branch {} seq {} rollback ",accountTo,to.getAccount_branchid(),fromSeq);
				}else{
					logger.info("DepositMoneyServiceImpl withdraw updateAccountBranchSeq from {} branch {} seq {} success ",accountTo,to.getAccount_branchid(),fromSeq);
					try {
						// Only the states ACCOUNT_NORMAL and ACCOUNT_ONLYIN accept the deposit;
						// any other state gets a failure tranlog without touching balances.
						if(to!=null&&(to.getAccount_stat().equals(AccountConstant.ACCOUNT_NORMAL)||to.getAccount_stat().equals(AccountConstant.ACCOUNT_ONLYIN))){
							tranLog=depositMoney(accountTo,money,tranLog,fromSeq,tranlog_date,tranlist_time,timeStamp);
							// A null result means depositMoney rolled back, so a failure tranlog
							// takes the place of the success tranlog.
							if(tranLog==null){
								tranLog=new Tranlog(tranlog_date, to.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
								logger.error("DepositMoneyServiceImpl withdraw rollback accountFrom {} accountTo {}",accountTo,accountTo);
							}
						}else{
							tranLog=new Tranlog(tranlog_date, to.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
							logger.info("DepositMoneyServiceImpl withdraw Account to  {} not normal state is {} ",accountTo,to.getAccount_stat());
						}
					} catch (Exception e) {
						// Reached by exceptions outside depositMoney's own handling, for example a
						// null account status making equals throw; a failure tranlog is still
						// written below.
						logger.error("DepositMoneyServiceImpl updateAccountBranchSeq run error brachid {} e {}", to.getAccount_branchid(),e);
						tranLog=new Tranlog(tranlog_date, to.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_FAILURE,"",process_id);
					}
					// The log goes into a separate transaction after the deposit has committed, so
					// a failed log insert does not undo the balance changes.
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
		// Pauses only when tf is set and its breakpoint flag is exactly Y; trancfg_brktime is
		// parsed as milliseconds, and a non-numeric value or an interrupt is caught and only
		// logged.
		if(tf!=null&&"Y".equals(tf.getTrancfg_brkpot())){
			try {
				Thread.sleep(Long.parseLong(tf.getTrancfg_brktime()));
			} catch (Exception e) {
				logger.error("DepositMoneyServiceImpl insertBreakPoint is run error e {} ",e);
			}
		}
	}
	/**
	 * 插入传单
	 * @param tranLog
	 */
	public void insertAccountTranlog(Tranlog tranLog,int repeat){
		// isSuccess is set only after commit returns, so a failure in the insert, the pause or the
		// commit all reach the retry branch. Retries recurse with repeat+1 after 500 ms while
		// repeat is below propertiesConstant.getRepeat(). With a limit of 3, a call starting at 0
		// makes up to four attempts (0 to 3). After that the tranlog is dropped once the error is
		// logged.
		boolean isSuccess=false;
		TransactionStatus transactionStatus=null;
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			transfer.insertTranlog(tranLog);
			logger.info("DepositMoneyServiceImpl insertAccountTranlog tranlog_date {} tranlog_branchid {} tranlog_branchseq {} success ",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq());
			// Pausing here keeps the inserted row uncommitted for the configured time.
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
			isSuccess=true;
		} catch (Exception e) {
			logger.error("DepositMoneyServiceImpl insertAccountTranlog rollback tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("DepositMoneyServiceImpl insertAccountTranlog rollback error accountTo {} e {}",e);
			}
		}
		if(isSuccess){
			// Runs only on the attempt that committed: a LocalTranLogServiceImpl bean from the
			// Spring context is handed the same Tranlog and started.
			LocalTranLogServiceImpl localTranLogServiceImpl=SpringContextUtils.getBean(LocalTranLogServiceImpl.class);
			localTranLogServiceImpl.setTranlog(tranLog);
			localTranLogServiceImpl.start();
		}else{
			logger.error("========>重试次数"+repeat+"===>"+tranLog.getTranlog_branchid());
			if(repeat<propertiesConstant.getRepeat()){
				try {
					// An interrupt during this wait ends the retries for this tranlog, since the
					// catch only logs.
					Thread.sleep(500);
					insertAccountTranlog(tranLog,repeat+1);
				} catch (InterruptedException e) {
					logger.error("DepositMoneyServiceImpl insertAccountTranlog Thread error tranlog_date {} tranlog_branchid {} tranlog_branchseq {} e {}",tranLog.getTranlog_date(),tranLog.getTranlog_branchid(),tranLog.getTranlog_branchseq(),e);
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
			Branch branch=transfer.readTransactionalBranchSeq(account.getAccount_branchid());
			// The value returned is the one read before updateBranch runs in the same transaction.
			seq=branch.getBranch_seq();
			transfer.updateBranch(branch.getBranch_id());
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// If getTransaction itself failed, transactionStatus is still null and the
				// rollback call fails too; that second error is caught and logged.
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("DepositMoneyServiceImpl updateAccountBranchSeq rollback error accountTo {} e {}",e);
			}
			logger.error("DepositMoneyServiceImpl updateAccountBranchSeq rollback account {} branchId {} e {} ", account.getAccount_id(),account.getAccount_branchid(),e);
			return AccountConstant.ACCOUNT_SEQ_FAILURE;
		}
		return seq;
	}
	/**
	 * 往账户转账
	 * @param accountTo 目标账号
	 * @param money 转账金额
	 * @param tranLog 交易流水
	 * @param fromSeq 来源流水流号
	 * @param tranlog_date 交易日期
	 * @param tranlist_time 交易时间
	 * @param timeStamp 日志生成时间
	 */
	public Tranlog depositMoney(String accountTo,BigDecimal money,Tranlog tranLog,
			int fromSeq,Date tranlog_date,Time tranlist_time,long timeStamp){
		TransactionStatus transactionStatus=null;
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			// Rereads the target inside this transaction; the sjno, branch and customer ids used
			// below come from this read, not from the one in call().
			Account to=transfer.readTransactionalAccount(accountTo);
			Account at=new Account();
			at.setAccount_id(accountTo);
			at.setAccount_bale(money);
			// The Account, Sjno and Customer objects passed to the mapper carry only ids and the
			// amount. The same money is applied to the account, its sjno row in its branch, and
			// its customer, all within one transaction.
			transfer.transferTo(at);
			Sjno tf=new Sjno();
			tf.setSjno_id(to.getAccount_sjnoid());
			tf.setSjno_branchid(to.getAccount_branchid());
			tf.setSjno_bale(money);
			transfer.transferToSjno(tf);
			Customer customerTo=new Customer();
			customerTo.setCustomer_id(to.getAccount_custid());
			customerTo.setCustomer_bale(money);
			transfer.updateCustomerTo(customerTo);
			// The two tranlist rows share date, branch, sequence and time, and name the same
			// account on both sides. They differ in the D/C flag and the final amount: money for
			// the D row, zero for the C row.
			Tranlist fromTranList=new Tranlist(tranlog_date, to.getAccount_branchid(), fromSeq, tranlist_time, to.getAccount_id(), money, AccountConstant.TRANLIST_D, to.getAccount_id(),trancfgType,process_id,money);
			transfer.insertTranlist(fromTranList);
			Tranlist toTranList=new Tranlist(tranlog_date, to.getAccount_branchid(), fromSeq, tranlist_time, to.getAccount_id(), money, AccountConstant.TRANLIST_C, to.getAccount_id(),trancfgType,process_id,new BigDecimal(0));
			transfer.insertTranlist(toTranList);
			logger.info("DepositMoneyServiceImpl withdrawMoney insert to tranlist account {} success ",accountTo);
			// The success tranlog is built before commit but returned only after commit succeeds;
			// any exception, commit included, ends in rollback and a null return, which call()
			// turns into a failure tranlog.
			tranLog=new Tranlog(tranlog_date, to.getAccount_branchid(), fromSeq, trancfgType, tranlog_date.getTime(), System.currentTimeMillis(), (int)(System.currentTimeMillis()-timeStamp), AccountConstant.ACCOUNT_TRAN_SUCCESS,"",process_id);
			insertBreakPoint();
			dataSourceTransactionManager.commit(transactionStatus);
			return tranLog;
		} catch (Exception e) {
			logger.error("DepositMoneyServiceImpl withdrawMoney rollback accountTo {} e {}",accountTo,e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
			logger.error("DepositMoneyServiceImpl withdrawMoney rollback error accountTo {} e {}",accountTo,e);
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
	public void setTf(Trancfg tf) {
		this.tf = tf;
	}
}
