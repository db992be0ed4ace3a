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
 * Login: connect string + 0x00, space-separated key=value tokens: username, password (checked
 *   against stub.user, case-insensitive, and stub.password), database (ignored), auto_commit=on|off,
 *   char_set (UTF8 = UTF-8, else a Java charset name), iso_level=<java.sql.Connection TRANSACTION_*>,
 *   time_zone=<id>, lock_timeout=<ms>, return_rowid=on|off. Answer: the single byte 'K', or 'E' and
 *   close on refusal (also when PostgreSQL can't be reached).
 * Frame: ['H'...] '?' int32 N, N bytes of text, 0x00, parameter block. 'H' (halt) bytes before a
 *   frame are skipped; one that arrives while rows are being sent ends that result's rows early.
 * Parameter block: u16 rowCount, u16 paramCount; row 0: per parameter u16 typeId, u16 mode
 *   (1 IN, 2 OUT, 3 INOUT), int32 len (-1 = NULL), len bytes; rows 1..rowCount-1 (batch) follow in
 *   blocks of int32 L + L bytes, each block holding whole rows of the same layout. None: 00 00 00 00.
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
 *   14 timestamptz: text; 33 bytea (34 BLOB, 32 CLOB as parameters): 'R' marker + data; 1008
 *   refcursor name; 30 text for every other type. A NULL parameter binds as an untyped NULL and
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
