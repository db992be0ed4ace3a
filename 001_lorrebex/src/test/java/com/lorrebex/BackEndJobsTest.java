/*
 * Starts the back end on a random port against a StubServer, whose connections go to the
 * "undertest" schema named in a system property, plus a local schema. It drives the back end's
 * jobs over HTTP and checks the rows each job leaves. The four tests share this state and depend
 * on their order. Start-up seeds the config rows, initialisation fills the business tables both
 * transfer runs read, and the second transfer run counts the tranlogs of the first.
 */
package com.lorrebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrebex.common.fastjson.JsonResult;
import com.pelvovex.stub.StubServer;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The jobs of the back end, started through its HTTP endpoints: start-up, data initialisation,
 * the transfer test, and a transfer from accounts that may not pay. The database under test is
 * the stand-in server in this JVM; both databases live in a schema of this test's own, made anew
 * for each run.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BackEndJobsTest {

    private static final JobDatabases DB = new JobDatabases("back_jobs_test");

    private static StubServer stub;

    @Autowired
    private TestRestTemplate rest;

    @DynamicPropertySource
    static void databases(DynamicPropertyRegistry registry) throws SQLException {
        // This runs once, before the Spring context starts, so the schemas are new and empty when
        // it connects; that is why DB and stub are static.
        DB.newSchemas();
        // read by the stand-in at each connection
        System.setProperty("stub.pg.url", DB.url("undertest"));
        // The suppliers below are read when Spring resolves the properties, after stub is assigned
        // here; target.datasource.port points the back end's target connections at the stub.
        stub = StubServer.start(0);
        registry.add("target.datasource.port", () -> stub.getPort());
        registry.add("local.datasource.url", () -> DB.url("backend_local"));
    }

    @AfterAll
    static void stopStub() {
        stub.close();
        System.clearProperty("stub.pg.url");
    }

    @Test
    @Order(1)
    void startUpCreatesSchemasAndSeedRows() throws Exception {
        JsonResult heartbeat = rest.getForObject("/heartbeat", JsonResult.class);
        assertEquals(0, heartbeat.getCode());
        // The datacfg row reads id 1, then 8, 5, 100 and 1000, the sizes test 2 counts against: 8
        // branches, 5 sjno per branch, 100 customers and 1000 "60" accounts.
        assertEquals("1,8,5,100,1000", DB.text("undertest",
            "SELECT datacfg_id || ',' || datacfg_brhnum || ',' || datacfg_sjnonum || ',' || datacfg_cusnum || ',' || datacfg_accnum FROM datacfg"));
        assertEquals("1001,1002,1003,1004,1005", DB.text("undertest",
            "SELECT string_agg(trancfg_id, ',' ORDER BY trancfg_id) FROM trancfg WHERE trancfg_testid = '1'"));
        assertEquals("init_page_size,start_uniformity,update_customer_bale", DB.text("backend_local",
            "SELECT string_agg(param_name, ',' ORDER BY param_name) FROM paramcfg"));
        assertEquals("slave 1 0", DB.text("backend_local", "SELECT cluster_type || ' ' || cluster_stat || ' ' || cluster_finish FROM clustercfg"));
    }

    @Test
    @Order(2)
    void dataInitialisationFillsTheTablesOnce() throws Exception {
        // a "60" account that is there already makes one batch of accounts fail
        DB.execute("undertest", "INSERT INTO account (account_id, account_bale) VALUES ('60101000', 0)");
        // The failing run still ends at 100, with the failure message as its content; the delete
        // afterwards empties the four tables for the next run.
        String failed = rest.getForObject("/initial-data?datacfg_id=1", JsonResult.class).getData();
        DB.awaitProcess(failed);
        assertTrue(DB.text("backend_local", "SELECT process_content FROM processlist WHERE process_id = '" + failed + "' AND process_perc = 100")
            .contains("数据初始化失败"));
        DB.execute("undertest", "DELETE FROM branch; DELETE FROM sjno; DELETE FROM customer; DELETE FROM account");

        String processId = rest.getForObject("/initial-data?datacfg_id=1", JsonResult.class).getData();
        List<Long> steps = DB.awaitProcess(processId);
        assertEquals(List.of(1L, 5L, 10L, 30L, 50L, 55L, 70L, 100L), steps);
        assertEquals(8, count("SELECT COUNT(*) FROM branch WHERE branch_seq = 1"));
        assertEquals(8 * 5, count("SELECT COUNT(*) FROM sjno"));
        assertEquals(100, count("SELECT COUNT(*) FROM customer"));
        assertEquals(1000, count("SELECT COUNT(*) FROM account WHERE account_id LIKE '60%'"));
        assertEquals(8, count("SELECT COUNT(*) FROM account WHERE account_id LIKE '70%'"));
        // Prefixes 80, 81 and 90 give 10000 accounts each, 30000 in all.
        assertEquals(3 * 10000, count("SELECT COUNT(*) FROM account WHERE substr(account_id, 1, 2) IN ('80', '81', '90')"));
        // One salarylist row per four branches: 8 branches give 2.
        assertEquals(8 / 4, count("SELECT COUNT(*) FROM salarylist"));
        // Each sjno and each customer balance must equal the sum over its accounts; COALESCE makes
        // one with no accounts compare against 0.
        assertEquals(0, count("SELECT COUNT(*) FROM sjno s WHERE sjno_bale <> (SELECT COALESCE(SUM(account_bale), 0) FROM account"
            + " WHERE account_sjnoid = s.sjno_id AND account_branchid = s.sjno_branchid)"));
        assertEquals(0, count("SELECT COUNT(*) FROM customer c WHERE customer_bale <> (SELECT COALESCE(SUM(account_bale), 0) FROM account"
            + " WHERE account_custid = c.customer_id)"));

        String again = rest.getForObject("/initial-data?datacfg_id=1", JsonResult.class).getData();
        // A run on filled tables reports only 100 and adds nothing, so the total stays 1000 + 8 +
        // 30000 = 31008.
        assertEquals(List.of(100L), DB.awaitProcess(again));
        assertTrue(DB.text("backend_local", "SELECT process_content FROM processlist WHERE process_id = '" + again + "'")
            .contains("数据已经初始化"));
        assertEquals(31008, count("SELECT COUNT(*) FROM account"));
    }

    @Test
    @Order(3)
    void transferTestRunsEveryTransfer() throws Exception {
        // The total over all accounts must match after the run, since a transfer only moves money
        // between accounts.
        BigDecimal total = new BigDecimal(DB.text("undertest", "SELECT SUM(account_bale) FROM account"));
        assertEquals("转帐测试结束", rest.getForObject("/transfer", String.class));
        // trancfg 1001 of test "1": procnum 2, runnum 20
        assertEquals(20, count("SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '1001'"));
        long succeeded = count("SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '1001' AND tranlog_success = '1'");
        assertTrue(succeeded > 0);
        // Each successful 1001 transfer writes two tranlist rows tagged with its trancfg id.
        assertEquals(2 * succeeded, count("SELECT COUNT(*) FROM tranlist WHERE tranlist_fld1 = '1001'"));
        // compareTo ignores scale, so 10.0 and 10.00 count as equal where equals would not.
        assertEquals(0, total.compareTo(new BigDecimal(DB.text("undertest", "SELECT SUM(account_bale) FROM account"))));
        awaitLocalCopies(20);
    }

    @Test
    @Order(4)
    void transferFromAccountThatMayNotPayMovesNoMoney() throws Exception {
        // every "60" account takes the state "1" that initialisation gives some of them
        DB.execute("undertest", "UPDATE account SET account_stat = '1' WHERE account_id LIKE '60%'");
        // An md5 over every account id and balance, ordered by id, changes if any single balance
        // does.
        String balances = DB.text("undertest", "SELECT md5(string_agg(account_id || account_bale, ',' ORDER BY account_id)) FROM account");
        long lines = count("SELECT COUNT(*) FROM tranlist");
        String failed = "SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '1001' AND tranlog_success = '0'";
        long failedBefore = count(failed);
        assertEquals("转帐测试结束", rest.getForObject("/transfer", String.class));
        assertEquals(failedBefore + 20, count(failed));
        // 40 is the 20 tranlogs of test 3 plus these 20, so each failed attempt is logged and
        // nothing else.
        assertEquals(40, count("SELECT COUNT(*) FROM tranlog"));
        assertEquals(lines, count("SELECT COUNT(*) FROM tranlist"));
        assertEquals(balances, DB.text("undertest", "SELECT md5(string_agg(account_id || account_bale, ',' ORDER BY account_id)) FROM account"));
        awaitLocalCopies(40);
    }

    private static void awaitLocalCopies(long expected) throws Exception {
        String sql = "SELECT COUNT(*) FROM tranlog WHERE tranlog_trancfgid = '1001'";
        // Polls up to 40 times at 250 ms, about 10 s, for the copies in backend_local, then
        // asserts the exact count, so too many copies fail as well as too few.
        for (int i = 0; i < 40 && DB.count("backend_local", sql) < expected; i++) {
            Thread.sleep(250);
        }
        assertEquals(expected, DB.count("backend_local", sql));
    }

    private static long count(String sql) throws SQLException {
        return DB.count("undertest", sql);
    }
}
