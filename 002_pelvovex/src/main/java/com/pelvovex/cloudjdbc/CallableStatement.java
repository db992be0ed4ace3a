/*
 * Adds JDBC callable-statement behaviour on top of the driver's PreparedStatement. The constructor
 * rewrites the call text and, for the "? =" form, reserves parameter 1 for the return value.
 * registerOutParameter marks outputs before execution. Each execute, executeQuery and
 * executeUpdate runs through call, which snapshots the inputs, runs the parent execution, captures
 * what it left in each Parameter into outTypes and outValues, and restores the inputs. Every
 * getter reads those captured values through value, which decodes raw bytes and sets the flag that
 * wasNull returns. Named variants resolve a name to an index through indexOf, which queries the
 * server once per statement and caches the result.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.sql.*;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * "{call p(?,?)}" is sent as "execute p(?,?)" and "{? = call f(?)}" as "execute f(?)" (the
 * rewrite in Statement.prepare), with the call's parameters in the parameter block; registered ones
 * go as OUT (or INOUT when also set). The return value comes in 'O' (parameter 1, not sent) and OUT
 * values in 'P' (numbered by their '?' in the call). After each execution the outputs are copied out of paramList and the input values put back,
 * so a re-execution sends the same inputs.
 */
public class CallableStatement extends PreparedStatement implements java.sql.CallableStatement {

    /**
     * Type id and value per parameter as left by the last execution; both are null until the first
     * execution, so getters return null before it.
     */
    private int[] outTypes;
    private Object[] outValues;
    /**
     * Overwritten by every value read, so wasNull reports only the most recent getter.
     */
    private boolean lastWasNull = false;

    CallableStatement(Connection connection, String sql, String catalog) throws SQLException {
        // The parent prepares the rewritten text, so it sees no "? =" and counts only the call's
        // own parameters.
        super(connection, callText(sql), catalog, true);
        // The rewritten and unbraced texts differ only when callText stripped "? =". For "{? =
        // call f(?)}" they are "call f(?)" and "? = call f(?)", so the count grows by one for the
        // return value and a fresh ParamList of that size replaces the parent's; firstSent = 1
        // keeps that slot out of what is sent.
        if (!callText(sql).equals(unbrace(sql))) {
            paramCount++;
            paramList = new ParamList(paramCount);
            firstSent = 1;
        }
    }

    private static String unbrace(String sql) {
        String s = sql.trim();
        // Braces are removed only as a matching pair; "{call p}" becomes "call p", while text with
        // just one brace is kept as it is.
        if (s.startsWith("{") && s.endsWith("}")) {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s;
    }

    /**
     * Drops the JDBC escape braces and a leading "? =": "{? = call f(?)}" becomes "call f(?)", and
     * the constructor adds the return value as parameter 1, which is not sent.
     */
    static String callText(String sql) {
        if (sql == null) {
            return null;
        }
        String s = unbrace(sql);
        // Trace "? = call f(?)": rest is "= call f(?)", then "call f(?)", whose first word is
        // "call", so s becomes "call f(?)". With "?=call f(?)" the trims give the same result; "?
        // = exec f" or a bare "? = call" leave s unchanged.
        if (s.startsWith("?")) {
            String rest = s.substring(1).trim();
            if (rest.startsWith("=")) {
                rest = rest.substring(1).trim();
                int sp = rest.indexOf(' ');
                if (sp != -1 && rest.substring(0, sp).equalsIgnoreCase("call")) {
                    s = rest;
                }
            }
        }
        return s;
    }

    /**
     * Parameter names come from the '$' reply of a prepared call; for the "execute" text they are
     * looked up once with CallableStatement.getParamNames ({0} = routine name), in argument order.
     */
    private int indexOf(String name) throws SQLException {
        checkClosed();
        // Built once per statement and kept; a later lookup reuses it without querying again.
        if (paramNameToIndex == null) {
            paramNameToIndex = new HashMap();
            // Drops the first word of the prepared text: "execute s.p(?,?)" leaves "s.p(?,?)".
            String text = originalSql.substring(originalSql.indexOf(' ') + 1).trim();
            int shift = firstSent;
            int end = text.indexOf('(');
            String routine = (end == -1 ? text : text.substring(0, end)).trim();
            // Keeps only the last dotted part and removes double quotes: "\"s\".\"P\"" becomes P.
            routine = routine.substring(routine.lastIndexOf('.') + 1).replace("\"", "");
            // The configured query text gets the routine name as {0}; it must return one row whose
            // first column lists the argument names separated by commas.
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("CallableStatement.getParamNames"));
            java.sql.Statement st = connection.createStatement();
            try {
                java.sql.ResultSet rs = st.executeQuery(messageFormat.format(new String[]{routine}));
                // With no row or a null list the map stays empty but is cached, so every name then
                // fails with E51045.
                if (rs.next() && rs.getString(1) != null) {
                    String[] names = rs.getString(1).split(",");
                    for (int i = 0; i < names.length; i++) {
                        // Names are stored lowercased and shifted by firstSent: for "a, b" with a
                        // return value, a maps to 2 and b to 3; without one, a is 1 and b is 2.
                        paramNameToIndex.put(names[i].trim().toLowerCase(), i + 1 + shift);
                    }
                }
            } finally {
                // Closing the statement also closes the result set it produced, as JDBC defines.
                st.close();
            }
        }
        Object idx = paramNameToIndex.get(name);
        if (idx == null) {
            // A second, lowercased lookup lets mixed-case names match the lowercased keys.
            idx = paramNameToIndex.get(name.toLowerCase());
        }
        if (idx == null) {
            throw Error.createSQLException("[E51045]No parameter named " + name, null, 51045);
        }
        return (Integer) idx;
    }

    /**
     * Runs one execution and keeps the outputs apart from the inputs.
     */
    private interface Call<T> {
        T run() throws SQLException;
    }

    private <T> T call(Call<T> body) throws SQLException {
        checkClosed();
        Parameter[] params = paramList.getParameters();
        int n = paramList.getParamNum();
        // Copies four fields rather than the Parameter objects, because the execution writes its
        // outputs into those same objects.
        Parameter[] saved = new Parameter[n];
        for (int i = 0; i < n; i++) {
            saved[i] = new Parameter();
            saved[i].rh_typeid = params[i].rh_typeid;
            saved[i].sql_type = params[i].sql_type;
            saved[i].datLen = params[i].datLen;
            saved[i].dat = params[i].dat;
        }
        // Fresh arrays each time, so outputs of an earlier execution are gone even if this one
        // fails.
        outTypes = new int[n];
        outValues = new Object[n];
        try {
            return body.run();
        } finally {
            for (int i = 0; i < n; i++) {
                outTypes[i] = params[i].rh_typeid;
                // Compared by reference: an unregistered parameter whose dat was not replaced
                // reads as null, so a plain input is never returned as an output; a registered one
                // reports dat even when unchanged, as an INOUT parameter the server did not
                // rewrite.
                outValues[i] = params[i].dat == saved[i].dat && !params[i].isRegist ? null : params[i].dat;
                params[i].rh_typeid = saved[i].rh_typeid;
                params[i].sql_type = saved[i].sql_type;
                params[i].datLen = saved[i].datLen;
                params[i].dat = saved[i].dat;
            }
        }
    }

    @Override
    public boolean execute() throws SQLException {
        // Each of these three executions passes through call so the outputs are captured and the
        // inputs restored.
        return call(() -> super.execute());
    }

    @Override
    public java.sql.ResultSet executeQuery() throws SQLException {
        return call(() -> super.executeQuery());
    }

    @Override
    public int executeUpdate() throws SQLException {
        return call(() -> super.executeUpdate());
    }

    /**
     * The value of parameter i (1-based) after the last execution, decoded; sets wasNull.
     */
    private Object value(int i, Calendar cal) throws SQLException {
        checkClosed();
        // The range includes the return-value slot, so for "{? = call f(?)}" valid indexes are 1
        // and 2.
        if (i < 1 || i > paramList.getParamNum()) {
            throw Error.createSQLException("[E50036]Beyond the parameter range", null, 51042);
        }
        // Before any execution outValues is null, so the result is null and wasNull becomes true.
        Object v = outValues == null ? null : outValues[i - 1];
        if (v instanceof byte[]) {
            // Only raw bytes are decoded, using the type id captured for that slot and the
            // connection charset; already decoded objects pass through unchanged.
            v = decodeValue(outTypes[i - 1], (byte[]) v, charSet(), cal);
        }
        lastWasNull = v == null;
        return v;
    }

    private Number number(int i) throws SQLException {
        Object v = value(i, null);
        // A null becomes 0 with lastWasNull already true, so the numeric getters return 0 and
        // getBigDecimal can still tell null apart.
        if (v == null) {
            return 0;
        }
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            // Other values are parsed from their trimmed text: " 12.5 " gives 12.5, while "abc"
            // throws E51044.
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            throw Error.createSQLException("[E51044]Cannot convert " + v + " to a number", null, 51044);
        }
    }

    private Timestamp timestamp(int i, Calendar cal) throws SQLException {
        Object v = value(i, cal);
        if (v == null) {
            return null;
        }
        if (v instanceof java.util.Date) {
            return new Timestamp(((java.util.Date) v).getTime());
        }
        String s = v.toString().trim();
        try {
            // Text of up to ten characters is read as a date at local midnight, e.g. yyyy-mm-dd;
            // longer text must match yyyy-mm-dd hh:mm:ss[.f...].
            return s.length() <= 10 ? new Timestamp(Date.valueOf(s).getTime()) : Timestamp.valueOf(s);
        } catch (IllegalArgumentException e) {
            throw Error.createSQLException("[E51044]Cannot convert " + v + " to a date or time", null, 51044);
        }
    }

    @Override
    public Array getArray(String parameterName) throws SQLException {
        return getArray(indexOf(parameterName));
    }

    @Override
    public Array getArray(int parameterIndex) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        return getBigDecimal(indexOf(parameterName));
    }

    @Override
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        BigDecimal bd = getBigDecimal(parameterIndex);
        // HALF_UP rounding: 2.345 at scale 2 gives 2.35, and 2.344 gives 2.34.
        return bd == null ? null : bd.setScale(scale, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        Number n = number(parameterIndex);
        // Checked after number because number turns null into 0.
        if (lastWasNull) {
            return null;
        }
        // Other Number types pass through their text, so a Double 0.1 becomes exactly 0.1 rather
        // than its binary expansion.
        return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
    }

    @Override
    public java.sql.Blob getBlob(String parameterName) throws SQLException {
        return getBlob(indexOf(parameterName));
    }

    @Override
    public java.sql.Blob getBlob(int parameterIndex) throws SQLException {
        byte[] b = getBytes(parameterIndex);
        // Wraps the bytes getBytes produced; a null output stays null rather than an empty Blob.
        return b == null ? null : new Blob(b);
    }

    @Override
    public boolean getBoolean(String parameterName) throws SQLException {
        return getBoolean(indexOf(parameterName));
    }

    @Override
    public boolean getBoolean(int parameterIndex) throws SQLException {
        Object v = value(parameterIndex, null);
        if (v == null) {
            return false;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            // Uses intValue, so 0.5 truncates to 0 and reads as false.
            return ((Number) v).intValue() != 0;
        }
        String s = v.toString().trim();
        // Only "true" and "t" in any case, or "1", count as true; "yes" or "2" read as false.
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equals("1");
    }

    @Override
    public byte getByte(String parameterName) throws SQLException {
        return getByte(indexOf(parameterName));
    }

    @Override
    public byte getByte(int parameterIndex) throws SQLException {
        // Narrowing keeps the low eight bits: 300 becomes 44.
        return number(parameterIndex).byteValue();
    }

    @Override
    public byte[] getBytes(String parameterName) throws SQLException {
        return getBytes(indexOf(parameterName));
    }

    @Override
    public byte[] getBytes(int parameterIndex) throws SQLException {
        Object v = value(parameterIndex, null);
        if (v == null || v instanceof byte[]) {
            return (byte[]) v;
        }
        try {
            // Non-byte values, such as decoded strings, are encoded with the connection charset.
            return v.toString().getBytes(charSet());
        } catch (java.io.UnsupportedEncodingException e) {
            throw Error.createSQLException(e.getMessage());
        }
    }

    @Override
    public Reader getCharacterStream(String parameterName) throws SQLException {
        return getCharacterStream(indexOf(parameterName));
    }

    @Override
    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        String s = getString(parameterIndex);
        return s == null ? null : new StringReader(s);
    }

    @Override
    public java.sql.Clob getClob(String parameterName) throws SQLException {
        return getClob(indexOf(parameterName));
    }

    @Override
    public java.sql.Clob getClob(int parameterIndex) throws SQLException {
        String s = getString(parameterIndex);
        return s == null ? null : new Clob(s);
    }

    @Override
    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        return getDate(indexOf(parameterName), cal);
    }

    @Override
    public Date getDate(String parameterName) throws SQLException {
        return getDate(indexOf(parameterName));
    }

    @Override
    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        Timestamp ts = timestamp(parameterIndex, cal);
        // Keeps the full millisecond value, so any time of day in the output stays in the Date.
        return ts == null ? null : new Date(ts.getTime());
    }

    @Override
    public Date getDate(int parameterIndex) throws SQLException {
        return getDate(parameterIndex, null);
    }

    @Override
    public double getDouble(String parameterName) throws SQLException {
        return getDouble(indexOf(parameterName));
    }

    @Override
    public double getDouble(int parameterIndex) throws SQLException {
        return number(parameterIndex).doubleValue();
    }

    @Override
    public float getFloat(String parameterName) throws SQLException {
        return getFloat(indexOf(parameterName));
    }

    @Override
    public float getFloat(int parameterIndex) throws SQLException {
        return number(parameterIndex).floatValue();
    }

    @Override
    public int getInt(String parameterName) throws SQLException {
        return getInt(indexOf(parameterName));
    }

    @Override
    public int getInt(int parameterIndex) throws SQLException {
        // intValue truncates: a decimal 3.9 gives 3, and a null output gives 0.
        return number(parameterIndex).intValue();
    }

    @Override
    public long getLong(String parameterName) throws SQLException {
        return getLong(indexOf(parameterName));
    }

    @Override
    public long getLong(int parameterIndex) throws SQLException {
        return number(parameterIndex).longValue();
    }

    @Override
    public Reader getNCharacterStream(String parameterName) throws SQLException {
        // The national-character getters read exactly as their plain counterparts.
        return getCharacterStream(indexOf(parameterName));
    }

    @Override
    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        return getCharacterStream(parameterIndex);
    }

    @Override
    public NClob getNClob(String parameterName) throws SQLException {
        return getNClob(indexOf(parameterName));
    }

    @Override
    public NClob getNClob(int parameterIndex) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getNString(String parameterName) throws SQLException {
        return getString(indexOf(parameterName));
    }

    @Override
    public String getNString(int parameterIndex) throws SQLException {
        return getString(parameterIndex);
    }

    @Override
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        return getObject(indexOf(parameterName), type);
    }

    @Override
    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
        // The type map is ignored; the value is returned as value decoded it.
        return getObject(indexOf(parameterName));
    }

    @Override
    public Object getObject(String parameterName) throws SQLException {
        return getObject(indexOf(parameterName));
    }

    @Override
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
        return getObject(parameterIndex);
    }

    /**
     * A REF CURSOR output is the ResultSet Statement fetched for it.
     */
    @Override
    public Object getObject(int parameterIndex) throws SQLException {
        // No conversion is applied: the decoded value, or null for a slot that produced no output.
        return value(parameterIndex, null);
    }

    @Override
    public Ref getRef(String parameterName) throws SQLException {
        return getRef(indexOf(parameterName));
    }

    @Override
    public Ref getRef(int parameterIndex) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.RowId getRowId(String parameterName) throws SQLException {
        return getRowId(indexOf(parameterName));
    }

    @Override
    public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
        String s = getString(parameterIndex);
        return s == null ? null : new RowId(s);
    }

    @Override
    public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
        return getSQLXML(indexOf(parameterName));
    }

    @Override
    public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public short getShort(String parameterName) throws SQLException {
        return getShort(indexOf(parameterName));
    }

    @Override
    public short getShort(int parameterIndex) throws SQLException {
        return number(parameterIndex).shortValue();
    }

    @Override
    public String getString(String parameterName) throws SQLException {
        return getString(indexOf(parameterName));
    }

    @Override
    public String getString(int parameterIndex) throws SQLException {
        Object v = value(parameterIndex, null);
        if (v instanceof byte[]) {
            try {
                return new String((byte[]) v, charSet());
            } catch (java.io.UnsupportedEncodingException e) {
                throw Error.createSQLException(e.getMessage());
            }
        }
        if (v instanceof BigDecimal) {
            // toPlainString avoids exponent form: 1E+3 is returned as "1000".
            return ((BigDecimal) v).toPlainString();
        }
        return v == null ? null : v.toString();
    }

    @Override
    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        return getTime(indexOf(parameterName), cal);
    }

    @Override
    public Time getTime(String parameterName) throws SQLException {
        return getTime(indexOf(parameterName));
    }

    @Override
    public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
        Object v = value(parameterIndex, cal);
        if (v == null || v instanceof java.util.Date) {
            // Date instances keep their millisecond value; other text must be hh:mm:ss, or E51044
            // is thrown.
            return v == null ? null : new Time(((java.util.Date) v).getTime());
        }
        try {
            return Time.valueOf(v.toString().trim());
        } catch (IllegalArgumentException e) {
            throw Error.createSQLException("[E51044]Cannot convert " + v + " to a date or time", null, 51044);
        }
    }

    @Override
    public Time getTime(int parameterIndex) throws SQLException {
        return getTime(parameterIndex, null);
    }

    @Override
    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        return getTimestamp(indexOf(parameterName), cal);
    }

    @Override
    public Timestamp getTimestamp(String parameterName) throws SQLException {
        return getTimestamp(indexOf(parameterName));
    }

    @Override
    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
        return timestamp(parameterIndex, cal);
    }

    @Override
    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        return timestamp(parameterIndex, null);
    }

    @Override
    public java.net.URL getURL(String parameterName) throws SQLException {
        return getURL(indexOf(parameterName));
    }

    @Override
    public java.net.URL getURL(int parameterIndex) throws SQLException {
        String s = getString(parameterIndex);
        try {
            // A null output gives null; text that is not a well-formed URL becomes an SQLException
            // carrying the parser's message.
            return s == null ? null : new java.net.URL(s);
        } catch (MalformedURLException e) {
            throw Error.createSQLException(e.getMessage());
        }
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        // The type name is not used; only the index and SQL type take effect.
        registerOutParameter(indexOf(parameterName), sqlType);
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        registerOutParameter(indexOf(parameterName), sqlType, scale);
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        registerOutParameter(indexOf(parameterName), sqlType);
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        registerOutParameter(parameterIndex, sqlType);
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        registerOutParameter(parameterIndex, sqlType);
        // Registration runs first so an out-of-range index throws before the array is indexed.
        paramList.getParameters()[parameterIndex - 1].scale = scale;
    }

    /**
     * Flag bit 0x2 lets ParamList.isAllSet pass an OUT parameter without a value. An unset one is
     * sent with the registered type (REF_CURSOR as 1008, other types without a native id as CHAR).
     */
    @Override
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        checkClosed();
        if (parameterIndex < 1 || parameterIndex > paramList.getParamNum()) {
            throw Error.createSQLException("[E50036]Beyond the parameter range", null, 51042);
        }
        Parameter p = paramList.getParameters()[parameterIndex - 1];
        // REF_CURSOR is mapped on its own before the general type mapping is consulted.
        int type = sqlType == Types.REF_CURSOR ? TypesUtil.REDHORSE_TYPE_REFCUR : TypesUtil.toRedhorseType(sqlType);
        p.isRegist = true;
        p.flags |= 0x2;
        // A parameter already set, as for INOUT, keeps the type of its value; only an unset one
        // takes the registered type.
        if (!p.isSet) {
            p.rh_typeid = type == TypesUtil.REDHORSE_TYPE_EMPTY ? TypesUtil.REDHORSE_TYPE_CHAR : type;
            p.sql_type = sqlType;
        }
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        setAsciiStream(indexOf(parameterName), x, length);
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        setAsciiStream(indexOf(parameterName), x, length);
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        setAsciiStream(indexOf(parameterName), x);
    }

    @Override
    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        setBigDecimal(indexOf(parameterName), x);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        setBinaryStream(indexOf(parameterName), x, length);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        setBinaryStream(indexOf(parameterName), x, length);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        setBinaryStream(indexOf(parameterName), x);
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
        setBlob(indexOf(parameterName), inputStream, length);
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
        setBlob(indexOf(parameterName), inputStream);
    }

    @Override
    public void setBlob(String parameterName, java.sql.Blob x) throws SQLException {
        setBlob(indexOf(parameterName), x);
    }

    @Override
    public void setBoolean(String parameterName, boolean x) throws SQLException {
        setBoolean(indexOf(parameterName), x);
    }

    @Override
    public void setByte(String parameterName, byte x) throws SQLException {
        setByte(indexOf(parameterName), x);
    }

    @Override
    public void setBytes(String parameterName, byte[] x) throws SQLException {
        setBytes(indexOf(parameterName), x);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
        setCharacterStream(indexOf(parameterName), reader, length);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        setCharacterStream(indexOf(parameterName), reader, length);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        setCharacterStream(indexOf(parameterName), reader);
    }

    @Override
    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        setClob(indexOf(parameterName), reader, length);
    }

    @Override
    public void setClob(String parameterName, Reader reader) throws SQLException {
        setClob(indexOf(parameterName), reader);
    }

    @Override
    public void setClob(String parameterName, java.sql.Clob x) throws SQLException {
        setClob(indexOf(parameterName), x);
    }

    @Override
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        setDate(indexOf(parameterName), x, cal);
    }

    @Override
    public void setDate(String parameterName, Date x) throws SQLException {
        setDate(indexOf(parameterName), x);
    }

    @Override
    public void setDouble(String parameterName, double x) throws SQLException {
        setDouble(indexOf(parameterName), x);
    }

    @Override
    public void setFloat(String parameterName, float x) throws SQLException {
        setFloat(indexOf(parameterName), x);
    }

    @Override
    public void setInt(String parameterName, int x) throws SQLException {
        setInt(indexOf(parameterName), x);
    }

    @Override
    public void setLong(String parameterName, long x) throws SQLException {
        setLong(indexOf(parameterName), x);
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
        setNCharacterStream(indexOf(parameterName), value, length);
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
        setNCharacterStream(indexOf(parameterName), value);
    }

    @Override
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        setNClob(indexOf(parameterName), reader, length);
    }

    @Override
    public void setNClob(String parameterName, Reader reader) throws SQLException {
        setNClob(indexOf(parameterName), reader);
    }

    @Override
    public void setNClob(String parameterName, NClob value) throws SQLException {
        setNClob(indexOf(parameterName), value);
    }

    @Override
    public void setNString(String parameterName, String value) throws SQLException {
        setNString(indexOf(parameterName), value);
    }

    @Override
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        setNull(indexOf(parameterName), sqlType, typeName);
    }

    @Override
    public void setNull(String parameterName, int sqlType) throws SQLException {
        setNull(indexOf(parameterName), sqlType);
    }

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        setObject(indexOf(parameterName), x, targetSqlType, scale);
    }

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        setObject(indexOf(parameterName), x, targetSqlType);
    }

    @Override
    public void setObject(String parameterName, Object x) throws SQLException {
        setObject(indexOf(parameterName), x);
    }

    @Override
    public void setRowId(String parameterName, java.sql.RowId x) throws SQLException {
        setRowId(indexOf(parameterName), x);
    }

    @Override
    public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException {
        setSQLXML(indexOf(parameterName), xmlObject);
    }

    @Override
    public void setShort(String parameterName, short x) throws SQLException {
        setShort(indexOf(parameterName), x);
    }

    @Override
    public void setString(String parameterName, String x) throws SQLException {
        setString(indexOf(parameterName), x);
    }

    @Override
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        setTime(indexOf(parameterName), x, cal);
    }

    @Override
    public void setTime(String parameterName, Time x) throws SQLException {
        setTime(indexOf(parameterName), x);
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        setTimestamp(indexOf(parameterName), x, cal);
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        setTimestamp(indexOf(parameterName), x);
    }

    @Override
    public void setURL(String parameterName, java.net.URL val) throws SQLException {
        setURL(indexOf(parameterName), val);
    }

    @Override
    public boolean wasNull() throws SQLException {
        // Throws once the statement is closed, even if a value was read before.
        checkClosed();
        return lastWasNull;
    }
}
