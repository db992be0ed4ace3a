/*
 * Creates small tables, an index and a procedure through plain SQL on a StubServer, then checks
 * what DatabaseMetaData reports about them: tables, column types and sizes, primary and foreign
 * keys with their rules, index columns, schemas, catalogs, procedures and type names. column()
 * drains a ResultSet into the values under one label, so whole answers compare as lists. The
 * second test also checks that an empty schema pattern leaves later calls unaffected. It also
 * checks that Version91DatabaseMetaData_1 and the object from getMetaData give the same
 * foreign-key rows.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Database metadata through java.sql: Version91DatabaseMetaData_2 over the stand-in's
 * catalogue views.
 */
class MetaDataTest {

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
     * Keeps the values in the order the driver returned the rows, and leaves the ResultSet open.
     */
    private static List<String> column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(label));
        }
        return values;
    }

    @Test
    void metadataDescribesTablesMadeForTheRun() throws Exception {
        String url = Driver.URL_PREFIX + "localhost:" + server.getPort() + "/SYSTEM";
        try (Connection c = DriverManager.getConnection(url, "SYSDBA", "SYSDBA")) {
            try (Statement st = c.createStatement()) {
                // The child goes first because its foreign key references meta_parent.
                st.execute("DROP TABLE IF EXISTS meta_child");
                st.execute("DROP TABLE IF EXISTS meta_parent");
                st.execute("CREATE TABLE meta_parent (id int PRIMARY KEY, name varchar(30) NOT NULL, amount numeric(10,2))");
                st.execute("CREATE TABLE meta_child (cid bigint PRIMARY KEY, parent_id int REFERENCES meta_parent (id) ON DELETE CASCADE, note text)");
                st.execute("CREATE INDEX meta_child_note ON meta_child (parent_id, note)");
                st.execute("CREATE OR REPLACE PROCEDURE meta_proc() LANGUAGE sql AS $$ SELECT 1 $$");
            }
            DatabaseMetaData md = c.getMetaData();
            // getMetaData must hand back the driver's own metadata class.
            assertTrue(md instanceof Version91DatabaseMetaData_2);

            // meta_% in public matches both tables, which must come back in name order.
            assertEquals(List.of("meta_child", "meta_parent"), column(md.getTables(null, "public", "meta_%", new String[]{"TABLE"}), "TABLE_NAME"));

            // A null column pattern lists every column, expected in declaration order: id, name,
            // amount.
            ResultSet cols = md.getColumns(null, "public", "meta_parent", null);
            assertTrue(cols.next());
            assertEquals("id", cols.getString("COLUMN_NAME"));
            assertEquals(Types.INTEGER, cols.getInt("DATA_TYPE"));
            assertTrue(cols.next());
            // varchar(30) reports its length as COLUMN_SIZE and NOT NULL as "NO"; numeric(10,2)
            // below reports precision 10 and scale 2.
            assertEquals("VARCHAR", cols.getString("TYPE_NAME"));
            assertEquals(30, cols.getInt("COLUMN_SIZE"));
            assertEquals("NO", cols.getString("IS_NULLABLE"));
            assertTrue(cols.next());
            assertEquals(Types.NUMERIC, cols.getInt("DATA_TYPE"));
            assertEquals(10, cols.getInt("COLUMN_SIZE"));
            assertEquals(2, cols.getInt("DECIMAL_DIGITS"));
            assertFalse(cols.next());

            assertEquals(List.of("cid"), column(md.getPrimaryKeys(null, "public", "meta_child"), "COLUMN_NAME"));

            ResultSet fk = md.getImportedKeys(null, "public", "meta_child");
            assertTrue(fk.next());
            assertEquals("meta_parent", fk.getString("PKTABLE_NAME"));
            assertEquals("meta_child", fk.getString("FKTABLE_NAME"));
            assertEquals("parent_id", fk.getString("FKCOLUMN_NAME"));
            // ON DELETE CASCADE in the DDL must map to DatabaseMetaData.importedKeyCascade.
            assertEquals(DatabaseMetaData.importedKeyCascade, fk.getInt("DELETE_RULE"));
            assertFalse(fk.next());

            // unique=false asks for every index. Each row becomes name:column:position:non-unique
            // and the list is sorted naturally, so the server's row order does not matter.
            // meta_child_note is non-unique, with parent_id at 1 and note at 2, and the primary
            // key's index on cid is unique.
            ResultSet idx = md.getIndexInfo(null, "public", "meta_child", false, false);
            List<String> indexes = new ArrayList<>();
            while (idx.next()) {
                indexes.add(idx.getString("INDEX_NAME") + ":" + idx.getString("COLUMN_NAME") + ":" + idx.getInt("ORDINAL_POSITION")
                        + ":" + idx.getBoolean("NON_UNIQUE"));
            }
            indexes.sort(null);
            assertEquals(List.of("meta_child_note:note:2:true", "meta_child_note:parent_id:1:true", "meta_child_pkey:cid:1:false"), indexes);

            // Only membership is checked, since other schemas, catalogs, procedures and types may
            // be listed too.
            assertTrue(column(md.getSchemas(), "TABLE_SCHEM").contains("public"));
            assertTrue(column(md.getCatalogs(), "TABLE_CAT").contains("undertest"));
            assertTrue(column(md.getProcedures(null, "public", "meta%"), "PROCEDURE_NAME").contains("meta_proc"));
            assertTrue(column(md.getTypeInfo(), "TYPE_NAME").contains("INTEGER"));

            assertEquals("com.pelvovex.cloudjdbc.Driver", md.getDriverName());
        }
    }

    @Test
    void metadataOverSeveralTablesAndTypes() throws Exception {
        String url = Driver.URL_PREFIX + "localhost:" + server.getPort() + "/SYSTEM";
        try (Connection c = DriverManager.getConnection(url, "SYSDBA", "SYSDBA")) {
            try (Statement st = c.createStatement()) {
                // mdkey_c goes first because its foreign key references mdpair_a.
                st.execute("DROP TABLE IF EXISTS mdkey_c");
                st.execute("DROP TABLE IF EXISTS mdpair_a");
                st.execute("DROP TABLE IF EXISTS mdpair_b");
                st.execute("CREATE TABLE mdpair_a (a1 int, a2 int, PRIMARY KEY (a1, a2))");
                st.execute("CREATE TABLE mdpair_b (b1 int, b2 int, PRIMARY KEY (b1, b2))");
                st.execute("CREATE TABLE mdkey_c (c1 int, c2 int, FOREIGN KEY (c1, c2) REFERENCES mdpair_a (a1, a2) ON DELETE CASCADE)");
            }
            DatabaseMetaData md = c.getMetaData();
            // an empty schema pattern first must not narrow later calls without one
            md.getTables(null, "", "mdpair%", new String[]{"TABLE"}).close();
            // A null schema means no schema filter, so both tables must appear despite the call
            // with "" above.
            assertEquals(List.of("mdpair_a", "mdpair_b"), column(md.getTables(null, null, "mdpair%", new String[]{"TABLE"}), "TABLE_NAME"));

            // The table argument acts as a pattern covering both tables; KEY_SEQ numbers each
            // key's columns from 1.
            ResultSet pk = md.getPrimaryKeys(null, "public", "mdpair%");
            List<String> keys = new ArrayList<>();
            while (pk.next()) {
                keys.add(pk.getString("TABLE_NAME") + ":" + pk.getString("COLUMN_NAME") + ":" + pk.getInt("KEY_SEQ"));
            }
            keys.sort(null);
            assertEquals(List.of("mdpair_a:a1:1", "mdpair_a:a2:2", "mdpair_b:b1:1", "mdpair_b:b2:2"), keys);

            // Other table types are requested too. Only TABLE rows are collected, and at least one
            // row must come back as SYSTEM TABLE.
            ResultSet tables = md.getTables(null, "public", "mdpair%", new String[]{"OTHER", "TABLE", "SYSTEM TABLE"});
            List<String> userTables = new ArrayList<>();
            boolean systemTable = false;
            while (tables.next()) {
                if (tables.getString("TABLE_TYPE").equals("TABLE"))
                    userTables.add(tables.getString("TABLE_NAME"));
                systemTable |= tables.getString("TABLE_TYPE").equals("SYSTEM TABLE");
            }
            assertEquals(List.of("mdpair_a", "mdpair_b"), userTables);
            assertTrue(systemTable);

            // Each row of a two-column key pairs one key column with its foreign column, and every
            // row carries the rules (NO ACTION 3, CASCADE 0), in both metadata classes.
            List<String> pairs = List.of("a1:c1:1:3:0", "a2:c2:2:3:0");
            // Version91DatabaseMetaData_1 is built from the connection and its catalog, so both
            // classes answer the same three queries.
            for (DatabaseMetaData meta : new DatabaseMetaData[]{md, new Version91DatabaseMetaData_1(c, c.getCatalog())}) {
                // Imported keys of the child, exported keys of the parent and the cross reference
                // between them all describe one constraint. Each must give the same two rows,
                // which are compared unsorted and so must come in KEY_SEQ order.
                for (ResultSet refs : new ResultSet[]{meta.getImportedKeys(null, "public", "mdkey_c"),
                        meta.getExportedKeys(null, "public", "mdpair_a"),
                        meta.getCrossReference(null, "public", "mdpair_a", null, "public", "mdkey_c")}) {
                    List<String> rows = new ArrayList<>();
                    while (refs.next()) {
                        rows.add(refs.getString("PKCOLUMN_NAME") + ":" + refs.getString("FKCOLUMN_NAME") + ":" + refs.getInt("KEY_SEQ")
                                + ":" + refs.getString("UPDATE_RULE") + ":" + refs.getString("DELETE_RULE"));
                    }
                    assertEquals(pairs, rows);
                }
            }
        }
    }
}
