/*
 * Stand-in for the server of the database under test. It listens on TCP, speaks the server side
 * of the protocol that the driver (002_pelvovex, com.pelvovex.cloudjdbc) implements, and runs each
 * client session on PostgreSQL through PostgreSQL's JDBC driver: one thread and one PostgreSQL
 * connection per client. Plain SQL passes to PostgreSQL unchanged; only the driver's own commands
 * below are interpreted. Settings: stub.properties, each overridable by a system property.
 *
 * What it accepts and answers (integers big-endian; str = int32 length + bytes in the connection
 * charset; every reply ends with 'K'):
 *
 * Catalogue: at start the views of catalog.sql (what Version91DatabaseMetaData reads: all_tables,
 *   all_columns, ... in schema sysdba) are made in PostgreSQL; each session puts sysdba last on
 *   its search_path. SHOW DATA_TYPES answers the type names of sysdba.sys_data_types.
 * Login: connect string + 0x00, space-separated key=value tokens: username, password (checked
 *   against stub.user, case-insensitive, and stub.password), database (ignored), auto_commit=on|off,
 *   char_set (UTF8 = UTF-8, else a Java charset name), iso_level=<java.sql.Connection TRANSACTION_*>,
 *   time_zone=<id>, lock_timeout=<ms>, return_rowid=on|off. Answer: the single byte 'K', or 'E' and
 *   close on refusal (also when PostgreSQL can't be reached).
 * SSL login: "~ssl~" first, then the handshake of SslCipher (two 32-byte keys out; int32 N + N
 *   encrypted bytes of connect string + 0x00 in). A connect string that does not decrypt to one with
 *   stub.password closes the connection without an answer; else login as above, and from then on
 *   every byte both ways goes through the cipher.
 * Frame: ['H'...] '?' int32 N, N bytes of text, 0x00, parameter block. 'H' (halt) bytes before a
 *   frame are skipped; one that arrives while rows are being sent ends that result's rows early.
 * Parameter block: u16 rowCount, u16 paramCount; row 0: per parameter u16 typeId, u16 mode
 *   (1 IN, 2 OUT, 3 INOUT), int32 len (-1 = NULL), len bytes; rows 1..rowCount-1 (batch) follow in
 *   blocks of int32 L + L bytes, each block holding whole rows of the same layout. None: 00 00 00 00.
 * Bulk load (a task): a byte 0 where a frame's '?' is expected begins the int64 task number (that 0
 *   is its high byte): the oid of the target table, as SELECT '<table>'::regclass::oid gives it.
 *   Answer: int64, the table's column count, or -1 when the number names no table (then nothing
 *   more). Then rows without answers, each int32 L + L bytes (L > 0), up to an int32 0. A row: one
 *   byte per column in table order, 0 = NULL, 2 or 4 = the width of that column's length; then per
 *   non-NULL column its length (u16 or int32) and its value as text in the connection charset
 *   (PostgreSQL casts it to the column's type). Each row is inserted by itself (in a savepoint when
 *   auto-commit is off); a failing row answers 'E' str "[E<code>]row <k>: <message>" (k from 1;
 *   a row that doesn't fit the columns: 50100) and the rest still load. At the end: 'O' int32 0,
 *   int32 8, int64 the count of rows loaded; 'K'.
 * Lost session: when the session's PostgreSQL connection is gone (its backend ended, e.g. by
 *   pg_terminate_backend of the pid that SELECT pg_backend_pid() gives), the next command closes
 *   the client's connection without an answer, as a server whose session died would.
 *
 * Texts interpreted (case-insensitive, trailing ';' ignored); all others go to PostgreSQL:
 *   COMMIT / ROLLBACK -> commit()/rollback() (no-op under auto-commit); 'K'. Savepoint texts pass.
 *   SET AUTO_COMMIT ON|OFF -> setAutoCommit; 'K'.
 *   SET SESSION CHARACTERISTICS AS TRANSACTION ... -> run outside any open transaction when none
 *     has begun, and again after each ROLLBACK (so a rollback doesn't undo it); 'K'.
 *   PREPARE st<id> AS <sql with ? markers> -> ['A' descriptors if it returns rows]
 *     '$' int32 n, n x {str "P<k>", int32 ordinal (0-based), int32 typeId, int32 precScale}; 'K'.
 *   EXECUTE st<id> + parameter block -> answered like plain SQL; with rowCount > 1 (a batch) each
 *     row runs in order and answers its own count; the first failing row answers 'E' and ends it.
 *   DEALLOCATE st<id> -> 'K'.
 *   EXECUTE [? =] <name>[(args) | args] (a call: the driver's rewrite of exec/call) + parameter
 *     block, one value per '?' (a "? =" one first): a procedure runs as CALL, a function as SELECT
 *     (its OUT arguments left out). A function without OUT arguments answers 'O' int32 typeId,
 *     int32 len, bytes (its value); with "? =" and no such value, 'O' NULL (type 1, len 0) still
 *     comes first, so 'P' numbers stay in step. OUT/INOUT arguments answer 'P' int32 paramNo,
 *     int32 typeId, int32 len, bytes, where paramNo is the 0-based number of that argument's '?'
 *     among the arguments' '?' markers. A refcursor value has type 1008 and holds the cursor name;
 *     its rows are fetched at once and kept under that name for FETCH.
 *   DECLARE cur<x> CURSOR FOR st<id> -> 'A' descriptors; 'K'.   OPEN <cursor> -> runs it; 'K'.
 *   FETCH <n> FROM <cursor> -> 'A' descriptors, up to n 'R' rows; 'K' (a held cursor; others go to
 *     PostgreSQL). CLOSE <cursor> -> 'K'.
 *   LOB READ '<descriptor>' <offset> <length> (a LOB sent by descriptor; offset 0-based, in bytes of
 *     a BINARY, characters of a CLOB) -> 'A' one descriptor (LOBDATA 34 or CLOBDATA 32), 'R', chunks
 *     {int32 1, int32 len, len bytes} of that part (at most 32768 bytes each), int32 0; 'K'. The
 *     session keeps the 256 newest descriptors; an unknown one answers 'E' [E22023].
 * Plain SQL: the text is split at top-level ';' and each statement runs by itself (in a savepoint
 *   when auto-commit is off and there are several). Per statement: warnings 'W' str first, then a
 *   query answers 'A' int32 n + n descriptors {str label, int32 typeId, int32 precScale (numeric:
 *   prec<<16|scale, else the precision), int32 flags (2 NOT NULL, 8 serial)} and 'R' rows (per
 *   column int32 len + bytes, len 0 = NULL); DELETE answers 'D' n; INSERT answers 'I' int32 len +
 *   ctid text per row when it inserted one row or return_rowid=on, else 'U' n; other statements
 *   'U' n (DDL 'U' 0), except SET/RESET/SAVEPOINT/RELEASE/ROLLBACK/COMMIT/BEGIN/START/END/ABORT/
 *   DEALLOCATE/DISCARD alone in a text, which answer only 'K'. A failing statement answers
 *   'E' str "[E<code>]<message>"; when the text has several statements the others still run and
 *   the failed one also answers 'U' -3, so a statement batch gets one count per statement.
 *   Error codes: 42P01 -> 50101, 42703 -> 50102, 42601 -> 50103, other all-digit SQLStates as is,
 *   anything else 50100.
 * Values by type id (rows, 'O'/'P', parameters): 2 bool 1 byte 0/1; 3 one byte; 4 int2, 5 int4,
 *   6 int8 (also oid): 2/4/8 bytes; 7 numeric: decimal text; 8 float4, 9 float8: IEEE bytes;
 *   10 date, 11 time, 13 timestamp: int64 ms of the wall-clock value read as UTC; 12 timetz,
 *   14 timestamptz: text; 33 BINARY (bytea) and 32 CLOB (a table column of type text; other text,
 *   varchar and the rest stay 30): in a row 'R' marker + data, or, when the data is longer than
 *   65536 bytes, the text "<descriptor> <length>" (descriptor "L<n>", length in bytes of a
 *   BINARY, characters of a CLOB) to be read with LOB READ; 'O'/'P' values always in-row; as
 *   parameters 33/34/32 take 'R' marker + data; 1008 refcursor name; 30 text for every other type. A NULL parameter binds as an untyped NULL and
 *   text parameters are untyped (PostgreSQL infers their types).
 */
package com.pelvovex.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private final Properties settings = new Properties();
    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub.properties")) {
            settings.load(in);
        }
        // system properties are read once, here, so that each instance keeps the settings it started with
        for (String key : settings.stringPropertyNames())
            settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
        catalog();
        serverSocket = new ServerSocket(port < 0 ? Integer.parseInt(setting("stub.port")) : port);
        acceptor = new Thread(this::accept, "stub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the stand-in on port (0 = any free port); the other settings come from stub.properties. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Stops listening and ends every session. */
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions)
            s.close();
    }

    /**
     * Creates the catalogue views (catalog.sql) in PostgreSQL, one stand-in at a time; views of an
     * older shape are dropped and made again. Left for the sessions to report when PostgreSQL is down.
     */
    private void catalog() throws IOException {
        String sql;
        try (InputStream in = StubServer.class.getResourceAsStream("/catalog.sql")) {
            sql = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        try (java.sql.Connection pg = java.sql.DriverManager.getConnection(setting("stub.pg.url"),
                setting("stub.pg.user"), setting("stub.pg.password")); java.sql.Statement st = pg.createStatement()) {
            pg.setAutoCommit(false);
            for (int attempt = 0; attempt < 2; attempt++) {
                try {
                    st.execute("SELECT pg_advisory_xact_lock(5138)");
                    if (attempt > 0)
                        st.execute("DROP SCHEMA IF EXISTS sysdba CASCADE");
                    st.execute(sql);
                    pg.commit();
                    return;
                } catch (java.sql.SQLException e) {
                    pg.rollback();
                }
            }
        } catch (java.sql.SQLException e) {
            // PostgreSQL can't be reached
        }
    }

    String setting(String key) {
        return settings.getProperty(key);
    }

    void ended(Session s) {
        sessions.remove(s);
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Session s = new Session(this, socket);
                sessions.add(s);
                Thread t = new Thread(s, "stub-session-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Runs the stand-in on stub.port until the process ends. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(-1);
        server.acceptor.join();
    }
}
