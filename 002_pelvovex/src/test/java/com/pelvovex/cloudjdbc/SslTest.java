/*
 * Runs the driver with encryptor=ssl against a StubServer, both directly and through a local relay
 * socket that records what the client sends. The recorded bytes must open with the ~ssl~ marker
 * and must not contain the table or user name in plain text. Further tests check that a wrong
 * password is refused with error 50027, and that rebuildConnection logs a dropped session in again
 * with the connection's auto-commit setting.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

/** The SSL option (encryptor=ssl) against the stand-in server and the stand-in xgssl library. */
class SslTest {
    private static StubServer stub;

    @BeforeAll
    static void start() throws Exception {
        stub = StubServer.start(0);
    }

    @AfterAll
    static void stop() {
        stub.close();
    }

    /**
     * Calls Driver.connect directly with database undertest and the encryptor=ssl option in the
     * URL query.
     */
    private static java.sql.Connection connect(int port, String password) throws SQLException {
        Properties props = new Properties();
        props.setProperty("user", "SYSDBA");
        props.setProperty("password", password);
        return new Driver().connect(Driver.URL_PREFIX + "localhost:" + port + "/undertest?encryptor=ssl", props);
    }

    @Test
    void sslSessionRunsQueryAndPreparedUpdateWithoutPlainSqlOnTheWire() throws Exception {
        // Receives every client-to-server byte from the relay thread; reads and writes of it lock
        // on the stream itself.
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        try (ServerSocket relay = new ServerSocket(0)) {
            Thread t = new Thread(() -> relay(relay, wire));
            // Daemon, so a relay still blocked in accept or read never keeps the JVM alive.
            t.setDaemon(true);
            t.start();
            try (java.sql.Connection c = connect(relay.getLocalPort(), "SYSDBA")) {
                java.sql.Statement st = c.createStatement();
                st.executeUpdate("DROP TABLE IF EXISTS ssl_wire");
                st.executeUpdate("CREATE TABLE ssl_wire (id INTEGER, name VARCHAR(20))");
                st.executeUpdate("INSERT INTO ssl_wire VALUES (1, 'a')");
                PreparedStatement ps = c.prepareStatement("UPDATE ssl_wire SET name = ? WHERE id = ?");
                ps.setString(1, "b");
                ps.setInt(2, 1);
                assertEquals(1, ps.executeUpdate());
                ResultSet rs = st.executeQuery("SELECT name FROM ssl_wire WHERE id = 1");
                assertTrue(rs.next());
                assertEquals("b", rs.getString(1));
                st.executeUpdate("DROP TABLE ssl_wire");
            }
        }
        String sent;
        // Same lock the pump thread takes while writing, so the copy is not taken mid-write.
        synchronized (wire) {
            // ISO-8859-1 maps each byte to one char, so the substring checks below search the raw
            // bytes.
            sent = new String(wire.toByteArray(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(sent.startsWith("~ssl~"));
        assertFalse(sent.contains("ssl_wire"));
        assertFalse(sent.contains("SYSDBA"));
    }

    @Test
    void sslLoginWithWrongPasswordIsRefused() {
        SQLException e = assertThrows(SQLException.class, () -> connect(stub.getPort(), "wrong"));
        // A bad password must fail with vendor code 50027.
        assertEquals(50027, e.getErrorCode());
    }

    /**
     * With rebuildConnection, a session the server dropped is logged in again over SSL, with
     * auto-commit as the connection has it.
     */
    @Test
    void sslSessionIsRebuiltOverSsl() throws Exception {
        Properties props = new Properties();
        props.setProperty("user", "SYSDBA");
        props.setProperty("password", "SYSDBA");
        props.setProperty("rebuildConnection", "true");
        // Cast to the driver's Connection to reach getIO and its session id.
        try (Connection c = (Connection) new Driver().connect(Driver.URL_PREFIX + "localhost:" + stub.getPort()
                + "/undertest?encryptor=ssl", props); java.sql.Connection other = connect(stub.getPort(), "SYSDBA")) {
            c.setAutoCommit(false);
            // The second connection ends c's session on the server, waiting up to 5000 ms.
            other.createStatement().executeQuery("SELECT pg_terminate_backend(" + c.getIO().sessionId + ", 5000)");
            java.sql.Statement st = c.createStatement();
            // The first call on the dropped session fails with 50021; the next one runs on the
            // rebuilt session.
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT 1"));
            assertEquals(50021, e.getErrorCode());
            // If the rebuilt session had auto-commit on, this temp table would survive the
            // rollback.
            st.execute("CREATE TEMP TABLE ssl_rebuilt (id int)");
            c.rollback();
            // A null from to_regclass means the table is gone, so the rollback undid it and
            // auto-commit stayed off.
            ResultSet rs = st.executeQuery("SELECT to_regclass('ssl_rebuilt') IS NULL");
            assertTrue(rs.next());
            assertTrue(rs.getBoolean(1));
        }
    }

    /** Passes one connection on to the stand-in and records what the client sends. */
    private static void relay(ServerSocket relay, ByteArrayOutputStream wire) {
        // Accepts one client only; the reply direction runs on its own thread and is not recorded.
        // When the client-to-server pump ends, both sockets close, which also ends the other pump.
        try (Socket client = relay.accept(); Socket server = new Socket("localhost", stub.getPort())) {
            Thread back = new Thread(() -> pump(server, client, null));
            back.setDaemon(true);
            back.start();
            pump(client, server, wire);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies until read returns -1 or a socket error ends it; errors are dropped since closing a
     * socket is how the relay stops.
     */
    private static void pump(Socket from, Socket to, ByteArrayOutputStream record) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (record != null) {
                    synchronized (record) {
                        record.write(buf, 0, n);
                    }
                }
                out.write(buf, 0, n);
            }
        } catch (Exception ignored) {
        }
    }
}
