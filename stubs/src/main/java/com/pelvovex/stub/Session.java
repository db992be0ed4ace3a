/*
 * Part of the stand-in for the server of the database under test (see StubServer for what it
 * accepts and answers): one client session, run on its own PostgreSQL connection.
 */
package com.pelvovex.stub;

import com.pelvovex.stub.Values.Param;
import org.postgresql.core.BaseConnection;
import org.postgresql.core.TransactionState;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Session implements Runnable {

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern COMMIT = Pattern.compile("COMMIT", FLAGS);
    private static final Pattern ROLLBACK = Pattern.compile("ROLLBACK", FLAGS);
    private static final Pattern SESSION_SET = Pattern.compile("SET\\s+SESSION\\s+CHARACTERISTICS\\s+.*", FLAGS);
    private static final Pattern AUTO_COMMIT = Pattern.compile("SET\\s+AUTO_COMMIT\\s+(ON|OFF)", FLAGS);
    private static final Pattern PREPARE = Pattern.compile("PREPARE\\s+(st\\S+)\\s+AS\\s+(.*)", FLAGS);
    private static final Pattern EXECUTE = Pattern.compile("EXECUTE\\s+(.*)", FLAGS);
    private static final Pattern DEALLOCATE = Pattern.compile("DEALLOCATE\\s+(\\S+)", FLAGS);
    private static final Pattern DECLARE = Pattern.compile("DECLARE\\s+(\\S+)\\s+CURSOR\\s+FOR\\s+(st\\S+)", FLAGS);
    private static final Pattern OPEN = Pattern.compile("OPEN\\s+(.+)", FLAGS);
    private static final Pattern FETCH = Pattern.compile("FETCH\\s+(\\d+)\\s+FROM\\s+(.+)", FLAGS);
    private static final Pattern CLOSE = Pattern.compile("CLOSE\\s+(.+)", FLAGS);
    private static final Pattern RETURNING = Pattern.compile("\\breturning\\b", FLAGS);
    /** Statements answered by 'K' alone when they are the whole text. */
    private static final List<String> CONTROL = List.of("set", "reset", "savepoint", "release", "rollback",
            "commit", "begin", "start", "end", "abort", "deallocate", "discard");
    private static final String PROC_SQL = "SELECT p.prokind, array_to_string(p.proargmodes, '') FROM pg_proc p"
            + " JOIN pg_namespace n ON n.oid = p.pronamespace WHERE p.proname = ?"
            + " AND (n.nspname = ?::text OR (?::text IS NULL AND pg_function_is_visible(p.oid)))"
            + " ORDER BY abs(coalesce(array_length(p.proallargtypes, 1), p.pronargs) - ?) LIMIT 1";

    /** A statement prepared under a client's name; insert texts run with RETURNING ctid added. */
    private record Prep(PreparedStatement ps, String kind, boolean rowids) {
    }

    /** A cursor: declared on a prepared statement, or a fetched refcursor's rows held by name. */
    private static final class Cursor {
        final Prep prep;
        final Statement owner;
        ResultSet rs;

        Cursor(Prep prep, Statement owner, ResultSet rs) {
            this.prep = prep;
            this.owner = owner;
            this.rs = rs;
        }
    }

    private final StubServer server;
    private final Socket socket;
    private PushbackInputStream in;
    private DataOutputStream out;
    private Connection pg;
    private Charset cs = StandardCharsets.UTF_8;
    private boolean returnRowid;
    private final Map<String, Prep> prepared = new HashMap<>();
    private final Map<String, Cursor> cursors = new HashMap<>();
    /** SET SESSION CHARACTERISTICS texts given, by isolation/access; applied again after a rollback. */
    private final Map<Boolean, String> sessionSets = new HashMap<>();

    Session(StubServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            in = new PushbackInputStream(socket.getInputStream(), 1);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 65536));
            if (login()) {
                while (command()) {
                    out.flush();
                }
            }
        } catch (IOException | SQLException e) {
            // the client went away
        } finally {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        try {
            if (pg != null)
                pg.close();
        } catch (SQLException ignored) {
        }
        server.ended(this);
    }

    // ---------------------------------------------------------------- login

    private boolean login() throws IOException, SQLException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b = in.read(); b != 0; b = in.read()) {
            if (b < 0)
                return false;
            buf.write(b);
        }
        Map<String, String> kv = new HashMap<>();
        for (String tok : buf.toString(Charset.defaultCharset()).trim().split("\\s+")) {
            int eq = tok.indexOf('=');
            if (eq > 0)
                kv.put(tok.substring(0, eq).toLowerCase(), tok.substring(eq + 1));
        }
        if (!server.setting("stub.user").equalsIgnoreCase(kv.getOrDefault("username", ""))
                || !server.setting("stub.password").equals(kv.get("password"))) {
            refuse();
            return false;
        }
        Properties p = new Properties();
        p.setProperty("user", server.setting("stub.pg.user"));
        p.setProperty("password", server.setting("stub.pg.password"));
        p.setProperty("stringtype", "unspecified");
        try {
            pg = DriverManager.getConnection(server.setting("stub.pg.url"), p);
            String charSet = kv.getOrDefault("char_set", "UTF8");
            cs = charSet.equalsIgnoreCase("UTF8") ? StandardCharsets.UTF_8 : Charset.forName(charSet);
            returnRowid = isOn(kv.get("return_rowid"));
            if (kv.containsKey("iso_level"))
                pg.setTransactionIsolation(Integer.parseInt(kv.get("iso_level")));
            try (Statement st = pg.createStatement()) {
                if (kv.containsKey("time_zone"))
                    st.execute("SET TIME ZONE '" + kv.get("time_zone").replace("'", "''") + "'");
                if (kv.containsKey("lock_timeout"))
                    st.execute("SET lock_timeout = " + Integer.parseInt(kv.get("lock_timeout")));
            }
            pg.setAutoCommit(!"off".equalsIgnoreCase(kv.get("auto_commit")));
        } catch (SQLException | RuntimeException e) {
            refuse();
            return false;
        }
        out.write('K');
        out.flush();
        return true;
    }

    private void refuse() throws IOException {
        out.write('E');
        out.flush();
    }

    private static boolean isOn(String v) {
        return v != null && (v.equalsIgnoreCase("on") || v.equalsIgnoreCase("true"));
    }

    // ---------------------------------------------------------------- frames

    /** Reads one '?' frame and answers it; false at the end of the connection. */
    private boolean command() throws IOException, SQLException {
        int b;
        do {
            b = in.read();
        } while (b == 'H');
        if (b < 0)
            return false;
        if (b != '?')
            throw new IOException("protocol violation: first byte " + b);
        DataInputStream din = new DataInputStream(in);
        byte[] text = new byte[din.readInt()];
        din.readFully(text);
        din.readByte();
        int rowCount = din.readUnsignedShort();
        int paramCount = din.readUnsignedShort();
        List<Param[]> rows = new ArrayList<>();
        if (paramCount > 0) {
            rows.add(readRow(din, paramCount));
            while (rows.size() < rowCount) {
                byte[] block = new byte[din.readInt()];
                din.readFully(block);
                DataInputStream bin = new DataInputStream(new ByteArrayInputStream(block));
                while (bin.available() > 0 && rows.size() < rowCount)
                    rows.add(readRow(bin, paramCount));
            }
        } else {
            for (int i = 1; i < rowCount; i++)
                rows.add(new Param[0]);
        }
        answer(new String(text, cs), rows);
        return true;
    }

    private static Param[] readRow(DataInputStream d, int n) throws IOException {
        Param[] row = new Param[n];
        for (int i = 0; i < n; i++) {
            int type = d.readUnsignedShort();
            int mode = d.readUnsignedShort();
            int len = d.readInt();
            byte[] data = null;
            if (len >= 0) {
                data = new byte[len];
                d.readFully(data);
            }
            row[i] = new Param(type, mode, data);
        }
        return row;
    }

    private void answer(String sql, List<Param[]> rows) throws IOException, SQLException {
        String t = sql.trim();
        while (t.endsWith(";"))
            t = t.substring(0, t.length() - 1).trim();
        Matcher m;
        try {
            if (COMMIT.matcher(t).matches()) {
                if (!pg.getAutoCommit())
                    pg.commit();
            } else if (ROLLBACK.matcher(t).matches()) {
                if (!pg.getAutoCommit()) {
                    pg.rollback();
                    for (String set : sessionSets.values())
                        sessionSet(set);
                }
            } else if (SESSION_SET.matcher(t).matches()) {
                sessionSet(t);
                sessionSets.put(t.toUpperCase().contains("ISOLATION"), t);
            } else if ((m = AUTO_COMMIT.matcher(t)).matches()) {
                pg.setAutoCommit(m.group(1).equalsIgnoreCase("ON"));
            } else if ((m = PREPARE.matcher(t)).matches()) {
                prepare(m.group(1), m.group(2));
            } else if ((m = EXECUTE.matcher(t)).matches()) {
                String name = m.group(1).trim();
                if (prepared.containsKey(name))
                    execute(prepared.get(name), rows);
                else
                    call(name, rows.isEmpty() ? new Param[0] : rows.get(0));
            } else if ((m = DEALLOCATE.matcher(t)).matches() && m.group(1).startsWith("st")) {
                Prep p = prepared.remove(m.group(1));
                if (p != null)
                    p.ps.close();
            } else if ((m = DECLARE.matcher(t)).matches() && prepared.containsKey(m.group(2))) {
                Prep p = prepared.get(m.group(2));
                ResultSetMetaData md = p.ps.getMetaData();
                if (md == null)
                    throw new SQLException("statement " + m.group(2) + " returns no rows", "34000");
                descriptors(md);
                cursors.put(m.group(1), new Cursor(p, null, null));
            } else if ((m = OPEN.matcher(t)).matches()) {
                Cursor c = cursors.get(m.group(1).trim());
                if (c == null || c.prep == null)
                    throw new SQLException("cursor " + m.group(1).trim() + " does not exist", "34000");
                c.rs = c.prep.ps.executeQuery();
            } else if ((m = FETCH.matcher(t)).matches() && cursors.containsKey(m.group(2).trim())) {
                fetch(m.group(2).trim(), Integer.parseInt(m.group(1)));
            } else if ((m = CLOSE.matcher(t)).matches() && cursors.containsKey(m.group(1).trim())) {
                closeCursor(m.group(1).trim());
            } else {
                run(sql);
            }
        } catch (SQLException e) {
            error(e);
        } catch (RuntimeException e) {
            error(new SQLException(e.toString(), e));
        }
        out.write('K');
    }

    /**
     * Session characteristics hold from the next transaction on. Outside a transaction they run on
     * their own, so a rollback of the next one doesn't undo them.
     */
    private void sessionSet(String sql) throws SQLException {
        boolean outside = !pg.getAutoCommit()
                && pg.unwrap(BaseConnection.class).getTransactionState() == TransactionState.IDLE;
        if (outside)
            pg.setAutoCommit(true);
        try (Statement st = pg.createStatement()) {
            st.execute(sql);
        } finally {
            if (outside)
                pg.setAutoCommit(false);
        }
    }

    // ---------------------------------------------------------------- plain SQL

    /** Runs each statement of the text by itself; a failing one gives 'E' and the rest still run. */
    private void run(String sql) throws IOException, SQLException {
        List<String> parts = Values.split(sql, ';', true);
        boolean multi = parts.size() > 1;
        for (String part : parts) {
            String kind = Values.firstWord(part);
            Savepoint sp = multi && !pg.getAutoCommit() && !CONTROL.contains(kind) ? pg.setSavepoint() : null;
            try {
                runOne(part, kind, multi);
                if (sp != null)
                    pg.releaseSavepoint(sp);
            } catch (SQLException e) {
                if (sp != null)
                    pg.rollback(sp);
                if (!multi)
                    throw e;
                error(e);
                count('U', java.sql.Statement.EXECUTE_FAILED);
            }
        }
    }

    private void runOne(String sql, String kind, boolean multi) throws IOException, SQLException {
        try (Statement st = pg.createStatement()) {
            if (kind.equals("insert") && !RETURNING.matcher(sql).find()) {
                ResultSet rs = st.executeQuery(sql + " RETURNING ctid");
                warnings(st);
                rowids(rs);
                return;
            }
            boolean isRs = st.execute(sql);
            if (!multi && CONTROL.contains(kind))
                return;
            warnings(st);
            results(st, isRs, kind);
        }
    }

    private void results(Statement st, boolean isRs, String kind) throws IOException, SQLException {
        while (true) {
            if (isRs) {
                try (ResultSet rs = st.getResultSet()) {
                    descriptors(rs.getMetaData());
                    rows(rs, Integer.MAX_VALUE);
                }
            } else {
                int n = st.getUpdateCount();
                if (n < 0)
                    return;
                count(kind.equals("delete") ? 'D' : 'U', n);
            }
            isRs = st.getMoreResults();
        }
    }

    /** Inserted rows: one 'I' with the ctid per row when one row or return_rowid=on, else 'U' n. */
    private void rowids(ResultSet rs) throws IOException, SQLException {
        List<String> ids = new ArrayList<>();
        while (rs.next())
            ids.add(rs.getString(1));
        if (ids.size() != 1 && !returnRowid) {
            count('U', ids.size());
            return;
        }
        for (String id : ids) {
            byte[] b = id.getBytes();
            out.write('I');
            out.writeInt(b.length);
            out.write(b);
        }
    }

    // ---------------------------------------------------------------- prepared statements

    private void prepare(String name, String sql) throws IOException, SQLException {
        Prep old = prepared.remove(name);
        if (old != null)
            old.ps.close();
        String kind = Values.firstWord(sql);
        boolean rowids = kind.equals("insert") && !RETURNING.matcher(sql).find();
        PreparedStatement ps = pg.prepareStatement(rowids ? sql + " RETURNING ctid" : sql);
        try {
            ResultSetMetaData md = rowids ? null : ps.getMetaData();
            ParameterMetaData pm = ps.getParameterMetaData();
            warnings(ps);
            if (md != null && md.getColumnCount() > 0)
                descriptors(md);
            out.write('$');
            out.writeInt(pm.getParameterCount());
            for (int i = 1; i <= pm.getParameterCount(); i++) {
                int type = Values.typeId(pm.getParameterType(i), pm.getParameterTypeName(i));
                str("P" + i);
                out.writeInt(i - 1);
                out.writeInt(type);
                out.writeInt(type == 7 ? pm.getPrecision(i) << 16 | pm.getScale(i) & 0xFFFF : pm.getPrecision(i));
            }
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
        prepared.put(name, new Prep(ps, kind, rowids));
    }

    /** Each row of parameters runs as a plain statement, in order; a failing row ends the batch. */
    private void execute(Prep p, List<Param[]> rows) throws IOException, SQLException {
        PreparedStatement ps = p.ps;
        for (Param[] row : rows.isEmpty() ? List.<Param[]>of(new Param[0]) : rows) {
            bind(ps, row);
            if (p.rowids) {
                ResultSet rs = ps.executeQuery();
                warnings(ps);
                rowids(rs);
            } else {
                boolean isRs = ps.execute();
                warnings(ps);
                results(ps, isRs, p.kind);
            }
        }
    }

    private void bind(PreparedStatement ps, Param[] row) throws SQLException {
        ps.clearParameters();
        for (int i = 0; i < row.length; i++)
            Values.bind(ps, i + 1, row[i], cs);
    }

    // ---------------------------------------------------------------- calls

    /**
     * "[? =] name(args)" of a call: a procedure runs as CALL, a function as SELECT; outputs come back
     * as 'O' (a function's value) and 'P' (OUT/INOUT parameters, numbered by their '?' among args).
     */
    private void call(String text, Param[] params) throws IOException, SQLException {
        boolean hasReturn = text.matches("(?s)\\?\\s*=.*");
        if (hasReturn) {
            text = text.substring(text.indexOf('=') + 1).trim();
            params = params.length == 0 ? params : java.util.Arrays.copyOfRange(params, 1, params.length);
        }
        int open = text.indexOf('(');
        int space = text.indexOf(' ');
        String name;
        String argText;
        if (open < 0 && space > 0) {
            name = text.substring(0, space);
            argText = text.substring(space + 1);
        } else {
            name = (open < 0 ? text : text.substring(0, open)).trim();
            argText = open < 0 ? "" : text.substring(open + 1, Math.max(open + 1, text.lastIndexOf(')')));
        }
        List<String> args = argText.isBlank() ? List.of() : Values.split(argText, ',', false);

        String kind = "p";
        String modes = "";
        try (PreparedStatement q = pg.prepareStatement(PROC_SQL)) {
            int dot = name.lastIndexOf('.');
            String schema = dot < 0 ? null : ident(name.substring(0, dot));
            q.setString(1, ident(name.substring(dot + 1)));
            q.setString(2, schema);
            q.setString(3, schema);
            q.setInt(4, args.size());
            ResultSet rs = q.executeQuery();
            if (rs.next()) {
                kind = rs.getString(1);
                modes = rs.getString(2) == null ? "" : rs.getString(2);
            }
        }
        boolean function = !kind.equals("p");
        boolean outArgs = modes.indexOf('o') >= 0 || modes.indexOf('b') >= 0;

        // marker index of each bare '?' argument, and the arguments sent with their markers
        int[] argMark = new int[args.size()];
        List<String> sent = new ArrayList<>();
        List<Param> bound = new ArrayList<>();
        int mark = 0;
        for (int j = 0; j < args.size(); j++) {
            String a = args.get(j);
            char mode = j < modes.length() ? modes.charAt(j) : 'i';
            argMark[j] = a.equals("?") ? mark : -1;
            int k = Values.marks(a);
            if (!function || (mode != 'o' && mode != 't')) {
                sent.add(a);
                for (int x = 0; x < k; x++)
                    bound.add(mark + x < params.length ? params[mark + x] : new Param(1, 1, null));
            }
            mark += k;
        }
        String list = name + "(" + String.join(", ", sent) + ")";
        String sql = !function ? "CALL " + list : outArgs ? "SELECT * FROM " + list : "SELECT " + list;

        boolean auto = pg.getAutoCommit();
        if (auto)
            pg.setAutoCommit(false);
        try (PreparedStatement ps = pg.prepareStatement(sql)) {
            bind(ps, bound.toArray(new Param[0]));
            ResultSet rs = ps.execute() ? ps.getResultSet() : null;
            warnings(ps);
            boolean row = rs != null && rs.next();
            if (hasReturn && !(row && function && !outArgs)) {
                out.write('O');
                out.writeInt(1);
                out.writeInt(0);
            }
            if (row) {
                ResultSetMetaData md = rs.getMetaData();
                if (function && !outArgs) {
                    out.write('O');
                    value(rs, md, 1);
                } else {
                    int col = 1;
                    for (int j = 0; j < args.size() && col <= md.getColumnCount(); j++) {
                        char mode = j < modes.length() ? modes.charAt(j) : 'i';
                        if (mode != 'o' && mode != 'b')
                            continue;
                        if (argMark[j] >= 0) {
                            out.write('P');
                            out.writeInt(argMark[j]);
                            value(rs, md, col);
                        }
                        col++;
                    }
                }
            }
            if (auto)
                pg.commit();
        } catch (SQLException e) {
            if (auto)
                pg.rollback();
            throw e;
        } finally {
            if (auto)
                pg.setAutoCommit(true);
        }
    }

    /** typeId, len, bytes of column i; a refcursor's rows are fetched now and kept under its name. */
    private void value(ResultSet rs, ResultSetMetaData md, int i) throws IOException, SQLException {
        int type = Values.typeId(md.getColumnType(i), md.getColumnTypeName(i));
        byte[] v = Values.encode(rs, i, type, cs);
        if (type == 1008 && v != null) {
            String cur = rs.getString(i);
            Statement st = pg.createStatement();
            cursors.put(cur, new Cursor(null, st, st.executeQuery("FETCH ALL FROM \"" + cur.replace("\"", "\"\"") + "\"")));
        }
        out.writeInt(type);
        out.writeInt(v == null ? 0 : v.length);
        if (v != null)
            out.write(v);
    }

    private static String ident(String s) {
        s = s.trim();
        return s.startsWith("\"") ? s.substring(1, s.length() - 1).replace("\"\"", "\"") : s.toLowerCase();
    }

    // ---------------------------------------------------------------- cursors

    private void fetch(String name, int n) throws IOException, SQLException {
        Cursor c = cursors.get(name);
        if (c.rs == null)
            throw new SQLException("cursor " + name + " is not open", "34000");
        descriptors(c.rs.getMetaData());
        if (rows(c.rs, n) < n && c.prep == null)
            closeCursor(name);
    }

    private void closeCursor(String name) throws SQLException {
        Cursor c = cursors.remove(name);
        if (c.owner != null)
            c.owner.close();
        else if (c.rs != null)
            c.rs.close();
    }

    // ---------------------------------------------------------------- replies

    /** 'A', column count, then per column: name, type id, precision (prec<<16|scale for 7), flags. */
    private void descriptors(ResultSetMetaData md) throws IOException, SQLException {
        int n = md.getColumnCount();
        out.write('A');
        out.writeInt(n);
        for (int i = 1; i <= n; i++) {
            int type = Values.typeId(md.getColumnType(i), md.getColumnTypeName(i));
            str(md.getColumnLabel(i));
            out.writeInt(type);
            out.writeInt(type == 7 ? md.getPrecision(i) << 16 | md.getScale(i) & 0xFFFF : md.getPrecision(i));
            int flags = md.isNullable(i) == ResultSetMetaData.columnNoNulls ? 2 : 0;
            out.writeInt(md.isAutoIncrement(i) ? flags | 8 : flags);
        }
    }

    /** Up to max 'R' rows of rs; stops early when the client's halt byte 'H' has arrived. */
    private int rows(ResultSet rs, int max) throws IOException, SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int[] types = new int[n];
        for (int i = 0; i < n; i++)
            types[i] = Values.typeId(md.getColumnType(i + 1), md.getColumnTypeName(i + 1));
        int count = 0;
        while (count < max && rs.next()) {
            out.write('R');
            for (int i = 0; i < n; i++) {
                byte[] v = Values.encode(rs, i + 1, types[i], cs);
                out.writeInt(v == null ? 0 : v.length);
                if (v != null)
                    out.write(v);
            }
            if (++count % 100 == 0 && halted())
                break;
        }
        return count;
    }

    private boolean halted() throws IOException {
        if (in.available() == 0)
            return false;
        int b = in.read();
        if (b == 'H')
            return true;
        in.unread(b);
        return false;
    }

    private void count(char type, int n) throws IOException {
        out.write(type);
        out.writeInt(n);
    }

    private void warnings(Statement st) throws IOException, SQLException {
        for (SQLWarning w = st.getWarnings(); w != null; w = w.getNextWarning())
            message('W', w.getMessage());
        for (SQLWarning w = pg.getWarnings(); w != null; w = w.getNextWarning())
            message('W', w.getMessage());
        st.clearWarnings();
        pg.clearWarnings();
    }

    /** 'E' "[E<code>]<message>"; PostgreSQL's own message text without its position details. */
    private void error(SQLException e) throws IOException {
        String msg = e.getMessage();
        if (e instanceof org.postgresql.util.PSQLException pe && pe.getServerErrorMessage() != null)
            msg = pe.getServerErrorMessage().getMessage();
        message('E', "[E" + Values.errorCode(e.getSQLState()) + "]" + msg);
    }

    private void message(char type, String text) throws IOException {
        out.write(type);
        str(text == null || text.isEmpty() ? "?" : text);
    }

    private void str(String s) throws IOException {
        byte[] b = s.getBytes(cs);
        out.writeInt(b.length);
        out.write(b);
    }
}
