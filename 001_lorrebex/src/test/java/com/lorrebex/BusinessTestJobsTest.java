/*
 * Starts the back end on a port chosen before start-up and initialises data once. It then runs
 * single-node and master test runs over HTTP and checks the chkuplog, tranlog, runinfo and
 * processlist rows they leave, plus the JSON of the statistics and settings endpoints. The eight
 * tests share the databases and masterProcessId and must run in order. Tests 3 and 4 read the
 * master run of test 2, test 5 sets the cluster_finish that test 7 resets, and tests 7 and 8 add
 * trancfg rows after test 4 has counted them. Each run's tranlogs are told apart by the process id
 * the endpoint returns, stored in tranlog_fld1.
 */
package com.lorrebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrebex.common.fastjson.JsonResult;
import com.pelvovex.stub.StubServer;

import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The test runs of the back end, started through its HTTP endpoints on initialised data: on one
 * node, as master of the seeded slave row (this same back end), their statistics, the process and
 * settings views, master runs that cannot start, runs with no business thread, and runs of other
 * settings whose accounts fail their checks. The database under test is the stand-in server in
 * this JVM; both databases live in a schema of this test's own, made anew for each run. The port
 * is fixed before start-up, so that the seeded slave URL names this back end.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@ExtendWith(OutputCaptureExtension.class)
class BusinessTestJobsTest {

    private static final JobDatabases DB = new JobDatabases("ops_jobs_test");

    private static StubServer stub;

    private static String masterProcessId;

    @Autowired
    private TestRestTemplate rest;

    @DynamicPropertySource
    static void databases(DynamicPropertyRegistry registry) throws Exception {
        DB.newSchemas();
        // The property is cleared in finally, so it is not left set even when start throws.
        System.setProperty("stub.pg.url", DB.url("undertest"));
        try {
            stub = StubServer.start(0);
        } finally {
            System.clearProperty("stub.pg.url");
        }
        int port;
        // Opening and closing a ServerSocket on port 0 yields a free port, which is then given to
        // the back end as server.port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        registry.add("server.port", () -> port);
        registry.add("target.datasource.port", () -> stub.getPort());
        registry.add("local.datasource.url", () -> DB.url("backend_local"));
    }

    @AfterAll
    static void stopStub() {
        stub.close();
    }

    @Test
    @Order(1)
    void singleNodeRunReportsNoFailures(CapturedOutput output) throws Exception {
        String init = rest.getForObject("/initial-data?datacfg_id=1", JsonResult.class).getData();
        // contains(100L) checks only that the initialisation finished, whatever steps it took.
        assertTrue(DB.awaitProcess(init).contains(100L));

        // The checks that follow read the run's rows without waiting, so single-test answers only
        // once its run is over.
        JsonResult result = rest.getForObject("/single-test?datacfg_id=1&trancfg_testid=1&isolationLevel=RC", JsonResult.class);
        String processId = result.getData();
        assertEquals(0, result.getCode());
        assertTrue(output.getOut().contains("ACID测试明细"), output.getOut());
        assertEquals("A,C,D,I", DB.text("undertest", "SELECT string_agg(DISTINCT chkuplog_type, ',') FROM chkuplog"));
        assertEquals(0, DB.count("undertest", "SELECT COUNT(*) FROM chkuplog WHERE chkuplog_success <> '1'"));
        // trancfg test "1": 20 of each of 1001, 1002, 1004, 1005, all under this run's process id
        for (String type : new String[] {"1001", "1002", "1004", "1005"}) {
            assertEquals(20, DB.count("undertest", "SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '" + type
                + "' AND tranlog_fld1 = '" + processId + "'"), type);
        }
    }

    @Test
    @Order(2)
    void masterRunDrivesTheSlave() throws Exception {
        masterProcessId = rest.getForObject("/master-test?datacfg_id=1&trancfg_testid=1&isolationLevel=RC", JsonResult.class).getData();
        // The run starts at 1 then 5 and ends at 100; the steps between are not fixed, so only the
        // ends are checked.
        List<Long> steps = DB.awaitProcess(masterProcessId);
        assertEquals(List.of(1L, 5L), steps.subList(0, 2));
        assertEquals(100L, steps.get(steps.size() - 1));
        String report = DB.text("backend_local", "SELECT process_content FROM processlist WHERE process_id = '" + masterProcessId
            + "' AND process_perc = 100");
        assertTrue(report.contains("ACID测试明细"), report);
        assertEquals("0", DB.text("backend_local", "SELECT cluster_finish FROM clustercfg WHERE cluster_id = '1'"));
        // Each master run writes exactly one runinfo row.
        assertEquals(1, DB.count("undertest", "SELECT COUNT(*) FROM runinfo WHERE process_id = '" + masterProcessId + "'"));
    }

    @Test
    @Order(3)
    void statisticsOfTheMasterRunCoverItsTranlogs() throws Exception {
        JSONObject times = JSON.parseObject(rest.getForObject("/sequence-time?process_id=" + masterProcessId, String.class));
        JSONObject counts = JSON.parseObject(rest.getForObject("/time-count?process_id=" + masterProcessId, String.class));
        for (String type : new String[] {"1001", "1002", "1004", "1005"}) {
            long rows = DB.count("backend_local", "SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '" + type
                + "' AND tranlog_fld1 = '" + masterProcessId + "'");
            assertEquals(20, rows, type);
            // sequence-time gives one value per tranlog at 20 rows; test 6 shows that longer runs
            // are thinned.
            assertEquals(rows, times.getJSONArray(type).size(), type);
            long sum = 0;
            for (Object bucket : counts.getJSONArray(type)) {
                sum += ((JSONObject) bucket).getLongValue("countNum");
            }
            // The countNum values of the time-count buckets sum to the row count, so each tranlog
            // falls in exactly one bucket.
            assertEquals(rows, sum, type);
        }
    }

    @Test
    @Order(4)
    void processAndSettingsViewsAnswerFromTheDatabases() {
        JSONObject status = JSON.parseObject(rest.getForObject("/process-status?process_id=" + masterProcessId, String.class));
        assertEquals(100, status.getIntValue("process_perc"));
        JSONArray processes = JSON.parseArray(rest.getForObject("/process-list", String.class));
        assertEquals(masterProcessId, processes.getJSONObject(0).getString("process_id"));
        // Two processes exist by now, the master run listed first.
        assertEquals(2, processes.size());
        JSONArray clusters = JSON.parseArray(rest.getForObject("/cluster-list", String.class));
        assertEquals("slave", clusters.getJSONObject(0).getString("cluster_type"));
        JSONArray data = JSON.parseArray(rest.getForObject("/data-config", String.class));
        assertEquals(1000, data.getJSONObject(0).getIntValue("datacfg_accnum"));
        JSONArray tran = JSON.parseArray(rest.getForObject("/tran-config", String.class));
        // Five rows, since only test "1" settings exist yet; /tran-config lists every row with no
        // filter.
        assertEquals(5, tran.size());
    }

    @Test
    @Order(5)
    void masterRunThatCannotStartEndsWithItsMessage() throws Exception {
        // A datacfg_id with no row ends the process at 100 at once, with the message as its whole
        // content.
        String missing = rest.getForObject("/master-test?datacfg_id=none&trancfg_testid=1&isolationLevel=RC", JsonResult.class).getData();
        assertEquals(List.of(100L), DB.awaitProcess(missing));
        assertEquals("数据规模参数配置错误", DB.text("backend_local", "SELECT process_content FROM processlist WHERE process_id = '" + missing + "'"));

        // With cluster_finish 1 the master run stops with the busy message; test 7 sets it back to
        // 0.
        DB.execute("backend_local", "UPDATE clustercfg SET cluster_finish = '1'");
        String busy = rest.getForObject("/master-test?datacfg_id=1&trancfg_testid=1&isolationLevel=RC", JsonResult.class).getData();
        assertEquals(List.of(100L), DB.awaitProcess(busy));
        assertEquals("目前正在运行业务数据,请过会再试", DB.text("backend_local", "SELECT process_content FROM processlist WHERE process_id = '" + busy + "'"));
    }

    @Test
    @Order(6)
    void sequenceTimeSamplesSpreadOverALongRun() throws Exception {
        DB.execute("backend_local", "INSERT INTO tranlog (tranlog_trancfgid, tranlog_strtime, tranlog_tmcost, tranlog_fld1)"
            + " SELECT '1001', i, i, 'long-run' FROM generate_series(1, 2500) i");
        JSONArray samples = JSON.parseObject(rest.getForObject("/sequence-time?process_id=long-run", String.class)).getJSONArray("1001");
        // The samples are the costs 2, 4, …, 1998, and (1998 - 2) / 2 + 1 = 999 of the 2500 rows.
        assertEquals(999, samples.size());
        assertEquals(2, samples.getIntValue(0));
        assertEquals(1998, samples.getIntValue(998));

        // 10000 rows, of which the time segments read hold only 900 (the start times that end in 1 to 9)
        DB.execute("backend_local", "INSERT INTO tranlog (tranlog_trancfgid, tranlog_strtime, tranlog_tmcost, tranlog_fld1)"
            + " SELECT '1001', 1700000000000 + 10 * i + (CASE WHEN i <= 900 THEN i % 9 + 1 ELSE 0 END), i, 'segmented-run'"
            + " FROM generate_series(1, 10000) i");
        // For i = 1 the start time ends in 2 and for i = 9 in 1, while i = 901 adds 9010 and 0 and
        // ends in 0. All 900 rows ending in 1 to 9 come back and none of the 9100 others.
        samples = JSON.parseObject(rest.getForObject("/sequence-time?process_id=segmented-run", String.class)).getJSONArray("1001");
        assertEquals(900, samples.size());
    }

    @Test
    @Order(7)
    void runWithNoBusinessThreadStillChecksAndReports(CapturedOutput output) throws Exception {
        // Test "2" holds only trancfg 1006, with one thread and one run.
        DB.execute("undertest", "INSERT INTO trancfg (trancfg_testid, trancfg_id, trancfg_procnum, trancfg_runnum, trancfg_brkpot, trancfg_brktime)"
            + " VALUES ('2', '1006', 1, 1, 'N', '0')");
        JsonResult result = rest.getForObject("/single-test?datacfg_id=1&trancfg_testid=2&isolationLevel=RC", JsonResult.class);
        assertEquals(0, result.getCode());
        assertTrue(output.getOut().contains("资产盘点成功"), output.getOut());

        // the slave is idle again after the busy flag set above
        DB.execute("backend_local", "UPDATE clustercfg SET cluster_finish = '0'");
        String master = rest.getForObject("/master-test?datacfg_id=1&trancfg_testid=2&isolationLevel=RC", JsonResult.class).getData();
        DB.awaitProcess(master);
        // The master run of test "2" still writes its one runinfo row.
        assertEquals(1, DB.count("undertest", "SELECT COUNT(*) FROM runinfo WHERE process_id = '" + master + "'"));
    }

    @Test
    @Order(8)
    void runsLogEveryAttemptUnderTheirOwnTypesSettings() throws Exception {
        // deposits and withdrawals pause 1500 ms at their break points; no type's account has a state;
        // the accounts of the committing atomicity check cannot pay
        DB.execute("undertest", "INSERT INTO trancfg (trancfg_testid, trancfg_id, trancfg_procnum, trancfg_runnum, trancfg_brkpot, trancfg_brktime)"
            + " VALUES ('3', '1001', 1, 1, 'N', '0'), ('3', '1002', 1, 1, 'N', '0'), ('3', '1003', 1, 3, 'N', '0'),"
            + " ('3', '1004', 1, 1, 'Y', '1500'), ('3', '1005', 1, 1, 'Y', '1500')");
        // In WithdrawMoneyServiceImpl a null state throws at the state test, and that attempt is
        // logged as a failed tranlog.
        DB.execute("undertest", "UPDATE account SET account_stat = NULL WHERE account_id LIKE '60%'"
            + " OR account_id IN (SELECT branch_dacno FROM branch JOIN salarylist ON salarylist_branchid = branch_id)");
        DB.execute("undertest", "UPDATE account SET account_fld3 = 0 WHERE account_id LIKE '80%'");

        String single = rest.getForObject("/single-test?datacfg_id=1&trancfg_testid=3&isolationLevel=RC", JsonResult.class).getData();
        // The failed counts per type must equal each runnum, 1, 1, 3, 1 and 1, so every attempt of
        // every type failed and was still logged.
        assertEquals("1001 1,1002 1,1003 3,1004 1,1005 1", DB.text("undertest", "SELECT string_agg(tranlog_trancfgid || ' ' || n, ',' ORDER BY tranlog_trancfgid)"
            + " FROM (SELECT tranlog_trancfgid, COUNT(*) n FROM tranlog WHERE tranlog_fld1 = '" + single + "' AND tranlog_success = '0' GROUP BY 1) t"));
        // The atomicity checks still run and log success, though no business transaction
        // committed.
        assertTrue(DB.count("undertest", "SELECT COUNT(*) FROM chkuplog WHERE chkuplog_type = 'A'") > 0);
        assertEquals(0, DB.count("undertest", "SELECT COUNT(*) FROM chkuplog WHERE chkuplog_type = 'A' AND chkuplog_success <> '1'"));

        String master = rest.getForObject("/master-test?datacfg_id=1&trancfg_testid=3&isolationLevel=RC", JsonResult.class).getData();
        DB.awaitProcess(master);
        for (String process : new String[] {single, master}) {
            // Per process, 1004 and 1005 each log one tranlog whose cost covers at least the 1500
            // ms pause; in WithdrawMoneyServiceImpl two pauses come before the cost is measured.
            assertEquals(2, DB.count("undertest", "SELECT COUNT(*) FROM tranlog WHERE tranlog_fld1 = '" + process
                + "' AND tranlog_trancfgid IN ('1004', '1005') AND tranlog_tmcost >= 1500"), process);
        }
    }
}
