/*
 * Runs one load test on a slave node as a Runnable. It flags its cluster row as running, reads the
 * data configuration and the transaction configurations for its test id, and turns them into
 * per-type thread and run counts. It then submits that many worker tasks to one fixed thread pool.
 * After the pool drains it stores a run record with start, end and elapsed milliseconds plus a
 * summary text, then flags the cluster row as stopped. The four id fields must be set through
 * their setters before run() is called; buf is the shared state, appended by printDataConfigure
 * and printRunConfigure and read by insertRunInfo.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.constant.ClusterConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.localMapper.ClustercfgMapper;
import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.mapper.ReadTranConfig;
import com.lorrebex.mapper.RuninfoMapper;
import com.lorrebex.mapper.Salary;
import com.lorrebex.pojo.Clustercfg;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Runinfo;
import com.lorrebex.pojo.SalaryBranchCount;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.service.SlaveNodeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * State for one run lives in instance fields; with prototype scope, each lookup from the Spring
 * context returns a new instance with its own fields.
 */
@Service
@Scope("prototype")  // 多例
public class SlaveNodeServiceImpl implements SlaveNodeService, Runnable {
    private final Logger logger = LoggerFactory.getLogger(SlaveNodeServiceImpl.class);
    /**
     * Summary text of the run: the data section is appended first, the run section second, and the
     * whole string becomes the last field of the stored Runinfo.
     */
    private StringBuffer buf = new StringBuffer();
    @Autowired
    private ReadTranConfig readTranConfig;
    @Autowired
    private ReadDataConfig readDataCfg;
    @Autowired
    private RuninfoMapper runinfoMapper;
    @Autowired
    private ClustercfgMapper clustercfgMapper;
    @Autowired
    private Salary salary;

    /**
     * These default to empty strings until set. datacfg_id picks the data configuration,
     * trancfg_testid filters the transaction configurations, process_id is handed to every worker
     * and stored in the run record, and cluster_id picks the Clustercfg row whose finish flag is
     * updated.
     */
    private String datacfg_id = "";
    private String trancfg_testid = "";
    private String process_id = "";
    private String cluster_id = "";

    @Override
    public void run() {
        // The same object, carrying only the id and the finish flag, is reused for the SLAVE_STOP
        // updates below.
        Clustercfg clustercfg = new Clustercfg();
        clustercfg.setCluster_id(cluster_id);
        clustercfg.setCluster_finish(ClusterConstant.SLAVE_RUN);
        clustercfgMapper.updateClustercfg(clustercfg);

        try {
            //开始时间
            long start = System.currentTimeMillis();
            //查询数据配置
            DataConfig df = readDataCfg.readDataCfg(datacfg_id);
            //如果为null 直接跳出
            if (df == null) {
                // The return skips the SLAVE_STOP update after the try block, so the flag has to
                // be reset here before leaving.
                clustercfg.setCluster_finish(ClusterConstant.SLAVE_STOP);
                clustercfgMapper.updateClustercfg(clustercfg);
                return;
            }
            //打印数据配置信息
            printDataConfigure(df);
            //定义执行线程配置表
            Map<String, Integer> threadConfigure = new HashMap<>();
            //查询的执行交易的配置表
            Map<String, Trancfg> tfConfigure = new HashMap<>();
            //查询代发工资
            List<SalaryBranchCount> branchCountList = salary.countBranchSalary();
            //查询执行交易的任务量配置
            printRunConfigure(threadConfigure, branchCountList, tfConfigure);
            //实际运行线程数，
            int threadNum = threadConfigure.get("transferProcNum") + threadConfigure.get("salaryProcNum") + threadConfigure.get("queryProcNum")
                    + threadConfigure.get("depositProcNum") + threadConfigure.get("withdrawProcNum");
            //创建线程池
            ExecutorService executor = Executors.newFixedThreadPool(Math.max(threadNum, 1));
            //开启交易执行
            beginRunThread(executor, threadConfigure, df, branchCountList, tfConfigure);
            // shutdown() refuses new tasks but lets the submitted ones finish; it must follow
            // beginRunThread, since a submit after it is rejected.
            executor.shutdown();

            try {
                // Waits with no practical limit until every worker ends, so the end time taken in
                // insertRunInfo covers the whole workload.
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the run record is still written, with the end time
                // taken at that moment.
                logger.error(" SlaveNodeServiceImpl run thread InterruptedException {} ", e);
            }
            //结束时间
            insertRunInfo(start);
        } catch (Exception e) {
            // Any failure is logged and swallowed. This lets the cluster flag below be reset.
            logger.error(" SlaveNodeServiceImpl run is error {} ", e);
        }
        // Reached after a normal finish or a caught exception, so the flag returns to SLAVE_STOP
        // in both cases.
        clustercfg.setCluster_finish(ClusterConstant.SLAVE_STOP);
        clustercfgMapper.updateClustercfg(clustercfg);

    }

    /**
     * Elapsed time is end minus start in milliseconds, and all three are stored as strings: start
     * 1000 and end 6500 give "5500". The summary text in buf is saved with them.
     */
    private void insertRunInfo(long start) {
        //结束时间
        long end = System.currentTimeMillis();
        Runinfo rf = new Runinfo(trancfg_testid, process_id, datacfg_id, String.valueOf(start), String.valueOf(end), String.valueOf(end - start), buf.toString());
        runinfoMapper.insertRuninfo(rf);
    }

    /**
     * Handles five transaction types in turn. For each it creates up to procNum workers from the
     * Spring context, gives each its share of the work, the process id and its Trancfg, then
     * submits it. Nothing is started for a type whose procNum or runNum is 0.
     */
    private void beginRunThread(ExecutorService executor, Map<String, Integer> threadConfigure, DataConfig df, List<SalaryBranchCount> branchCountList, Map<String, Trancfg> tfConfigure) {
        //线程不够时会在队列中等待。
        //循环创建并执行转账线程

        for (int i = 0; i < threadConfigure.get("transferProcNum"); i++) {
            // A procNum of 0 ends the loop before any division, so the divisions below never
            // divide by zero.
            if (threadConfigure.get("transferRunNum") > 0) {
                TransferServiceImpl transferService = SpringContextUtils.getBean(TransferServiceImpl.class);
                transferService.setTf(tfConfigure.get("transferTf"));
                transferService.setDatacfg_accnum(df.getDatacfg_accnum());
                transferService.setProcess_id(process_id);
                // Integer division gives each thread the same share and drops the remainder: 1003
                // transfers on 4 threads give 250 each, 1000 in total.
                transferService.setNum(threadConfigure.get("transferRunNum") / threadConfigure.get("transferProcNum"));
                transferService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
                executor.submit(transferService);
            }
        }
        //循环创建并执行代发工资线程
        for (int i = 0; i < threadConfigure.get("salaryProcNum"); i++) {
            if (threadConfigure.get("salaryRunNum") > 0) {
                SalaryServiceImpl salaryServiceImpl = SpringContextUtils.getBean(SalaryServiceImpl.class);
                salaryServiceImpl.setProcess_id(process_id);
                // Branches are split into contiguous slices, where count is the base slice size
                // and the first mod threads take one extra. With 10 branches on 3 threads, count
                // is 3 and mod is 1, so the slices are [0,4), [4,7) and [7,10).
                int count = (int) Math.floor(threadConfigure.get("salaryRunNum") / (double) threadConfigure.get("salaryProcNum"));
                int mod = threadConfigure.get("salaryRunNum") % threadConfigure.get("salaryProcNum");
                // The salary run count from the configuration reaches each worker as a repeat
                // count, while the branch slice decides which branches it covers.
                salaryServiceImpl.setSalaryRepeatNum(threadConfigure.get("salaryRepeatNum"));
                salaryServiceImpl.setProcess_id(process_id);
                //得到线程需要执行的代发工资list
                //这里开始是不被整除，所以前mod个多分一个
                if (i < mod) {
                    // The first mod threads take count+1 branches each; every slice is a subList
                    // view backed by the one branchCountList.
                    salaryServiceImpl.setBranchCountList(branchCountList.subList(i * (count + 1), (count + 1) + i * (count + 1)));
                } else {
                    // start skips the mod larger slices and the smaller ones before i. With 2
                    // branches on 3 threads, count is 0 and mod is 2, so the third thread gets the
                    // empty slice [2,2).
                    int start = mod * (count + 1) + (i - mod) * count;
                    salaryServiceImpl.setBranchCountList((branchCountList.subList(start, start + count)));
                }
                //代发工资的config
                salaryServiceImpl.setTf(tfConfigure.get("salaryTf"));
                executor.submit(salaryServiceImpl);
            }
        }

        //查询账户交易线程
        for (int i = 0; i < threadConfigure.get("queryProcNum"); i++) {
            if (threadConfigure.get("queryRunNum") > 0) {
                QueryAccountServiceImpl queryAccountServiceImpl = SpringContextUtils.getBean(QueryAccountServiceImpl.class);
                queryAccountServiceImpl.setDatacfg_accnum(df.getDatacfg_accnum());
                // Queries, deposits and withdrawals split their run count the same way as
                // transfers, each worker getting runNum divided by procNum.
                queryAccountServiceImpl.setNum(threadConfigure.get("queryRunNum") / threadConfigure.get("queryProcNum"));
                queryAccountServiceImpl.setProcess_id(process_id);
                //账户查询的config
                queryAccountServiceImpl.setTf(tfConfigure.get("queryTf"));
                executor.submit(queryAccountServiceImpl);
            }
        }

        //账户存款交易的线程
        for (int i = 0; i < threadConfigure.get("depositProcNum"); i++) {
            if (threadConfigure.get("depositRunNum") > 0) {
                DepositMoneyServiceImpl depositMoneyService = SpringContextUtils.getBean(DepositMoneyServiceImpl.class);
                depositMoneyService.setDatacfg_accnum(df.getDatacfg_accnum());
                depositMoneyService.setNum(threadConfigure.get("depositRunNum") / threadConfigure.get("depositProcNum"));
                // Deposit and withdraw workers also get their trancfg type constant, as transfer
                // workers do; query and salary workers do not.
                depositMoneyService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT);
                depositMoneyService.setProcess_id(process_id);
                //账户存款的config
                depositMoneyService.setTf(tfConfigure.get("depositTf"));
                executor.submit(depositMoneyService);

            }
        }
        //账户取款交易的线程
        for (int i = 0; i < threadConfigure.get("withdrawProcNum"); i++) {
            if (threadConfigure.get("withdrawRunNum") > 0) {
                WithdrawMoneyServiceImpl withdrawMoneyService = SpringContextUtils.getBean(WithdrawMoneyServiceImpl.class);
                withdrawMoneyService.setDatacfg_accnum(df.getDatacfg_accnum());
                withdrawMoneyService.setNum(threadConfigure.get("withdrawRunNum") / threadConfigure.get("withdrawProcNum"));
                withdrawMoneyService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW);
                withdrawMoneyService.setProcess_id(process_id);
                //账户取款的config
                withdrawMoneyService.setTf(tfConfigure.get("withdrawTf"));
                executor.submit(withdrawMoneyService);

            }
        }

        //todo 资产盘点线程

    }

    /***
     * 加载任务配置到内存
     *
     * @param threadConfigure
     * @param branchCountList
     * @param tfConfigure
     */
    private void printRunConfigure(Map<String, Integer> threadConfigure, List<SalaryBranchCount> branchCountList, Map<String, Trancfg> tfConfigure) {
        // Reads every Trancfg row for trancfg_testid. It fills threadConfigure with counts and
        // tfConfigure with the matching Trancfg, and appends a readable line per type to buf.
        Trancfg param = new Trancfg();
        param.setTrancfg_testid(trancfg_testid);
        List<Trancfg> tfList = readTranConfig.readTranConfig(param);
        //第一次初始化，默认赋值为0
        threadConfigure.put("transferRunNum", 0);
        // These zero defaults matter because run and beginRunThread unbox every key with get(); a
        // type with no row keeps 0 and gets no workers.
        threadConfigure.put("transferProcNum", 0);
        threadConfigure.put("salaryRunNum", 0);
        threadConfigure.put("salaryProcNum", 0);
        threadConfigure.put("queryRunNum", 0);
        threadConfigure.put("queryProcNum", 0);
        threadConfigure.put("salaryRepeatNum", 0);
        threadConfigure.put("depositRunNum", 0);
        threadConfigure.put("depositProcNum", 0);
        threadConfigure.put("withdrawRunNum", 0);
        threadConfigure.put("withdrawProcNum", 0);
        // A null or empty result leaves every count at 0. The pool is then sized 1, nothing is
        // submitted, and buf gets no run section.
        if (tfList != null && tfList.size() > 0) {
            buf.append("运行配置：");
            for (Trancfg tf : tfList) {
                // Rows are matched by id against the type constants; a second row with the same id
                // overwrites the first one's counts and Trancfg.
                if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
                    buf.append("转账交易：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("转账线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("transferRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("transferProcNum", tf.getTrancfg_procnum());
                    //系统按照transferTf中的tranfg，执行转账交易
                    tfConfigure.put("transferTf", tf);
                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
                    // For salary, the run count is the number of branches returned by
                    // countBranchSalary, and trancfg_runnum becomes the repeat count. With no
                    // branches both counts stay 0, so no salary worker starts and the summary
                    // shows 0 threads.
                    if (branchCountList.size() != 0) {
                        threadConfigure.put("salaryRunNum", branchCountList.size());
                        threadConfigure.put("salaryProcNum", tf.getTrancfg_procnum());
                    }
                    threadConfigure.put("salaryRepeatNum", tf.getTrancfg_runnum());
                    // Example: branches with 5 and 7 entries and runnum 3 produce the text
                    // "12条(2个代发网点，重复代发3次，共6笔)".
                    int salaryTotal = 0;
                    for (SalaryBranchCount salaryBranchCount : branchCountList) {
                        salaryTotal += salaryBranchCount.getNum();
                    }

                    buf.append("代发工资：").append(salaryTotal).append("条(").append(branchCountList.size()).append("个代发网点，重复代发")
                            .append(tf.getTrancfg_runnum()).append("次，共").append(branchCountList.size() * tf.getTrancfg_runnum()).append("笔)").append("，");
                    buf.append("代发线程：").append(threadConfigure.get("salaryProcNum")).append("；");
                    //系统按照salaryTf中的tranfg，执行代发工资交易
                    tfConfigure.put("salaryTf", tf);
                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
                    buf.append("账户查询：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("查询线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("queryRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("queryProcNum", tf.getTrancfg_procnum());
                    //系统按照queryTf中的tranfg，执行账户查询交易
                    tfConfigure.put("queryTf", tf);
                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT)) {
                    buf.append("账户存款：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("存款线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("depositRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("depositProcNum", tf.getTrancfg_procnum());
                    tfConfigure.put("depositTf", tf);
                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW)) {
                    buf.append("账户取款：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("取款线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("withdrawRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("withdrawProcNum", tf.getTrancfg_procnum());
                    tfConfigure.put("withdrawTf", tf);
                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_INVENTORY)) {
                    // Inventory only adds fixed text with a count of 1; it sets no counts and no
                    // Trancfg, so no worker runs for it.
                    buf.append("资产盘点：").append(1).append("笔").append("，");
                    buf.append("盘点线程：").append(1).append("；");
                }
            }
        }
    }

    /**
     * Called before printRunConfigure, so the data section comes first in buf; df is non-null here
     * because run returns earlier on null.
     */
    private void printDataConfigure(DataConfig df) {
        buf.append("数据配置：");
        buf.append("网点数").append(df.getDatacfg_brhnum()).append("，");
        buf.append("科目数").append(df.getDatacfg_sjnonum()).append("，");
        buf.append("客户数").append(df.getDatacfg_cusnum()).append("，");
        buf.append("账户数").append(df.getDatacfg_accnum()).append("，");

    }

    public String getDatacfg_id() {
        return datacfg_id;
    }

    public void setDatacfg_id(String datacfg_id) {
        this.datacfg_id = datacfg_id;
    }

    public String getTrancfg_testid() {
        return trancfg_testid;
    }

    public void setTrancfg_testid(String trancfg_testid) {
        this.trancfg_testid = trancfg_testid;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getCluster_id() {
        return cluster_id;
    }

    public void setCluster_id(String cluster_id) {
        this.cluster_id = cluster_id;
    }
}
