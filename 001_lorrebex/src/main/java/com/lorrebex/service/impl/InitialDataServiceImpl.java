/*
 * Fills the database with generated test data for one data configuration and records progress as
 * it goes. initialData reads the row counts and the init_page_size batch size into static fields,
 * then runs the steps in a fixed order: branches, sjno rows, customers, main accounts, then the
 * per-branch and fixed-size special account groups, salary rows and finally the two balance
 * updates. Generated ids are derived so that later rows point into ranges created earlier, such as
 * account branch ids falling inside the branch id range. Each step appends a line to a shared HTML
 * buffer, and insertProcessList stores a new progress row holding that text and a percentage.
 */
package com.lorrebex.service.impl;

import com.lorrebex.common.calculation.InitiUtil;
import com.lorrebex.common.calculation.NameUtil;
import com.lorrebex.common.calculation.TimeUtil;
import com.lorrebex.common.constant.AccountConstant;
import com.lorrebex.common.constant.InitialDataConstant;
import com.lorrebex.common.constant.ProcessConstant;
import com.lorrebex.localMapper.ParamcfgMapper;
import com.lorrebex.localMapper.ProcessListMapper;
import com.lorrebex.mapper.InitialData;
import com.lorrebex.mapper.ReadDataConfig;
import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Customer;
import com.lorrebex.pojo.DataConfig;
import com.lorrebex.pojo.Paramcfg;
import com.lorrebex.pojo.ProcessList;
import com.lorrebex.pojo.Salarylist;
import com.lorrebex.pojo.Sjno;
import com.lorrebex.service.InitialDataService;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Prototype scope gives each lookup its own instance, so buf and initResultList belong to one run,
 * while the static count fields below are shared by every instance and by the static nested tasks.
 * As a Runnable it reads the configuration id from the field set through setDatacfg_id.
 */
@Service
@Scope("prototype")
public class InitialDataServiceImpl implements InitialDataService,Runnable  {

    private final Logger logger = LoggerFactory.getLogger(InitialDataServiceImpl.class);

    /**
     * The transaction manager and definition are used programmatically: each batch opens its own
     * transaction with this definition and commits or rolls back alone, so one failing batch does
     * not undo batches committed before it.
     */
    @Autowired
    DataSourceTransactionManager dataSourceTransactionManager;

    @Autowired
    TransactionDefinition transactionDefinition;

    @Autowired
    private ProcessListMapper processListMapper;

    /**
     * Holds the HTML progress text for the whole run; every progress row stores its full contents
     * so far, not just the newest line. StringBuffer's methods are synchronized.
     */
    private StringBuffer buf = new StringBuffer();

    @Autowired
    private InitialData initialData;

    @Autowired
    private ReadDataConfig readDataCfg;

    @Autowired
    private ParamcfgMapper paramcfgMapper;

    /**
     * Tags every progress row, and run passes it to initialData as the configuration to read, so
     * it must be set before the thread starts.
     */
    private String datacfg_id;

    /**
     * Groups the progress rows written by one run; set through setProcess_id before running.
     */
    private String process_id;

    /**
     * Static so the static nested tasks can read the counts without a reference to this instance;
     * initialData overwrites them on each run, so every instance sees the values loaded most
     * recently.
     */
    static Integer datacfg_sjnonum;

    static Integer datacfg_brhnum;

    static Integer datacfg_accnum;

    static Integer datacfg_cusnum;

    /**
     * Batch size from the init_page_size parameter; it bounds both the sublist size used for
     * transactional batches and the id range handled by one ForkJoin leaf task.
     */
    static Integer pageSize;


    /**
     * Timing lines collected per step and printed to standard output only when the run reaches its
     * end.
     */
    private List<String> initResultList = new ArrayList<>();

    /**
     * Runs initialization for the configuration id held in the datacfg_id field, so setDatacfg_id
     * must be called first.
     */
    public void run(){
        initialData(datacfg_id);
    }

    /**
     * A non-empty branch table counts as already initialized: the method then writes a 100 percent
     * progress row with a notice and returns without reading the configuration. Otherwise it loads
     * counts and page size, and each step is preceded by a progress row at the percentage reached
     * so far (1, 5, 10, 30, 50, 55, 70, then 100). Progress rows are tagged with the datacfg_id
     * field, while the configuration is read using the parameter.
     */
    @Override
    public void initialData(String dataconfig_id) {
        Integer branchCount = initialData.countBranch();

        long now = System.currentTimeMillis();
        // A null count is treated like zero, so initialization proceeds.
        if ( branchCount != null && branchCount > 0) {
            buf.append("数据已经初始化,请手动删除数据。");
            insertProcessList(100);
            System.out.println(" 数据已经初始化过,请手动删除数据。");
            System.out.println(String.format(" 数据初始化结束，总耗时 %s", TimeUtil.formatDuration(System.currentTimeMillis() - now)));
            return ;
        }

        // Counts must be loaded before any init step, since every step and both nested tasks read
        // them from the static fields.
        DataConfig df = readDataCfg.readDataCfg(dataconfig_id);

        datacfg_sjnonum = df.getDatacfg_sjnonum();
        datacfg_brhnum = df.getDatacfg_brhnum();
        datacfg_accnum = df.getDatacfg_accnum();
        datacfg_cusnum = df.getDatacfg_cusnum();

        Paramcfg paramcfg = paramcfgMapper.getParamByName("init_page_size");
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and this happens
        // before any progress row of this run is written.
        pageSize = Integer.parseInt(paramcfg.getParam_value());

        buf.append("<font color=\"#409EFF\">初始化数据开始</font>");
        buf.append("<br/>");

        insertProcessList(1);
        initBranch();

        insertProcessList(5);
        initSjno();

        insertProcessList(10);
        initCustomer(initialData);

        insertProcessList(30);
        // Only the main account step reports failure; customer failures are logged inside
        // initCustomer and the run continues.
        boolean isSuccess = initAccount(initialData);
        if(!isSuccess){
            // Replacing the buffer drops the earlier progress text, so the final row carries only
            // the failure notice; the special accounts, salary rows and balance updates are all
            // skipped.
            buf = new StringBuffer();
            buf.append("数据初始化失败，查本地库paramcfg表中init_page_size参数过大，请进行合理调整，并重新建立数据库。");
            insertProcessList(100);
            System.out.println(" 数据初始化失败，请检查本地库paramcfg表中init_page_size参数过大，并重新建立数据库。");
            return ;
        }
        // These run only after the main accounts were inserted without error; the company accounts
        // draw customer ids from the range the customer step created.
        initCompanyAccount();
        initAtomicityCommitAccount();
        initAtomicityUnCommitAccount();
        initIsolationAccount();

        insertProcessList(50);
        // Salary rows reference ids of the "60" accounts created by initAccount, so this must
        // follow it.
        initSalary();
        insertProcessList(55);
        // Both balance updates run last, after all account and salary inserts have finished.
        updateSjnoBale();
        insertProcessList(70);
        updateCusBale();
        // Elapsed time is measured from just after the branch-count query, so it covers every
        // step.
        initResultList.add(String.format(" 数据初始化结束，总耗时 %s",TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<font color=\"#409EFF\">"+String.format(" 数据初始化结束，总耗时 %s",TimeUtil.formatDuration(System.currentTimeMillis()-now) )+"</font>");
        buf.append("<br/>");
        insertProcessList(100);
        initResultList.forEach(System.out :: println);

    }

    /**
     * Inserts a new progress row on each call rather than updating one; the content is a snapshot
     * of buf at that moment, so rows grow longer as the run advances.
     */
    private void insertProcessList(int process_perc){
        ProcessList processList = new ProcessList();
        processList.setDatacfg_id(datacfg_id);
        processList.setProcess_id(process_id);
        processList.setProcess_type(ProcessConstant.PROCESS_INIT);
        processList.setProcess_content(buf.toString());
        processList.setProcess_time(new Timestamp( System.currentTimeMillis()));
        processList.setProcess_perc(process_perc);
        processListMapper.insertProcessList(processList);
    }


    /**
     * Builds ACCOUNT_DEFAULT_NUM accounts whose ids are "90" joined with the InitiUtil.getAccnum
     * offset plus i, all owned by the fixed customer id "1111111111". The prefix is joined as
     * text, not added: an offset of 1000 and i = 3 give "901003". Sjno and branch ids are drawn at
     * random from the ranges initSjno and initBranch created.
     */
    private void initIsolationAccount() {
        logger.info(" InitialDataServiceImpl initIsolationAccount begin ");
        long now =  System.currentTimeMillis();
        ArrayList<Account> acs = new ArrayList<>();
        for(int i=1;i<=AccountConstant.ACCOUNT_DEFAULT_NUM;i++){
            Account a = new Account();
            a.setAccount_id("90"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+i));
            Random r = new Random();
            // nextInt(n) returns 0..n-1, so the +1 maps to 1..datacfg_sjnonum, zero-padded to five
            // digits, for example 7 becomes "00007", matching the ids initSjno writes.
            a.setAccount_sjnoid(String.format("%05d", r.nextInt(datacfg_sjnonum)+1));
            a.setAccount_stat(AccountConstant.ACCOUNT_NORMAL);
            a.setAccount_custid("1111111111");
            a.setAccount_bale(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_pswd("0000000000000000");
            a.setAccount_name(NameUtil.getName());
            a.setAccount_amrz(0.0f);
            a.setAccount_inmod("a");
            a.setAccount_itrz(0.0f);
            // The random value 1..datacfg_brhnum is added to the same getBrhnum offset initBranch
            // uses, so the id always lies in the created branch range.
            a.setAccount_branchid(String.valueOf(r.nextInt(datacfg_brhnum)+1+InitiUtil.getBrhnum(datacfg_brhnum)));
            a.setAccount_mdate(new Date());
            a.setAccount_mtime(new Time(System.currentTimeMillis()));
            a.setAccount_fld1(InitiUtil.getRandomString(150));
            a.setAccount_fld2(InitiUtil.getRandomString(150));
            a.setAccount_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            acs.add(a);
        }
        // Each sublist is inserted in its own transaction; a failed batch is logged and rolled
        // back while later batches still run.
        List<List<Account>> list = splitAccount(acs, pageSize);
        for(List<Account> temp : list) {
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertAccount(temp);
                dataSourceTransactionManager.commit(transactionStatus);

            } catch (Exception e) {
                e.printStackTrace();
                logger.error(" InitialDataServiceImpl initIsolationAccount error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initIsolationAccount end size {} cost time {} ",20,System.currentTimeMillis()-now);
    }


    /**
     * Same generation as initIsolationAccount with the "80" prefix; the numeric suffixes cover the
     * same range, so the ids of these groups differ only by prefix.
     */
    private void initAtomicityCommitAccount() {
        logger.info(" InitialDataServiceImpl initAtomicityCommitAccount begin ");
        long now =  System.currentTimeMillis();
        ArrayList<Account> acs = new ArrayList<>();
        for(int i=1;i<=AccountConstant.ACCOUNT_DEFAULT_NUM;i++){
            Account a = new Account();
            a.setAccount_id("80"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+i));
            Random r = new Random();
            a.setAccount_sjnoid(String.format("%05d", r.nextInt(datacfg_sjnonum)+1));
            a.setAccount_stat(AccountConstant.ACCOUNT_NORMAL);
            a.setAccount_custid("1111111111");
            a.setAccount_bale(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_pswd("0000000000000000");
            a.setAccount_name(NameUtil.getName());
            a.setAccount_amrz(0.0f);
            a.setAccount_inmod("a");
            a.setAccount_itrz(0.0f);
            a.setAccount_branchid(String.valueOf(r.nextInt(datacfg_brhnum)+1+InitiUtil.getBrhnum(datacfg_brhnum)));
            a.setAccount_mdate(new Date());
            a.setAccount_mtime(new Time(System.currentTimeMillis()));
            a.setAccount_fld1(InitiUtil.getRandomString(150));
            a.setAccount_fld2(InitiUtil.getRandomString(150));
            a.setAccount_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            acs.add(a);
        }
        List<List<Account>> list = splitAccount(acs, pageSize);
        for(List<Account> temp : list) {
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertAccount(temp);
                dataSourceTransactionManager.commit(transactionStatus);

            } catch (Exception e) {
                e.printStackTrace();
                logger.error(" InitialDataServiceImpl initAtomicityCommitAccount error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initAtomicityCommitAccount end size {} cost time {} ",20,System.currentTimeMillis()-now);

    }

    /**
     * Same generation as the two methods above with the "81" prefix; initialData calls the three
     * in the order commit, uncommit, isolation.
     */
    private void initAtomicityUnCommitAccount() {
        logger.info(" InitialDataServiceImpl initAtomicityUnCommitAccount begin ");
        long now =  System.currentTimeMillis();
        ArrayList<Account> acs = new ArrayList<>();
        for(int i=1;i<=AccountConstant.ACCOUNT_DEFAULT_NUM;i++){
            Account a = new Account();
            a.setAccount_id("81"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+i));
            Random r = new Random();
            a.setAccount_sjnoid(String.format("%05d", r.nextInt(datacfg_sjnonum)+1));
            a.setAccount_stat(AccountConstant.ACCOUNT_NORMAL);
            a.setAccount_custid("1111111111");
            a.setAccount_bale(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_pswd("0000000000000000");
            a.setAccount_name(NameUtil.getName());
            a.setAccount_amrz(0.0f);
            a.setAccount_inmod("a");
            a.setAccount_itrz(0.0f);
            a.setAccount_branchid(String.valueOf(r.nextInt(datacfg_brhnum)+1+InitiUtil.getBrhnum(datacfg_brhnum)));
            a.setAccount_mdate(new Date());
            a.setAccount_mtime(new Time(System.currentTimeMillis()));
            a.setAccount_fld1(InitiUtil.getRandomString(150));
            a.setAccount_fld2(InitiUtil.getRandomString(150));
            a.setAccount_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            acs.add(a);
        }
        List<List<Account>> list = splitAccount(acs, pageSize);
        for(List<Account> temp : list) {
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertAccount(temp);
                dataSourceTransactionManager.commit(transactionStatus);

            } catch (Exception e) {
                e.printStackTrace();
                logger.error(" InitialDataServiceImpl initAtomicityUnCommitAccount error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initAtomicityUnCommitAccount end size {} cost time {} ",20,System.currentTimeMillis()-now);

    }

    /** 更新汇总科目余额 */
    private void updateSjnoBale() {
        // Runs a single mapper update in one transaction; a failure is logged and rolled back, and
        // the timing line is still appended afterwards.
        logger.info(" InitialDataServiceImpl updateSjnoBale begin ");
        long now = System.currentTimeMillis();
        TransactionStatus transactionStatus = null;
        try {
            transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
            initialData.updateSjnoBale();
            dataSourceTransactionManager.commit(transactionStatus);
        }catch (Exception e){
            e.printStackTrace();
            logger.error(" InitialDataServiceImpl updateSjnoBale error {} ", e);
            dataSourceTransactionManager.rollback(transactionStatus);
        }
        logger.info(" InitialDataServiceImpl updateSjnoAndCusBale  cost time {} ",System.currentTimeMillis()-now);
        initResultList.add(String.format(" 更新汇总科目余额，耗时 %s", TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 更新汇总科目余额，耗时 %s", TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /** 根据param_value 来更新客户余额 */
    private void updateCusBale(){
        logger.info(" InitialDataServiceImpl updateCusBale begin ");
        long now = System.currentTimeMillis();
        // The update_customer_bale parameter sets how many customers each transaction updates; it
        // must be a positive integer, since zero throws ArithmeticException at the modulo and this
        // method does not catch it.
        Paramcfg paramcfg = paramcfgMapper.getParamByName("update_customer_bale");
        int size = Integer.parseInt(paramcfg.getParam_value());
        // Pages come from a ceiling division of the customer count. With 2500 customers and a size
        // of 1000, mod is 500 and page becomes 3, giving calls (0, 1000), (1000, 1000) and (2000,
        // 500).
        int mod = datacfg_cusnum%size;
        int page = datacfg_cusnum/size;
        if(mod!=0){
            page=page+1;
        }
        for(int i=0;i<page;i++){
            TransactionStatus transactionStatus = null;
            try{
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                // Only the last page shrinks to the remainder; when the count divides evenly, mod
                // is 0 and every page uses the full size.
                if(i+1==page&&mod>0){
                    initialData.updateCustomerBale(i*size,mod);
                }else {
                    initialData.updateCustomerBale(i*size,size);
                }
                dataSourceTransactionManager.commit(transactionStatus);
            }catch (Exception e){
                e.printStackTrace();
                logger.error(" InitialDataServiceImpl updateCusBale error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl updateCusBale  cost time {} ",System.currentTimeMillis()-now);
        initResultList.add(String.format(" 更新汇总客户资产余额，耗时 %s", TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 更新汇总客户资产余额，耗时 %s", TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /** 生成代发工资记录，数量为网点数的四分之一，每两条记录共用一个网点 */
    private void initSalary() {
        // Integer division sets the record count, so fewer than four branches yields no salary
        // rows and no inserts.
        long now = System.currentTimeMillis();
        ArrayList<Salarylist> sas =new ArrayList<>();
        String branchId="";
        for(int i=1;i<=datacfg_brhnum/4;i++){
            // The branch id changes only on odd i: i = 1 gives offset+4, i = 2 reuses it, i = 3
            // gives offset+12, i = 5 gives offset+20. Since i*4 never exceeds datacfg_brhnum, each
            // id falls inside the created branch range.
            if((i-1)%2==0){
                branchId = String.valueOf(i*4+InitiUtil.getBrhnum(datacfg_brhnum));
            }
            Salarylist sal= new Salarylist();
            sal.setSalarylist_branchid(branchId);
            // A random suffix 1..datacfg_accnum makes the id one of the "60" accounts from
            // initAccount; two rows can pick the same account.
            sal.setSalarylist_accountid("60"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+(new Random().nextInt(datacfg_accnum)+1)));
            sal.setSalarylist_bale(BigDecimal.valueOf(1000.0));
            sal.setSalarylist_fld1(InitiUtil.getRandomString(150));
            sal.setSalarylist_fld2(InitiUtil.getRandomString(150));
            sal.setSalarylist_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            sal.setSalarylist_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            sas.add(sal);
        }
        List<List<Salarylist>> list = splitSalarylist(sas,pageSize);
        for(List<Salarylist> temp : list) {
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertSalaryList(temp);
                dataSourceTransactionManager.commit(transactionStatus);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(" InitialDataServiceImpl initSalary error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        initResultList.add(String.format(" 初始化salarylist（代发工资）表，记录数 %s ，耗时 %s",datacfg_brhnum/4, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 初始化salarylist（代发工资）表，记录数 %s ，耗时 %s",datacfg_brhnum/4, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /** 对 所有网点的会计户，进行入账 */
    private void initCompanyAccount() {
        // Creates exactly one account per branch. Its id, "70" joined with the account offset plus
        // i, equals the branch_dacno that initBranch gave branch i, and its branch id is that same
        // branch, so each branch and its account point at each other.
        logger.info(" InitialDataServiceImpl initCompanyAccount begin ");
        long now = System.currentTimeMillis();
        ArrayList<Account> acs = new ArrayList<>();
        for(int i=1;i<=datacfg_brhnum;i++){
            Account a= new Account();
            a.setAccount_id("70"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+i));
            Random r = new Random();
            a.setAccount_sjnoid(String.format("%05d", r.nextInt(datacfg_sjnonum)+1));
            a.setAccount_stat(AccountConstant.ACCOUNT_NORMAL);
            // The customer id is drawn from offset+1 to offset+datacfg_cusnum, the range
            // ParallelExecuteAddCustomerTask filled.
            a.setAccount_custid(String.valueOf(InitiUtil.getCusnum(datacfg_cusnum)+(r.nextInt(datacfg_cusnum)+1)));
            a.setAccount_bale(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_pswd("0000000000000000");
            a.setAccount_name(NameUtil.getName());
            a.setAccount_amrz(0.0f);
            a.setAccount_inmod("a");
            a.setAccount_itrz(0.0f);
            a.setAccount_branchid(String.valueOf(InitiUtil.getBrhnum(datacfg_brhnum)+i));
            a.setAccount_mdate(new Date());
            a.setAccount_mtime(new Time(System.currentTimeMillis()));
            a.setAccount_fld1(InitiUtil.getRandomString(150));
            a.setAccount_fld2(InitiUtil.getRandomString(150));
            a.setAccount_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            a.setAccount_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            acs.add(a);
        }
        List<List<Account>> list = splitAccount(acs,pageSize);
        for(List<Account> temp : list){
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertAccount(temp);
                dataSourceTransactionManager.commit(transactionStatus);
            } catch (Exception e) {
                // Unlike the other batch loops, this one only logs the failure before rolling
                // back.
                logger.error(" InitialDataServiceImpl initCompanyAccount error {} ", e);
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initCompanyAccount end size {} cost time {} ",datacfg_brhnum,System.currentTimeMillis()-now);

    }

    /** 用 ForkJoinPool 按 pageSize 分批并行插入账户，失败时返回 false */
    private boolean initAccount(final InitialData initialData) {
        // Returns false when the root task fails, which happens when any leaf insert throws. The
        // task's inserts are not wrapped in the transaction manager calls used elsewhere, so this
        // method does not roll back batches inserted before a failure.
        logger.info(" InitialDataServiceImpl initAccount begin ");
        long now = System.currentTimeMillis();
        try {
            // Uses a new pool for this run. The task joins its subtasks, so get() returns when
            // every insert is done and throws when any of them failed.
            ForkJoinPool pool = new ForkJoinPool();
            // Ids run from 1 to datacfg_accnum inclusive, so the task covers exactly
            // datacfg_accnum accounts.
            ForkJoinTask<Integer> task = pool.submit(new ParallelExecuteAddAccountTask(initialData,1,datacfg_accnum));
            task.get();
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        }catch (Exception e){
            logger.error(" InitialDataServiceImpl initAccount error {} ", e);
            return false;
        }
        logger.info(" InitialDataServiceImpl initAccount end  size {} cost time {} ",datacfg_accnum,System.currentTimeMillis()-now);
        initResultList.add(String.format(" 初始化account（账户）表，记录数 %s ，耗时 %s",datacfg_accnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 初始化account（账户）表，记录数 %s ，耗时 %s",datacfg_accnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
        return true;
    }

    /** 用 ForkJoinPool 按 pageSize 分批并行插入客户 */
    private void initCustomer(InitialData initialData) {

        // Same pool pattern as initAccount for customer ids 1..datacfg_cusnum. An exception is
        // only logged, and the count line below still reports datacfg_cusnum.
        long now = System.currentTimeMillis();
        logger.info(" InitialDataServiceImpl initCustomer begin ");
        try {
            ForkJoinPool pool = new ForkJoinPool();
            ForkJoinTask<Integer> task = pool.submit(new ParallelExecuteAddCustomerTask(initialData,1,datacfg_cusnum));
            task.get();
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        }catch (Exception e){
            logger.error(" InitialDataServiceImpl initCustomer error {} ", e);
        }
        logger.info(" InitialDataServiceImpl initCustomer end  size {} cost time {} ",datacfg_cusnum,System.currentTimeMillis()-now);
        initResultList.add(String.format(" 初始化customer（客户）表，记录数 %s ，耗时 %s",datacfg_cusnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 初始化customer（客户）表，记录数 %s ，耗时 %s",datacfg_cusnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /** 初始化汇总科目表 */
    private void initSjno() {
        // Writes one sjno row for every branch and sjno number pair, so 10 branches with 50
        // numbers give 500 rows. Each branch gets the same ids from 00001 up to the configured
        // count.
        logger.info(" InitialDataServiceImpl initSjno begin ");
        long now = System.currentTimeMillis();
        ArrayList<Sjno> sjnos = new ArrayList<>();
        for(int i=1;i<=datacfg_brhnum;i++){
            for(int j=1;j<=datacfg_sjnonum;j++){
                Sjno sj = new Sjno();
                sj.setSjno_id(String.format("%05d",j));
                sj.setSjno_branchid(String.valueOf(InitiUtil.getBrhnum(datacfg_brhnum)+i));
                sj.setSjno_name("科目"+j);
                sj.setSjno_fld1(InitiUtil.getRandomString(150));
                sj.setSjno_fld2(InitiUtil.getRandomString(150));
                sj.setSjno_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                sj.setSjno_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                sjnos.add(sj);
            }
        }
        // All rows are built in memory first, then inserted in batches of pageSize, each in its
        // own transaction.
        List<List<Sjno>> list = splitList(sjnos,pageSize);
        for(List<Sjno> temp : list){
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertSjno(temp);
                dataSourceTransactionManager.commit(transactionStatus);
            } catch (Exception e) {
                e.printStackTrace();
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initSjno end size {} cost time {} ",datacfg_brhnum*datacfg_sjnonum,System.currentTimeMillis()-now);
        initResultList.add(String.format(" 初始化sjno（科目）表，记录数 %s ，耗时 %s",datacfg_brhnum*datacfg_sjnonum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 初始化sjno（科目）表，记录数 %s ，耗时 %s",datacfg_brhnum*datacfg_sjnonum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /**
     * Splits the list into consecutive chunks of at most len elements; a null or empty list, or
     * len below 1, gives an empty result, so callers insert nothing. The count is a ceiling
     * division: 2500 items with len 1000 give 3 chunks covering [0,1000), [1000,2000) and
     * [2000,2500).
     */
    public  List<List<Sjno>> splitList(List<Sjno> list, int len) {
        if (list == null || list.isEmpty() || len < 1) {
            return Collections.emptyList();
        }

        List<List<Sjno>> result = new ArrayList<>();

        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            // subList returns views backed by the input list, so the input must not be
            // structurally changed while the chunks are in use.
            List<Sjno> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * Same chunking as splitList, for branches.
     */
    public  List<List<Branch>> splitBranch(List<Branch> list, int len) {
        if (list == null || list.isEmpty() || len < 1) {
            return Collections.emptyList();
        }

        List<List<Branch>> result = new ArrayList<>();

        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<Branch> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * Same chunking as splitList, for salary rows.
     */
    public  List<List<Salarylist>> splitSalarylist(List<Salarylist> list, int len) {
        if (list == null || list.isEmpty() || len < 1) {
            return Collections.emptyList();
        }

        List<List<Salarylist>> result = new ArrayList<>();

        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<Salarylist> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }

        return result;
    }

    /**
     * Same chunking for accounts; initCompanyAccount and the three fixed-size account methods use
     * it.
     */
    public  List<List<Account>> splitAccount(List<Account> list, int len) {
        if (list == null || list.isEmpty() || len < 1) {
            return Collections.emptyList();
        }

        List<List<Account>> result = new ArrayList<>();

        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<Account> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }

        return result;
    }

    /** 初始化网点 */
    private void initBranch(){
        // Branch ids are the getBrhnum offset plus 1..datacfg_brhnum; the other steps draw branch
        // ids from this range. branch_dacno is set to the id initCompanyAccount later gives the
        // account of the same branch, before that account is inserted.
        logger.info(" InitialDataServiceImpl initBranch begin ");
        long now = System.currentTimeMillis();
        List<Branch> branches = new ArrayList<>();
        for(int i=1;i<=datacfg_brhnum;i++){
            Branch br= new Branch();
            br.setBranch_id(String.valueOf(InitiUtil.getBrhnum(datacfg_brhnum)+i));
            br.setBranch_seq(1);
            br.setBranch_dacno("70"+String.valueOf((InitiUtil.getAccnum(datacfg_accnum)+i)));
            br.setBranch_add(InitialDataConstant.INITIALIZATION_ADDRESS);
            br.setBranch_tel(InitialDataConstant.INITIALIZATION_PHONE);
            br.setBranch_fld1(InitiUtil.getRandomString(150));
            br.setBranch_fld2(InitiUtil.getRandomString(150));
            br.setBranch_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            br.setBranch_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
            branches.add(br);
        }
        List<List<Branch>> list = splitBranch(branches,pageSize);
        for(List<Branch> temp : list) {
            TransactionStatus transactionStatus = null;
            try {
                transactionStatus = dataSourceTransactionManager.getTransaction(transactionDefinition);
                initialData.insertBranch(temp);
                dataSourceTransactionManager.commit(transactionStatus);
            } catch (Exception e) {
                e.printStackTrace();
                dataSourceTransactionManager.rollback(transactionStatus);
            }
        }
        logger.info(" InitialDataServiceImpl initBranch end size {} cost time {} ",datacfg_brhnum,System.currentTimeMillis()-now);
        initResultList.add(String.format(" 初始化branch（网点）表，记录数 %s ，耗时 %s",datacfg_brhnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append(String.format(" 初始化branch（网点）表，记录数 %s ，耗时 %s",datacfg_brhnum, TimeUtil.formatDuration(System.currentTimeMillis()-now) ));
        buf.append("<br/>");
    }

    /**
     * Inserts the main "60" accounts for an inclusive id range by splitting it until a range holds
     * at most pageSize ids, then inserting that range in one mapper call. It reads the static
     * counts and pageSize, so initialData must have loaded them first.
     */
    static class ParallelExecuteAddAccountTask extends RecursiveTask<Integer> {

        private static final long serialVersionUID = 1L;

        /**
         * These Random instances are static and shared by all leaf tasks on all pool threads;
         * java.util.Random is thread-safe, so concurrent calls draw from one shared sequence.
         */
        private static Random r = new Random();

        private static Random r2 = new Random();

        private final Logger logger = LoggerFactory.getLogger(InitialDataServiceImpl.class);

        private InitialData initialData;

        private Integer startValue;

        private Integer endValue;

        public ParallelExecuteAddAccountTask(InitialData initialData,Integer startValue,Integer endValue){
            this.initialData=initialData;
            this.startValue=startValue;
            this.endValue=endValue;
        }

        /**
         * A range is a leaf when endValue - startValue < pageSize, that is when it holds at most
         * pageSize ids. With pageSize 1000 and range 1..2500, 1..1000 becomes a leaf and
         * 1001..2500 splits again into 1001..2000 and 2001..2500, giving three inserts of 1000,
         * 1000 and 500 accounts.
         */
        @Override
        protected Integer compute() {
            if (endValue - startValue < pageSize) {
                logger.info(" InitialDataServiceImpl ParallelExecuteAddAccountTask compute startValue {} endValue {} ",startValue,endValue);
                try{
                    ArrayList<Account> accounts = new ArrayList<>();
                    for(int i=startValue;i<=endValue;i++){
                        Account ac = new Account();
                        ac.setAccount_id("60"+String.valueOf(InitiUtil.getAccnum(datacfg_accnum)+i));
                        ac.setAccount_sjnoid(String.format("%05d", r.nextInt(datacfg_sjnonum)+1));
                        // About one account in ten gets status "1"; the next line gives those a
                        // zero balance and the others the constant amount.
                        ac.setAccount_stat(r2.nextInt(10)==1?"1":"0");
                        // The customer id falls in the range the customer task created, so a
                        // customer may receive several of these accounts or none.
                        ac.setAccount_custid(String.valueOf(InitiUtil.getCusnum(datacfg_cusnum)+(r.nextInt(datacfg_cusnum)+1)));
                        ac.setAccount_bale(ac.getAccount_stat().equals("0")? AccountConstant.ACCOUNT_BIGDECIMAL_MONERY:BigDecimal.valueOf(0.00));
                        ac.setAccount_pswd("0000000000000000");
                        ac.setAccount_name(NameUtil.getName());
                        ac.setAccount_amrz(0.0f);
                        ac.setAccount_inmod("a");
                        ac.setAccount_itrz(0.0f);
                        ac.setAccount_branchid(String.valueOf(r.nextInt(datacfg_brhnum)+1+InitiUtil.getBrhnum(datacfg_brhnum)));
                        ac.setAccount_mdate(new Date());
                        ac.setAccount_mtime(new Time(System.currentTimeMillis()));
                        ac.setAccount_fld1(InitiUtil.getRandomString(150));
                        ac.setAccount_fld2(InitiUtil.getRandomString(150));
                        ac.setAccount_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                        ac.setAccount_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                        accounts.add(ac);
                    }
                    initialData.insertAccount(accounts);
                }catch (Exception e){
                    e.printStackTrace();
                    logger.error(" InitialDataServiceImpl ParallelExecuteAddAccountTask compute exception {} ",e);
                    // The rethrow fails this subtask and, through the joins, the root task.
                    throw e;
                }
                return startValue;
            } else {
                // The first subtask takes exactly pageSize ids, and the second takes the rest.
                // Both are forked and joined, so a failed insert fails this task too. The return
                // value is always the range start, not a count.
                ParallelExecuteAddAccountTask subTask1 = new ParallelExecuteAddAccountTask(initialData,startValue,startValue+pageSize-1);
                subTask1.fork();
                ParallelExecuteAddAccountTask subTask2 = new ParallelExecuteAddAccountTask(initialData,startValue+pageSize,endValue);
                subTask2.fork();
                subTask1.join();
                subTask2.join();
                return startValue;
            }

        }
    }

    /**
     * Inserts customers for an inclusive id range with the same split rule as the account task: a
     * range of more than pageSize ids splits into a first part of exactly pageSize ids and the
     * rest.
     */
    static class ParallelExecuteAddCustomerTask extends RecursiveTask<Integer> {

        private static final long serialVersionUID = 1L;

        private final Logger logger = LoggerFactory.getLogger(InitialDataServiceImpl.class);

        private InitialData initialData;

        private Integer startValue;

        private Integer endValue;

        public ParallelExecuteAddCustomerTask(InitialData initialData,Integer startValue,Integer endValue){
            this.initialData=initialData;
            this.startValue=startValue;
            this.endValue=endValue;
        }

        @Override
        protected Integer compute() {
            // A range holding at most pageSize ids is a leaf; the rethrow in the catch fails this
            // subtask and, through the joins, the root task that initCustomer waits on.
            if (endValue - startValue < pageSize) {
                ArrayList<Customer> customers = new ArrayList<>();
                logger.info(" InitialDataServiceImpl ParallelExecuteAddCustomerTask compute startValue {} endValue {} ",startValue,endValue);
                try{
                    for(int i=startValue;i<=endValue;i++){
                        Customer cu = new Customer();
                        // Customer ids are the getCusnum offset plus i, the same range the account
                        // tasks draw their customer ids from.
                        cu.setCustomer_id(String.valueOf(InitiUtil.getCusnum(datacfg_cusnum)+i));
                        cu.setCustomer_idtype("1");
                        cu.setCustomer_idno(InitiUtil.getRandomID());
                        cu.setCustomer_name(NameUtil.getName());
                        cu.setCustomer_add("北京市海淀区中关村");
                        cu.setCustomer_birthday(new Date());
                        cu.setCustomer_tel(InitiUtil.getTel());
                        cu.setCustomer_cdate(new Date());
                        // Every customer gets the first branch id, offset+1, as its creating
                        // branch.
                        cu.setCustomer_cbrhid(String.valueOf(InitiUtil.getBrhnum(datacfg_brhnum)+1));
                        // Balances start at zero here; updateCusBale runs after all accounts and
                        // salary rows have been inserted.
                        cu.setCustomer_bale(BigDecimal.valueOf(0.0));
                        cu.setCustomer_mdate(new Date());
                        cu.setCustomer_mtime(new Time(System.currentTimeMillis()));
                        cu.setCustomer_fld1(InitiUtil.getRandomString(150));
                        cu.setCustomer_fld2(InitiUtil.getRandomString(150));
                        cu.setCustomer_fld3(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                        cu.setCustomer_fld4(AccountConstant.ACCOUNT_BIGDECIMAL_MONERY);
                        customers.add(cu);

                    }
                    initialData.insertCustomer(customers);
                }catch (Exception e){
                    e.printStackTrace();
                    throw e;
                }
                return startValue;
            } else {
                ParallelExecuteAddCustomerTask subTask1 = new ParallelExecuteAddCustomerTask(initialData,startValue,startValue+pageSize-1);
                subTask1.fork();
                ParallelExecuteAddCustomerTask subTask2 = new ParallelExecuteAddCustomerTask(initialData,startValue+pageSize,endValue);
                subTask2.fork();
                subTask1.join();
                subTask2.join();
                return startValue;
            }

        }
    }

    public String getDatacfg_id() {
        return datacfg_id;
    }

    /**
     * Sets the id that run passes to initialData and that tags every progress row.
     */
    public void setDatacfg_id(String datacfg_id) {
        this.datacfg_id = datacfg_id;
    }

    public String getProcess_id() {
        return process_id;
    }

    /**
     * Sets the id stored with each progress row of the run.
     */
    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }
}
