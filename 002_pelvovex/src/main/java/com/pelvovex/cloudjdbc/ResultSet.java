/*
 * Rows live in a RowData whose index is the cursor: -1 before the first row, size() or more after
 * the last. Every move funnels into moveTo, which asks ensureRow whether the wanted index exists.
 * ensureRow finds the row buffered, reads it off the wire through recvRow in receive mode 1, or
 * waits on this object's monitor, which addRow and setRsIsOver notify. Getters start from value()
 * and decode through number, dateTime or lobData, while getString and getObject dispatch on the
 * type id and reuse the other getters. For a server cursor, the buffer holds one FETCH window, and
 * cursorBase counts the rows of earlier windows.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * Scrollable result over a RowData, read-only but for LOB columns of a CONCUR_UPDATABLE statement
 * (updateBlob/updateClob, then updateRow writes them back by the table's primary key). Rows past
 * the first chunk are added by the statement's background receive thread ("thd1"), which sets
 * rsIsOver when the result is complete; moving forward waits for rows or that flag. Values are
 * decoded by the column's type id as the server encodes them (StubServer's header, "Values by type
 * id"): integers and floats big-endian binary, numeric as text, date/time/timestamp as int64
 * milliseconds of the wall-clock value taken as UTC, LOBs in-row behind an 'R' marker byte or as
 * a "descriptor length" text read through Statement.getLobResultSet, everything else as text in
 * the connection charset.
 * A server cursor (setCursor(true)) is read forward only, fetchSize rows per FETCH.
 */
public class ResultSet implements java.sql.ResultSet {

    /**
     * Column descriptions; a 1-based column index col maps to fields[col - 1].
     */
    Field[] fields;
    /**
     * A row handed in before rowData is used; ensureRow moves it in once, and only into an empty
     * rowData.
     */
    byte[][] currentRow;
    /**
     * Counted per wire row by recvRow or set by the statement; kept apart from rowData.size(),
     * which a server cursor resets per window.
     */
    int rowCount;

    private Connection connection;
    private Statement statement;
    private java.sql.Statement wrapperStatement;
    private RowData rowData;
    /**
     * Read without the lock on ensureRow's path and written under the monitor by setRsIsOver;
     * volatile makes the unlocked read see the latest value.
     */
    private volatile boolean rsIsOver;
    private boolean isClosed;
    /**
     * Rewritten by each value() call, including nested ones, such as getString calling getObject,
     * which reads the same column again.
     */
    private boolean wasNull;
    private boolean currentRowTaken; // receive mode 1: currentRow moved into rowData
    /**
     * Server cursor name, filled into the FETCH and close-cursor templates and returned by
     * getCursorName.
     */
    private String cur_num;
    private boolean isCursor;
    /**
     * Set once a FETCH returns fewer rows than it asked for; after that, next does no further
     * FETCH.
     */
    private boolean cursorEnd;
    private int cursorBase; // rows of earlier FETCH windows, for getRow
    private boolean manificateRs;
    /**
     * Copied from the statement at construction, 0 when there is none. fetchCursor turns 0 into a
     * window of 1000.
     */
    private int fetchSize;
    /**
     * Recorded and reported only; no move consults it.
     */
    private int fetchDirection = FETCH_FORWARD;
    private SQLWarning warnings;
    /**
     * Statement text; updateRow finds the table to write back to in it.
     */
    private String querySql;
    /** LOB values given to updateBlob/updateClob, by column, until updateRow writes them. */
    private final Map<Integer, Object> updates = new java.util.TreeMap<Integer, Object>();
    /**
     * Finds the first "from" followed by a name, either quoted or made of word characters and '$',
     * with an optional ".name". In `from "S1".t1`, group 1 is "\"S1\"" and group 3 is "t1"; in
     * `from t1`, group 3 is null.
     */
    private static final java.util.regex.Pattern FROM_TABLE = java.util.regex.Pattern.compile(
            "\\bfrom\\s+(\"[^\"]+\"|[\\w$]+)(\\s*\\.\\s*(\"[^\"]+\"|[\\w$]+))?", java.util.regex.Pattern.CASE_INSENSITIVE);

    ResultSet(Connection connection, Statement statement, String catalog, Field[] fields, RowData rows, String sql) {
        this.connection = connection;
        this.statement = statement;
        this.fields = fields;
        this.rowData = rows;
        this.querySql = sql;
        // With no statement, the fetch size is 0, which fetchCursor would treat as 1000.
        this.fetchSize = statement != null ? statement.fetchSize : 0;
    }

    /**
     * Rows are stored under the monitor, and notifyAll wakes any ensureRow waiting in wait(100).
     */
    synchronized void addRow(byte[][] row) {
        rowData.addRow(row);
        notifyAll();
    }

    void addRowCount() {
        rowCount++;
    }

    void setRowCount(int count) {
        rowCount = count;
    }

    int getRowCount() {
        return rowCount;
    }

    /**
     * notifyAll lets a waiting ensureRow see the end right away instead of after its 100 ms
     * timeout.
     */
    synchronized void setRsIsOver(boolean over) {
        rsIsOver = over;
        notifyAll();
    }

    boolean isRsIsOver() {
        return rsIsOver;
    }

    Field[] getFileds() {
        return fields;
    }

    void setCur_num(String name) {
        cur_num = name;
    }

    void setCursor(boolean cursor) {
        isCursor = cursor;
    }

    void setManificateRs(boolean manificate) {
        manificateRs = manificate;
    }

    /**
     * Raw row vector of the RowData.
     */
    Vector getRs_rowdata() {
        return rowData.getRows();
    }

    void addVector(Vector rows) {
        rowData.addVector(rows);
    }

    public void setWrapperStatement(java.sql.Statement wrapper) {
        wrapperStatement = wrapper;
    }

    /**
     * Example: err(50043, "x") gives message "[E50043]x" with vendor code 50043.
     */
    private static SQLException err(int code, String text) {
        return Error.createSQLException("[E" + code + "]" + text, null, code);
    }

    private void checkClosed() throws SQLException {
        if (isClosed) {
            throw err(50043, "ResultSet: the result set is closed");
        }
    }

    /**
     * A server cursor result is forward only, so every move but next throws E50047 on it.
     */
    private void checkScrollable() throws SQLException {
        checkClosed();
        if (isCursor) {
            throw err(50047, "ResultSet: a server cursor result is forward only");
        }
    }

    // ---------------------------------------------------------------- rows and positioning

    /**
     * Makes row index i (0-based) available if the result has it: waits for the background
     * receive, reads the wire in receive mode 1. Returns whether the row exists.
     */
    private boolean ensureRow(int i) throws SQLException {
        // The hand-over runs once; currentRowTaken keeps later calls from adding the same row
        // again.
        if (currentRow != null && !currentRowTaken) {
            currentRowTaken = true;
            if (rowData.size() == 0) {
                rowData.addRow(currentRow);
            }
        }
        while (true) {
            // Rows are added before either flag is set, so the flags are read first. A result that
            // is not being received (built locally, or its statement's reply is over) is complete.
            boolean over = rsIsOver || statement == null || (statement.getRecv_mod() != 1 && statement.isStmIsOver());
            // A buffered row is found before the end flag is consulted, so rows received before
            // the end stay reachable.
            if (i < rowData.size()) {
                return true;
            }
            // The flags showed the end and the row is still missing, so the result really has
            // fewer rows.
            if (over) {
                return false;
            }
            // Mode 1 has no background thread, so this caller reads one row (or the end) itself,
            // then loops to check again.
            if (statement.getRecv_mod() == 1) {
                recvRow();
                continue;
            }
            // A failed background receive or a connection state other than 0 ends the wait. The
            // receive error is rethrown; without one, the loop runs once more and reports the rows
            // already buffered, then false.
            if (statement.recvErr != null || connection.io.getConnState() != 0) {
                setRsIsOver(true);
                if (statement.recvErr != null) {
                    throw statement.recvErr;
                }
                continue;
            }
            // The condition is checked again under the monitor so a notify sent just before can't
            // be missed. The 100 ms timeout lets the loop re-read flags that change without a
            // notify, such as the statement's end or recvErr.
            synchronized (this) {
                if (!rsIsOver && i >= rowData.size()) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before E50045 is thrown, so callers
                        // higher up still see the interrupt.
                        Thread.currentThread().interrupt();
                        throw err(50045, "ResultSet: interrupted while waiting for rows");
                    }
                }
            }
        }
    }

    /**
     * Receive mode 1: the rows after the first are still on the wire and the connection lock is
     * held. Reads one row, or the end of this result ('K' releases the lock).
     */
    private void recvRow() throws SQLException {
        // Example: with 'E' msg then 'K' on the wire, the error is kept, 'K' ends the statement
        // and releases the connection lock, rsIsOver becomes true, and only then is the error
        // thrown, so the stream stays in step.
        ConnectionIO io = connection.io;
        SQLException e = null;
        while (true) {
            byte bt = io.readByte();
            if (bt == 'R') {
                byte[][] row = new byte[fields.length][];
                for (int j = 0; j < fields.length; j++) {
                    // Each column is sent as an int length followed by that many bytes; a length
                    // of 0 or less stores null, so an empty value reads as SQL NULL.
                    int len = io.readInt();
                    row[j] = len > 0 ? io.readBytes(len) : null;
                }
                addRow(row);
                addRowCount();
                return;
            } else if (bt == 'W' || bt == 'M') {
                // Warnings go to the statement, and reading continues to the next message.
                statement.setStmWarning(io.readStr());
            } else if (bt == 'E' || bt == 'F') {
                String msg = io.readStr();
                int code = statement.getErr_Code(msg);
                e = Error.createSQLException(msg, null, code);
            } else {
                if (bt == 'K') {
                    statement.setStmIsOver(true);
                    io.setBLocked(false);
                } else {
                    // An unexpected byte is pushed back for the next reader, and this result is
                    // treated as complete.
                    io.backByte(bt);
                }
                setRsIsOver(true);
                if (e != null) {
                    throw e;
                }
                return;
            }
        }
    }

    /**
     * Each successful ensureRow(size()) grows rowData by at least one row, so the loop ends only
     * when the whole result has arrived; it blocks until the end of the result.
     */
    private void waitAll() throws SQLException {
        while (ensureRow(rowData.size())) {
        }
    }

    /** Moves to row index i (0-based), clamping to before-first / after-last. */
    private boolean moveTo(int i) throws SQLException {
        // Example: with 3 rows, moveTo(3) finds no row 3, parks the cursor after the last and
        // returns false; moveTo(-1) parks it before the first.
        if (i < 0) {
            rowData.beforeFirst();
            return false;
        }
        if (!ensureRow(i)) {
            rowData.afterLast();
            return false;
        }
        rowData.setIndex(i);
        return true;
    }

    /** Server cursor: replaces the read rows with the next FETCH window. */
    private void fetchCursor() throws SQLException {
        // The template gets {0} = window size and {1} = cursor name. A fetch size of 0 means 1000
        // rows.
        int size = fetchSize > 0 ? fetchSize : 1000;
        String fetchSql = new MessageFormat(SQLCommon.getProperties().getProperty("ResultSet.fetchCursor"))
                .format(new String[]{String.valueOf(size), cur_num});
        // The rows of the outgoing window are counted before they are dropped, so getRow keeps
        // numbering across windows.
        cursorBase += rowData.size();
        rowData.clear();
        statement.executeQueryFetch(fetchSql, size, rowData, false);
        // Index -1 lets next's moveTo(0) land on the first row of the new window.
        rowData.setIndex(-1);
        // Example: asking for 1000 and getting 250 ends the cursor. Getting exactly 1000 means
        // another FETCH is tried, which may return no rows.
        cursorEnd = rowData.size() < size;
    }

    @Override
    public boolean next() throws SQLException {
        checkClosed();
        // A new window is fetched only at or past the last buffered row of a fully received window
        // on a server cursor that hasn't ended.
        if (isCursor && !cursorEnd && rowData.getIndex() + 1 >= rowData.size() && rsIsOver) {
            fetchCursor();
        }
        // Math.min clamps an after-last index to size(), so next from after-last stays there: size
        // + 1 finds no row.
        return moveTo(Math.min(rowData.getIndex(), rowData.size()) + 1);
    }

    @Override
    public boolean previous() throws SQLException {
        checkScrollable();
        // From after-last (index size()), this lands on the last row; from row 0, it moves before
        // the first.
        return moveTo(Math.min(rowData.getIndex(), rowData.size()) - 1);
    }

    @Override
    public boolean first() throws SQLException {
        checkScrollable();
        return moveTo(0);
    }

    @Override
    public boolean last() throws SQLException {
        checkScrollable();
        waitAll();
        // On an empty result, this is moveTo(-1): before the first row, returning false.
        return moveTo(rowData.size() - 1);
    }

    @Override
    public boolean absolute(int row) throws SQLException {
        checkScrollable();
        if (row >= 0) {
            // absolute(1) is index 0, and absolute(0) moves before the first row and returns
            // false.
            return moveTo(row - 1);
        }
        waitAll();
        // Negative rows count from the end once every row has arrived. With 5 rows, absolute(-1)
        // gives index 4 and absolute(-6) gives -1, before the first.
        return moveTo(rowData.size() + row);
    }

    @Override
    public boolean relative(int rows) throws SQLException {
        checkScrollable();
        // Starts from the clamped current index, so relative(-1) from after-last reaches the last
        // row.
        return moveTo(Math.min(rowData.getIndex(), rowData.size()) + rows);
    }

    @Override
    public void beforeFirst() throws SQLException {
        checkScrollable();
        rowData.beforeFirst();
    }

    @Override
    public void afterLast() throws SQLException {
        checkScrollable();
        // All rows are awaited first, so the after-last index is the final size().
        waitAll();
        rowData.afterLast();
    }

    @Override
    public int getRow() throws SQLException {
        checkClosed();
        int i = rowData.getIndex();
        // Example: index 4 in a cursor window after 1000 earlier rows gives 1005; off any row, it
        // gives 0.
        return i >= 0 && i < rowData.size() ? cursorBase + i + 1 : 0;
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        checkClosed();
        // True only in the first window and only when at least one row exists; ensureRow(0) may
        // block until the first row or the end arrives.
        return rowData.getIndex() == -1 && cursorBase == 0 && ensureRow(0);
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        checkClosed();
        // Requires that some row was ever seen, so an empty result is never after-last.
        return rowData.getIndex() >= rowData.size() && cursorBase + rowData.size() > 0;
    }

    @Override
    public boolean isFirst() throws SQLException {
        checkClosed();
        return cursorBase == 0 && rowData.getIndex() == 0 && rowData.size() > 0;
    }

    @Override
    public boolean isLast() throws SQLException {
        checkClosed();
        int i = rowData.getIndex();
        if (i < 0 || i >= rowData.size()) {
            return false;
        }
        // A normal result looks ahead with ensureRow(i + 1), which can block. A cursor counts only
        // the last row of a short, final window, so the last row of a full window answers false.
        return isCursor ? cursorEnd && i == rowData.size() - 1 : !ensureRow(i + 1);
    }

    // ---------------------------------------------------------------- raw values

    private Field field(int col) throws SQLException {
        checkClosed();
        // Columns are 1-based; 0, a negative index, a value above the column count or missing
        // fields all throw E50042.
        if (fields == null || col < 1 || col > fields.length) {
            throw err(50042, "ResultSet: Column Index out of range " + col);
        }
        return fields[col - 1];
    }

    /** The current row's bytes of column col; sets wasNull. */
    private byte[] value(int col) throws SQLException {
        field(col);
        // getAt returns null when the cursor is off any row, which becomes E50045 instead of a
        // NullPointerException.
        Object[] row = rowData.getAt(rowData.getIndex());
        if (row == null) {
            throw err(50045, "ResultSet: no current row");
        }
        byte[] v = (byte[]) row[col - 1];
        wasNull = v == null;
        return v;
    }

    /**
     * No range check of its own; every caller calls value() or field() first.
     */
    private int type(int col) {
        return fields[col - 1].getRedhorseType();
    }

    private Charset charset() {
        String cs = connection != null ? connection.getCharSet() : null;
        // Falls back to UTF-8 only when there is no connection or it has no charset.
        return cs != null ? Charset.forName(cs) : StandardCharsets.UTF_8;
    }

    /** In-row LOB data without its marker byte (a directly fetched LOB column has none). */
    private byte[] lobData(int col, byte[] v) throws SQLException {
        // A directly fetched LOB column already holds the plain bytes.
        if (fields[col - 1].isBigObject_FetchDirect()) {
            return v;
        }
        // Example: {'R', 0x41, 0x42} returns {0x41, 0x42}.
        if (v[0] == 'R') {
            return Arrays.copyOfRange(v, 1, v.length);
        }
        // Without the marker, the value is a descriptor. The whole LOB is read through getClob or
        // getBlob; CLOB text is re-encoded in the connection charset.
        if (type(col) == TypesUtil.REDHORSE_TYPE_CLOB) {
            java.sql.Clob c = getClob(col);
            return c.getSubString(1, (int) c.length()).getBytes(charset());
        }
        java.sql.Blob b = getBlob(col);
        return b.getBytes(1, (int) b.length());
    }

    private static SQLException conversion(String value, String to) {
        return err(50046, "ResultSet: can't convert value \"" + value + "\" to " + to);
    }

    /**
     * Trims first; "on" and "no" both count as false here.
     */
    private static boolean isTextTrue(String s) {
        s = s.trim();
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equalsIgnoreCase("y")
                || s.equalsIgnoreCase("yes") || s.equals("1");
    }

    /** Numbers of every numeric type as BigDecimal (exact for integers and numeric text). */
    private BigDecimal number(int col, byte[] v) throws SQLException {
        // BOOLEAN becomes 1 or 0, and TINYINT is a signed byte, so 0xFF is -1.
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_BOOLEAN:
                return getBoolean(col) ? BigDecimal.ONE : BigDecimal.ZERO;
            case TypesUtil.REDHORSE_TYPE_TINYINT:
                return BigDecimal.valueOf(v[0]);
            case TypesUtil.REDHORSE_TYPE_SMALLINT:
                return BigDecimal.valueOf(ByteBuffer.wrap(v).getShort());
            case TypesUtil.REDHORSE_TYPE_INTEGER:
                return BigDecimal.valueOf(ByteBuffer.wrap(v).getInt());
            case TypesUtil.REDHORSE_TYPE_BIGINT:
                return BigDecimal.valueOf(ByteBuffer.wrap(v).getLong());
            case TypesUtil.REDHORSE_TYPE_FLOAT:
                // Going through Float.toString keeps the short decimal: 0.1f becomes 0.1, not
                // 0.100000001490116…
                return new BigDecimal(Float.toString(ByteBuffer.wrap(v).getFloat()));
            case TypesUtil.REDHORSE_TYPE_DOUBLE:
                return BigDecimal.valueOf(ByteBuffer.wrap(v).getDouble());
            default:
                // Any other type id is parsed as trimmed text; non-numeric text throws E50046.
                String s = getString(col).trim();
                try {
                    return new BigDecimal(s);
                } catch (NumberFormatException e) {
                    throw conversion(s, "a number");
                }
        }
    }

    /** Date/time values as the wall-clock LocalDateTime; null for SQL NULL. */
    private LocalDateTime dateTime(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_DATE:
            case TypesUtil.REDHORSE_TYPE_TIME:
            case TypesUtil.REDHORSE_TYPE_DATETIME:
                long ms = ByteBuffer.wrap(v).getLong();
                // floorDiv and floorMod keep the nanosecond part non-negative. Example: ms = -1
                // gives second -1 and 999 ms, one millisecond before the epoch.
                return LocalDateTime.ofEpochSecond(Math.floorDiv(ms, 1000L), (int) Math.floorMod(ms, 1000L) * 1000000, ZoneOffset.UTC);
            default:
                String s = getString(col).trim();
                try {
                    // Text without ':' parses as an ISO date at midnight. Text without '-' parses
                    // as an ISO time on 1970-01-01. Anything else must fit Timestamp.valueOf's
                    // "yyyy-mm-dd hh:mm:ss[.f]".
                    if (s.indexOf(':') < 0) {
                        return LocalDate.parse(s).atStartOfDay();
                    }
                    if (s.indexOf('-') < 0) {
                        return LocalTime.parse(s).atDate(LocalDate.of(1970, 1, 1));
                    }
                    return Timestamp.valueOf(s).toLocalDateTime();
                } catch (RuntimeException e) {
                    throw conversion(s, "a date/time");
                }
        }
    }

    private static long millis(LocalDateTime t, Calendar cal) {
        // The wall-clock value is placed in the calendar's zone, or in the JVM default. A stored
        // 12:00 read in a UTC+8 JVM without a calendar is the instant 04:00Z.
        ZoneId zone = cal != null ? cal.getTimeZone().toZoneId() : ZoneId.systemDefault();
        return t.atZone(zone).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- getters by index

    @Override
    public boolean wasNull() throws SQLException {
        return wasNull;
    }

    @Override
    public String getString(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_BOOLEAN:
                return String.valueOf(getBoolean(col));
            case TypesUtil.REDHORSE_TYPE_TINYINT:
            case TypesUtil.REDHORSE_TYPE_SMALLINT:
            case TypesUtil.REDHORSE_TYPE_INTEGER:
            case TypesUtil.REDHORSE_TYPE_BIGINT:
            case TypesUtil.REDHORSE_TYPE_FLOAT:
            case TypesUtil.REDHORSE_TYPE_DOUBLE:
                // Numbers print through their boxed type, e.g. INTEGER 42 as "42" and FLOAT
                // through Float.toString.
                return getObject(col).toString();
            case TypesUtil.REDHORSE_TYPE_DATE:
                // Temporal values use the java.sql toString formats of the decoded objects,
                // interpreted in the default zone.
                return getDate(col).toString();
            case TypesUtil.REDHORSE_TYPE_TIME:
                return getTime(col).toString();
            case TypesUtil.REDHORSE_TYPE_DATETIME:
                return getTimestamp(col).toString();
            case TypesUtil.REDHORSE_TYPE_CLOB:
            case TypesUtil.REDHORSE_TYPE_BINARY:
            case TypesUtil.REDHORSE_TYPE_BLOB:
                // BINARY and BLOB bytes are also decoded as text in the connection charset.
                return new String(lobData(col, v), charset());
            default:
                return new String(v, charset());
        }
    }

    @Override
    public boolean getBoolean(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return false;
        }
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_BOOLEAN:
                // A single 0 or 1 byte is binary; anything else is taken as text such as "true".
                if (v.length == 1 && (v[0] == 0 || v[0] == 1)) {
                    return v[0] == 1;
                }
                return isTextTrue(new String(v, charset()));
            case TypesUtil.REDHORSE_TYPE_NUMERIC:
            case TypesUtil.REDHORSE_TYPE_CHAR:
                // Numeric text counts as true when non-zero ("2.5" true, "0.00" false); other text
                // falls back to isTextTrue ("yes" true, "abc" false).
                String s = getString(col);
                try {
                    return new BigDecimal(s.trim()).signum() != 0;
                } catch (NumberFormatException e) {
                    return isTextTrue(s);
                }
            default:
                // Other types go through number, so non-numeric text of a type not listed above
                // throws E50046 instead of being read as a word.
                return number(col, v).signum() != 0;
        }
    }

    @Override
    public long getLong(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return 0;
        }
        BigDecimal n = number(col, v);
        try {
            // Truncates toward zero (2.9 becomes 2, -2.9 becomes -2); a value outside the long
            // range throws E50046.
            return n.setScale(0, java.math.RoundingMode.DOWN).longValueExact();
        } catch (ArithmeticException e) {
            throw conversion(n.toString(), "long");
        }
    }

    @Override
    public int getInt(int col) throws SQLException {
        long l = getLong(col);
        // Example: 3000000000 differs from its int cast, so it throws E50046 instead of wrapping.
        // The same pattern applies to short and byte below.
        if (l != (int) l) {
            throw conversion(String.valueOf(l), "int");
        }
        return (int) l;
    }

    @Override
    public short getShort(int col) throws SQLException {
        long l = getLong(col);
        if (l != (short) l) {
            throw conversion(String.valueOf(l), "short");
        }
        return (short) l;
    }

    @Override
    public byte getByte(int col) throws SQLException {
        long l = getLong(col);
        if (l != (byte) l) {
            throw conversion(String.valueOf(l), "byte");
        }
        return (byte) l;
    }

    @Override
    public double getDouble(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return 0;
        }
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_FLOAT:
                // FLOAT is widened exactly here (0.1f gives 0.10000000149011612), unlike number(),
                // which goes through Float.toString.
                return ByteBuffer.wrap(v).getFloat();
            case TypesUtil.REDHORSE_TYPE_DOUBLE:
                return ByteBuffer.wrap(v).getDouble();
            default:
                return number(col, v).doubleValue();
        }
    }

    @Override
    public float getFloat(int col) throws SQLException {
        // Narrows the double; values beyond float range become infinity without an error.
        return (float) getDouble(col);
    }

    @Override
    public BigDecimal getBigDecimal(int col) throws SQLException {
        byte[] v = value(col);
        return v == null ? null : number(col, v);
    }

    @Override
    public BigDecimal getBigDecimal(int col, int scale) throws SQLException {
        BigDecimal d = getBigDecimal(col);
        // HALF_UP: 2.345 at scale 2 becomes 2.35.
        return d == null ? null : d.setScale(scale, java.math.RoundingMode.HALF_UP);
    }

    @Override
    public byte[] getBytes(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        int t = type(col);
        // Only LOB types lose their marker; other types return the raw wire bytes, e.g. four
        // big-endian bytes for INTEGER.
        return t == TypesUtil.REDHORSE_TYPE_CLOB || t == TypesUtil.REDHORSE_TYPE_BINARY || t == TypesUtil.REDHORSE_TYPE_BLOB ? lobData(col, v) : v;
    }

    @Override
    public Date getDate(int col) throws SQLException {
        return getDate(col, null);
    }

    @Override
    public Date getDate(int col, Calendar cal) throws SQLException {
        LocalDateTime t = dateTime(col);
        // Keeps only the date part, at midnight in the calendar's zone.
        return t == null ? null : new Date(millis(t.toLocalDate().atStartOfDay(), cal));
    }

    @Override
    public Time getTime(int col) throws SQLException {
        return getTime(col, null);
    }

    @Override
    public Time getTime(int col, Calendar cal) throws SQLException {
        LocalDateTime t = dateTime(col);
        // Keeps only the time of day, placed on 1970-01-01 in the calendar's zone.
        return t == null ? null : new Time(millis(t.toLocalTime().atDate(LocalDate.of(1970, 1, 1)), cal));
    }

    @Override
    public Timestamp getTimestamp(int col) throws SQLException {
        return getTimestamp(col, null);
    }

    @Override
    public Timestamp getTimestamp(int col, Calendar cal) throws SQLException {
        LocalDateTime t = dateTime(col);
        if (t == null) {
            return null;
        }
        Timestamp ts = new Timestamp(millis(t, cal));
        // setNanos restores sub-millisecond precision from the decoded value while keeping the
        // same second.
        ts.setNanos(t.getNano());
        return ts;
    }

    @Override
    public java.sql.Blob getBlob(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        // Directly fetched columns and non-LOB types are wrapped as plain bytes.
        if (fields[col - 1].isBigObject_FetchDirect() || (type(col) != TypesUtil.REDHORSE_TYPE_BINARY && type(col) != TypesUtil.REDHORSE_TYPE_BLOB)) {
            return new Blob(v);
        }
        // The flag is true when the value lacks the 'R' marker, i.e. holds a descriptor;
        // statement, this and col go along with it for later reads.
        return new Blob(v, v[0] != 'R', statement, this, col);
    }

    @Override
    public java.sql.Clob getClob(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        if (type(col) == TypesUtil.REDHORSE_TYPE_CLOB && !fields[col - 1].isBigObject_FetchDirect()) {
            return new Clob(v, v[0] != 'R', statement, this, col);
        }
        // Non-CLOB types, and directly fetched CLOBs, are wrapped as their getString text.
        return new Clob(getString(col));
    }

    @Override
    public Object getObject(int col) throws SQLException {
        byte[] v = value(col);
        if (v == null) {
            return null;
        }
        switch (type(col)) {
            case TypesUtil.REDHORSE_TYPE_BOOLEAN:
                return getBoolean(col);
            case TypesUtil.REDHORSE_TYPE_TINYINT:
                // TINYINT and SMALLINT come back as Integer, BIGINT as Long, and BINARY as byte[]
                // while BLOB is a Blob.
                return (int) v[0];
            case TypesUtil.REDHORSE_TYPE_SMALLINT:
                return (int) ByteBuffer.wrap(v).getShort();
            case TypesUtil.REDHORSE_TYPE_INTEGER:
                return ByteBuffer.wrap(v).getInt();
            case TypesUtil.REDHORSE_TYPE_BIGINT:
                return ByteBuffer.wrap(v).getLong();
            case TypesUtil.REDHORSE_TYPE_NUMERIC:
                return getBigDecimal(col);
            case TypesUtil.REDHORSE_TYPE_FLOAT:
                return ByteBuffer.wrap(v).getFloat();
            case TypesUtil.REDHORSE_TYPE_DOUBLE:
                return ByteBuffer.wrap(v).getDouble();
            case TypesUtil.REDHORSE_TYPE_DATE:
                return getDate(col);
            case TypesUtil.REDHORSE_TYPE_TIME:
                return getTime(col);
            case TypesUtil.REDHORSE_TYPE_DATETIME:
                return getTimestamp(col);
            case TypesUtil.REDHORSE_TYPE_CLOB:
                return getClob(col);
            case TypesUtil.REDHORSE_TYPE_BINARY:
                return getBytes(col);
            case TypesUtil.REDHORSE_TYPE_BLOB:
                return getBlob(col);
            default:
                return getString(col);
        }
    }

    @Override
    public Object getObject(int col, Map<String, Class<?>> map) throws SQLException {
        // The type map is not consulted.
        return getObject(col);
    }

    @Override
    public <T> T getObject(int col, Class<T> type) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.InputStream getAsciiStream(int col) throws SQLException {
        String s = getString(col);
        // US_ASCII encoding replaces each non-ASCII character with '?'.
        return s == null ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public java.io.InputStream getBinaryStream(int col) throws SQLException {
        byte[] b = getBytes(col);
        return b == null ? null : new ByteArrayInputStream(b);
    }

    @Override
    public java.io.Reader getCharacterStream(int col) throws SQLException {
        String s = getString(col);
        return s == null ? null : new StringReader(s);
    }

    @Override
    public java.io.Reader getNCharacterStream(int col) throws SQLException {
        return getCharacterStream(col);
    }

    @Override
    public String getNString(int col) throws SQLException {
        return getString(col);
    }

    @Override
    public java.sql.RowId getRowId(int col) throws SQLException {
        String s = getString(col);
        return s == null ? null : new RowId(s);
    }

    @Override
    public java.sql.SQLXML getSQLXML(int col) throws SQLException {
        byte[] v = value(col);
        // The raw value bytes are wrapped; there is no charset decoding or LOB marker handling.
        return v == null ? null : new SQLXml(v);
    }

    @Override
    public java.io.InputStream getUnicodeStream(int col) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public NClob getNClob(int col) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.net.URL getURL(int col) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Array getArray(int col) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Ref getRef(int col) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    // ---------------------------------------------------------------- getters by label

    @Override
    public int findColumn(String label) throws SQLException {
        // Two passes: first the label (or the name where there is no label), then the plain column
        // names, both case-insensitive. The first match wins, so duplicate labels resolve to the
        // leftmost column. A null label throws E50044.
        checkClosed();
        if (label != null && fields != null) {
            for (int i = 0; i < fields.length; i++) {
                String l = fields[i].getColumnLabel() != null ? fields[i].getColumnLabel() : fields[i].getColumnName();
                if (label.equalsIgnoreCase(l)) {
                    return i + 1;
                }
            }
            for (int i = 0; i < fields.length; i++) {
                if (label.equalsIgnoreCase(fields[i].getColumnName())) {
                    return i + 1;
                }
            }
        }
        throw err(50044, "ResultSet: no column named " + label);
    }

    @Override
    public String getString(String label) throws SQLException {
        return getString(findColumn(label));
    }

    @Override
    public boolean getBoolean(String label) throws SQLException {
        return getBoolean(findColumn(label));
    }

    @Override
    public byte getByte(String label) throws SQLException {
        return getByte(findColumn(label));
    }

    @Override
    public short getShort(String label) throws SQLException {
        return getShort(findColumn(label));
    }

    @Override
    public int getInt(String label) throws SQLException {
        return getInt(findColumn(label));
    }

    @Override
    public long getLong(String label) throws SQLException {
        return getLong(findColumn(label));
    }

    @Override
    public float getFloat(String label) throws SQLException {
        return getFloat(findColumn(label));
    }

    @Override
    public double getDouble(String label) throws SQLException {
        return getDouble(findColumn(label));
    }

    @Override
    public BigDecimal getBigDecimal(String label) throws SQLException {
        return getBigDecimal(findColumn(label));
    }

    @Override
    public BigDecimal getBigDecimal(String label, int scale) throws SQLException {
        return getBigDecimal(findColumn(label), scale);
    }

    @Override
    public byte[] getBytes(String label) throws SQLException {
        return getBytes(findColumn(label));
    }

    @Override
    public Date getDate(String label) throws SQLException {
        return getDate(findColumn(label));
    }

    @Override
    public Date getDate(String label, Calendar cal) throws SQLException {
        return getDate(findColumn(label), cal);
    }

    @Override
    public Time getTime(String label) throws SQLException {
        return getTime(findColumn(label));
    }

    @Override
    public Time getTime(String label, Calendar cal) throws SQLException {
        return getTime(findColumn(label), cal);
    }

    @Override
    public Timestamp getTimestamp(String label) throws SQLException {
        return getTimestamp(findColumn(label));
    }

    @Override
    public Timestamp getTimestamp(String label, Calendar cal) throws SQLException {
        return getTimestamp(findColumn(label), cal);
    }

    @Override
    public java.sql.Blob getBlob(String label) throws SQLException {
        return getBlob(findColumn(label));
    }

    @Override
    public java.sql.Clob getClob(String label) throws SQLException {
        return getClob(findColumn(label));
    }

    @Override
    public Object getObject(String label) throws SQLException {
        return getObject(findColumn(label));
    }

    @Override
    public Object getObject(String label, Map<String, Class<?>> map) throws SQLException {
        return getObject(findColumn(label), map);
    }

    @Override
    public <T> T getObject(String label, Class<T> type) throws SQLException {
        return getObject(findColumn(label), type);
    }

    @Override
    public java.io.InputStream getAsciiStream(String label) throws SQLException {
        return getAsciiStream(findColumn(label));
    }

    @Override
    public java.io.InputStream getBinaryStream(String label) throws SQLException {
        return getBinaryStream(findColumn(label));
    }

    @Override
    public java.io.Reader getCharacterStream(String label) throws SQLException {
        return getCharacterStream(findColumn(label));
    }

    @Override
    public java.io.Reader getNCharacterStream(String label) throws SQLException {
        return getNCharacterStream(findColumn(label));
    }

    @Override
    public String getNString(String label) throws SQLException {
        return getNString(findColumn(label));
    }

    @Override
    public java.sql.RowId getRowId(String label) throws SQLException {
        return getRowId(findColumn(label));
    }

    @Override
    public java.sql.SQLXML getSQLXML(String label) throws SQLException {
        return getSQLXML(findColumn(label));
    }

    @Override
    public java.io.InputStream getUnicodeStream(String label) throws SQLException {
        return getUnicodeStream(findColumn(label));
    }

    @Override
    public NClob getNClob(String label) throws SQLException {
        return getNClob(findColumn(label));
    }

    @Override
    public java.net.URL getURL(String label) throws SQLException {
        return getURL(findColumn(label));
    }

    @Override
    public Array getArray(String label) throws SQLException {
        return getArray(findColumn(label));
    }

    @Override
    public Ref getRef(String label) throws SQLException {
        return getRef(findColumn(label));
    }

    // ---------------------------------------------------------------- result set properties

    @Override
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        checkClosed();
        return new ResultSetMetaData(fields, false);
    }

    @Override
    public java.sql.Statement getStatement() throws SQLException {
        checkClosed();
        // A statement wrapper set through setWrapperStatement, such as a pool's, is returned
        // instead of the driver statement.
        return wrapperStatement != null ? wrapperStatement : statement;
    }

    /**
     * Marks the result closed (rows still arriving keep being read by the background receive; in
     * receive mode 1 the rest of the result is read here so the connection is released) and closes
     * a server cursor with ResultSet.closeCursor.
     */
    @Override
    public void close() throws SQLException {
        // The check-and-return makes repeated close calls no-ops.
        if (isClosed) {
            return;
        }
        // In receive mode 1, the remaining rows are read and dropped up to 'K', so the connection
        // lock is released. The loop stops early if the connection state turns non-zero.
        while (!rsIsOver && statement != null && statement.getRecv_mod() == 1 && connection.io.getConnState() == 0) {
            recvRow();
        }
        // Rows already buffered stay in rowData; only the flag changes.
        isClosed = true;
        // A server cursor is closed only when the connection is still usable and a close template
        // exists.
        if (isCursor && cur_num != null && connection.io.getConnState() == 0) {
            String closeSql = SQLCommon.getProperties().getProperty("ResultSet.closeCursor");
            if (closeSql != null) {
                connection.io.executeOther(new MessageFormat(closeSql).format(new String[]{cur_num}));
            }
        }
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public String getCursorName() throws SQLException {
        checkClosed();
        return cur_num;
    }

    @Override
    public int getType() throws SQLException {
        checkClosed();
        return isCursor ? TYPE_FORWARD_ONLY : TYPE_SCROLL_INSENSITIVE;
    }

    @Override
    public int getConcurrency() throws SQLException {
        checkClosed();
        // Without a statement, the result counts as read only, which also blocks updateBlob and
        // updateClob.
        return statement != null ? statement.getResultSetConcurrency() : CONCUR_READ_ONLY;
    }

    @Override
    public int getHoldability() throws SQLException {
        checkClosed();
        return HOLD_CURSORS_OVER_COMMIT;
    }

    @Override
    public int getFetchDirection() throws SQLException {
        checkClosed();
        return fetchDirection;
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException {
        checkClosed();
        // Only the three JDBC constants are accepted.
        if (direction != FETCH_FORWARD && direction != FETCH_REVERSE && direction != FETCH_UNKNOWN) {
            throw err(50083, "ResultSet: illegal fetch direction " + direction);
        }
        if (isCursor && direction != FETCH_FORWARD) {
            throw err(50047, "ResultSet: a server cursor result is forward only");
        }
        fetchDirection = direction;
    }

    @Override
    public int getFetchSize() throws SQLException {
        checkClosed();
        return fetchSize;
    }

    @Override
    public void setFetchSize(int rows) throws SQLException {
        checkClosed();
        if (rows < 0) {
            throw err(50084, "ResultSet: fetch size can't be negative");
        }
        // Takes effect at the next FETCH window of a server cursor; 0 means 1000 rows.
        fetchSize = rows;
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        checkClosed();
        return warnings;
    }

    @Override
    public void clearWarnings() throws SQLException {
        checkClosed();
        warnings = null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw err(50046, "ResultSet: not a wrapper for " + iface.getName());
    }

    // ---------------------------------------------------------------- updates (LOB columns only)

    @Override
    public boolean rowUpdated() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean rowInserted() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void insertRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void deleteRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void refreshRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateArray(String columnLabel, Array x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String columnLabel, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String columnLabel, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String columnLabel, java.sql.Blob x) throws SQLException {
        updateBlob(findColumn(columnLabel), x);
    }

    @Override
    public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(int columnIndex, java.io.InputStream x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(int columnIndex, java.sql.Blob x) throws SQLException {
        checkUpdatable(columnIndex);
        // The Blob is kept as given and read only when updateRow runs; a second call for the same
        // column replaces the first.
        updates.put(columnIndex, x);
    }

    @Override
    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateByte(String columnLabel, byte x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String columnLabel, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String columnLabel, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String columnLabel, java.sql.Clob x) throws SQLException {
        updateClob(findColumn(columnLabel), x);
    }

    @Override
    public void updateClob(int columnIndex, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(int columnIndex, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(int columnIndex, java.sql.Clob x) throws SQLException {
        checkUpdatable(columnIndex);
        // The Clob is kept as given and read only when updateRow runs; a second call for the same
        // column replaces the first.
        updates.put(columnIndex, x);
    }

    @Override
    public void updateDate(String columnLabel, Date x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDouble(String columnLabel, double x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateFloat(String columnLabel, float x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateInt(String columnLabel, int x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateInt(int columnIndex, int x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateLong(String columnLabel, long x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateLong(int columnIndex, long x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String columnLabel, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String columnLabel, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String columnLabel, NClob x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int columnIndex, java.io.Reader x, long length) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int columnIndex, java.io.Reader x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNString(String columnLabel, String x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNString(int columnIndex, String x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNull(String columnLabel) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNull(int columnIndex) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(String columnLabel, Object x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRow() throws SQLException {
        // Column 1 is passed only to get through field's range check, so concurrency is tested.
        // With nothing pending, no SQL is sent.
        checkUpdatable(1);
        if (updates.isEmpty()) {
            return;
        }
        java.util.regex.Matcher m = FROM_TABLE.matcher(querySql == null ? "" : querySql);
        if (!m.find()) {
            throw err(50086, "ResultSet: no table to update in " + querySql);
        }
        // A schema is taken only from a dotted name, and quotes are stripped before the key
        // lookup.
        String schema = m.group(3) == null ? null : m.group(1).replace("\"", "");
        String table = (m.group(3) == null ? m.group(1) : m.group(3)).replace("\"", "");
        Statement keyStm = (Statement) connection.createStatement();
        String keys;
        try {
            // Primary key columns come back as a comma-separated list; an empty list means there
            // is no key to target the row.
            keys = keyStm.getColumnName(schema, table);
        } finally {
            keyStm.close();
        }
        if (keys.isEmpty()) {
            throw err(50086, "ResultSet: table " + table + " has no primary key");
        }
        // UPDATE <table> SET <lob column> = ?, ... WHERE <key column> = ? AND ...
        StringBuilder text = new StringBuilder("UPDATE ").append(querySql, m.start(1), m.end());
        // Example: for "select id, doc from s.t", with doc pending and key id, the text becomes
        // "UPDATE s.t SET doc = ? WHERE id = ?". The table reference is copied with its quotes,
        // and a column with a label is written as that label.
        String sep = " SET ";
        for (Integer col : updates.keySet()) {
            Field f = fields[col - 1];
            text.append(sep).append(f.getColumnLabel() != null ? f.getColumnLabel() : f.getColumnName()).append(" = ?");
            sep = ", ";
        }
        String[] keyCols = keys.split(",");
        for (int k = 0; k < keyCols.length; k++) {
            text.append(k == 0 ? " WHERE " : " AND ").append(keyCols[k]).append(" = ?");
        }
        // The current row is read once and then rewritten in place below, so later getters on this
        // row see the new LOB values; this happens before executeUpdate runs.
        Object[] row = rowData.getAt(rowData.getIndex());
        try (java.sql.PreparedStatement ps = connection.prepareStatement(text.toString())) {
            int i = 1;
            // The TreeMap yields columns in ascending order, so SET parameters are bound in the
            // same order as the text.
            for (Map.Entry<Integer, Object> e : updates.entrySet()) {
                byte[] data;
                if (e.getValue() instanceof java.sql.Blob) {
                    java.sql.Blob b = (java.sql.Blob) e.getValue();
                    // A zero-length Blob gives an empty array without calling getBytes.
                    data = b.length() == 0 ? new byte[0] : b.getBytes(1, (int) b.length());
                    ps.setBytes(i++, data);
                } else {
                    java.sql.Clob c = (java.sql.Clob) e.getValue();
                    String str = c.getSubString(1, (int) c.length());
                    data = str.getBytes(charset());
                    ps.setString(i++, str);
                }
                byte[] inRow = new byte[data.length + 1];
                inRow[0] = 'R';
                System.arraycopy(data, 0, inRow, 1, data.length);
                // The cached value is stored as in-row data, marker 'R' plus the bytes, which
                // lobData strips again.
                row[e.getKey() - 1] = inRow;
            }
            for (String k : keyCols) {
                // Key values come from the current row through findColumn, so a key column missing
                // from the select list throws E50044.
                ps.setObject(i++, getObject(findColumn(k)));
            }
            ps.executeUpdate();
        }
        // Reached only after executeUpdate returns, so pending values remain if the update throws.
        updates.clear();
    }

    private void checkUpdatable(int col) throws SQLException {
        // field runs first, so an index outside 1 to the column count fails with E50042 before the
        // concurrency check.
        field(col);
        if (getConcurrency() != CONCUR_UPDATABLE) {
            throw err(50085, "ResultSet: the result set is read only");
        }
    }

    @Override
    public void updateRowId(String columnLabel, java.sql.RowId x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateSQLXML(String columnLabel, java.sql.SQLXML x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateSQLXML(int columnIndex, java.sql.SQLXML x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateShort(String columnLabel, short x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateShort(int columnIndex, short x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateString(String columnLabel, String x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateString(int columnIndex, String x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTime(String columnLabel, Time x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw SQLCommon.unSupportException();
    }
}
