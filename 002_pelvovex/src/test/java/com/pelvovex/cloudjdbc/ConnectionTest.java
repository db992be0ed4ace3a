/*
 * Runs the driver end to end through DriverManager against a StubServer started once for the
 * class: login and its failures, options from the URL and Properties, error codes and warnings,
 * batch counts, maxRows, commits, rollbacks and savepoints. start() loads the driver and builds
 * the shared url before any test runs. connect() opens a new connection on that url, and first()
 * and count() read column 1 of the first row of a query. Tests that create tables drop them first
 * if present, so a rerun starts clean.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.time.Duration;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Connecting, options from the URL and Properties, errors and warnings, batches and transactions,
 * through DriverManager and the stand-in server.
 */
class ConnectionTest {

    static StubServer server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        Class.forName("com.pelvovex.cloudjdbc.Driver");
        server = StubServer.start(0);
        // The URL follows the port the stub reports, and its query string carries the login and
        // version=201 for every connect() call.
        url = Driver.URL_PREFIX + "localhost:" + server.getPort() + "/undertest?user=SYSDBA&password=SYSDBA&version=201";
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    static java.sql.Connection connect() throws SQLException {
        return DriverManager.getConnection(url);
    }

    /**
     * Moves to the first row without checking what next() returned, so callers must use a query
     * that yields at least one row.
     */
    static String first(java.sql.Connection c, String sql) throws SQLException {
        try (java.sql.Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    static int count(java.sql.Connection c, String sql) throws SQLException {
        return Integer.parseInt(first(c, sql));
    }

    @Test
    void connectCloseAndWrongPassword() throws Exception {
        java.sql.Connection c = connect();
        assertFalse(c.isClosed());
        assertTrue(c.isValid(0));
        c.close();
        assertTrue(c.isClosed());

        // Only the password changes, so the failure comes from the login itself, not from the
        // address or the user.
        SQLException e = assertThrows(SQLException.class,
                () -> DriverManager.getConnection(url.replace("password=SYSDBA", "password=wrong")));
        assertEquals(50027, e.getErrorCode());
    }

    /** A server that resets the connection in the middle of the login: the connect fails. */
    @Test
    void loginCutOffByTheNetworkFails() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // The thread swallows the login bytes up to end of stream or the first zero byte. It
            // then sets SO_LINGER to zero, so the socket close at the end of its try sends a reset
            // instead of an orderly close.
            Thread t = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    while (in.read() > 0) {
                    }
                    s.setSoLinger(true, 0);
                } catch (Exception ignored) {
                }
            });
            // Daemon, so a thread still blocked in accept or read cannot keep the JVM alive.
            t.setDaemon(true);
            t.start();
            assertThrows(SQLException.class, () -> DriverManager.getConnection(
                    Driver.URL_PREFIX + "localhost:" + server.getLocalPort() + "/undertest?user=SYSDBA&password=SYSDBA"));
        }
    }

    /** Leftover bytes are cleaned up to the end of the stream, where the server has closed it. */
    @Test
    void cleanNetBytesEndsWithTheStream() throws Exception {
        StubServer own = StubServer.start(0);
        // Swaps only the ":port/" part of the shared URL to reach a second stub, and casts to the
        // driver's Connection to reach its io field from this package.
        Connection c = (Connection) DriverManager.getConnection(url.replace(":" + server.getPort() + "/", ":" + own.getPort() + "/"));
        // Closing that stub ends the stream under the open connection; if cleanNetBytes still
        // blocks after ten seconds, the test fails.
        own.close();
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> c.io.cleanNetBytes());
    }

    @Test
    void optionsFromUrlAndPropertiesReachTheServer() throws Exception {
        Properties p = new Properties();
        p.setProperty("user", "sysdba");
        p.setProperty("password", "SYSDBA");
        p.setProperty("lockTimeout", "1500");
        // Replaces the whole query string, so user, isolation, time zone and autocommit come from
        // the URL and lockTimeout comes only from the Properties.
        String u = url.substring(0, url.indexOf('?')) + "?user=GUEST&isoLevel=4&timeZone=UTC&autoCommit=false";
        try (java.sql.Connection c = DriverManager.getConnection(u, p)) {
            assertFalse(c.getAutoCommit());
            // isoLevel=4 is the JDBC value of TRANSACTION_REPEATABLE_READ.
            assertEquals(java.sql.Connection.TRANSACTION_REPEATABLE_READ, c.getTransactionIsolation());
            assertEquals("repeatable read", first(c, "SHOW transaction_isolation"));
            assertEquals("UTC", first(c, "SHOW TimeZone"));
            // The 1500 reaches the server as a 1500ms lock timeout and is also read back as client
            // info.
            assertEquals("1500ms", first(c, "SHOW lock_timeout"));
            assertEquals("1500", c.getClientInfo("ClientLockTimeout"));
        }
    }

    @Test
    void failingStatementAndWarning() throws Exception {
        try (java.sql.Connection c = connect(); java.sql.Statement st = c.createStatement()) {
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM core_no_such_table"));
            assertEquals(50101, e.getErrorCode());
            assertTrue(e.getMessage().contains("core_no_such_table"), e.getMessage());

            // RAISE WARNING does not fail the statement; its text must land in the statement's
            // warning chain.
            st.execute("DO $$ BEGIN RAISE WARNING 'core warning'; END $$");
            assertTrue(st.getWarnings().getMessage().contains("core warning"), st.getWarnings().getMessage());
            // the connection stays usable after the failure
            assertEquals(1, count(c, "SELECT 1"));
        }
    }

    @Test
    void batchAndMaxRows() throws Exception {
        try (java.sql.Connection c = connect(); java.sql.Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS core_batch");
            st.execute("CREATE TABLE core_batch (id int)");
            st.addBatch("INSERT INTO core_batch VALUES (1)");
            st.addBatch("INSERT INTO core_batch VALUES (2)");
            st.addBatch("UPDATE core_batch SET id = id + 10");
            st.addBatch("DELETE FROM core_batch WHERE id = 11");
            // Two inserts add ids 1 and 2, and the update touches both (count 2), leaving 11 and
            // 12. The delete removes only 11, so one row is left for the count below.
            assertArrayEquals(new int[]{1, 1, 2, 1}, st.executeBatch());

            // Of the 5000 rows, only 3 may come out of rs.next().
            st.setMaxRows(3);
            ResultSet rs = st.executeQuery("SELECT generate_series(1, 5000)");
            int rows = 0;
            while (rs.next())
                rows++;
            assertEquals(3, rows);
            st.setMaxRows(0);
            assertEquals(1, count(c, "SELECT count(*) FROM core_batch"));
            st.execute("DROP TABLE core_batch");
        }
    }

    @Test
    void transactions() throws Exception {
        try (java.sql.Connection c = connect(); java.sql.Connection other = connect();
             java.sql.Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS core_tx");
            st.execute("CREATE TABLE core_tx (id int)");
            c.setAutoCommit(false);
            assertFalse(c.getAutoCommit());

            // With autocommit off on c, the second connection must not see the row until commit.
            st.executeUpdate("INSERT INTO core_tx VALUES (1)");
            assertEquals(0, count(other, "SELECT count(*) FROM core_tx"));
            c.commit();
            assertEquals(1, count(other, "SELECT count(*) FROM core_tx"));

            st.executeUpdate("INSERT INTO core_tx VALUES (2)");
            c.rollback();
            assertEquals(0, count(c, "SELECT count(*) FROM core_tx WHERE id = 2"));

            st.executeUpdate("INSERT INTO core_tx VALUES (3)");
            // Taken after id 3 and before id 4, so rolling back to it drops 4 and the following
            // commit keeps 3.
            Savepoint sp = c.setSavepoint();
            st.executeUpdate("INSERT INTO core_tx VALUES (4)");
            c.rollback(sp);
            c.commit();
            assertEquals(1, count(other, "SELECT count(*) FROM core_tx WHERE id = 3"));
            assertEquals(0, count(other, "SELECT count(*) FROM core_tx WHERE id = 4"));

            other.setTransactionIsolation(java.sql.Connection.TRANSACTION_SERIALIZABLE);
            assertEquals(java.sql.Connection.TRANSACTION_SERIALIZABLE, other.getTransactionIsolation());
            try (java.sql.Statement os = other.createStatement();
                 ResultSet rs = os.executeQuery("SHOW transaction_isolation")) {
                rs.next();
                assertEquals("serializable", rs.getString(1));
            }
            c.setAutoCommit(true);
            st.execute("DROP TABLE core_tx");
        }
    }

    @Test
    void eachSavepointKeepsItsOwnId() throws Exception {
        try (java.sql.Connection c = connect()) {
            c.setAutoCommit(false);
            // A later setSavepoint must leave the earlier id unchanged and get a different one;
            // the final rollback ends the transaction both belong to.
            Savepoint first = c.setSavepoint();
            int id = first.getSavepointId();
            Savepoint second = c.setSavepoint();
            assertEquals(id, first.getSavepointId());
            assertNotEquals(id, second.getSavepointId());
            c.rollback(first);
            c.rollback();
        }
    }
}
