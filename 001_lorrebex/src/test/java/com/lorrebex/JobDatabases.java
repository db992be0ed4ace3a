/*
 * Resets one named schema in two local PostgreSQL databases and runs one-off queries against them
 * for a test. newSchemas must run first, since url points every later connection at that schema
 * through currentSchema. Each helper opens and closes its own connection per statement, so no
 * connection state is shared between calls. awaitProcess polls backend_local until a process's
 * progress rows include 100.
 */
package com.lorrebex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The two PostgreSQL databases of a back-end test, the one behind the stand-in ("undertest") and
 * the local one ("backend_local"), each used in a schema of that test's own.
 */
final class JobDatabases {

    /**
     * Base URL; the database name is appended directly to it.
     */
    private static final String PG = "jdbc:postgresql://localhost:5432/";

    private final String schema;

    JobDatabases(String schema) {
        this.schema = schema;
    }

    /** Makes the test's schema anew in both databases. */
    void newSchemas() throws SQLException {
        for (String database : new String[] {"undertest", "backend_local"}) {
            // These connections carry no currentSchema because the schema may not exist yet;
            // CASCADE also drops tables left from an earlier run, so every run starts empty.
            try (Connection c = DriverManager.getConnection(PG + database, "backend", "backend"); Statement st = c.createStatement()) {
                st.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
                st.execute("CREATE SCHEMA " + schema);
            }
        }
    }

    String url(String database) {
        // With schema t1 and database undertest the URL ends in undertest?currentSchema=t1.
        return PG + database + "?currentSchema=" + schema;
    }

    /** The progress steps of one process once it has reached 100. */
    List<Long> awaitProcess(String processId) throws Exception {
        String sql = "SELECT process_perc FROM processlist WHERE process_id = '" + processId + "' ORDER BY processlist_id";
        // Up to 1200 polls 500 ms apart, about ten minutes; the returned list holds every step in
        // processlist_id order, not just the 100.
        for (int i = 0; i < 1200; i++) {
            List<Long> steps = longs("backend_local", sql);
            if (steps.contains(100L)) {
                return steps;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("process " + processId + " did not reach 100");
    }

    long count(String database, String sql) throws SQLException {
        // First column of the first row; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        return longs(database, sql).get(0);
    }

    String text(String database, String sql) throws SQLException {
        try (Connection c = connect(database); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    List<Long> longs(String database, String sql) throws SQLException {
        List<Long> values = new ArrayList<>();
        try (Connection c = connect(database); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                // SQL NULL reads as 0, as JDBC getLong defines.
                values.add(rs.getLong(1));
            }
        }
        return values;
    }

    void execute(String database, String sql) throws SQLException {
        try (Connection c = connect(database); Statement st = c.createStatement()) {
            st.execute(sql);
        }
    }

    private Connection connect(String database) throws SQLException {
        return DriverManager.getConnection(url(database), "backend", "backend");
    }
}
