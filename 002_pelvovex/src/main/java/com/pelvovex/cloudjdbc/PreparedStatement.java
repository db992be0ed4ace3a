package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.util.Calendar;

public class PreparedStatement extends Statement implements java.sql.PreparedStatement {

    static int byteSize = 8192;

    PreparedStatement(Connection connection, String sql, String catalog) throws SQLException {
        super(connection, catalog, false);
        this.originalSql = sql;
    }

    @Override
    public void addBatch() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void clearParameters() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean execute() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.ResultSet executeQuery() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int executeUpdate() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setArray(int arg0, Array arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBigDecimal(int arg0, java.math.BigDecimal arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBlob(int arg0, java.sql.Blob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBoolean(int arg0, boolean arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setByte(int arg0, byte arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setBytes(int arg0, byte[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(int arg0, java.io.Reader arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClob(int arg0, java.sql.Clob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDate(int arg0, Date arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDate(int arg0, Date arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setDouble(int arg0, double arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setFloat(int arg0, float arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setInt(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setLong(int arg0, long arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNClob(int arg0, NClob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNString(int arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNull(int arg0, int arg1, String arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNull(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(int arg0, Object arg1, int arg2, int arg3) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(int arg0, Object arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setObject(int arg0, Object arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setRef(int arg0, Ref arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setRowId(int arg0, java.sql.RowId arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setShort(int arg0, short arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setString(int arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTime(int arg0, Time arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTime(int arg0, Time arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTimestamp(int arg0, Timestamp arg1, Calendar arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTimestamp(int arg0, Timestamp arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setURL(int arg0, java.net.URL arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setUnicodeStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }
}
