/*
 * Runs one round of the banking business test from the master side and records its progress and
 * final report as rows of process records. run() checks that there is a data-scale configuration,
 * that data has been initialised and that there are idle slave nodes, then runs cleanup and a
 * consistency pass. It posts a begin request to each slave and starts the atomicity and isolation
 * checker threads. Next it polls the cluster table until every accepted slave reports it has
 * stopped, then stops the checkers, repeats the consistency pass, runs the durability check and
 * appends the result summary. All text goes into the shared buf, and every insertProcessList call
 * stores the whole of buf as it stands at that moment.
 */
package com.lorrebex.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrebex.common.calculation.TimeUtil;
import com.lorrebex.common.constant.ClusterConstant;
import com.lorrebex.common.constant.ProcessConstant;
import com.lorrebex.common.constant.TrancfgConstant;
import com.lorrebex.common.constant.UniformityConstant;
import com.lorrebex.common.context.SpringContextUtils;
import com.lorrebex.common.fastjson.JsonResult;
import com.lorrebex.common.util.CommUtil;
import com.lorrebex.localMapper.ClustercfgMapper;
import com.lorrebex.localMapper.LocalTranLogMapper;
import com.lorrebex.localMapper.ParamcfgMapper;
import com.lorrebex.localMapper.ProcessListMapper;
import com.lorrebex.mapper.InitialData;
import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.mapper.ReadTranConfig;
import com.lorrebex.mapper.Salary;
import com.lorrebex.mapper.UniformityMapper;
import com.lorrebex.pojo.ChkuplogCount;
import com.lorrebex.pojo.Clustercfg;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Paramcfg;
import com.lorrebex.pojo.ProcessList;
import com.lorrebex.pojo.SalaryBranchCount;
import com.lorrebex.pojo.Trancfg;
import com.lorrebex.pojo.TranlogCount;
import com.lorrebex.service.MasterNodeService;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.web.client.RestTemplate;

/**
 * 执行业务测试实现类
 */
@Service
@Scope("prototype")
public class MasterNodeServiceImpl extends Thread implements MasterNodeService {

	@Autowired
	private UniformityMapper uniformityMapper;
	@Autowired
	private LocalTranLogMapper localTranLogMapper;

	@Autowired
	DataSourceTransactionManager dataSourceTransactionManager;
	@Autowired
	TransactionDefinition transactionDefinition;

	private final Logger logger = LoggerFactory.getLogger(MasterNodeServiceImpl.class);

	/**
	 * 存放运行结果
	 */
	private StringBuffer buf = new StringBuffer();
	@Autowired
	private ReadTranConfig readTranConfig;
	@Autowired
	private ReadDataConfig readDataCfg;
	@Autowired
	private ClustercfgMapper clustercfgMapper;
	@Autowired
	private ProcessListMapper processListMapper;
	@Autowired
	private ParamcfgMapper paramcfgMapper;
	@Autowired
	private Salary salary;

	/**
	 * Run parameters read by run() and its helpers. The class is a prototype-scoped Thread, so the
	 * caller sets these four values through the setters on a fresh instance before calling
	 * start(); a value that is not set stays as the empty string.
	 */
	private String datacfg_id = "";
	private String trancfg_testid = "";
	private String process_id = "";
	private String isolationLevel = "";

	@Autowired
	private RestTemplate restTemplate;
	@Autowired
	private InitialData initialData;

	/**
	 * Each early exit writes a 100% process row that holds only the reason, so the progress reader
	 * sees the round as finished. A full run moves the progress through 1, then 5, then 6 to 95
	 * while polling, and ends at 100.
	 */
	@Override
	public void run() {
		// The start time, used for the total elapsed time in the final report.
		long now = System.currentTimeMillis();

		// 确定初始化数据规模
		DataConfig df = readDataCfg.readDataCfg(datacfg_id);
		// No data-scale configuration exists for datacfg_id, so nothing can be sized; the run ends
		// at once.
		if (df == null) {
			buf.append("数据规模参数配置错误");
			insertProcessList(100, buf.toString());
			return;
		}

		// 核查数据是否已初始化
		Integer branchCount = initialData.countBranch();
		// A null or zero branch count means the initial data is not loaded yet.
		if (branchCount == null || branchCount < 1) {
			buf.append("尚未进行数据初始化，请先进行数据初始化。");
			insertProcessList(100, buf.toString());
			return;
		}

		// 核查从节点状态
		boolean isCanRun = false;
		// 可参与任务的节点
		List<Clustercfg> clusterList = clustercfgMapper.getClustercfg();
		// Only slaves whose status is success and whose finish flag is stop are kept, keyed by
		// cluster id. A slave that is still running a round is left out, and master-type rows are
		// ignored.
		Map<String, Clustercfg> slaveMap = new HashMap<String, Clustercfg>();
		for (Clustercfg clustercfg : clusterList) {
			if (ClusterConstant.CLUSTER_SLAVE.equals(clustercfg.getCluster_type()) && ClusterConstant.SLAVE_SUCCESS.equals(clustercfg.getCluster_stat())
					&& ClusterConstant.SLAVE_STOP.equals(clustercfg.getCluster_finish())) {
				isCanRun = true;
				slaveMap.put(clustercfg.getCluster_id(), clustercfg);
			}
		}
		// No idle slave was found, so the run reports that business data is still running and
		// stops.
		if (!isCanRun) {
			buf.append("目前正在运行业务数据,请过会再试");
			insertProcessList(100, buf.toString());
			return;
		}

		// run() is called directly, so cleanup finishes on this thread before any business traffic
		// is sent.
		DataCleanServiceImpl dataCleanServiceImpl = SpringContextUtils.getBean(DataCleanServiceImpl.class);
		dataCleanServiceImpl.run();
		buf.append("开始运行业务测试");
		buf.append("<br/>");
		// First progress row, at 1%, holding only the opening line.
		insertProcessList(1, buf.toString());
		// 是否执行一致性验证
		Paramcfg paramcfg = paramcfgMapper.getParamByName("start_uniformity");
		// 一致性参数
		BigDecimal afterAccountBale = BigDecimal.ZERO;
		System.out.println("开始执行一致性测试：" + CommUtil.getNowTime());
		// The starting account total is read only when the start_uniformity parameter has the
		// enabling value; otherwise zero is passed. The same baseline is used again in the
		// consistency pass after the business run.
		if (UniformityConstant.UNIFORMITY_START_UNIFORMITY.equals(paramcfg.getParam_value())) {
			afterAccountBale = uniformityMapper.sumAccount();
		}
		// This consistency pass runs synchronously before any slave is told to begin.
		uniformityCheck(afterAccountBale);
		System.out.println("结束执行一致性测试：" + CommUtil.getNowTime());

		// 可以运行的slave
		Map<String, Clustercfg> slaveAvailableMap = new HashMap<String, Clustercfg>();

		// 逐个通知从节点，去掉无法与master交互节点
		for (String clusterId : slaveMap.keySet()) {
			// Each slave is contacted in turn. A network error or a reply that cannot be parsed is
			// logged, and that slave is simply left out of slaveAvailableMap, so one bad node does
			// not stop the run.
			try {
				JSONObject json = new JSONObject();
				json.put("datacfg_id", datacfg_id);
				json.put("trancfg_testid", trancfg_testid);
				json.put("process_id", process_id);
				json.put("cluster_id", clusterId);
				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
				// 设置head和body
				HttpEntity<JSONObject> entity = new HttpEntity<JSONObject>(JSON.parseObject(json.toJSONString()),
						headers);
				logger.info(" MasterNodeServiceImpl send slave {} ", json.toJSONString());
				// The begin endpoint is formed by appending "begin" to the slave's configured URL,
				// so that URL is expected to end with a path separator.
				HttpEntity<String> resultObj = restTemplate.exchange(slaveMap.get(clusterId).getCluster_url() + "begin",
						HttpMethod.POST, entity, String.class);
				JsonResult jsonResult = JSON.parseObject(resultObj.getBody(), JsonResult.class);
				// Only a reply code of 0 counts as accepted; any other code leaves the slave out
				// of the count of nodes used for totals, progress and the final report.
				if (jsonResult.getCode() == 0) {
					slaveAvailableMap.put(clusterId, slaveMap.get(clusterId));
				}

				logger.info(" MasterNodeServiceImpl result slave {} ", jsonResult.toString());
			} catch (Exception e) {
				logger.error(" MasterNodeServiceImpl send slave is error {} ", e);
			}
		}
		// Every slave either refused or failed, so no work was started and the run ends at 100%.
		if (slaveAvailableMap.size() < 1) {
			buf.append("目前正在运行业务数据,请过会再试");
			insertProcessList(100, buf.toString());
			return;
		}
		System.out.println("开始执行业务测试：" + CommUtil.getNowTime());
		// 打印数据配置
		printDataConfigure(df);
		// 开启原子性验证master线程
		AtomicityServiceImpl atomicityCommit = SpringContextUtils.getBean(AtomicityServiceImpl.class);
		// Two checker instances are started. startAtomicityCheck gives them different type and
		// prefix values, and stopAtomicityCheck stops them both at the end of the run.
		AtomicityServiceImpl atomicityUnCommit = SpringContextUtils.getBean(AtomicityServiceImpl.class);
		startAtomicityCheck(atomicityCommit, atomicityUnCommit, df);
		// 开启隔离性验证master线程
		IsolationMainServiceImpl isolationMain = SpringContextUtils.getBean(IsolationMainServiceImpl.class);
		// The isolation checker receives the account count and the isolationLevel set on this
		// instance.
		startIsolationCheck(isolationMain, df);

		// 打印运行配置
		Map<String, Integer> threadConfigure = new HashMap<>();

		// Per-branch salary counts. Their size is the number of payroll branches, used both for
		// the configured totals and in the report text.
		List<SalaryBranchCount> branchCountList = salary.countBranchSalary();

		// Fills threadConfigure with run and thread counts for each transaction type and appends
		// the run configuration to buf. Later arithmetic relies on the keys this call pre-fills
		// with 0.
		printRunConfigure(threadConfigure, branchCountList, slaveAvailableMap);

		// 设置运行进度
		insertProcessList(5, buf.toString());

		// Seconds slept so far, counted in steps of 5. It sets the progress print to every second
		// poll.
		long time = 0;

		// Start of the current throughput window. It is reset after each progress print.
		long countTime = System.currentTimeMillis();

		// Transaction count at the last progress print, so the next print can show the difference.
		int result = 0;

		long businessTime = System.currentTimeMillis();

		try {
			while (true) {
				// Polls every 5 seconds. When time is a multiple of 10, which happens on every
				// second poll, progress is recomputed and stored.
				Thread.sleep(5000);
				time = time + 5;
				boolean isFinish = true;
				// 判断从集点是否完成测试
				List<Clustercfg> clusterStatus = clustercfgMapper.getClustercfg();
				for (Clustercfg clustercfg : clusterStatus) {

					// A slave that was accepted but whose finish flag is not yet stop keeps the
					// loop going. A slave whose row is no longer returned does not hold the loop.
					if (slaveAvailableMap.containsKey(clustercfg.getCluster_id())
							&& !ClusterConstant.SLAVE_STOP.equals(clustercfg.getCluster_finish())) {
						isFinish = false;
					}
				}
				// Every accepted slave has stopped, so the business phase is over.
				if (isFinish) {
					System.out.println("业务总耗时:" + (System.currentTimeMillis() - businessTime));
					break;
				} else if (time % 10 == 0) {
					long timeStr = System.currentTimeMillis();
					// Stores a progress row and returns the number of transactions logged so far
					// for this process_id.
					int process = setRunProcess(threadConfigure, branchCountList, slaveAvailableMap);
					// Throughput over the window, using whole seconds. For example, 3000 new
					// transactions over 10400 ms gives 3000 / 10 = 300 per second.
					System.out.println("当前交易数量:" + (process - result) / ((timeStr - countTime) / 1000));
					// The configured total per node. It is multiplied by the node count because
					// each accepted slave runs the full configuration.
					int total = threadConfigure.get("transferRunNum") + threadConfigure.get("queryRunNum") + threadConfigure.get("depositRunNum")+ threadConfigure.get("withdrawRunNum")
							+ threadConfigure.get("salaryRunNum");
					System.out.println("当前交易进度:" + process + "/" + total * slaveAvailableMap.size());
					countTime = System.currentTimeMillis();
					result = process;
				}
			}
		} catch (InterruptedException e) {
			// On interrupt the method returns at once. The checker threads are not stopped, the
			// final consistency, durability and report steps are skipped, and no 100% row is
			// written.
			return;
		}

		System.out.println("结束执行业务测试：" + CommUtil.getNowTime());
		// 停止原子性验证master线程
		stopAtomicityCheck(atomicityCommit, atomicityUnCommit);
		// 停止隔离性验证master线程
		stopIsolationCheck(isolationMain);
		System.out.println("开始执行一致性测试：" + CommUtil.getNowTime());
		// 数据一致性验证，开始跑批逻辑
		uniformityCheck(afterAccountBale);
		System.out.println("结束执行一致性测试：" + CommUtil.getNowTime());
		// 持久性验证master
		durabilityCheck();
		// 打印运行结果
		printThreadOut(buf, System.currentTimeMillis() - now, threadConfigure, branchCountList, slaveAvailableMap.size());
		// Final row at 100%, holding the whole report.
		insertProcessList(100, buf.toString());
		// The console copy removes the line breaks and colour tags that are used in the stored
		// HTML text.
		System.out.println(buf.toString().replaceAll("<br/>", "\n").replaceAll("<font color=\"#409EFF\">", "")
				.replaceAll("</font>", ""));
	}

	/**
	 * Builds a progress text from the transaction log counts of this process_id, grouped by
	 * transaction type. The text goes into a local buffer and is stored as buf plus that text, so
	 * progress lines never pile up in buf. The method returns the total count across the five
	 * types.
	 */
	private int setRunProcess(Map<String, Integer> threadConfigure, List<SalaryBranchCount> branchCountList,
			Map<String, Clustercfg> slaveAvailableMap) {
		StringBuffer bufResult = new StringBuffer();

		// 执行时间统计
		List<TranlogCount> costList = localTranLogMapper.tranlogCostTimeCount(process_id);

		// 统计结果
		Map<String, TranlogCount> costMap = new HashMap<String, TranlogCount>();
		// Each transaction type is expected to appear at most once in the counts; if a type
		// appeared twice, the later row would replace the earlier one.
		for (TranlogCount tranlogCount : costList) {
			costMap.put(tranlogCount.getTrancfg_type(), tranlogCount);
		}
		bufResult.append("<br/>");
		bufResult.append("<font color=\"#409EFF\">").append("业务测试进度：").append("</font>");
		bufResult.append("<br/>");
		int nowRunNum = 0;
		// 转账
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
			// Thread and transaction counts are per node in threadConfigure, so each is multiplied
			// by the number of accepted slaves for display.
			bufResult.append(threadConfigure.get("transferProcNum") * slaveAvailableMap.size())
					.append("线程并发转账交易共").append(
							threadConfigure.get("transferRunNum") * slaveAvailableMap.size() + "笔，当前已执行")
					.append(tc.getNum()).append("笔");
			nowRunNum = nowRunNum + tc.getNum();
		} else {
			// A type with no logged rows yet shows 0 executed.
			bufResult.append(threadConfigure.get("transferProcNum") * slaveAvailableMap.size()).append("线程并发转账交易")
					.append("当前已执行").append(0).append("笔");
		}
		bufResult.append("<br/>");
		// 账户查询
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY);
			bufResult.append(threadConfigure.get("queryProcNum") * slaveAvailableMap.size()).append("线程并发账户查询共")
					.append(threadConfigure.get("queryRunNum") * slaveAvailableMap.size() + "笔，当前已执行").append(tc.getNum())
					.append("笔");
			nowRunNum = nowRunNum + tc.getNum();
		} else {
			bufResult.append(threadConfigure.get("queryProcNum") * slaveAvailableMap.size()).append("线程并发账户查询")
					.append("当前已执行").append(0).append("笔");
		}

		bufResult.append("<br/>");
		// 账户存款
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT);
			bufResult.append(threadConfigure.get("depositProcNum") * slaveAvailableMap.size()).append("线程并发账户存款共")
					.append(threadConfigure.get("depositRunNum") * slaveAvailableMap.size() + "笔，当前已执行").append(tc.getNum())
					.append("笔");
			nowRunNum = nowRunNum + tc.getNum();
		} else {
			bufResult.append(threadConfigure.get("depositProcNum") * slaveAvailableMap.size()).append("线程并发账户存款")
					.append("当前已执行").append(0).append("笔");
		}
		bufResult.append("<br/>");
		// 账户取款
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW);
			bufResult.append(threadConfigure.get("withdrawProcNum") * slaveAvailableMap.size()).append("线程并发账户取款共")
					.append(threadConfigure.get("withdrawRunNum") * slaveAvailableMap.size() + "笔，当前已执行").append(tc.getNum())
					.append("笔");
			nowRunNum = nowRunNum + tc.getNum();
		} else {
			bufResult.append(threadConfigure.get("withdrawProcNum") * slaveAvailableMap.size()).append("线程并发账户取款")
					.append("当前已执行").append(0).append("笔");
		}
		bufResult.append("<br/>");
		// 代发工资
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY);
			bufResult.append(threadConfigure.get("salaryProcNum") * slaveAvailableMap.size()).append("线程并发代发工资共")
					.append(threadConfigure.get("salaryRunNum") * slaveAvailableMap.size() + "笔，当前已执行").append(tc.getNum())
					.append("笔").append("(").append(branchCountList.size()).append("个代发网点，重复代发")
							.append(threadConfigure.get("salaryRepeatNum")).append("次，共").append(tc.getNum())
							.append("笔)");
			nowRunNum = nowRunNum + tc.getNum();
		} else {
			bufResult.append(threadConfigure.get("salaryProcNum") * slaveAvailableMap.size()).append("线程并发代发工资")
					.append("当前已执行").append(0).append("笔");
		}
		// 计算总进度
		int total = threadConfigure.get("transferRunNum") + threadConfigure.get("queryRunNum") + threadConfigure.get("depositRunNum")+ threadConfigure.get("withdrawRunNum")
				+ threadConfigure.get("salaryRunNum");
		// The percentage of completed transactions, shifted down by 5 so the business phase fills
		// roughly 0–95 after the earlier 5%. For example, 500 done out of 200 × 5 nodes gives 50 −
		// 5 = 45.
		int processInt = (int) (((float) nowRunNum / (total * slaveAvailableMap.size())) * 100) - 5;
		// Small or negative values are raised to 6, so the stored progress never falls back below
		// the 5% row written before polling. For example, 40 out of 1000 gives 4 − 5 = −1, which
		// is stored as 6.
		if (processInt > 5) {
			insertProcessList(processInt, buf.toString() + bufResult.toString());
		} else {
			insertProcessList(6, buf.toString() + bufResult.toString());
		}
		return nowRunNum;
	}


	/**
	 * 插入进度
	 * 
	 * @param process_perc
	 * @param buf
	 */
	private void insertProcessList(int process_perc, String buf) {
		// 设置运行进度
		ProcessList processList = new ProcessList();
		// Each call inserts a new process row rather than updating one. The progress reader
		// therefore sees a series of snapshots for this process_id, each with the full text so far
		// and the current percentage.
		processList.setDatacfg_id(datacfg_id);
		processList.setProcess_id(process_id);
		processList.setTrancfg_id(trancfg_testid);
		processList.setProcess_type(ProcessConstant.PROCESS_BUSINESS);
		processList.setProcess_content(buf);
		processList.setProcess_time(new Timestamp(System.currentTimeMillis()));
		processList.setProcess_perc(process_perc);
		processListMapper.insertProcessList(processList);
	}

	/**
	 * 持久性验证
	 */
	private void durabilityCheck() {
		// Runs synchronously on this thread, after the second consistency pass and before the
		// report is built.
		DurabilityServiceImpl durabilityServiceImpl = SpringContextUtils.getBean(DurabilityServiceImpl.class);
		durabilityServiceImpl.run();
	}

	/**
	 * 停止执行的隔离性验证master
	 */
	private void stopIsolationCheck(IsolationMainServiceImpl isolationMain) {
		// Only a stop flag is set; the 5 second sleep gives the checker time to notice it. An
		// interrupt during the sleep is logged, and the run goes on.
		isolationMain.setStop(true);
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			logger.error("MasterNodeServiceImpl run stopIsolationCheck e {} ", e);
		}
	}

	/**
	 * 启动隔离性验证master
	 */
	private void startIsolationCheck(IsolationMainServiceImpl isolationMain, DataConfig df) {
		// The isolation checker is configured before start() so that its thread sees these values.
		isolationMain.setDatacfg_accnum(df.getDatacfg_accnum());
		isolationMain.setIsolationLevel(isolationLevel);
		isolationMain.start();
	}

	/**
	 * 停止执行的原子性验证master
	 */
	private void stopAtomicityCheck(AtomicityServiceImpl atomicityCommit, AtomicityServiceImpl atomicityUnCommit) {
		// Both atomicity checkers are flagged, followed by one shared 3 second wait before the
		// consistency pass.
		atomicityCommit.setStop(true);
		atomicityUnCommit.setStop(true);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			logger.error("MasterNodeServiceImpl run stopAtomicityCheck e {} ", e);
		}
	}

	/**
	 * 启动原子性验证master
	 */
	private void startAtomicityCheck(AtomicityServiceImpl atomicityCommit, AtomicityServiceImpl atomicityUnCommit,
			DataConfig df) {
		// The commit checker gets type "1" and prefix "80", and the uncommitted checker gets type
		// "2" and prefix "81". Each is started right after it is configured.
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
	 * 一致性验证
	 */
	private void uniformityCheck(BigDecimal afterAccountBale) {
		// The caller may pass the result of sumAccount, which can be null; it is treated as zero.
		if(afterAccountBale==null){
			afterAccountBale=BigDecimal.ZERO;
		}
		// 执行跑批逻辑
		UniformityServiceImpl uniformityService = SpringContextUtils.getBean(UniformityServiceImpl.class);
		// 设置原账户总余额
		uniformityService.setAfterAccountBale(afterAccountBale);
		// The process_id links the consistency results to this round. run() is called directly, so
		// the pass completes before this method returns.
		uniformityService.setProcess_id(process_id);
		uniformityService.run();
		logger.info(" MasterNodeServiceImpl run thread UniformityServiceImpl start ");
	}

	/**
	 * 获取线程配置并打印
	 */
	private void printRunConfigure(Map<String, Integer> threadConfigure, List<SalaryBranchCount> branchCountList,
			Map<String, Clustercfg> slaveAvailableMap) {

		// Reads the transaction configurations of trancfg_testid and turns them into
		// threadConfigure entries plus a configuration line in buf.
		Trancfg param = new Trancfg();
		param.setTrancfg_testid(trancfg_testid);
		List<Trancfg> tfList = readTranConfig.readTranConfig(param);

		// 默认所有线程为0
		threadConfigure.put("transferRunNum", 0);
		// Every key used in unboxing arithmetic elsewhere is pre-filled with 0, so a type missing
		// from the configuration counts as zero instead of null. The inventory keys and
		// salaryTotalNum are not pre-filled and exist only when their type is configured.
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
		
		// An empty or missing configuration leaves all counts at 0, and no configuration line is
		// written.
		if (tfList != null && tfList.size() > 0) {
			buf.append("运行配置：").append("运行节点数量").append(slaveAvailableMap.size());
			for (Trancfg tf : tfList) {
				buf.append("<br/>");
				if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
					buf.append("转账交易：").append(tf.getTrancfg_runnum()).append("笔").append("，");
					buf.append("转账线程：").append(tf.getTrancfg_procnum()).append("；");
					threadConfigure.put("transferRunNum", tf.getTrancfg_runnum());
					threadConfigure.put("transferProcNum", tf.getTrancfg_procnum());
				} else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
					// The salary thread count is stored only when there is at least one payroll
					// branch; otherwise salaryProcNum stays 0.
					if (branchCountList.size() != 0) {
						threadConfigure.put("salaryRunNum", branchCountList.size());
						threadConfigure.put("salaryProcNum", tf.getTrancfg_procnum());
					}
					// For salary, the configured run number means the number of repeat rounds, not
					// a number of transactions.
					threadConfigure.put("salaryRepeatNum", tf.getTrancfg_runnum());
					// 工资代发总条数
					int salaryTotal = 0;
					for (SalaryBranchCount salaryBranchCount : branchCountList) {
						salaryTotal = salaryTotal + salaryBranchCount.getNum();
					}

					buf.append("代发工资：").append(salaryTotal).append("条(").append(branchCountList.size())
							.append("个代发网点，重复代发").append(tf.getTrancfg_runnum()).append("次，共")
							.append(salaryTotal * tf.getTrancfg_runnum()).append("笔)").append("，");
					// The salary run count is branches times repeats, and it replaces the earlier
					// value. For example, 4 branches repeated 3 times gives 12.
					threadConfigure.put("salaryRunNum", branchCountList.size() * tf.getTrancfg_runnum());
					buf.append("代发线程：").append(threadConfigure.get("salaryProcNum")).append("；");
					// The total number of salary records paid: the sum of all branch counts times
					// the repeats. For example, records of 10 and 20 with 3 repeats give 90.
					threadConfigure.put("salaryTotalNum", salaryTotal * tf.getTrancfg_runnum());
				} else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
					buf.append("账户查询：").append(tf.getTrancfg_runnum()).append("笔").append("，");
					buf.append("查询线程：").append(tf.getTrancfg_procnum()).append("；");
					threadConfigure.put("queryRunNum", tf.getTrancfg_runnum());
					threadConfigure.put("queryProcNum", tf.getTrancfg_procnum());
				}else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT)) {
					buf.append("账户存款：").append(tf.getTrancfg_runnum()).append("笔").append("，");
					buf.append("存款线程：").append(tf.getTrancfg_procnum()).append("；");
					threadConfigure.put("depositRunNum", tf.getTrancfg_runnum());
					threadConfigure.put("depositProcNum", tf.getTrancfg_procnum());
				}else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW)) {
					buf.append("账户取款：").append(tf.getTrancfg_runnum()).append("笔").append("，");
					buf.append("取款线程：").append(tf.getTrancfg_procnum()).append("；");
					threadConfigure.put("withdrawRunNum", tf.getTrancfg_runnum());
					threadConfigure.put("withdrawProcNum", tf.getTrancfg_procnum());
				}else if (tf.getTrancfg_id().equals(TrancfgConstant.TRANCFG_ACCOUNTS_INVENTORY)) {
					buf.append("资产盘点：").append(tf.getTrancfg_runnum()).append("笔").append("，");
					buf.append("盘点线程：").append(tf.getTrancfg_procnum()).append("；");
					// Inventory entries are only recorded here; printThreadOut decides from
					// inventoryRunNum whether to run the inventory check.
					threadConfigure.put("inventoryRunNum", tf.getTrancfg_runnum());
					threadConfigure.put("inventoryProcNum", tf.getTrancfg_procnum());
				}
			}
		}
	}

	/**
	 * 打印数据配置
	 * 
	 * @param df
	 */
	private void printDataConfigure(DataConfig df) {
		// The data-scale line is wrapped in the same highlight colour that the final console copy
		// removes.
		buf.append("<font color=\"#409EFF\">").append("数据配置：");
		buf.append("网点数").append(df.getDatacfg_brhnum()).append("，");
		buf.append("科目数").append(df.getDatacfg_sjnonum()).append("，");
		buf.append("客户数").append(df.getDatacfg_cusnum()).append("，");
		buf.append("账户数").append(df.getDatacfg_accnum()).append("</font>");
		buf.append("<br/>");

	}

	/**
	 * 打印线程运行结果
	 * 
	 * @param buf
	 * @param costTotal
	 * @param branchCountList
	 * @param threadConfigure
	 * @param nodeNum
	 */
	private void printThreadOut(StringBuffer buf, long costTotal, Map<String, Integer> threadConfigure,
			List<SalaryBranchCount> branchCountList, int nodeNum) {

		// 执行时间统计
		List<TranlogCount> costList = localTranLogMapper.tranlogCostTimeCount(process_id);

		// 统计结果
		Map<String, TranlogCount> costMap = new HashMap<String, TranlogCount>();
		// These are the same per-type log counts that setRunProcess reads, now taken after all
		// slaves have stopped.
		for (TranlogCount tranlogCount : costList) {
			costMap.put(tranlogCount.getTrancfg_type(), tranlogCount);
		}
		buf.append("<br/>");
		buf.append("<font color=\"#409EFF\">").append("业务测试明细：").append("</font>");

		buf.append("<br/>");
		// costTotal is in milliseconds, measured from the start of run().
		buf.append("测试总耗时：").append(TimeUtil.formatDuration(costTotal));

		buf.append("<br/>");
		// 统计总耗时
		// 转账
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_TRANSFER);
			buf.append(threadConfigure.get("transferProcNum") * nodeNum).append("线程并发转账交易").append(tc.getNum())
					.append("笔，");
			// The summed cost of all transactions is divided by the threads per node and by the
			// node count to estimate wall-clock time. For example, 600000 ms over 10 threads and 3
			// nodes gives 20000 ms.
			buf.append("总耗时")
					.append(TimeUtil.formatDuration((tc.getTotal_cost() / threadConfigure.get("transferProcNum")) / nodeNum))
					.append("，");
			buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost())).append("，");
			buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost())).append("，");
			// The same estimate in whole seconds, used for TPS. With the numbers above, 20 seconds
			// and 4000 transactions give 200 per second.
			long cost = (((tc.getTotal_cost()) / threadConfigure.get("transferProcNum")) / nodeNum) / 1000;
			// If the estimate is under one second, the count itself is shown as TPS instead of
			// dividing by zero.
			if (cost == 0) {
				buf.append("TPS每秒 ").append(tc.getNum());
			} else {
				buf.append("TPS每秒 ").append(tc.getNum() / cost);
			}
		} else {
			// Types with no log rows show zeros, but the thread count is still taken from the
			// configuration.
			buf.append(threadConfigure.get("transferProcNum") * nodeNum).append("线程并发转账交易").append(0).append("笔，");
			buf.append("总耗时").append(0).append("，");
			buf.append("平均耗时").append(0).append("，");
			buf.append("最大耗时").append(0).append("，");
			buf.append("TPS每秒 ").append(0);
		}

		buf.append("<br/>");
		// 账户查询
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_QUERY);
			buf.append(threadConfigure.get("queryProcNum") * nodeNum).append("线程并发账户查询").append(tc.getNum())
					.append("笔，");
			buf.append("总耗时")
					.append(TimeUtil.formatDuration((tc.getTotal_cost() / threadConfigure.get("queryProcNum")) / nodeNum))
					.append("，");
			buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost())).append("，");
			buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost())).append("，");
			long cost = (((tc.getTotal_cost()) / threadConfigure.get("queryProcNum")) / nodeNum) / 1000;
			if (cost == 0) {
				buf.append("TPS每秒 ").append(tc.getNum());
			} else {
				buf.append("TPS每秒 ").append(tc.getNum() / cost);
			}
		} else {
			buf.append(threadConfigure.get("queryProcNum") * nodeNum).append("线程并发账户查询").append(0).append("笔，");
			buf.append("总耗时").append(0).append("，");
			buf.append("平均耗时").append(0).append("，");
			buf.append("最大耗时").append(0).append("，");
			buf.append("TPS每秒 ").append(0);
		}
		
		buf.append("<br/>");
		// 账户存款
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_DEPOSIT);
			buf.append(threadConfigure.get("depositProcNum") * nodeNum).append("线程并发账户存款").append(tc.getNum())
					.append("笔，");
			buf.append("总耗时")
					.append(TimeUtil.formatDuration((tc.getTotal_cost() / threadConfigure.get("depositProcNum")) / nodeNum))
					.append("，");
			buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost())).append("，");
			buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost())).append("，");
			long cost = (((tc.getTotal_cost()) / threadConfigure.get("depositProcNum")) / nodeNum) / 1000;
			if (cost == 0) {
				buf.append("TPS每秒 ").append(tc.getNum());
			} else {
				buf.append("TPS每秒 ").append(tc.getNum() / cost);
			}
		} else {
			buf.append(threadConfigure.get("depositProcNum") * nodeNum).append("线程并发账户存款").append(0).append("笔，");
			buf.append("总耗时").append(0).append("，");
			buf.append("平均耗时").append(0).append("，");
			buf.append("最大耗时").append(0).append("，");
			buf.append("TPS每秒 ").append(0);
		}
		
		buf.append("<br/>");
		// 账户取款
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_WITHDRAW);
			buf.append(threadConfigure.get("withdrawProcNum") * nodeNum).append("线程并发账户取款").append(tc.getNum())
					.append("笔，");
			buf.append("总耗时")
					.append(TimeUtil.formatDuration((tc.getTotal_cost() / threadConfigure.get("withdrawProcNum")) / nodeNum))
					.append("，");
			buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost())).append("，");
			buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost())).append("，");
			long cost = (((tc.getTotal_cost()) / threadConfigure.get("withdrawProcNum")) / nodeNum) / 1000;
			if (cost == 0) {
				buf.append("TPS每秒 ").append(tc.getNum());
			} else {
				buf.append("TPS每秒 ").append(tc.getNum() / cost);
			}
		} else {
			buf.append(threadConfigure.get("withdrawProcNum") * nodeNum).append("线程并发账户取款").append(0).append("笔，");
			buf.append("总耗时").append(0).append("，");
			buf.append("平均耗时").append(0).append("，");
			buf.append("最大耗时").append(0).append("，");
			buf.append("TPS每秒 ").append(0);
		}
		
		buf.append("<br/>");
		// 代发工资
		if (costMap.containsKey(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY)) {
			TranlogCount tc = costMap.get(TrancfgConstant.TRANCFG_ACCOUNTS_SALARY);
			// For salary, the count shown comes from the configured total times the node count,
			// not from the logged row count, and no TPS is computed.
			buf.append(threadConfigure.get("salaryProcNum") * nodeNum).append("线程并发代发工资")
					.append(threadConfigure.get("salaryTotalNum") * nodeNum).append("笔").append("(")
					.append(branchCountList.size()).append("个代发网点，重复代发").append(threadConfigure.get("salaryRepeatNum"))
					.append("次，共").append(threadConfigure.get("salaryTotalNum") * nodeNum).append("笔)").append("，");
			buf.append("总耗时")
					.append(TimeUtil.formatDuration((tc.getTotal_cost() / threadConfigure.get("salaryProcNum")) / nodeNum))
					.append("，");
			buf.append("平均耗时").append(TimeUtil.formatDuration(tc.getAvg_cost())).append("，");
			buf.append("最大耗时").append(TimeUtil.formatDuration(tc.getMax_cost()));
		} else {
			buf.append(threadConfigure.get("salaryProcNum") * nodeNum).append("线程并发代发工资").append(0).append("笔，");
			buf.append("总耗时").append(0).append("，");
			buf.append("平均耗时").append(0).append("，");
			buf.append("最大耗时").append(0);
		}

		buf.append("<br/>");
		// 资产盘点：
		// 判断是否执行资产盘点
		System.out.println("开始执行资产盘点：" + CommUtil.getNowTime());
		// inventoryRunNum exists only when inventory was configured; if it is absent or zero, the
		// report says no inventory was run.
		if (threadConfigure.get("inventoryRunNum") != null && threadConfigure.get("inventoryRunNum") > 0) {
			// 账户资产盘点，有返回记录即为盘点失败
			long cost = System.currentTimeMillis();
			// Any customer returned by the inventory query counts as a mismatch. An empty or null
			// list means the inventory passed, and the time taken is reported either way.
			List<String> customerList = uniformityMapper.accountInventory();
			if (customerList != null && customerList.size() > 0) {
				logger.info(" MasterNodeServiceImpl printThreadOut accountInventory failure customerList {} ",
						customerList);
				buf.append("资产盘点失败，总耗时").append(TimeUtil.formatDuration(System.currentTimeMillis() - cost));
			} else {
				logger.info(" MasterNodeServiceImpl printThreadOut accountInventory success ");
				buf.append("资产盘点成功，总耗时").append(TimeUtil.formatDuration(System.currentTimeMillis() - cost));
			}
		}else{
			logger.info(" MasterNodeServiceImpl printThreadOut accountInventory zero ");
			buf.append("资产盘点0笔");
		}
		System.out.println("结束执行资产盘点：" + CommUtil.getNowTime());
		// 验证统计
		buf.append("<br/>");
		buf.append("<font color=\"#409EFF\">").append("ACID测试明细：").append("</font>");

		buf.append("<br/>");
		List<ChkuplogCount> chkuplogCountList = uniformityMapper.chkuplogCount();

		Map<String, ChkuplogCount> chkuplogCountMap = new HashMap<String, ChkuplogCount>();
		for (ChkuplogCount chkuplogCount : chkuplogCountList) {
			chkuplogCountMap.put(chkuplogCount.getChkuplog_type().trim() + chkuplogCount.getChkuplog_success().trim(),
					chkuplogCount);
		}
		// 一致性验证
		int uniformitySuccess = 0;
		int uniformityFailure = 0;
		// 原子性验证
		int atomicitySuccess = 0;
		int atomicityFailure = 0;
		// 隔离性验证
		int isolationSuccess = 0;
		int isolationFailure = 0;
		// 持久性验证
		int durabilitySuccess = 0;
		int durabilityFailure = 0;

		// A missing key leaves that count at 0, so a check with no logged rows reports 0 of 0.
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
		// Each line shows the total as success plus failure, followed by each part.
		buf.append("一致性测试").append((uniformitySuccess + uniformityFailure)).append("笔，");
		buf.append("成功").append(uniformitySuccess).append("笔，");
		buf.append("失败").append(uniformityFailure).append("笔；");
		buf.append("<br/>");
		buf.append("原子性测试").append((atomicitySuccess + atomicityFailure)).append("笔，");
		buf.append("成功").append(atomicitySuccess).append("笔，");
		buf.append("失败").append(atomicityFailure).append("笔；");
		buf.append("<br/>");
		buf.append("隔离性测试").append((isolationSuccess + isolationFailure)).append("笔，");
		buf.append("成功").append(isolationSuccess).append("笔，");
		buf.append("失败").append(isolationFailure).append("笔；");
		buf.append("<br/>");
		buf.append("持久性测试").append((durabilitySuccess + durabilityFailure)).append("笔，");
		buf.append("成功").append(durabilitySuccess).append("笔，");
		buf.append("失败").append(durabilityFailure).append("笔；");
		buf.append("<br/>");
	}

	/**
	 * Plain accessors for the run parameters that must be set before start().
	 */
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

	public String getProcess_id() {
		return process_id;
	}

	public void setProcess_id(String process_id) {
		this.process_id = process_id;
	}

}
