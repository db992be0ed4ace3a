package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

public class ResultSet implements java.sql.ResultSet {

    Field[] fields;
    byte[][] currentRow;
    int rowCount;

    ResultSet(Connection connection, Statement statement, String catalog, Field[] fields, RowData rows, String sql) {
        this.fields = fields;
    }

    void addRow(byte[][] row) {
    }

    void addRowCount() {
    }

    void setRowCount(int count) {
    }

    int getRowCount() {
        return rowCount;
    }

    void setRsIsOver(boolean over) {
    }

    boolean isRsIsOver() {
        return true;
    }

    Field[] getFileds() {
        return fields;
    }

    void setCur_num(String name) {
    }

    void setCursor(boolean cursor) {
    }

    void setManificateRs(boolean manificate) {
    }

    Vector getRs_rowdata() {
        return null;
    }

    void addVector(Vector rows) {
    }

    public void setWrapperStatement(java.sql.Statement wrapper) {
    }

    @Override
    public boolean absolute(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void afterLast() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void beforeFirst() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void clearWarnings() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void close() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void deleteRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int findColumn(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean first() throws SQLException {
        throw SQLCommon.unSupportException();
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
    public java.io.InputStream getAsciiStream(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.InputStream getAsciiStream(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String arg0, int arg1) throws SQLException {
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
    public java.io.InputStream getBinaryStream(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.InputStream getBinaryStream(int arg0) throws SQLException {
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
    public int getConcurrency() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getCursorName() throws SQLException {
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
    public int getFetchDirection() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getFetchSize() throws SQLException {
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
    public int getHoldability() throws SQLException {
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
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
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
    public int getRow() throws SQLException {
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
    public java.sql.Statement getStatement() throws SQLException {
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
    public int getType() throws SQLException {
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
    public java.io.InputStream getUnicodeStream(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.io.InputStream getUnicodeStream(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void insertRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isClosed() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isFirst() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isLast() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isWrapperFor(Class<?> arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean last() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean next() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean previous() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void refreshRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean relative(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean rowInserted() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setFetchDirection(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setFetchSize(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public <T> T unwrap(Class<T> arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateArray(String arg0, Array arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateArray(int arg0, Array arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBigDecimal(String arg0, java.math.BigDecimal arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBigDecimal(int arg0, java.math.BigDecimal arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(String arg0, java.sql.Blob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(int arg0, java.io.InputStream arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBlob(int arg0, java.sql.Blob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBoolean(String arg0, boolean arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBoolean(int arg0, boolean arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateByte(String arg0, byte arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateByte(int arg0, byte arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBytes(String arg0, byte[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateBytes(int arg0, byte[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String arg0, java.io.Reader arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int arg0, java.io.Reader arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(String arg0, java.sql.Clob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateClob(int arg0, java.sql.Clob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDate(String arg0, Date arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDate(int arg0, Date arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDouble(String arg0, double arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateDouble(int arg0, double arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateFloat(String arg0, float arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateFloat(int arg0, float arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateInt(String arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateInt(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateLong(String arg0, long arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateLong(int arg0, long arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(String arg0, NClob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int arg0, java.io.Reader arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNClob(int arg0, NClob arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNString(String arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNString(int arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNull(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateNull(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(String arg0, Object arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(String arg0, Object arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(int arg0, Object arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateObject(int arg0, Object arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRef(String arg0, Ref arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRef(int arg0, Ref arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRow() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRowId(String arg0, java.sql.RowId arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateRowId(int arg0, java.sql.RowId arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateShort(String arg0, short arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateShort(int arg0, short arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateString(String arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateString(int arg0, String arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTime(String arg0, Time arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTime(int arg0, Time arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTimestamp(String arg0, Timestamp arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void updateTimestamp(int arg0, Timestamp arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean wasNull() throws SQLException {
        throw SQLCommon.unSupportException();
    }
}
