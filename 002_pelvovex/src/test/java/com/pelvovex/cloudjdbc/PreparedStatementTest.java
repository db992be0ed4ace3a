/*
 * Exercises prepared and callable statements through DriverManager on a StubServer. It covers
 * binding and reading back each column type, parameter metadata, and batches with and without
 * useBatch, including values longer than the send buffer. It also covers OUT, INOUT, return values
 * and a returned cursor, generated keys, parameter-index errors, and XTimeStamp and XDate values.
 * connect() adds URL options after the database name and passes user and password separately, and
 * run() executes setup statements in order on one Statement. Each test drops and recreates its
 * tables or replaces its routines first, so it does not depend on earlier runs.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Prepared statements, batches, calls and generated keys through java.sql, against the stand-in
 * server.
 */
class PreparedStatementTest {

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

    /**
     * options must be empty or begin with '?', because the URL has no query string of its own.
     */
    private static Connection connect(String options) throws SQLException {
        return DriverManager.getConnection(Driver.URL_PREFIX + "localhost:" + server.getPort() + "/SYSTEM" + options, "SYSDBA", "SYSDBA");
    }

    /**
     * Executes each text in the given order and closes the statement afterwards, so a DROP listed
     * before its CREATE runs first.
     */
    private static void run(Connection c, String... sqls) throws SQLException {
        try (Statement st = c.createStatement()) {
            for (String sql : sqls) {
                st.execute(sql);
            }
        }
    }

    @Test
    void insertAndSelectEveryParameterType() throws Exception {
        try (Connection c = connect("")) {
            run(c, "DROP TABLE IF EXISTS prep_types",
                    "CREATE TABLE prep_types (i int, l bigint, d numeric(10,2), f double precision, s varchar(20), "
                            + "b boolean, dt date, tm time, ts timestamp(3), by bytea, n int, cs text)");
            PreparedStatement ins = c.prepareStatement("INSERT INTO prep_types VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
            // Read before any value is bound or the statement runs; the types follow the target
            // columns, INTEGER for i and DATE for dt.
            ParameterMetaData pmd = ins.getParameterMetaData();
            assertEquals(12, pmd.getParameterCount());
            assertEquals(Types.INTEGER, pmd.getParameterType(1));
            assertEquals(Types.DATE, pmd.getParameterType(7));
            // Both statements are reused for k = 1 and 2, so every parameter is rebound each round
            // and the SELECT finds only the row just inserted.
            PreparedStatement sel = c.prepareStatement("SELECT * FROM prep_types WHERE i = ?");
            for (int k = 1; k <= 2; k++) {
                // Values vary with k: dates 2024-02-21 and 22, times 13:45:01 and 02, and
                // timestamps ending .121 and .122, which timestamp(3) keeps to the millisecond.
                Date dt = Date.valueOf("2024-02-2" + k);
                Time tm = Time.valueOf("13:45:0" + k);
                Timestamp ts = Timestamp.valueOf("2024-03-04 05:06:07.12" + k);
                ins.setInt(1, k);
                ins.setLong(2, 10000000000L + k);
                ins.setBigDecimal(3, new BigDecimal("12.3" + k));
                ins.setDouble(4, 1.5 + k);
                ins.setString(5, "text " + k);
                ins.setBoolean(6, k == 1);
                ins.setDate(7, dt);
                ins.setTime(8, tm);
                ins.setTimestamp(9, ts);
                ins.setBytes(10, new byte[]{1, 2, (byte) k});
                // Column n is bound as SQL NULL and column cs from a Reader; they must read back
                // as null and as the streamed text.
                ins.setNull(11, Types.INTEGER);
                ins.setCharacterStream(12, new StringReader("stream " + k));
                assertEquals(1, ins.executeUpdate());

                sel.setInt(1, k);
                ResultSet rs = sel.executeQuery();
                assertTrue(rs.next());
                assertEquals(10000000000L + k, rs.getLong(2));
                assertEquals(new BigDecimal("12.3" + k), rs.getBigDecimal(3));
                assertEquals(1.5 + k, rs.getDouble(4));
                assertEquals("text " + k, rs.getString(5));
                assertEquals(k == 1, rs.getBoolean(6));
                assertEquals(dt, rs.getDate(7));
                assertEquals(tm, rs.getTime(8));
                assertEquals(ts, rs.getTimestamp(9));
                assertArrayEquals(new byte[]{1, 2, (byte) k}, rs.getBytes(10));
                assertNull(rs.getObject(11));
                assertEquals("stream " + k, rs.getString(12));
                assertFalse(rs.next());
            }
            // SELECT * over twelve columns gives twelve columns of result metadata.
            assertEquals(12, sel.getMetaData().getColumnCount());
            ins.close();
            sel.close();
        }
    }

    @Test
    void batchInsertsEveryRow() throws Exception {
        // row by row (a count each), and in one frame with useBatch (the server answers a total)
        String[] options = {"", "?useBatch=true"};
        // expected[k] pairs with options[k]. Every one of the three rows must report that value,
        // and all three rows must then be in the table in id order.
        int[] expected = {1, Statement.SUCCESS_NO_INFO};
        for (int k = 0; k < 2; k++) {
            try (Connection c = connect(options[k])) {
                run(c, "DROP TABLE IF EXISTS prep_batch", "CREATE TABLE prep_batch (id int, name varchar(10))");
                PreparedStatement ps = c.prepareStatement("INSERT INTO prep_batch VALUES (?, ?)");
                for (int i = 1; i <= 3; i++) {
                    ps.setInt(1, i);
                    ps.setString(2, "row" + i);
                    ps.addBatch();
                }
                assertArrayEquals(new int[]{expected[k], expected[k], expected[k]}, ps.executeBatch());
                ResultSet rs = c.createStatement().executeQuery("SELECT id, name FROM prep_batch ORDER BY id");
                for (int i = 1; i <= 3; i++) {
                    assertTrue(rs.next());
                    assertEquals("row" + i, rs.getString(2));
                }
                assertFalse(rs.next());
            }
        }
    }

    /** With useBatch, one frame carries parameter rows and a call text longer than the send buffer. */
    @Test
    void batchOfLongValues() throws Exception {
        // 70000 characters, so rows 1 and 3 and the call text below each exceed the send buffer,
        // while row 2 holds the one-character "y".
        String big = "x".repeat(70000);
        try (Connection c = connect("?useBatch=true")) {
            run(c, "DROP TABLE IF EXISTS prep_long", "CREATE TABLE prep_long (id int, v text)",
                    "CREATE OR REPLACE PROCEDURE prep_long_add(v text, id int) LANGUAGE sql AS 'INSERT INTO prep_long VALUES (id, v)'");
            PreparedStatement ps = c.prepareStatement("INSERT INTO prep_long VALUES (?, ?)");
            for (int i = 1; i <= 3; i++) {
                ps.setInt(1, i);
                ps.setString(2, i == 2 ? "y" : big);
                ps.addBatch();
            }
            ps.executeBatch();
            // The long value sits in the call text itself and only the id is a parameter; the
            // procedure inserts (id, v), so row 4 is another 70000-character value.
            PreparedStatement call = c.prepareStatement("call prep_long_add('" + big + "', ?)");
            call.setInt(1, 4);
            call.addBatch();
            call.executeBatch();
            // length(v) checks that each value arrived whole: 70000 for ids 1, 3 and 4, and 1 for
            // id 2.
            ResultSet rs = c.createStatement().executeQuery("SELECT id, length(v) FROM prep_long ORDER BY id");
            for (int i = 1; i <= 4; i++) {
                assertTrue(rs.next());
                assertEquals(i, rs.getInt(1));
                assertEquals(i == 2 ? 1 : big.length(), rs.getInt(2));
            }
            assertFalse(rs.next());
        }
    }

    @Test
    void callWithOutInOutReturnValueAndCursor() throws Exception {
        try (Connection c = connect("")) {
            run(c, "CREATE OR REPLACE PROCEDURE prep_proc(a int, OUT b int, INOUT c int) LANGUAGE plpgsql AS "
                            + "$$ BEGIN b := a * 2; c := c + a; END $$",
                    "CREATE OR REPLACE FUNCTION prep_fn(x int) RETURNS int LANGUAGE sql AS $$ SELECT x * 10 $$",
                    "CREATE OR REPLACE FUNCTION prep_cur() RETURNS refcursor LANGUAGE plpgsql AS "
                            + "$$ DECLARE r refcursor; BEGIN OPEN r FOR SELECT g FROM generate_series(1, 3) g; RETURN r; END $$");
            // With a = 5 and c = 7, the procedure sets b = 5 * 2 = 10 and c = 7 + 5 = 12. The OUT
            // values are read both by index and by the routine's parameter names.
            CallableStatement cs = c.prepareCall("{call prep_proc(?, ?, ?)}");
            cs.setInt(1, 5);
            cs.registerOutParameter(2, Types.INTEGER);
            cs.setInt(3, 7);
            cs.registerOutParameter(3, Types.INTEGER);
            cs.execute();
            assertEquals(10, cs.getInt(2));
            assertEquals(12, cs.getInt("c"));
            assertEquals(10, cs.getInt("b"));
            assertFalse(cs.wasNull());

            // Parameter 1 is the return value and parameter 2 is the function's x, so x = 4 gives
            // 40; the second run binds x by name to 6 and gives 60.
            CallableStatement fn = c.prepareCall("{? = call prep_fn(?)}");
            fn.registerOutParameter(1, Types.INTEGER);
            fn.setInt(2, 4);
            fn.execute();
            assertEquals(40, fn.getInt(1));
            fn.setInt("x", 6);
            fn.execute();
            assertEquals(60, fn.getInt(1));

            CallableStatement cur = c.prepareCall("{? = call prep_cur()}");
            // A REF_CURSOR out parameter comes back from getObject as a ResultSet over the
            // cursor's rows 1 to 3.
            cur.registerOutParameter(1, Types.REF_CURSOR);
            cur.execute();
            ResultSet rs = (ResultSet) cur.getObject(1);
            for (int i = 1; i <= 3; i++) {
                assertTrue(rs.next());
                assertEquals(i, rs.getInt(1));
            }
            assertFalse(rs.next());
        }
    }

    @Test
    void generatedKeyOfPreparedInsert() throws Exception {
        try (Connection c = connect("")) {
            // The table is recreated, so its serial column starts over, and the plain insert here
            // takes id 1.
            run(c, "DROP TABLE IF EXISTS prep_keys", "CREATE TABLE prep_keys (id serial PRIMARY KEY, name varchar(10))",
                    "INSERT INTO prep_keys (name) VALUES ('first')");
            PreparedStatement ps = c.prepareStatement("insert into prep_keys (name) values (?)", Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "second");
            assertEquals(1, ps.executeUpdate());
            // The prepared insert's key is the next serial value, 2.
            ResultSet keys = ps.getGeneratedKeys();
            assertTrue(keys.next());
            assertEquals(2, keys.getInt(1));
            Statement st = c.createStatement();
            // Naming column id makes the plain insert return its key, 3. execute is false because
            // the first result is an update count.
            assertFalse(st.execute("INSERT INTO prep_keys (name) VALUES ('third')", new String[] {"id"}));
            keys = st.getGeneratedKeys();
            assertTrue(keys.next());
            assertEquals(3, keys.getInt(1));
        }
    }

    @Test
    void wrongIndexAndUnsetParameterThrow() throws Exception {
        try (Connection c = connect("")) {
            // The text has two parameters, so indexes 3 and 0 fall outside 1..2 and both give
            // error 51042 when bound.
            PreparedStatement ps = c.prepareStatement("SELECT ?::int + ?::int");
            assertEquals(51042, assertThrows(SQLException.class, () -> ps.setInt(3, 1)).getErrorCode());
            assertEquals(51042, assertThrows(SQLException.class, () -> ps.setInt(0, 1)).getErrorCode());
            // Only parameter 1 is bound, so executing gives a different code, 51043.
            ps.setInt(1, 1);
            SQLException e = assertThrows(SQLException.class, ps::executeQuery);
            assertEquals(51043, e.getErrorCode());
        }
    }

    @Test
    void xTimeStampValuesBindAsTheTimeTheyHold() throws Exception {
        Timestamp given = Timestamp.valueOf("2024-03-04 05:06:07.5");
        Timestamp quarter = Timestamp.valueOf("2024-03-04 05:06:07.25");
        // Built from epoch milliseconds ending in .5 seconds, the XTimeStamp must report those 500
        // ms as 500000000 nanos.
        XTimeStamp fromMillis = new XTimeStamp(given.getTime());
        assertEquals(500000000, fromMillis.getNanos());
        XTimeStamp renanoed = new XTimeStamp(given.getTime());
        // Both the millisecond-built value and the Timestamp copy are reset to 250000000 nanos, so
        // each must bind as .25 and not keep the .5 it started with.
        renanoed.setNanos(250000000);
        XTimeStamp copied = new XTimeStamp(given);
        copied.setNanos(250000000);
        Timestamp[] values = {fromMillis, renanoed, copied, XTimeStamp.valueOf("2024-03-04 05:06:07.5")};
        // XTimeStamp's field constructor takes a full year and a 1-based month, XDate's what Date
        // takes; both hold and print that one date.
        assertEquals(given.toLocalDateTime(), new XTimeStamp(2024, 3, 4, 5, 6, 7, 500000000).toLocalDateTime());
        assertEquals("2024-03-04 00:00:00.0", new XDate(124, 2, 4).toString());
        try (Connection c = connect("")) {
            run(c, "DROP TABLE IF EXISTS prep_xts", "CREATE TABLE prep_xts (k int, ts timestamp(3))");
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO prep_xts VALUES (?, ?)")) {
                // Rows are keyed by array position, so ORDER BY k reads them back in this order:
                // given, quarter, quarter, given.
                for (int k = 0; k < values.length; k++) {
                    ins.setInt(1, k);
                    ins.setTimestamp(2, values[k]);
                    assertEquals(1, ins.executeUpdate());
                }
            }
            try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT ts FROM prep_xts ORDER BY k")) {
                for (Timestamp want : new Timestamp[]{given, quarter, quarter, given}) {
                    assertTrue(rs.next());
                    assertEquals(want, rs.getTimestamp(1));
                }
            }
        }
    }
}
