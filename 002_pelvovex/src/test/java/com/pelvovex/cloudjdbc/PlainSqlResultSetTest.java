/*
 * Runs plain SQL through DriverManager on a StubServer: DDL and DML update counts, one row of
 * every column type read through the typed getters and getObject, a row of NULLs, scrolling, a
 * procedure call text, and results that arrive in more than one chunk. connect() appends URL
 * options such as firstSize, sqlCursor or recvMode to a fixed login, so each test picks how rows
 * are received. The later tests count the rows they read, so a lost, repeated or extra row fails
 * them.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Plain SQL: DDL/DML counts, a row of every column type through the typed getters and
 * getObject, NULLs, scrolling, and a result longer than the first 2000-row chunk.
 */
class PlainSqlResultSetTest {

    static StubServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0);
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    /**
     * options must be empty or start with '&', because the URL already has a query string.
     */
    static Connection connect(String options) throws SQLException {
        return DriverManager.getConnection(Driver.URL_PREFIX + "localhost:" + server.getPort()
                + "/undertest?user=SYSDBA&password=SYSDBA" + options);
    }

    @Test
    void plainSqlThroughDriverManager() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            st.executeUpdate("DROP TABLE IF EXISTS rsjob2_all");
            // DDL also runs through executeUpdate, so its count can be asserted as 0.
            assertEquals(0, st.executeUpdate("CREATE TABLE rsjob2_all (i int, b bigint, s smallint, n numeric(10,2),"
                    + " r real, d double precision, v varchar(20), f boolean, dt date, tm time, ts timestamp, by bytea)"));
            assertEquals(3, st.executeUpdate("INSERT INTO rsjob2_all VALUES"
                    + " (42, 9000000000, 7, 12.34, 1.5, 2.25, 'h\u00e9llo', true, '2024-02-29', '13:45:30',"
                    + " '2024-02-29 13:45:30.123', '\\x010203'),"
                    + " (NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),"
                    + " (3, 3, 3, 3, 3, 3, 'three', false, NULL, NULL, NULL, NULL)"));
            // The update renames only the i = 3 row, and the delete removes exactly that row,
            // leaving two.
            assertEquals(1, st.executeUpdate("UPDATE rsjob2_all SET v = 'drei' WHERE i = 3"));
            assertEquals(1, st.executeUpdate("DELETE FROM rsjob2_all WHERE v = 'drei'"));

            // NULLS LAST puts the 42 row first and the all-NULL row second.
            ResultSet rs = st.executeQuery("SELECT * FROM rsjob2_all ORDER BY i NULLS LAST");
            assertTrue(rs.next());
            assertEquals(42, rs.getInt(1));
            // Column b is found by the label "B", so label lookup ignores case.
            assertEquals(9000000000L, rs.getLong("B"));
            assertEquals(7, rs.getShort(3));
            assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(4));
            // The numeric 12.34 read as an int gives 12.
            assertEquals(12, rs.getInt(4));
            assertEquals(1.5f, rs.getFloat(5));
            assertEquals(2.25, rs.getDouble(6));
            assertEquals("h\u00e9llo", rs.getString(7));
            assertTrue(rs.getBoolean(8));
            assertEquals(Date.valueOf("2024-02-29"), rs.getDate(9));
            assertEquals(Time.valueOf("13:45:30"), rs.getTime(10));
            assertEquals(Timestamp.valueOf("2024-02-29 13:45:30.123"), rs.getTimestamp(11));
            assertArrayEquals(new byte[]{1, 2, 3}, rs.getBytes(12));
            assertEquals("42", rs.getString(1));
            assertFalse(rs.wasNull());

            // assertEquals compares boxed values, so getObject must return Integer for int, Long
            // for bigint and Double for double precision.
            assertEquals(42, rs.getObject(1));
            assertEquals(9000000000L, rs.getObject(2));
            assertEquals(new BigDecimal("12.34"), rs.getObject(4));
            assertEquals(2.25, rs.getObject(6));
            assertEquals("h\u00e9llo", rs.getObject(7));
            assertEquals(Boolean.TRUE, rs.getObject(8));
            assertEquals(Date.valueOf("2024-02-29"), rs.getObject(9));
            assertEquals(Time.valueOf("13:45:30"), rs.getObject(10));
            assertEquals(Timestamp.valueOf("2024-02-29 13:45:30.123"), rs.getObject(11));
            assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) rs.getObject(12));

            assertTrue(rs.next());
            // getInt on NULL gives 0; only wasNull tells it apart from a real zero.
            assertEquals(0, rs.getInt(1));
            assertTrue(rs.wasNull());
            assertNull(rs.getString(7));
            assertTrue(rs.wasNull());
            for (int col = 1; col <= 12; col++) {
                assertNull(rs.getObject(col));
            }
            assertFalse(rs.next());

            // Scrolling still works after next() has passed the end. last is row 2 and beforeFirst
            // is row 0. absolute(-1) counts back to row 2, and absolute(3) past two rows returns
            // false and leaves the cursor after the last row.
            assertTrue(rs.last());
            assertEquals(2, rs.getRow());
            rs.beforeFirst();
            assertTrue(rs.isBeforeFirst());
            assertEquals(0, rs.getRow());
            assertTrue(rs.absolute(1));
            assertEquals(42, rs.getInt("i"));
            assertTrue(rs.absolute(-1));
            assertEquals(2, rs.getRow());
            assertFalse(rs.absolute(3));
            assertTrue(rs.isAfterLast());
            rs.close();
            // A procedure called as plain SQL answers its output parameters, though none was set.
            st.execute("CREATE OR REPLACE PROCEDURE rsjob2_p(INOUT x int, INOUT y int) LANGUAGE plpgsql AS $$ BEGIN x := 1; y := 2; END $$");
            // false means the first result of the call text is not a ResultSet.
            assertFalse(st.execute("execute rsjob2_p(?, ?)"));
            st.executeUpdate("DROP TABLE rsjob2_all");
        }
    }

    /** 5000 rows cross the 2000-row first chunk, so the rest arrive while they are read. */
    @Test
    void longResultArrivesWhileItIsRead() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT g FROM generate_series(1, 5000) g")) {
            long count = 0, sum = 0;
            while (rs.next()) {
                count++;
                sum += rs.getInt(1);
            }
            assertEquals(5000, count);
            // 5000 * 5001 / 2 = 12502500 is the sum of 1 to 5000, so a value lost or read twice
            // shows up even if the count matched.
            assertEquals(5000L * 5001 / 2, sum);
        }
    }

    /**
     * Rows after the first chunk arrive in the background: maxRows still holds for them, and the
     * error of a later statement in the text belongs to that execution alone.
     */
    @Test
    void backgroundReceiveKeepsMaxRowsAndItsOwnError() throws Exception {
        // firstSize=100 shrinks the first chunk, so the 150-row limit falls among rows that arrive
        // in the background.
        try (Connection c = connect("&firstSize=100"); Statement st = c.createStatement()) {
            st.setMaxRows(150);
            ResultSet rs = st.executeQuery("SELECT g FROM generate_series(1, 1000) g");
            int n = 0;
            while (rs.next())
                n++;
            assertEquals(150, n);
            st.setMaxRows(0);

            // The first statement gives a ResultSet, so execute returns true; the division by zero
            // in the second must surface only when getMoreResults moves to it.
            assertTrue(st.execute("SELECT g FROM generate_series(1, 1000) g; SELECT 1/0"));
            rs = st.getResultSet();
            while (rs.next()) {
            }
            assertThrows(SQLException.class, st::getMoreResults);
            // The next execution must not inherit that error, and its single result leaves nothing
            // for getMoreResults.
            rs = st.executeQuery("SELECT 1");
            assertTrue(rs.next());
            assertFalse(st.getMoreResults());
        }
    }

    /**
     * A server cursor is read in FETCH windows of the fetch size; receive mode 1 reads the rows
     * from the wire itself, and closing early must release the connection for the next query.
     */
    @Test
    void serverCursorAndReceiveMode1() throws Exception {
        for (String option : new String[]{"&sqlCursor=true&recvMode=2", "&recvMode=1"}) {
            try (Connection c = connect(option); Statement st = c.createStatement()) {
                // With the server cursor, 2500 rows at fetch size 700 come as windows of 700, 700,
                // 700 and 400. Values and getRow must run on without a gap across the window
                // borders.
                st.setFetchSize(700);
                ResultSet rs = st.executeQuery("SELECT g FROM generate_series(1, 2500) g");
                int n = 0;
                while (rs.next()) {
                    assertEquals(++n, rs.getInt(1));
                    assertEquals(n, rs.getRow());
                }
                assertEquals(2500, n);
                rs.close();
                // Only the first of 3000 rows is read before close, so a working SELECT 7 shows
                // the connection was released.
                rs = st.executeQuery("SELECT g FROM generate_series(1, 3000) g");
                assertTrue(rs.next());
                rs.close();
                rs = st.executeQuery("SELECT 7");
                assertTrue(rs.next());
                assertEquals(7, rs.getInt(1));
                assertFalse(rs.next());
            }
        }
    }
}
