package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.text.MessageFormat;
import java.util.Map;
import java.util.HashMap;
import java.util.Vector;
import java.util.Properties;

/**
 * One session with the server. Driver.connect opens it with the URL and its options; the no-arg
 * constructor (used by the pool's wrappers) makes an unconnected, closed instance.
 */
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

    private boolean closed = true;
    private String url;
    private String user;
    private String database;
    private String charSet = "UTF-8";
    private int cataCaps = 0;
    private boolean returnRowid = false;
    private boolean readOnly = false;
    private int isolation = TRANSACTION_READ_COMMITTED;
    private int holdability = java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
    // options handed to every new statement; firstSize -1 keeps the statement's default
    private int recvMode = 0;
    private boolean serverCursor = false;
    private int firstSize = -1;
    private ClientInfo clientInfo = new ClientInfo();
    private Vector<Object> lobs = new Vector<Object>();

    protected Connection() {
    }

    /**
     * Logs in with the options of props (Driver.parseURL: HOST, PORT, DBNAME, user, password and
     * the ClientInfo option names, matched without regard to case).
     */
    Connection(String url, Properties props) throws SQLException {
        this.url = url;
        user = option(props, "user", "GUEST");
        String password = option(props, "password", "GUEST");
        database = option(props, "DBNAME", "SYSTEM");
        String host = option(props, "HOST", "localhost");
        int port = Integer.parseInt(option(props, "PORT", "5138"));
        String serverCharSet = option(props, "charSet", "UTF8");
        charSet = serverCharSet.equalsIgnoreCase("UTF8") ? "UTF-8" : serverCharSet;
        autoCommit = isTrue(option(props, "autoCommit", "true"));
        String isoLevel = option(props, "isoLevel", null);
        String timeZone = option(props, "timeZone", null);
        String lockTimeout = option(props, "lockTimeout", null);
        returnRowid = isTrue(option(props, "returnRowid", "false"));
        useBatch = isTrue(option(props, "useBatch", "false"));
        recvMode = Integer.parseInt(option(props, "recvMode", "0"));
        serverCursor = isTrue(option(props, "sqlCursor", "false"));
        firstSize = Integer.parseInt(option(props, "firstSize", "-1"));
        boolean rebuild = isTrue(option(props, "rebuildConnection", "false"));
        // SSL (useSSL) and several addresses (ips, ioType 1/2) come with later issues.
        boolean useSSL = false;
        int ioType = 0;

        clientInfo.setUser(user);
        clientInfo.setPassword(password);
        clientInfo.setDatabase(database);
        clientInfo.setIp(host);
        clientInfo.setPort(String.valueOf(port));
        clientInfo.setCharSet(serverCharSet);
        clientInfo.setAutoCommit(String.valueOf(autoCommit));
        clientInfo.setIsoLevel(isoLevel);
        clientInfo.setTimeZone(timeZone);
        clientInfo.setLockTimeout(lockTimeout);
        clientInfo.setReturnRowid(String.valueOf(returnRowid));
        clientInfo.setUseBatch(String.valueOf(useBatch));
        clientInfo.setRecvMode(String.valueOf(recvMode));
        clientInfo.setSqlCursor(String.valueOf(serverCursor));
        clientInfo.setRebuildConnection(String.valueOf(rebuild));
        clientInfo.setVersion(option(props, "version", null));
        clientInfo.setEncryptor(option(props, "encryptor", null));
        clientInfo.setConnType(option(props, "connType", null));
        clientInfo.setLobRet(option(props, "lobRet", null));
        clientInfo.setEmptyStringAsNull(option(props, "emptyStringAsNull", null));
        clientInfo.setUseLike(option(props, "useLike", null));
        clientInfo.setCompatibleOracle(option(props, "compatibleOracle", null));

        StringBuilder conStr = new StringBuilder();
        conStr.append("username=").append(user).append(" password=").append(password)
                .append(" database=").append(database).append(" auto_commit=").append(autoCommit ? "on" : "off")
                .append(" char_set=").append(serverCharSet);
        if (isoLevel != null) {
            isolation = Integer.parseInt(isoLevel);
            isolationName(isolation);
            conStr.append(" iso_level=").append(isolation);
        }
        if (timeZone != null) {
            conStr.append(" time_zone=").append(timeZone);
        }
        if (lockTimeout != null) {
            conStr.append(" lock_timeout=").append(lockTimeout);
        }
        if (returnRowid) {
            conStr.append(" return_rowid=on");
        }

        SQLCommon.iniSQLProperties();
        io = new ConnectionIO(host, port, conStr.toString(), charSet, url, ioType, password, useSSL, false,
                autoCommit, rebuild);
        closed = false;
        Statement st = new Statement(this, database, true);
        io.sessionId = st.select_sessionid();
        setCata_caps(st.select_caps());
        st.close();
    }

    private static String option(Properties props, String name, String def) {
        for (String key : props.stringPropertyNames()) {
            if (key.equalsIgnoreCase(name)) {
                return props.getProperty(key);
            }
        }
        return def;
    }

    private static boolean isTrue(String value) {
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on") || value.equals("1");
    }

    static synchronized int getRoundIdx(boolean advance) {
        return advance ? roundIdx++ : roundIdx;
    }

    static synchronized void setRoundIdx(int idx) {
        roundIdx = idx;
    }

    public String getConnectionUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public void addLob(Blob lob) {
        lobs.add(lob);
    }

    public void addLob(Clob lob) {
        lobs.add(lob);
    }

    public void removeLob(Blob lob) {
        lobs.remove(lob);
    }

    public void removeLob(Clob lob) {
        lobs.remove(lob);
    }

    public void checkOpen() throws SQLException {
        if (isClosed()) {
            throw Error.createSQLException("[E50020]连接已关闭", "xugu :50020", 50020);
        }
    }

    public void clearBuffer() {
        io.clearBuffer();
    }

    /**
     * Closes every statement still registered; the first failure is thrown after all were tried.
     */
    public void closeAllOpenStatements() throws SQLException {
        if (openStatements == null) {
            return;
        }
        SQLException first = null;
        for (Statement stm : openStatements.toArray(new Statement[0])) {
            try {
                stm.close();
            } catch (SQLException e) {
                if (first == null)
                    first = e;
            }
        }
        openStatements.clear();
        if (first != null) {
            throw first;
        }
    }

    public int getCata_Caps() {
        return cataCaps;
    }

    public void setCata_caps(int caps) {
        cataCaps = caps;
    }

    public String getCharSet() {
        return charSet;
    }

    // The server version this driver speaks to; from major version 11 it executes prepared
    // batches in one command (Statement.serverSupportBatch).
    public int getDatabseMajorVersion() throws SQLException {
        return 11;
    }

    public int getDatabseMinorVersion() throws SQLException {
        return 0;
    }

    public ConnectionIO getIO() {
        return io;
    }

    public boolean getReturnRowid() {
        return returnRowid;
    }

    public Vector<String> getStreamErrorVector() {
        return io == null ? null : io.getStreamErrVector();
    }

    public void registerStatement(Statement stm) {
        if (openStatements != null && !openStatements.contains(stm)) {
            openStatements.add(stm);
        }
    }

    public void unregisterStatement(Statement stm) {
        if (openStatements != null) {
            openStatements.remove(stm);
        }
    }

    /**
     * Asks the server to stop sending rows of the current reply; the rows already on the way are
     * read and dropped up to its 'K'.
     */
    public void sendHalt() throws SQLException {
        io.sendByte((byte) 'H');
        io.setHalt(true);
    }

    /**
     * Sends the command text of key (SQLCommon.properties) filled with args; the server answers 'K'.
     */
    private void executeCommand(String key, String... args) throws SQLException {
        checkOpen();
        io.executeOther(new MessageFormat(SQLCommon.getProperties().getProperty(key)).format(args));
    }

    private <T extends Statement> T newStatement(T stm, int type, int concurrency, int holdability) {
        stm.setResultSetType(type);
        stm.setResultSetConcurrency(concurrency);
        stm.setResultSetHoldability(holdability);
        stm.setRecv_mode(recvMode);
        stm.setServerCursor(serverCursor);
        if (firstSize > 0) {
            stm.setResultsetFirstSize(firstSize);
        }
        return stm;
    }

    private static String isolationName(int level) throws SQLException {
        switch (level) {
            case TRANSACTION_READ_UNCOMMITTED:
                return "READ UNCOMMITTED";
            case TRANSACTION_READ_COMMITTED:
                return "READ COMMITTED";
            case TRANSACTION_REPEATABLE_READ:
                return "REPEATABLE READ";
            case TRANSACTION_SERIALIZABLE:
                return "SERIALIZABLE";
            default:
                throw Error.createSQLException("[E50000]invalid transaction isolation level " + level, "xugu :50000", 50000);
        }
    }

    @Override
    public void abort(java.util.concurrent.Executor executor) throws SQLException {
        close();
    }

    @Override
    public void clearWarnings() throws SQLException {
    }

    /**
     * Closes the statements, then the socket; the server ends the session and drops uncommitted
     * work.
     */
    @Override
    public void close() throws SQLException {
        if (closed) {
            return;
        }
        try {
            closeAllOpenStatements();
        } finally {
            closed = true;
            closeTime++;
            lobs.clear();
            io.close();
        }
    }

    @Override
    public void commit() throws SQLException {
        executeCommand("Connection.commit");
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Blob createBlob() throws SQLException {
        checkOpen();
        return new Blob(new byte[0]);
    }

    @Override
    public java.sql.Clob createClob() throws SQLException {
        checkOpen();
        return new Clob("");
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
        return createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY, holdability);
    }

    @Override
    public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        return newStatement(new Statement(this, database, true), resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return createStatement(resultSetType, resultSetConcurrency, holdability);
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        checkOpen();
        return autoCommit;
    }

    @Override
    public String getCatalog() throws SQLException {
        return database;
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        return clientInfo.getClientInfoPros();
    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        return clientInfo.getClientInfoPros().getProperty(name);
    }

    @Override
    public int getHoldability() throws SQLException {
        return holdability;
    }

    @Override
    public java.sql.DatabaseMetaData getMetaData() throws SQLException {
        checkOpen();
        return new Version91DatabaseMetaData_2(this, getCatalog());
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        return 0;
    }

    @Override
    public String getSchema() throws SQLException {
        return null;
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        checkOpen();
        return isolation;
    }

    @Override
    public Map getTypeMap() throws SQLException {
        return new HashMap<String, Class<?>>();
    }

    /**
     * Server warnings reach the statement that ran the command (Statement.getWarnings).
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {
        checkOpen();
        return null;
    }

    @Override
    public boolean isClosed() {
        return closed || io == null || io.getIsClosed();
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        checkOpen();
        return readOnly;
    }

    /**
     * Asks the server for the session id; a live session answers with a non-zero one.
     */
    @Override
    public boolean isValid(int timeout) throws SQLException {
        if (timeout < 0) {
            throw Error.createSQLException("[E50000]timeout < 0", "xugu :50000", 50000);
        }
        if (isClosed()) {
            return false;
        }
        Statement st = new Statement(this, database, true);
        int sessionId = st.select_sessionid();
        st.close();
        return sessionId != 0;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }

    @Override
    public String nativeSQL(String sql) throws SQLException {
        return sql;
    }

    @Override
    public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        return newStatement(new CallableStatement(this, sql, database), resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareCall(sql, resultSetType, resultSetConcurrency, holdability);
    }

    @Override
    public java.sql.CallableStatement prepareCall(String sql) throws SQLException {
        return prepareCall(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY, holdability);
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        PreparedStatement ps = (PreparedStatement) prepareStatement(sql);
        ps.setAutoGeneratedKeys(java.sql.Statement.RETURN_GENERATED_KEYS);
        return ps;
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        PreparedStatement ps = (PreparedStatement) prepareStatement(sql);
        ps.setGeneratedColumnNames(columnNames);
        return ps;
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        return newStatement(new PreparedStatement(this, sql, database), resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareStatement(sql, resultSetType, resultSetConcurrency, holdability);
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        PreparedStatement ps = (PreparedStatement) prepareStatement(sql);
        ps.setAutoGeneratedKeys(autoGeneratedKeys);
        return ps;
    }

    @Override
    public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException {
        return prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY, holdability);
    }

    /**
     * Declared with SQLFeatureNotSupportedException only (pool.ConnectionWrapper calls it so), so a
     * failure of the command comes back as that type, with the server's message and code.
     */
    @Override
    public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLFeatureNotSupportedException {
        try {
            executeCommand("Connection.releaseSavepoint", savepoint.getSavepointName());
        } catch (SQLFeatureNotSupportedException e) {
            throw e;
        } catch (SQLException e) {
            throw new SQLFeatureNotSupportedException(e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
        }
    }

    @Override
    public void rollback() throws SQLException {
        executeCommand("Connection.rollback");
    }

    @Override
    public void rollback(java.sql.Savepoint savepoint) throws SQLException {
        executeCommand("Connection.rollbackSavepoint", savepoint.getSavepointName());
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        executeCommand("Connection.setAutoCommit", autoCommit ? "ON" : "OFF");
        this.autoCommit = autoCommit;
        io.setIOAutoCommit(autoCommit);
    }

    /**
     * A connection stays on the database it logged in to; the request is ignored.
     */
    @Override
    public void setCatalog(String catalog) throws SQLException {
        checkOpen();
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        if (isClosed()) {
            throw new SQLClientInfoException("[E50020]连接已关闭", "xugu :50020", 50020, null);
        }
        clientInfo.getClientInfoPros().setProperty(name, value);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        for (String name : properties.stringPropertyNames()) {
            setClientInfo(name, properties.getProperty(name));
        }
    }

    @Override
    public void setHoldability(int holdability) throws SQLException {
        checkOpen();
        this.holdability = holdability;
    }

    @Override
    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        executeCommand("Connection.setReadOnly", readOnly ? "READ ONLY" : "READ WRITE");
        this.readOnly = readOnly;
    }

    @Override
    public java.sql.Savepoint setSavepoint() throws SQLException {
        Savepoint savepoint = new Savepoint();
        executeCommand("Connection.setSavepoint", savepoint.getSavepointName());
        return savepoint;
    }

    @Override
    public java.sql.Savepoint setSavepoint(String name) throws SQLException {
        Savepoint savepoint = new Savepoint(name);
        executeCommand("Connection.setSavepoint", name);
        return savepoint;
    }

    /**
     * Schemas are not switched per connection; the request is ignored.
     */
    @Override
    public void setSchema(String schema) throws SQLException {
        checkOpen();
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        executeCommand("Connection.setTransactionIsolation", isolationName(level));
        isolation = level;
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw Error.createSQLException("[E50000]not a wrapper for " + iface.getName(), "xugu :50000", 50000);
    }
}
