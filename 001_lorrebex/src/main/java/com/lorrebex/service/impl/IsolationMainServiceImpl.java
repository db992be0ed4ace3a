/*
 * Runs as a thread that repeatedly sets up an isolation check between two distinct random accounts
 * whose ids start with 90. When both accounts exist, it starts a pair of linked
 * IsolationSubServiceImpl threads, one to transfer money and one to check what it sees. It then
 * waits five seconds before the next round. setStop(true) ends the loop before the next round
 * starts.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.calculation.AmountUtil;
import com.lorrebex.common.calculation.InitiUtil;
import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.mapper.Transfer;
import com.lorrebex.pojo.Account;
import com.lorrebex.service.IsolationMainService;

import java.math.BigDecimal;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;

/**
 * 验证的隔离性
 *
 */
@Service
@Scope("prototype")
public class IsolationMainServiceImpl extends Thread implements IsolationMainService{
	   @Autowired  
    DataSourceTransactionManager dataSourceTransactionManager;
   @Autowired
   TransactionDefinition transactionDefinition; 
	@Autowired
	 private Transfer transfer;
	private final Logger logger=LoggerFactory.getLogger(IsolationMainServiceImpl.class);
	private boolean isStop=false;
	private int datacfg_accnum;
	private String isolationLevel;
	@Override
	public void run() {
		logger.info("隔离性检测线程启动了");
		while(!isStop){
		int accountNum=AccountConstant.ACCOUNT_DEFAULT_NUM;
		BigDecimal money=AmountUtil.getRandomMoney(0,1000);
		Random r=new Random();
		// Both ids are 90 followed by InitiUtil.getAccnum(datacfg_accnum) plus
		// 1..ACCOUNT_DEFAULT_NUM, so datacfg_accnum only shifts the range and the constant sets
		// how many accounts are drawn from.
		String accountFrom="90"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+(r.nextInt(accountNum)+1));
		String accountTo="90"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+(r.nextInt(accountNum)+1));
		// Redraws the target until it differs from the source; ACCOUNT_DEFAULT_NUM must be at
		// least 2 or this never ends.
		while(accountFrom.equals(accountTo)){
			accountTo="90"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+(r.nextInt(accountNum)+1));
		}
		Account from=transfer.readAccount(accountFrom);
		Account to=transfer.readAccount(accountTo);
		if(from==null){
			logger.info("IsolationMainServiceImpl run Account from {} is null ",accountFrom);
			// A missing account restarts the round at once, skipping the five-second sleep.
			continue ;
			
		}
		if(to==null){
			logger.info("IsolationMainServiceImpl run Account to {} is null ",accountTo);
			continue ;
		}
		IsolationSubServiceImpl isolationSubOne=SpringContextUtils.getBean(IsolationSubServiceImpl.class);
		isolationSubOne.setFrom(from);
		isolationSubOne.setTo(to);
		isolationSubOne.setMoney(money);
		isolationSubOne.setType("1");
		IsolationSubServiceImpl isolationSubTwo=SpringContextUtils.getBean(IsolationSubServiceImpl.class);
		isolationSubTwo.setFrom(from);
		isolationSubTwo.setTo(to);
		isolationSubTwo.setMoney(money);
		isolationSubTwo.setType("2");
		// Only the checker (type 2) gets the expected level; each thread holds the other so they
		// can signal or stop one another.
		isolationSubTwo.setIsolationLevel(isolationLevel);
		isolationSubOne.setIsolation(isolationSubTwo);
		isolationSubTwo.setIsolation(isolationSubOne);
		isolationSubOne.start();
		isolationSubTwo.start();
		try {
			// The pair is not joined; this fixed pause is the only spacing between rounds.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			logger.error("IsolationMainServiceImpl run InterruptedException accountFrom {} accountTo {} e {}",accountFrom,accountTo,e);
		}
		}
		logger.info("隔离性线程结束了");
	}
	public boolean isStop() {
		return isStop;
	}
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
	public int getDatacfg_accnum() {
		return datacfg_accnum;
	}
	public void setDatacfg_accnum(int datacfg_accnum) {
		this.datacfg_accnum = datacfg_accnum;
	}
	public String getIsolationLevel() {
		return isolationLevel;
	}
	public void setIsolationLevel(String isolationLevel) {
		this.isolationLevel = isolationLevel;
	}
}
