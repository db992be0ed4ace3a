/*
 * Tests bulk-load streaming, host lists and session rebuild against a StubServer. A task number is
 * a table's oid from table, handed to sendTaskNum; rows then go through executeStream either as
 * Vectors built by row or as byte arrays built by bytes, and flush reports the first bad row.
 * Further tests give several host:port pairs, one with nothing listening, and check which port
 * each connection reaches. The last test drops a session from a second connection and expects
 * rebuildConnection to recover it.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Bulk-load tasks streamed as rows and as bytes, several addresses (random and in
 * turn), and reconnecting after the server drops the session, against the stand-in server.
 */
class StreamTest {

    private static StubServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0);
        Class.forName("com.pelvovex.cloudjdbc.Driver");
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static Connection connect(String hosts, String options) throws SQLException {
        // The driver's Connection gives access to getIO and getStreamErrorVector; options is a URL
        // query such as ?connType=random, or empty.
        return (Connection) DriverManager.getConnection(Driver.URL_PREFIX + hosts + "/SYSTEM" + options, "SYSDBA", "SYSDBA");
    }

    private static Connection connect(String options) throws SQLException {
        return connect("localhost:" + server.getPort(), options);
    }

    /** Creates table (id int NOT NULL, name varchar) and returns its task number, the table's oid. */
    private static long table(Connection c, String table) throws SQLException {
        java.sql.Statement st = c.createStatement();
        st.execute("DROP TABLE IF EXISTS " + table);
        st.execute("CREATE TABLE " + table + " (id int NOT NULL, name varchar(20))");
        // Casting the table name to regclass and then oid yields the number used as task.
        ResultSet rs = st.executeQuery("SELECT '" + table + "'::regclass::oid");
        rs.next();
        return rs.getLong(1);
    }

    private static List<String> rows(Connection c, String table) throws SQLException {
        // Each row becomes "id:name"; a SQL NULL name turns into "null" by string concatenation.
        ResultSet rs = c.createStatement().executeQuery("SELECT id, name FROM " + table + " ORDER BY id");
        List<String> rows = new ArrayList<>();
        while (rs.next()) {
            rows.add(rs.getInt(1) + ":" + rs.getString(2));
        }
        return rows;
    }

    /** A streamed row as executeStream(Vector) takes it: [width, length, bytes]*, widths, row size. */
    private static Vector<Object> row(String... values) {
        Vector<Object> row = new Vector<>();
        byte[] widths = new byte[values.length];
        // Size starts with one byte per value for the widths array. row("1", "one") gives 4, 1,
        // "1", 2, 3, "one", widths [4, 2] and size 2+5+5 = 12. A null value adds only a 0 width,
        // so row(null, "no id") has size 2+2+5 = 9.
        int size = values.length;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                byte[] b = values[i].getBytes(StandardCharsets.UTF_8);
                // The first value's length takes 4 bytes, every later one 2.
                widths[i] = (byte) (i == 0 ? 4 : 2);
                row.add((int) widths[i]);
                row.add(b.length);
                row.add(b);
                size += widths[i] + b.length;
            }
        }
        row.add(widths);
        row.add(size);
        return row;
    }

    /** The same row as executeStream(byte[]) takes it: widths, then length and bytes per value. */
    private static byte[] bytes(String... values) {
        // bytes("1", "one") is 04 02, then 00 00 00 01 '1', then 00 03 'o' 'n' 'e': 12 bytes,
        // matching row's size.
        Vector<Object> row = row(values);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes((byte[]) row.get(row.size() - 2));
        // Entries come in triples; the last two entries, widths and size, are left out of the
        // loop.
        for (int j = 0; j < row.size() - 2; j += 3) {
            int len = (Integer) row.get(j + 1);
            // ByteBuffer writes big-endian, so the length's high byte goes first.
            out.writeBytes((Integer) row.get(j) == 2 ? ByteBuffer.allocate(2).putShort((short) len).array()
                    : ByteBuffer.allocate(4).putInt(len).array());
            out.writeBytes((byte[]) row.get(j + 2));
        }
        return out.toByteArray();
    }

    @Test
    void taskStreamedAsRows() throws Exception {
        try (Connection c = connect("")) {
            long task = table(c, "stream_rows");
            Statement st = (Statement) c.createStatement();
            // The returned 2 equals the column count of this table.
            assertEquals(2, st.sendTaskNum(task));
            Vector<Object> v = new Vector<>();
            v.add(row("1", "one"));
            // A null id breaks the NOT NULL column; 23502 is the SQLSTATE for that.
            v.add(row(null, "no id"));
            v.add(row("2", null));
            st.executeStream(v);
            SQLException e = assertThrows(SQLException.class, st::flush);
            assertTrue(e.getMessage().startsWith("[E23502]row 2:"), e.getMessage());
            // Only the bad row is recorded; the rows around it are still stored, as the final list
            // shows.
            assertEquals(1, c.getStreamErrorVector().size());

            // A new batch needs the task number sent again.
            st.sendTaskNum(task);
            v.clear();
            v.add(row("3", "three"));
            st.executeStream(v);
            st.flush();
            assertEquals(List.of("1:one", "2:null", "3:three"), rows(c, "stream_rows"));
        }
    }

    @Test
    void taskStreamedAsBytes() throws Exception {
        try (Connection c = connect("")) {
            long task = table(c, "stream_bytes");
            Statement st = (Statement) c.createStatement();
            assertEquals(2, st.sendTaskNum(task));
            st.executeStream(bytes("1", "one"));
            // "x" is not an int, so row 2 fails with E50100 while rows 1 and 2 (id) are kept.
            st.executeStream(bytes("x", "bad id"));
            st.executeStream(bytes("2", "two"));
            SQLException e = assertThrows(SQLException.class, st::flush);
            assertTrue(e.getMessage().startsWith("[E50100]row 2:"), e.getMessage());
            assertEquals(List.of("1:one", "2:two"), rows(c, "stream_bytes"));
        }
    }

    @Test
    void severalAddressesAtRandomAndInTurn() throws Exception {
        // The port is closed again, so nothing is expected to accept there.
        int dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        String live = "localhost:" + server.getPort();
        // Three tries with random order must all skip the dead address and reach the live server.
        for (int i = 0; i < 3; i++) {
            try (Connection c = connect("localhost:" + dead + "," + live, "?connType=random")) {
                assertEquals(server.getPort(), c.getIO().getServerPort());
            }
        }
        // Without connType the addresses are tried in the order given, so the live first one is
        // used.
        try (Connection c = connect(live + ",localhost:" + dead, "")) {
            assertEquals(server.getPort(), c.getIO().getServerPort());
        }
        StubServer second = StubServer.start(0);
        // With round, a and b must go to different servers and a2 back to a's, so the choice
        // alternates.
        try (Connection a = connect(live + ",localhost:" + second.getPort(), "?connType=round");
             Connection b = connect(live + ",localhost:" + second.getPort(), "?connType=round");
             Connection a2 = connect(live + ",localhost:" + second.getPort(), "?connType=round")) {
            assertNotEquals(a.getIO().getServerPort(), b.getIO().getServerPort());
            assertEquals(a.getIO().getServerPort(), a2.getIO().getServerPort());
            // The connection on whichever server b got still has to answer a query.
            assertTrue(b.createStatement().executeQuery("SELECT 1").next());
        } finally {
            second.close();
        }
    }

    @Test
    void rebuiltAfterTheServerDropsTheSession() throws Exception {
        try (Connection c = connect("?rebuildConnection=true"); Connection other = connect("")) {
            // The second connection drops c's session; the first query after it fails with 50021
            // and the next runs on a rebuilt session.
            other.createStatement().executeQuery("SELECT pg_terminate_backend(" + c.getIO().sessionId + ", 5000)");
            java.sql.Statement st = c.createStatement();
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT 1"));
            assertEquals(50021, e.getErrorCode());
            ResultSet rs = st.executeQuery("SELECT 2");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
        }
    }
}
