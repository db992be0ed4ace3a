/*
 * Runs a one-shot consistency check on its own thread, driven by a "start_uniformity" parameter.
 * It compares the current account total with a baseline balance supplied before start, then checks
 * debit/credit totals, branch serial counts and transfer/salary log-to-list row counts. The first
 * failing check writes a failure record (flag "0") through insertChkuplog and stops; if every
 * check passes, one success record (flag "1") is written. Callers must set afterAccountBale and
 * process_id before starting the thread, because run reads both.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.ChkuplogConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.constant.UniformityConstant;
import com.lorrebex.localMapper.ParamcfgMapper;
import com.lorrebex.mapper.ChkuplogMapper;
import com.lorrebex.mapper.UniformityMapper;
import com.lorrebex.pojo.Chkuplog;
import com.lorrebex.pojo.Paramcfg;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.TranlistCount;
import com.lorrebex.pojo.Tranlog;
import com.lorrebex.service.UniformityService;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Prototype scope gives each lookup a fresh instance, which matters because a Thread can be
 * started only once and the fields hold per-run state.
 */
@Service
@Scope("prototype")
public class UniformityServiceImpl extends Thread implements UniformityService {
    @Autowired
    private UniformityMapper uniformityMapper;

    @Autowired
    private ChkuplogMapper chkuplogMapper;

    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    @Autowired
    private ParamcfgMapper paramcfgMapper;

    /**
     * Passed into uniformityCheck as the baseline (before) total; a null here makes the
     * subtraction in uniformityCheck throw.
     */
    private BigDecimal afterAccountBale;

    /**
     * Narrows sumIncressAccount and both tranlog counts to one run's records.
     */
    private String process_id="";

    private final Logger logger = LoggerFactory.getLogger(UniformityServiceImpl.class);

    public void run(){
        logger.info("一致性检测线程启动了");
        // Any parameter value other than the start constant skips every check and writes no
        // chkuplog record.
        Paramcfg paramcfg=paramcfgMapper.getParamByName("start_uniformity");
        if(UniformityConstant.UNIFORMITY_START_UNIFORMITY.equals(paramcfg.getParam_value())) {
            this.uniformityCheck(afterAccountBale);
        }else{
            logger.error("跳过一致性检测");
        }
        logger.info("一致性检测线程结束了");
    }

    private void uniformityCheck(BigDecimal beforeAccountBale){
        // A null sum, for example from an empty account table, is treated as zero.
        BigDecimal afterAccountBale = uniformityMapper.sumAccount();
        if(afterAccountBale == null){
            afterAccountBale=BigDecimal.ZERO;
        }

        BigDecimal incressBale = uniformityMapper.sumIncressAccount(process_id);

        if(incressBale == null){
            incressBale=BigDecimal.ZERO;
        }
        // compareTo ignores scale, so 250.00 equals 250. Example: baseline 1000, current 1250 and
        // increments 250 give a difference of 250, so the check passes.
        if(afterAccountBale.subtract(beforeAccountBale).compareTo(incressBale)!=0){
            logger.info(" UniformityServiceImpl uniformityCheck account总额 不一致 ");
            this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","0"," UniformityServiceImpl uniformityCheck account总额 不一致 "));
            return;
        }
        List<TranlistCount> sumTranlistCountList = uniformityMapper.sumTranlistCount();
        // The check runs only when exactly two rows come back; the first is treated as the from
        // side and the second as the to side, and any other size skips it.
        if(sumTranlistCountList != null && sumTranlistCountList.size() ==2){
            TranlistCount accountFrom = sumTranlistCountList.get(0);
            TranlistCount accountTo=sumTranlistCountList.get(1);
            // Totals are compared as doubles rather than as BigDecimal values.
            if(!(accountFrom.getTranlist_total().doubleValue() == accountTo.getTranlist_total().doubleValue())){
                logger.info(" UniformityServiceImpl uniformityCheck 借贷金额总额不一致 ");
                this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","0"," UniformityServiceImpl uniformityCheck 借贷金额总额不一致 "));
                return;
            }
        }

        Integer branchCount = uniformityMapper.tranlogBranchCount();
        Integer branchCountHistory = uniformityMapper.tranlogHistoryBranchCount();
        if(branchCountHistory == null){
            branchCountHistory=0;
        }
        // This check runs only when the current count is positive. A missing history count becomes
        // 0, so any positive current count with no history fails.
        if (branchCount != null && branchCount > 0){
            if(branchCount.intValue() != branchCountHistory.intValue()){
                logger.info(" UniformityServiceImpl uniformityCheck 网点序列号不一致 ");
                this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","0"," UniformityServiceImpl uniformityCheck 网点序列号不一致 "));
                return;
            }
        }
        Tranlog tranlogTransfer = new Tranlog();
        tranlogTransfer.setTranlog_trancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
        tranlogTransfer.setTranlog_success(AccountConstant.ACCOUNT_TRAN_SUCCESS);
        tranlogTransfer.setTranlog_fld1(process_id);
        Integer tranlogTransferSuccessCount = uniformityMapper.tranlogCount(tranlogTransfer);
        if(tranlogTransferSuccessCount == null){
            tranlogTransferSuccessCount =0;
        }
        Tranlist param=new Tranlist();
        param.setTranlist_fld1(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
        Integer tranlistTransferCount=uniformityMapper.tranlistCount(param);
        if(tranlistTransferCount == null){
            tranlistTransferCount=0;
        }
        // each successful transfer produces two tranlist rows
        if(!(tranlistTransferCount==tranlogTransferSuccessCount*2)){
            logger.info(" UniformityServiceImpl uniformityCheck tranlog转账业务成功记录不是tranlist记录2倍 ");
            this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","0"," UniformityServiceImpl uniformityCheck UniformityServiceImpl uniformityCheck tranlog转账业务成功记录不是tranlist记录2倍 "));
            return;
        }
        Tranlog tranlogSalary = new Tranlog();
        tranlogSalary.setTranlog_trancfgid(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY);
        tranlogSalary.setTranlog_success(AccountConstant.ACCOUNT_TRAN_SUCCESS);
        tranlogSalary.setTranlog_fld1(process_id);
        Integer tranlogSalarySuccessCount = uniformityMapper.tranlogCount(tranlogSalary);
        if(tranlogSalarySuccessCount == null){
            tranlogSalarySuccessCount =0;
        }
        // The same param object is reused: fld1 is overwritten and a debit direction is added, so
        // only D rows are counted, one per successful salary tranlog.
        param.setTranlist_fld1(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY);
        param.setTranlist_dcdir(AccountConstant.TRANLIST_D);
        Integer tranlistSalaryCount=uniformityMapper.tranlistCount(param);
        if(tranlistSalaryCount == null){
            tranlistSalaryCount=0;
        }
        // intValue() on both sides forces a numeric comparison instead of an Integer reference
        // comparison.
        if(!(tranlistSalaryCount.intValue()==tranlogSalarySuccessCount.intValue())){
            logger.info(" UniformityServiceImpl uniformityCheck tranlog代发工资贷方tranlist数量不等于tranlog数量  ");
            this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","0"," UniformityServiceImpl uniformityCheck tranlog代发工资贷方tranlist数量不等于tranlog数量  "));
            return;
        }
        logger.info(" UniformityServiceImpl uniformityCheck success ");
        // A success record is written only after every earlier check has passed.
        this.insertChkuplog(new Chkuplog(ChkuplogConstant.CHKUPLOG_TYPE_C,System.currentTimeMillis()+"","1",""));
    }

    /**
     * Each record is committed in its own transaction. On failure, the exception is logged and
     * rolled back rather than rethrown, so uniformityCheck returns normally either way.
     */
    public void insertChkuplog(Chkuplog chkuplog){
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            chkuplogMapper.insertChkuplog(chkuplog);
            logger.info(" UniformityServiceImpl insertChkuplog  success ");
            dataSourceTransactionManager.commit(transactionStatus);
        }catch (Exception e){
            logger.error(" UniformityServiceImpl insertChkuplog  rollback e {}",e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
    }

    public BigDecimal getAfterAccountBale() {
        return afterAccountBale;
    }

    /**
     * Must be set before start(), since run passes this value as the baseline.
     */
    public void setAfterAccountBale(BigDecimal afterAccountBale) {
        this.afterAccountBale = afterAccountBale;
    }


    public String getProcess_id() {
        return process_id;
    }

    /**
     * Must be set before start(); otherwise the empty default is used as the filter.
     */
    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }
}
