/*
 * Runs one side of a two-thread isolation test on a pair of accounts. The type 2 thread opens a
 * transaction, reads both balances, sets signal on its partner and waits. The type 1 thread,
 * polling every 500 ms, then moves money between the accounts in its own transaction, commits and
 * signals back. The checker rereads inside its still-open transaction, classifies what it saw as
 * RR, RC or NO, and stores a chkuplog row marked 1 when that matches isolationLevel or is empty,
 * else 0. A failure on either side sets isStop on the partner so its wait ends.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.constant.ChkuplogConstant;
import com.lorrebex.mapper.ChkuplogMapper;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Chkuplog;
import com.lorrebex.service.IsolationSubService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@Service
@Scope("prototype")
public class IsolationSubServiceImpl  extends Thread implements IsolationSubService{  
	@Autowired
    private ChkuplogMapper chkuplogMapper;
    @Autowired  
    DataSourceTransactionManager dataSourceTransactionManager;
    @Autowired
    TransactionDefinition transactionDefinition; 
    /**
     * The partner thread; it must be set before start() because run() dereferences it in both
     * roles.
     */
    private IsolationSubServiceImpl isolation;
	@Autowired
	 private Transfer transfer;
	private final Logger logger=LoggerFactory.getLogger(IsolationSubServiceImpl.class);
	private String type;
	private Account from;
	private Account to;
	private BigDecimal money;
	private String isolationLevel;
	/**
	 * Both flags are set by the partner, not by this thread. For the transferrer, signal means the
	 * checker has done its first read; for the checker, it means the transfer has committed.
	 * isStop marks a partner failure.
	 */
	private boolean signal=false;
	private boolean isStop=false;
	@Override
	public void run() {
		// Type 1 polls every 500 ms and acts once: it transfers when signalled or returns when
		// stopped; a type other than 1 or 2 does nothing.
		if("1".equals(type)){
			while(true){
				if(signal){
					isolationTransfer();
					return ;
				}else if(isStop){
					return ;
				}else{
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						logger.error("IsolationSubServiceImpl run isolationTransfer InterruptedException accountFrom {} accountTo {} e {}",from.getAccount_id(),to.getAccount_id(),e);
					}
				}
			}
			
		}else if("2".equals(type)){
			String result=isolationCheck();
			// An empty result, which follows a stop or failure, also counts as success. With
			// isolationLevel RC, a result of RC or empty writes status 1, and RR or NO writes 0.
			// isolationLevel must be non-null or equals throws.
			if(isolationLevel.equals(result)||"".equals(result)){
				insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_I, System.currentTimeMillis()+"", "1", "AtomicityServiceImpl isolationCheck success "));
			}else{
				insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_I, System.currentTimeMillis()+"", "0", "AtomicityServiceImpl isolationCheck failure check result "+result));
			}
		}
	}
	/**
	 * 隔离性验证中
	 */
	private void isolationTransfer(){
		TransactionStatus transactionStatus=null;
		String accountFrom=from.getAccount_id();
		String accountTo=to.getAccount_id();
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			Account from=transfer.readTransactionalAccount(accountFrom);
			// When the balance is below the amount, nothing moves, but the empty transaction still
			// commits and signals, so without other writers the checker sees unchanged balances
			// and reports RR.
			if(from.getAccount_bale().subtract(money).doubleValue()<0){
				logger.info("IsolationSubServiceImpl isolationTransfer Account from  {} money {} is not enough {} ",accountFrom,from.getAccount_bale(),money);
			}else{
				Account to=transfer.readTransactionalAccount(accountTo);
				Account af=new Account();
				af.setAccount_id(accountFrom);
				af.setAccount_bale(money);
				transfer.transferFrom(af);
				logger.info("IsolationSubServiceImpl isolationTransfer update account from {} monney {} success ",accountFrom,money);
				Account at=new Account();
				at.setAccount_id(to.getAccount_id());
				at.setAccount_bale(money);
				transfer.transferTo(at);
				logger.info("IsolationSubServiceImpl isolationTransfer update accoun to {} monney {} success ",accountTo,money);
			}
			dataSourceTransactionManager.commit(transactionStatus);
			// Signals only after commit, so the checker's reread comes after the changes are
			// committed.
			isolation.setSignal(true);
		} catch (Exception e) {
			// On failure the checker is told to stop instead, so its loop ends with an empty
			// result.
			isolation.setStop(true);
			logger.error("IsolationSubServiceImpl isolationTransfer rollback accountFrom {} accountTo {} e {}",accountFrom,accountTo,e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("IsolationSubServiceImpl isolationTransfer rollback error accountFrom {} accountTo {} e {}",accountFrom,accountTo,e);
			}
		}
	}
	/**
	 * 隔离性验证等待中
	 */
	private String isolationCheck(){
		String result="";
		TransactionStatus transactionStatus=null;
		String accountFrom=from.getAccount_id();
		String accountTo=to.getAccount_id();
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			Account from=transfer.readAccount(accountFrom);
			Account to=transfer.readAccount(accountTo);
			// Releases the partner only after both first reads, so the transfer starts after this
			// transaction has captured the balances it will compare against.
			isolation.setSignal(true);
			while(true){
				if(signal){
					Account fromAfter=transfer.readAccount(accountFrom);
					Account toAfter=transfer.readAccount(accountTo);
					// Unchanged balances give RR; balances moved by exactly money give RC. For
					// example, from 500 and to 200 with money 50 reread as 450 and 250. Anything
					// else gives NO.
					if(fromAfter.getAccount_bale().compareTo(from.getAccount_bale())==0&&
							toAfter.getAccount_bale().compareTo(to.getAccount_bale())==0){
						logger.info("IsolationSubServiceImpl isolationCheck result RR ");
						result= "RR";
					}else if(from.getAccount_bale().subtract(money).compareTo(fromAfter.getAccount_bale())==0&&
							to.getAccount_bale().add(money).compareTo(toAfter.getAccount_bale())==0){
						logger.info("IsolationSubServiceImpl isolationCheck result RC ");
						result= "RC";
					}else{
						logger.info("IsolationSubServiceImpl isolationCheck result not RR and RC ");
						result= "NO";
					}
					break;
				}else if(isStop){
					result="";
					break;
				}else{
					// An interrupt here escapes to the outer catch, which treats it as failure,
					// stops the partner and rolls back.
					Thread.sleep(500);
				} 
			}
			// Commit comes only after the second read, so both reads fall in one transaction,
			// which is what lets the comparison tell the levels apart.
			dataSourceTransactionManager.commit(transactionStatus);
		} catch (Exception e) {
			isolation.setStop(true);
			result= "";
			logger.error("IsolationSubServiceImpl isolationCheck rollback accountFrom {} accountTo {} e {}",accountFrom,accountTo,e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error("IsolationSubServiceImpl isolationCheck rollback error accountFrom {} accountTo {} e {}",accountFrom,accountTo,e);
			}
		}
		return result;
	}
	
	/**
	 * Stores one check result in its own transaction; a failed insert is rolled back and only
	 * logged, so that result is lost.
	 */
	public void insertChkuplog(Chkuplog chkuplog){
		TransactionStatus transactionStatus=null;
		try {
			transactionStatus=dataSourceTransactionManager.getTransaction(transactionDefinition);
			chkuplogMapper.insertChkuplog(chkuplog);
			logger.info(" IsolationSubServiceImpl insertChkuplog  success ");
			dataSourceTransactionManager.commit(transactionStatus);
		} catch (Exception e) {
			logger.error(" IsolationSubServiceImpl insertChkuplog  rollback e {}",e);
			try {
				dataSourceTransactionManager.rollback(transactionStatus);
			} catch (Exception e2) {
				logger.error(" IsolationSubServiceImpl insertChkuplog  rollback e {}",e);
			}
		}
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Account getFrom() {
		return from;
	}
	public void setFrom(Account from) {
		this.from = from;
	}
	public Account getTo() {
		return to;
	}
	public void setTo(Account to) {
		this.to = to;
	}
	public BigDecimal getMoney() {
		return money;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	public IsolationSubServiceImpl getIsolation() {
		return isolation;
	}
	public void setIsolation(IsolationSubServiceImpl isolation) {
		this.isolation = isolation;
	}
	public boolean isSignal() {
		return signal;
	}
	public void setSignal(boolean signal) {
		this.signal = signal;
	}
	public String getIsolationLevel() {
		return isolationLevel;
	}
	public void setIsolationLevel(String isolationLevel) {
		this.isolationLevel = isolationLevel;
	}
	public boolean isStop() {
		return isStop;
	}
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
}
