/*
 * Exercises the driver's Blob, Clob and SQLXML support through plain java.sql calls against a
 * server started in-process by StubServer. Each test reconnects and rebuilds the table through
 * insert, so no test depends on rows another left behind. Large values are read back whole, in
 * slices, as streams and by search. They are also written through updatable result sets and
 * prepared statements, and a failed stream write must surface when the stream is closed.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;

import static org.junit.jupiter.api.Assertions.*;

/**
 * LOBs through java.sql against the stand-in: 200 kB values go by descriptor.
 */
class LobTest {

    private static StubServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets a free port be picked; connect reads the real one back with getPort.
        server = StubServer.start(0);
        // Loads the driver class before the first DriverManager.getConnection call in these tests.
        Class.forName("com.pelvovex.cloudjdbc.Driver");
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(Driver.URL_PREFIX + "localhost:" + server.getPort() + "/SYSTEM", "SYSDBA", "SYSDBA");
    }

    /**
     * Byte i is the low 8 bits of i*31+seed, so bytes(3, 7) gives 7, 38, 69; 31*256 is a multiple
     * of 256, so the pattern repeats every 256 bytes, and other seeds give other contents.
     */
    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 31 + seed);
        }
        return b;
    }

    /**
     * Cycles a to z for n chars, then appends one Z, so the result has n+1 chars and Z only at its
     * end: text(3) is "abcZ".
     */
    private static String text(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + i % 26));
        }
        return sb.append("Z").toString();
    }

    /**
     * Binds both values as streams with no length given, so the driver must read them to the end
     * itself.
     */
    private static void insert(Connection c, byte[] blob, String clob) throws SQLException {
        try (Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS lob_row");
            st.execute("CREATE TABLE lob_row (id int PRIMARY KEY, b bytea, c text)");
        }
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO lob_row VALUES (1, ?, ?)")) {
            ps.setBinaryStream(1, new ByteArrayInputStream(blob));
            ps.setCharacterStream(2, new StringReader(clob));
            assertEquals(1, ps.executeUpdate());
        }
    }

    @Test
    void largeBlobAndClobReadBackEqual() throws Exception {
        byte[] blob = bytes(200 * 1024, 7);
        String clob = text(200 * 1024);
        try (Connection c = connect()) {
            insert(c, blob, clob);
            ResultSet rs = c.createStatement().executeQuery("SELECT b, c FROM lob_row WHERE id = 1");
            assertTrue(rs.next());
            Blob b = rs.getBlob(1);
            assertEquals(blob.length, b.length());
            assertArrayEquals(blob, b.getBytes(1, blob.length));
            // Blob positions are 1-based, so position 1001 is array index 1000.
            assertArrayEquals(java.util.Arrays.copyOfRange(blob, 1000, 1100), b.getBytes(1001, 100));
            try (InputStream in = b.getBinaryStream()) {
                assertArrayEquals(blob, in.readAllBytes());
            }
            assertArrayEquals(blob, rs.getBytes(1));
            // The tail starts at index length-5, which is 1-based position length-4; its copy 256
            // bytes earlier lies before the start position length-200, so only one match is
            // possible.
            byte[] tail = java.util.Arrays.copyOfRange(blob, blob.length - 5, blob.length);
            assertEquals(blob.length - 4, b.position(tail, blob.length - 200));

            Clob cl = rs.getClob(2);
            assertEquals(clob.length(), cl.length());
            assertEquals(clob.substring(5000, 5030), cl.getSubString(5001, 30));
            try (Reader r = cl.getCharacterStream()) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                // A negative return from read marks the end of the stream.
                for (int n; (n = r.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                assertEquals(clob, sb.toString());
            }
            assertEquals(clob, rs.getString(2));
            // The one Z is the last char, at 1-based position clob.length(), which is 204801 here.
            assertEquals(clob.length(), cl.position("Z", 100));
            // "ab" sits at indexes 0 and 26; searching from position 2 skips the first, so the
            // match is index 26, position 27.
            assertEquals(27, cl.position("ab", 2));
        }
    }

    @Test
    void lobsWrittenThroughUpdatableResultSetAreStored() throws Exception {
        byte[] updated = bytes(70 * 1024, 3);
        try (Connection c = connect()) {
            insert(c, bytes(100 * 1024, 1), text(100 * 1024));
            // Scrollable and updatable, so LOB writes below go back into the row.
            Statement st = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet rs = st.executeQuery("SELECT id, b, c FROM lob_row WHERE id = 1");
            assertTrue(rs.next());
            // Uses all three write forms (slice, single byte, rest); 70 KiB from position 1 over a
            // 100 KiB value must leave exactly the 70 KiB.
            try (OutputStream out = rs.getBlob(2).setBinaryStream(1)) {
                out.write(updated, 0, 1000);
                out.write(updated[1000]);
                out.write(java.util.Arrays.copyOfRange(updated, 1001, updated.length));
            }
            // The new value must already be visible in the same result set once the stream is
            // closed.
            assertArrayEquals(updated, rs.getBytes(2));
            try (Writer w = rs.getClob(3).setCharacterStream(1)) {
                w.write("replaced");
            }

            // A fresh query shows the writes reached the table, not only the result set.
            ResultSet again = c.createStatement().executeQuery("SELECT b, c FROM lob_row WHERE id = 1");
            assertTrue(again.next());
            assertArrayEquals(updated, again.getBytes(1));
            assertEquals("replaced", again.getString(2));
        }
    }

    @Test
    void lobsChangedOrBuiltInMemoryAreStored() throws Exception {
        byte[] blob = bytes(100 * 1024, 5);
        try (Connection c = connect()) {
            insert(c, blob, "x");
            ResultSet rs = c.createStatement().executeQuery("SELECT b FROM lob_row WHERE id = 1");
            assertTrue(rs.next());
            Blob b = rs.getBlob(1);
            // setBytes returns the count written; the same three bytes are put into the local copy
            // at index 1000 to match.
            assertEquals(3, b.setBytes(1001, new byte[]{1, 2, 3}));
            System.arraycopy(new byte[]{1, 2, 3}, 0, blob, 1000, 3);
            try (PreparedStatement ps = c.prepareStatement("UPDATE lob_row SET b = ?, c = ? WHERE id = 1")) {
                ps.setBlob(1, b);
                // A Clob built by the driver from a Reader must keep the \n and \r\n line ends
                // unchanged.
                ps.setClob(2, new com.pelvovex.cloudjdbc.Clob(new StringReader("a\nb\r\n")));
                assertEquals(1, ps.executeUpdate());
            }
            ResultSet again = c.createStatement().executeQuery("SELECT b, c FROM lob_row WHERE id = 1");
            assertTrue(again.next());
            assertArrayEquals(blob, again.getBytes(1));
            assertEquals("a\nb\r\n", again.getString(2));
        }
    }

    @Test
    void failedRowUpdateFailsTheLobStreamClose() throws Exception {
        try (Connection c = connect(); Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS lob_nokey");
            // Unlike lob_row this table has no primary key; closing each LOB stream must then
            // throw IOException.
            st.execute("CREATE TABLE lob_nokey (b bytea, c text)");
            // Inserts the two bytes 01 02 in bytea hex form.
            st.execute("INSERT INTO lob_nokey VALUES ('\\x0102', 'old')");
            ResultSet rs = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
                    .executeQuery("SELECT b, c FROM lob_nokey");
            assertTrue(rs.next());
            OutputStream out = rs.getBlob(1).setBinaryStream(1);
            out.write(9);
            assertThrows(IOException.class, out::close);
            Writer w = rs.getClob(2).setCharacterStream(1);
            w.write("new");
            assertThrows(IOException.class, w::close);
        }
    }

    @Test
    void sqlXmlReadsAfterSetStringAndAnotherValuesFree() throws Exception {
        try (Connection c = connect(); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT '<a>1</a>', '<b>2</b>'")) {
            assertTrue(rs.next());
            // Two SQLXML values from one row, used to check that changing and freeing one leaves
            // the other readable.
            SQLXML a = rs.getSQLXML(1);
            SQLXML b = rs.getSQLXML(2);
            StringWriter read = new StringWriter();
            try (Reader r = a.getCharacterStream()) {
                r.transferTo(read);
            }
            assertEquals("<a>1</a>", read.toString());
            a.setString("<c/>");
            assertEquals("<c/>", a.getString());
            a.free();
            // A second free must not throw.
            a.free();
            assertEquals("<b>2</b>", b.getString());
        }
    }
}
