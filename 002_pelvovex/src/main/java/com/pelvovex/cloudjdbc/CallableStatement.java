package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.util.Calendar;
import java.util.Map;

public class CallableStatement extends PreparedStatement implements java.sql.CallableStatement {

    CallableStatement(Connection connection, String sql, String catalog) throws SQLException {
        super(connection, sql, catalog);
    }

    @Override
    public Array getArray(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Array getArray(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Blob getBlob(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Blob getBlob(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean getBoolean(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean getBoolean(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public byte getByte(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public byte getByte(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public byte[] getBytes(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public byte[] getBytes(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.Reader getCharacterStream(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.Reader getCharacterStream(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Clob getClob(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Clob getClob(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Date getDate(String arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Date getDate(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Date getDate(int arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Date getDate(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public double getDouble(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public double getDouble(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public float getFloat(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public float getFloat(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getInt(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getInt(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public long getLong(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public long getLong(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.Reader getNCharacterStream(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public NClob getNClob(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public NClob getNClob(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getNString(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getNString(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public <T> T getObject(String arg0, Class<T> arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Object getObject(String arg0, Map<String, Class<?>> arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Object getObject(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public <T> T getObject(int arg0, Class<T> arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Object getObject(int arg0, Map<String, Class<?>> arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Object getObject(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Ref getRef(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Ref getRef(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.RowId getRowId(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.RowId getRowId(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.SQLXML getSQLXML(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public short getShort(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public short getShort(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getString(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getString(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Time getTime(String arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Time getTime(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Time getTime(int arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Time getTime(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Timestamp getTimestamp(String arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Timestamp getTimestamp(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Timestamp getTimestamp(int arg0, Calendar arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Timestamp getTimestamp(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.net.URL getURL(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.net.URL getURL(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(String arg0, int arg1, String arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(String arg0, int arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(String arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(int arg0, int arg1, String arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(int arg0, int arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void registerOutParameter(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBigDecimal(String arg0, java.math.BigDecimal arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(String arg0, java.sql.Blob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBoolean(String arg0, boolean arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setByte(String arg0, byte arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBytes(String arg0, byte[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(String arg0, java.io.Reader arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(String arg0, java.sql.Clob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDate(String arg0, Date arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDate(String arg0, Date arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDouble(String arg0, double arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setFloat(String arg0, float arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setInt(String arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setLong(String arg0, long arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(String arg0, NClob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNString(String arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNull(String arg0, int arg1, String arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNull(String arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(String arg0, Object arg1, int arg2, int arg3) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(String arg0, Object arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(String arg0, Object arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setRowId(String arg0, java.sql.RowId arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setShort(String arg0, short arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setString(String arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTime(String arg0, Time arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTime(String arg0, Time arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTimestamp(String arg0, Timestamp arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTimestamp(String arg0, Timestamp arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setURL(String arg0, java.net.URL arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean wasNull() throws SQLException {
        throw SQLCommon.unSupportException();
    }
}
