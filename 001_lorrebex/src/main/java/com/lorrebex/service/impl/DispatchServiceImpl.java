/*
 * Runs one complete test pass against the configured data and prints a text report to standard
 * output. run() loads the data configuration, runs a data clean and a first UniformityServiceImpl
 * check, then starts two AtomicityServiceImpl checkers and an IsolationMainServiceImpl checker. It
 * then submits transfer, salary, query, deposit and withdraw tasks to a fixed thread pool and
 * blocks until they finish, raises the checkers' stop flags, repeats the uniformity check and runs
 * DurabilityServiceImpl. Report text builds up in buf across printDataConfigure, printRunConfigure
 * and printThreadOut and is printed once at the end, while process_id tags every task and selects
 * the rows the timing summary reads. testTask puts the configuration ids, the isolation level and
 * a fresh process id on a new prototype instance and calls its run() on the caller's thread.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.calculation.TimeUtil;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.constant.UniformityConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.common.util.CommUtil;
import com.lorrebex.localMapper.LocalTranLogMapper;
import com.lorrebex.localMapper.ParamcfgMapper;
import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.mapper.ReadTranConfig;
import com.lorrebex.mapper.Salary;
import com.lorrebex.mapper.UniformityMapper;
import com.lorrebex.pojo.ChkuplogCount;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Paramcfg;
import com.lorrebex.pojo.SalaryBranchCount;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.pojo.TranlogCount;
import com.lorrebex.service.DispatchService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Implements Runnable, and run() holds the whole test sequence, so the ids, the isolation level
 * and process_id must be set through the setters before it is called.
 */
@Service
@Scope(value = "prototype")
public class DispatchServiceImpl implements DispatchService, Runnable {

    private final Logger logger = LoggerFactory.getLogger(DispatchServiceImpl.class);

    /**
     * Report text for one run, appended in order: data configuration, run configuration, business
     * timings, inventory result and check counts. Nothing in this class clears it, and it is
     * printed only at the end of printThreadOut.
     */
    private StringBuffer buf = new StringBuffer();

    @Autowired
    private ReadTranConfig readTranConfig;

    @Autowired
    private UniformityMapper uniformityMapper;

    @Autowired
    private LocalTranLogMapper localTranLogMapper;

    @Autowired
    private ReadDataConfig readDataCfg;

    /**
     * Supplies countBranchSalary, the per-branch list that both sizes and splits the salary work.
     */
    @Autowired
    private Salary salary;

    /**
     * Read once per run, for the start_uniformity parameter only.
     */
    @Autowired
    private ParamcfgMapper paramcfgMapper;

    // 数据配置
    private String datacfg_id = "";

    // 运行配置
    private String trancfg_testid = "";

    /**
     * Identifier of this run. It is handed to UniformityServiceImpl and to every business task,
     * and it filters tranlogCostTimeCount. It is null until setProcess_id is called.
     */
    private String process_id;

    /**
     * Passed unchanged to IsolationMainServiceImpl, and stays an empty string when
     * setIsolationLevel is not called.
     */
    private String isolationLevel = "";

    @Override
    public void run() {
        // Start time for the total duration in the report, so that figure covers the cleaning, all
        // the checks and the business phase, not just the pool.
        long now = System.currentTimeMillis();

        // 数据配置
        DataConfig df = readDataCfg.readDataCfg(datacfg_id);
        // Without a data configuration the run stops here, with no clean, no checks and no report
        // output.
        if (df == null) {
            return;
        }

        // DataCleanServiceImpl.run() is called directly, so cleaning finishes on this thread
        // before any check or business task begins.
        DataCleanServiceImpl dataCleanServiceImpl = SpringContextUtils.getBean(DataCleanServiceImpl.class);
        dataCleanServiceImpl.run();

        // The start_uniformity parameter decides whether the account sum is taken before the
        // business phase.
        Paramcfg paramcfg = paramcfgMapper.getParamByName("start_uniformity");

        // Stays zero unless the parameter value equals the start constant, in which case it
        // becomes the sum from sumAccount. The same value is passed to both uniformity checks,
        // before and after the business phase.
        BigDecimal afterAccountBale = BigDecimal.ZERO;

        System.out.println("开始执行一致性测试：" + CommUtil.getNowTime());
        // 一致性
        if (UniformityConstant.UNIFORMITY_START_UNIFORMITY.equals(paramcfg.getParam_value())) {
            afterAccountBale = uniformityMapper.sumAccount();
        }
        // The first uniformity check runs to completion before any checker or business task is
        // started.
        uniformityCheck(afterAccountBale);
        System.out.println("结束执行一致性测试：" + CommUtil.getNowTime());

        // Opens the report in buf with the data configuration section.
        printDataConfigure(df);

        // Two getBean calls supply the checkers that startAtomicityCheck configures as type 1 and
        // type 2. Both are started before the pool and stopped only after it has finished.
        AtomicityServiceImpl atomicityCommit = SpringContextUtils.getBean(AtomicityServiceImpl.class);
        AtomicityServiceImpl atomicityUnCommit = SpringContextUtils.getBean(AtomicityServiceImpl.class);

        // 原子性
        startAtomicityCheck(atomicityCommit, atomicityUnCommit, df);

        // The isolation checker is given the account count and isolationLevel, started before the
        // pool and stopped after it.
        IsolationMainServiceImpl isolationMain = SpringContextUtils.getBean(IsolationMainServiceImpl.class);
        // 隔离性
        startIsolationCheck(isolationMain, df);

        Map<String, Integer> threadConfigure = new HashMap<>();
        Map<String, Trancfg> tfConfigure = new HashMap<>();

        // The branch list is read once and shared by three users. printRunConfigure turns its size
        // into salaryRunNum, beginRunThread slices it among the salary threads, and printThreadOut
        // prints its size, so all three see the same branches.
        List<SalaryBranchCount> branchCountList = salary.countBranchSalary();
        // Fills threadConfigure and tfConfigure from the run configuration and appends that
        // section to buf. The zero presets it writes are what let the sums below and
        // beginRunThread unbox every business count.
        printRunConfigure(threadConfigure, branchCountList, tfConfigure);

        System.out.println("开始执行业务测试：" + CommUtil.getNowTime());

        // Pool size is the total thread count over the five business types, so every submitted
        // task gets its own thread. A run with no business thread gets a pool of one, which runs
        // nothing, so the checks are still stopped and the report printed.
        int threadNum =
                threadConfigure.get("transferProcNum")
                        + threadConfigure.get("salaryProcNum")
                        + threadConfigure.get("queryProcNum")
                        + threadConfigure.get("depositProcNum")
                        + threadConfigure.get("withdrawProcNum");


        // create thread
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(threadNum, 1));
        // submit() returns Futures that are not kept, so an exception thrown inside a task is not
        // seen here; that task simply ends.
        beginRunThread(executor, threadConfigure, df, branchCountList, tfConfigure);
        // shutdown() refuses new tasks but lets the submitted ones finish, and awaitTermination
        // below blocks until they do.
        executor.shutdown();
        // wait all thread exit
        try {
            // A wait of Long.MAX_VALUE nanoseconds has no practical limit. If this thread is
            // interrupted, the error is logged and the run still goes on to stop the checkers and
            // build the report.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            logger.error(" DispatchServiceImpl run thread InterruptedException {} ", e);
        }

        // The business phase is over at this point, and the checkers are stopped only now.
        System.out.println("结束执行业务测试：" + CommUtil.getNowTime());

        // 停止原子性调度
        stopAtomicityCheck(atomicityCommit, atomicityUnCommit);

        // 停止隔离性调度
        stopIsolationCheck(isolationMain);

        // The second uniformity check uses the same starting sum as the first one. It runs after
        // both stop methods have set their flags and slept.
        System.out.println("开始执行一致性测试：" + CommUtil.getNowTime());
        // 一致性 结束
        uniformityCheck(afterAccountBale);
        System.out.println("结束执行一致性测试：" + CommUtil.getNowTime());

        // The durability check runs synchronously, after the second uniformity check and before
        // the report is built.
        durabilityCheck();

        // Elapsed time is taken here, so it includes the durability check but not the report
        // queries or the inventory run inside printThreadOut.
        printThreadOut(buf, System.currentTimeMillis() - now, threadConfigure, branchCountList);
    }

    /**
     * Fetches DurabilityServiceImpl and calls its run() directly on this thread, so this method
     * returns only when that check returns.
     */
    private void durabilityCheck() {
        DurabilityServiceImpl durabilityServiceImpl = SpringContextUtils
                .getBean(DurabilityServiceImpl.class);
        durabilityServiceImpl.run();
    }

    /**
     * Raising the stop flag does not wait for the checker. The fixed five-second sleep is the only
     * pause before run() continues, and an interrupt cuts it short and is logged.
     */
    private void stopIsolationCheck(IsolationMainServiceImpl isolationMain) {
        isolationMain.setStop(true);
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            logger.error("DispatchServiceImpl run stopIsolationCheck e {} ", e);
        }
    }

    /**
     * Applies the account count from the data configuration and the requested isolation level
     * before calling start().
     */
    private void startIsolationCheck(IsolationMainServiceImpl isolationMain, DataConfig df) {
        isolationMain.setDatacfg_accnum(df.getDatacfg_accnum());
        isolationMain.setIsolationLevel(isolationLevel);
        isolationMain.start();
    }

    /**
     * Both flags are set before one shared three-second sleep, rather than one wait per checker.
     * Nothing joins the checkers, so the sleep is the only delay.
     */
    private void stopAtomicityCheck(AtomicityServiceImpl atomicityCommit, AtomicityServiceImpl atomicityUnCommit) {
        atomicityCommit.setStop(true);
        atomicityUnCommit.setStop(true);
        try {
            Thread.sleep(3 * 1000);
        } catch (InterruptedException e) {
            logger.error("DispatchServiceImpl run stopAtomicityCheck e {} ", e);
        }
    }

    /**
     * The two checkers differ only in type (1 and 2) and prefix (80 and 81). Both get the same
     * account count, and they are started in that order.
     */
    private void startAtomicityCheck(AtomicityServiceImpl atomicityCommit, AtomicityServiceImpl atomicityUnCommit, DataConfig df) {
        atomicityCommit.setType("1");
        atomicityCommit.setPrex("80");
        atomicityCommit.setDatacfg_accnum(df.getDatacfg_accnum());
        atomicityCommit.start();

        atomicityUnCommit.setType("2");
        atomicityUnCommit.setPrex("81");
        atomicityUnCommit.setDatacfg_accnum(df.getDatacfg_accnum());
        atomicityUnCommit.start();
    }

    /**
     * A null sum is replaced by zero. A UniformityServiceImpl is then fetched, given the sum and
     * process_id, and run directly, so the check has completed by the time the info line is
     * logged.
     */
    private void uniformityCheck(BigDecimal afterAccountBale) {
        if (afterAccountBale == null) {
            afterAccountBale = BigDecimal.ZERO;
        }
        UniformityServiceImpl uniformityService = SpringContextUtils.getBean(UniformityServiceImpl.class);
        uniformityService.setAfterAccountBale(afterAccountBale);
        uniformityService.setProcess_id(process_id);
        uniformityService.run();
        logger.info(" DispatchServiceImpl run thread UniformityServiceImpl start ");
    }

    /**
     * Submits one task per configured thread for each of the five business types, each fetched
     * from the context and given process_id and its type's Trancfg row. Because the run-count test
     * sits inside each loop, a type with a run count of zero submits nothing, even when it has
     * threads configured.
     */
    private void beginRunThread(ExecutorService executor, Map<String, Integer> threadConfigure, DataConfig df, List<SalaryBranchCount> branchCountList, Map<String, Trancfg> tfConfigure) {
        // 验证转账
        for (int i = 0; i < threadConfigure.get("transferProcNum"); i++) {
            if (threadConfigure.get("transferRunNum") > 0) {
                TransferServiceImpl transferService = SpringContextUtils.getBean(TransferServiceImpl.class);
                transferService.setDatacfg_accnum(df.getDatacfg_accnum());
                // Integer division drops the remainder: 1000 transfers on 3 threads give each task
                // 333, so 3 × 333 = 999 are assigned.
                transferService.setNum(threadConfigure.get("transferRunNum") / threadConfigure.get("transferProcNum"));
                transferService.setProcess_id(process_id);
                transferService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
                transferService.setTf(tfConfigure.get("transferTf"));
                executor.submit(transferService);
            }
        }

        // 验证代发
        for (int i = 0; i < threadConfigure.get("salaryProcNum"); i++) {
            if (threadConfigure.get("salaryRunNum") > 0) {
                SalaryServiceImpl salaryServiceImpl = SpringContextUtils.getBean(SalaryServiceImpl.class);

                int count = (int) Math.floor(threadConfigure.get("salaryRunNum") / (double) threadConfigure.get("salaryProcNum"));
                int mod = threadConfigure.get("salaryRunNum") % threadConfigure.get("salaryProcNum");

                // Every salary task receives the same salaryRepeatNum, which is the salary
                // Trancfg's run count.
                salaryServiceImpl.setSalaryRepeatNum(threadConfigure.get("salaryRepeatNum"));
                salaryServiceImpl.setProcess_id(process_id);
                // 代发 代发网点数量
                if (i < mod) {
                    // Branches are split into contiguous, non-overlapping subList views, where
                    // count = floor(branches / threads) and the first mod = branches % threads
                    // threads take count + 1 each. With 10 branches and 3 threads, count = 3 and
                    // mod = 1, so thread 0 takes indices 0 to 3.
                    salaryServiceImpl.setBranchCountList(branchCountList.subList(i * (count + 1), (count + 1) + i * (count + 1)));
                } else {
                    // Later threads start after the mod larger slices. Thread 1 starts at 1 × 4 +
                    // 0 × 3 = 4 and takes 4 to 6, and thread 2 starts at 7 and takes 7 to 9,
                    // ending exactly at 10. With more threads than branches, count is 0, so the
                    // extra threads get an empty sublist but are still submitted.
                    int start = mod * (count + 1) + (i - mod) * count;
                    salaryServiceImpl.setBranchCountList(branchCountList.subList(start, start + count));
                }
                salaryServiceImpl.setTf(tfConfigure.get("salaryTf"));
                executor.submit(salaryServiceImpl);
            }
        }

        // 验证查询
        for (int i = 0; i < threadConfigure.get("queryProcNum"); i++) {
            if (threadConfigure.get("queryRunNum") > 0) {
                // Query tasks get the account count and an integer per-thread share of
                // queryRunNum, but no trancfgType, unlike transfer, deposit and withdraw.
                QueryAccountServiceImpl queryAccountServiceImpl = SpringContextUtils.getBean(QueryAccountServiceImpl.class);
                queryAccountServiceImpl.setDatacfg_accnum(df.getDatacfg_accnum());
                queryAccountServiceImpl.setProcess_id(process_id);
                queryAccountServiceImpl.setNum(threadConfigure.get("queryRunNum") / threadConfigure.get("queryProcNum"));
                queryAccountServiceImpl.setTf(tfConfigure.get("queryTf"));
                executor.submit(queryAccountServiceImpl);
            }
        }

        // 验证存款
        for (int i = 0; i < threadConfigure.get("depositProcNum"); i++) {
            if (threadConfigure.get("depositRunNum") > 0) {
                // Deposit tasks follow the transfer pattern, with the deposit constant as
                // trancfgType.
                DepositMoneyServiceImpl depositMoneyService = SpringContextUtils.getBean(DepositMoneyServiceImpl.class);
                depositMoneyService.setDatacfg_accnum(df.getDatacfg_accnum());
                depositMoneyService.setNum(threadConfigure.get("depositRunNum") / threadConfigure.get("depositProcNum"));
                depositMoneyService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT);
                depositMoneyService.setProcess_id(process_id);
                depositMoneyService.setTf(tfConfigure.get("depositTf"));
                executor.submit(depositMoneyService);
            }
        }

        // 验证取款
        for (int i = 0; i < threadConfigure.get("withdrawProcNum"); i++) {
            if (threadConfigure.get("withdrawRunNum") > 0) {
                // Withdraw tasks follow the same pattern, with the withdraw constant as
                // trancfgType.
                WithdrawMoneyServiceImpl withdrawMoneyService = SpringContextUtils.getBean(WithdrawMoneyServiceImpl.class);
                withdrawMoneyService.setDatacfg_accnum(df.getDatacfg_accnum());
                withdrawMoneyService.setNum(threadConfigure.get("withdrawRunNum") / threadConfigure.get("withdrawProcNum"));
                withdrawMoneyService.setTrancfgType(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW);
                withdrawMoneyService.setTf(tfConfigure.get("withdrawTf"));
                withdrawMoneyService.setProcess_id(process_id);
                executor.submit(withdrawMoneyService);
            }
        }
    }

    /**
     * Reads the Trancfg rows for trancfg_testid. For each recognised trancfg_id it records the run
     * and thread counts in threadConfigure, keeps the row in tfConfigure and appends a line to
     * buf. Rows with any other id are ignored, and when two rows share an id the later one
     * overwrites the counts and row, although both lines are appended.
     */
    private void printRunConfigure(Map<String, Integer> threadConfigure, List<SalaryBranchCount> branchCountList, Map<String, Trancfg> tfConfigure) {
        // 运行配置
        Trancfg param = new Trancfg();
        // Only the test id is set on the query object.
        param.setTrancfg_testid(trancfg_testid);
        List<Trancfg> tfList = readTranConfig.readTranConfig(param);

        // All eleven counters are preset to zero, so a type with no row, or an empty list, still
        // has every key that run() and beginRunThread unbox. The inventory counts and
        // salaryTotalNum are not preset.
        threadConfigure.put("transferRunNum", 0);
        threadConfigure.put("transferProcNum", 0);
        threadConfigure.put("salaryRunNum", 0);
        threadConfigure.put("salaryProcNum", 0);
        threadConfigure.put("queryRunNum", 0);
        threadConfigure.put("queryProcNum", 0);
        threadConfigure.put("depositRunNum", 0);
        threadConfigure.put("depositProcNum", 0);
        threadConfigure.put("withdrawRunNum", 0);
        threadConfigure.put("withdrawProcNum", 0);
        threadConfigure.put("salaryRepeatNum", 0);

        // A null or empty list leaves every counter at zero and adds nothing to buf, so no
        // business task is submitted.
        if (tfList != null && tfList.size() > 0) {
            buf.append("运行配置：");
            for (Trancfg tf : tfList) {
                buf.append("\n");
                buf.append("\t");
                if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
                    buf.append("转账交易：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("转账线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("transferRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("transferProcNum", tf.getTrancfg_procnum());
                    tfConfigure.put("transferTf", tf);

                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
                    // For salary, the unit count is the number of branches, not the configured run
                    // count. With no branches both values stay zero, so no salary task is
                    // submitted and the report shows 0 threads even if some were configured.
                    if (branchCountList.size() != 0) {
                        threadConfigure.put("salaryRunNum", branchCountList.size()); // 执行代发任务次数
                        threadConfigure.put("salaryProcNum", tf.getTrancfg_procnum()); //代发任务使用的线程数
                    }
                    // The configured run count serves as the repeat count. Branches with 5 and 7
                    // entries and a run count of 3 give a salaryTotal of 12 and a printed total of
                    // 36.
                    threadConfigure.put("salaryRepeatNum", tf.getTrancfg_runnum()); //重复代发的次数
                    int salaryTotal = 0;
                    for (SalaryBranchCount salaryBranchCount : branchCountList) {
                        salaryTotal = salaryTotal + salaryBranchCount.getNum();
                    }
                    buf.append("代发工资：").append(salaryTotal).append("条(")
                            .append(branchCountList.size()).append("个代发网点，重复代发").append(tf.getTrancfg_runnum()).append("次，共").append(salaryTotal * tf.getTrancfg_runnum()).append("笔)")
                            .append("，");
                    buf.append("代发线程：").append(threadConfigure.get("salaryProcNum")).append("；");
                    // Stored for printThreadOut, which prints it in place of the logged salary row
                    // count. It is set only when a salary row exists.
                    threadConfigure.put("salaryTotalNum", salaryTotal * tf.getTrancfg_runnum()); // 代发笔数
                    tfConfigure.put("salaryTf", tf);

                } else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
                    buf.append("账户查询：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("查询线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("queryRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("queryProcNum", tf.getTrancfg_procnum());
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
                    buf.append("资产盘点：").append(tf.getTrancfg_runnum()).append("笔").append("，");
                    buf.append("盘点线程：").append(tf.getTrancfg_procnum()).append("；");
                    threadConfigure.put("inventoryRunNum", tf.getTrancfg_runnum());
                    threadConfigure.put("inventoryProcNum", tf.getTrancfg_procnum());
                }
            }

        }
    }

    /**
     * Appends the four counts of the data configuration to buf as one tab-indented line, followed
     * by a newline.
     */
    private void printDataConfigure(DataConfig df) {
        buf.append("\n");
        buf.append("数据配置：");
        buf.append("\n");
        buf.append("\t");
        buf.append("网点数").append(df.getDatacfg_brhnum()).append("，");
        buf.append("科目数").append(df.getDatacfg_sjnonum()).append("，");
        buf.append("客户数").append(df.getDatacfg_cusnum()).append("，");
        buf.append("账户数").append(df.getDatacfg_accnum()).append("，");
        buf.append("\n");
    }

    /**
     * Builds the rest of the report and prints the whole of buf. Per-type cost figures come from
     * tranlogCostTimeCount for this process_id, the salary line has no TPS, the inventory runs
     * here when configured, and the ACID section is tallied from chkuplogCount.
     */
    private void printThreadOut(StringBuffer buf, long costTotal, Map<String, Integer> threadConfigure, List<SalaryBranchCount> branchCountList) {
        // 测试 耗时 统计
        List<TranlogCount> costList = localTranLogMapper.tranlogCostTimeCount(process_id);
        // Rows are keyed by trancfg_type. A type with no row gets the all-zero line, which still
        // shows its configured thread count.
        Map<String, TranlogCount> costMap = new HashMap<>();
        for (TranlogCount tranlogCount : costList) {
            costMap.put(tranlogCount.getTrancfg_type(), tranlogCount);
        }

        buf.append("\n");
        buf.append("业务测试明细：");
        buf.append("\n");
        buf.append("\t");
        buf.append("测试总耗时：").append(TimeUtil.formatDuration(costTotal));
        buf.append("\n");
        if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
            // TPS = 事务数/秒   总耗时/线程数 = 线程 单位耗时
            buf.append("\t");
            TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
            buf.append(threadConfigure.get("transferProcNum")).append("线程并发转账交易").append(tc.getNum()).append("笔，");
            // The printed total is total_cost divided by the thread count, which is an average per
            // thread rather than the wall time.
            buf.append("总耗时").append(TimeUtil.formatDuration(tc.getTotal_cost().longValue() / threadConfigure.get("transferProcNum"))).append("，");
            buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost().longValue())).append("，");
            buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost().longValue())).append("，");
            // TPS is count / (total_cost / threads / 1000), using integer division. A total_cost
            // of 12000 over 4 threads gives 3000 and then 3, so 600 transactions print TPS 200.
            // When the quotient rounds down to 0, as with 2000 over 4 threads, the raw count is
            // printed, which keeps the division by zero from happening.
            long cost = (tc.getTotal_cost().longValue() / threadConfigure.get("transferProcNum") / 1000);
            if (cost == 0) {
                buf.append("TPS每秒 ").append(tc.getNum());
            } else {
                buf.append("TPS每秒 ").append(tc.getNum() / cost);
            }
        } else {
            buf.append("\t");
            buf.append(threadConfigure.get("transferProcNum")).append("线程并发转账交易").append(0).append("笔，");
            buf.append("总耗时").append(0).append("，");
            buf.append("平均耗时").append(0).append("，");
            buf.append("最大耗时").append(0).append("，");
            buf.append("TPS每秒 ").append(0);
        }

        buf.append("\n");
        if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
            buf.append("\t");
            // Query, deposit and withdraw use the same per-thread total and TPS formula as
            // transfers, each with its own thread count.
            TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY);
            buf.append(threadConfigure.get("queryProcNum")).append("线程并发账户查询").append(tc.getNum()).append("笔，");
            buf.append("总耗时").append(TimeUtil.formatDuration(tc.getTotal_cost().longValue() / threadConfigure.get("queryProcNum"))).append("，");
            buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost().longValue())).append("，");
            buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost().longValue())).append("，");
            long cost = (tc.getTotal_cost().longValue() / threadConfigure.get("queryProcNum") / 1000);
            if (cost == 0) {
                buf.append("TPS每秒 ").append(tc.getNum());
            } else {
                buf.append("TPS每秒 ").append(tc.getNum() / cost);
            }
        } else {
            buf.append("\t");
            buf.append(threadConfigure.get("queryProcNum")).append("线程并发账户查询").append(0).append("笔，");
            buf.append("总耗时").append(0).append("，");
            buf.append("平均耗时").append(0).append("，");
            buf.append("最大耗时").append(0).append("，");
            buf.append("TPS每秒 ").append(0);
        }

        buf.append("\n");
        if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT)) {
            buf.append("\t");
            TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT);
            buf.append(threadConfigure.get("depositProcNum")).append("线程并发账户存款").append(tc.getNum()).append("笔，");
            buf.append("总耗时").append(TimeUtil.formatDuration(tc.getTotal_cost().longValue() / threadConfigure.get("depositProcNum"))).append("，");
            buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost().longValue())).append("，");
            buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost().longValue())).append("，");
            long cost = (tc.getTotal_cost().longValue() / threadConfigure.get("depositProcNum") / 1000);
            if (cost == 0) {
                buf.append("TPS每秒 ").append(tc.getNum());
            } else {
                buf.append("TPS每秒 ").append(tc.getNum() / cost);
            }
        } else {
            buf.append("\t");
            buf.append(threadConfigure.get("depositProcNum")).append("线程并发账户存款").append(0).append("笔，");
            buf.append("总耗时").append(0).append("，");
            buf.append("平均耗时").append(0).append("，");
            buf.append("最大耗时").append(0).append("，");
            buf.append("TPS每秒 ").append(0);
        }

        buf.append("\n");
        if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW)) {
            buf.append("\t");
            TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW);
            buf.append(threadConfigure.get("withdrawProcNum")).append("线程并发账户取款").append(tc.getNum()).append("笔，");
            buf.append("总耗时").append(TimeUtil.formatDuration(tc.getTotal_cost().longValue() / threadConfigure.get("withdrawProcNum"))).append("，");
            buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost().longValue())).append("，");
            buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost().longValue())).append("，");
            long cost = (tc.getTotal_cost().longValue() / threadConfigure.get("withdrawProcNum") / 1000);
            if (cost == 0) {
                buf.append("TPS每秒 ").append(tc.getNum());
            } else {
                buf.append("TPS每秒 ").append(tc.getNum() / cost);
            }
        } else {
            buf.append("\t");
            buf.append(threadConfigure.get("withdrawProcNum")).append("线程并发账户取款").append(0).append("笔，");
            buf.append("总耗时").append(0).append("，");
            buf.append("平均耗时").append(0).append("，");
            buf.append("最大耗时").append(0).append("，");
            buf.append("TPS每秒 ").append(0);
        }

        buf.append("\n");
        // The salary line prints salaryTotalNum and the branch count from the run configuration
        // instead of the row's own count, and it has no TPS.
        if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
            buf.append("\t");
            TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY);
            buf.append(threadConfigure.get("salaryProcNum")).append("线程并发代发工资").append(threadConfigure.get("salaryTotalNum")).append("笔")
                    .append("(").append(branchCountList.size()).append("个代发网点，重复代发").append(threadConfigure.get("salaryRepeatNum")).append("次，共").append(threadConfigure.get("salaryTotalNum")).append("笔)").append("，");
            buf.append("总耗时").append(TimeUtil.formatDuration(tc.getTotal_cost().longValue() / threadConfigure.get("salaryProcNum"))).append("，");
            buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost().longValue())).append("，");
            buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost().longValue()));
        } else {
            buf.append("\t");
            buf.append(threadConfigure.get("salaryProcNum")).append("线程并发代发工资").append(0).append("笔，");
            buf.append("总耗时").append(0).append("，");
            buf.append("平均耗时").append(0).append("，");
            buf.append("最大耗时").append(0);
        }

        buf.append("\n");
        buf.append("\t");
        System.out.println("开始执行资产盘点：" + CommUtil.getNowTime());
        // inventoryRunNum exists only when printRunConfigure saw an inventory row, hence the null
        // check before unboxing.
        if (null != threadConfigure.get("inventoryRunNum") && threadConfigure.get("inventoryRunNum") > 0) {
            long cost = System.currentTimeMillis();
            // A non-empty result from accountInventory marks the inventory as failed and logs the
            // list, while null or empty counts as success. Only this query is timed.
            List<String> customerList = uniformityMapper.accountInventory();
            if (customerList != null && customerList.size() > 0) {
                logger.info(" DispatchServiceImpl printThreadOut accountInventory failure customerList {} ", customerList);
                buf.append("资产盘点失败，总耗时").append(TimeUtil.formatDuration(System.currentTimeMillis() - cost));
            } else {
                logger.info(" DispatchServiceImpl printThreadOut accountInventory success ");
                buf.append("资产盘点成功，总耗时").append(TimeUtil.formatDuration(System.currentTimeMillis() - cost));
            }
        } else {
            buf.append("资产盘点0笔");
        }
        System.out.println("结束执行资产盘点：" + CommUtil.getNowTime());

        buf.append("\n");
        buf.append("ACID测试明细：");
        buf.append("\n");

        List<ChkuplogCount> chkuplogCountList = uniformityMapper.chkuplogCount();
        Map<String, ChkuplogCount> chkuplogCountMap = new HashMap<>();
        for (ChkuplogCount chkuplogCount : chkuplogCountList) {
            chkuplogCountMap.put(chkuplogCount.getChkuplog_type().trim() + chkuplogCount.getChkuplog_success().trim(), chkuplogCount);
        }
        int uniformitySuccess = 0;
        int uniformityFailure = 0;
        int atomicitySuccess = 0;
        int atomicityFailure = 0;
        int isolationSuccess = 0;
        int isolationFailure = 0;
        int durabilitySuccess = 0;
        int durabilityFailure = 0;
        if (chkuplogCountMap.containsKey("C1")) {
            ChkuplogCount cc = chkuplogCountMap.get("C1");
            uniformitySuccess = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("C0")) {
            ChkuplogCount cc = chkuplogCountMap.get("C0");
            uniformityFailure = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("A1")) {
            ChkuplogCount cc = chkuplogCountMap.get("A1");
            atomicitySuccess = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("A0")) {
            ChkuplogCount cc = chkuplogCountMap.get("A0");
            atomicityFailure = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("I1")) {
            ChkuplogCount cc = chkuplogCountMap.get("I1");
            isolationSuccess = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("I0")) {
            ChkuplogCount cc = chkuplogCountMap.get("I0");
            isolationFailure = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("D1")) {
            ChkuplogCount cc = chkuplogCountMap.get("D1");
            durabilitySuccess = cc.getNum();
        }
        if (chkuplogCountMap.containsKey("D0")) {
            ChkuplogCount cc = chkuplogCountMap.get("D0");
            durabilityFailure = cc.getNum();
        }

        buf.append("\t");
        // Each total is success plus failure, so rows with any other flag never reach the report.
        buf.append("一致性测试").append(uniformitySuccess + uniformityFailure).append("笔，");
        buf.append("成功").append(uniformitySuccess).append("笔，");
        buf.append("失败").append(uniformityFailure).append("笔；");
        buf.append("\n");
        buf.append("\t");
        buf.append("原子性测试").append(atomicitySuccess + atomicityFailure).append("笔，");
        buf.append("成功").append(atomicitySuccess).append("笔，");
        buf.append("失败").append(atomicityFailure).append("笔；");
        buf.append("\n");
        buf.append("\t");
        buf.append("隔离性测试").append(isolationSuccess + isolationFailure).append("笔，");
        buf.append("成功").append(isolationSuccess).append("笔，");
        buf.append("失败").append(isolationFailure).append("笔；");
        buf.append("\n");
        buf.append("\t");
        buf.append("持久性测试").append(durabilitySuccess + durabilityFailure).append("笔，");
        buf.append("成功").append(durabilitySuccess).append("笔，");
        buf.append("失败").append(durabilityFailure).append("笔；");


        buf.append("\n");
        // buf is printed only here, once; nothing is returned to the caller.
        System.out.println(buf.toString());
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

    public String getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(String isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    /**
     * Gets a new prototype instance so that concurrent calls do not share config or buf, sets it
     * up with a new process id, and runs the test synchronously on the caller's thread. It returns
     * that process id. The report goes only to standard output.
     */
    @Override
    public String testTask(String datacfg_id, String trancfg_testid, String isolationLevel) {
        // A random UUID with its four hyphens removed, leaving 32 hex characters.
        String process_id = UUID.randomUUID().toString().replace("-", "");
        // The bean fetched here runs the test, not this instance, so the setters below apply to
        // that new instance.
        DispatchServiceImpl dispatchServiceImpl = SpringContextUtils.getBean(DispatchServiceImpl.class);
        dispatchServiceImpl.setDatacfg_id(datacfg_id);
        dispatchServiceImpl.setTrancfg_testid(trancfg_testid);
        dispatchServiceImpl.setIsolationLevel(isolationLevel);
        dispatchServiceImpl.setProcess_id(process_id);
        // Blocks until the whole test, including the pool wait, the fixed sleeps and the report,
        // has finished.
        dispatchServiceImpl.run();

        return process_id;
    }

    public String getProcess_id() {
        return process_id;
    }

    /**
     * Set by testTask before run(); run() itself never assigns it.
     */
    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }
}
