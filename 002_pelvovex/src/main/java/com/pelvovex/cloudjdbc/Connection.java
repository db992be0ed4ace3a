package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.util.Map;
import java.util.HashMap;
import java.util.Vector;
import java.util.Properties;

public class Connection implements java.sql.Connection {

    static final Object ipPoolLock = new Object();
    static Map<String, Vector<String>> ipPool = new HashMap<String, Vector<String>>();
    private static int roundIdx = 0;

    ConnectionIO io;
    int closeTime = 0;
    boolean isFilterLimitForPrepared = false;
    boolean useBatch = false;
    protected SQLException sqlE = null;
    protected boolean autoCommit = true;
    protected Vector<Statement> openStatements = new Vector<Statement>();

    protected Connection() {
    }

    static synchronized int getRoundIdx(boolean advance) {
        return advance ? roundIdx++ : roundIdx;
    }

    static synchronized void setRoundIdx(int idx) {
        roundIdx = idx;
    }

    public String getConnectionUrl() {
        return null;
    }

    public String getUser() {
        return null;
    }

    public void addLob(Blob lob) {
    }

    public void addLob(Clob lob) {
    }

    public void removeLob(Blob lob) {
    }

    public void removeLob(Clob lob) {
    }

    public void checkOpen() throws SQLException {
    }

    public void clearBuffer() {
    }

    public void closeAllOpenStatements() throws SQLException {
    }

    public int getCata_Caps() {
        return 0;
    }

    public void setCata_caps(int caps) {
    }

    public String getCharSet() {
        return null;
    }

    public int getDatabseMajorVersion() throws SQLException {
        return 0;
    }

    public int getDatabseMinorVersion() throws SQLException {
        return 0;
    }

    public ConnectionIO getIO() {
        return io;
    }

    public boolean getReturnRowid() {
        return false;
    }

    public Vector<String> getStreamErrorVector() {
        return null;
    }

    public void registerStatement(Statement stm) {
    }

    public void unregisterStatement(Statement stm) {
    }

    public void sendHalt() throws SQLException {
    }

    @Override
    public void abort(java.util.concurrent.Executor arg0) throws SQLException {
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
    public void commit() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Array createArrayOf(String arg0, Object[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Blob createBlob() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Clob createClob() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public NClob createNClob() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.SQLXML createSQLXML() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Statement createStatement() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Statement createStatement(int arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Struct createStruct(String arg0, Object[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getCatalog() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getClientInfo(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getHoldability() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.DatabaseMetaData getMetaData() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String getSchema() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public Map getTypeMap() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isValid(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean isWrapperFor(Class<?> arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public String nativeSQL(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.CallableStatement prepareCall(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void releaseSavepoint(java.sql.Savepoint arg0) throws SQLFeatureNotSupportedException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void rollback() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void rollback(java.sql.Savepoint arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setAutoCommit(boolean arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setCatalog(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setClientInfo(String arg0, String arg1) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    @Override
    public void setClientInfo(Properties arg0) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    @Override
    public void setHoldability(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setNetworkTimeout(java.util.concurrent.Executor arg0, int arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setReadOnly(boolean arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Savepoint setSavepoint() throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Savepoint setSavepoint(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setSchema(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTransactionIsolation(int arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public <T> T unwrap(Class<T> arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }
}
