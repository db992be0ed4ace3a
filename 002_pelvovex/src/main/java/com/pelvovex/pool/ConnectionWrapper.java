/*
 * Hands out a logical connection handle over one physical Connection owned by a pooled connection.
 * Most calls first check the handle's closed flag and then delegate to the physical connection;
 * statement factories wrap what they return together with this handle and the pool. Several calls
 * route a failure through checkAndFireConnectionError, which notifies the pool on error codes
 * 50025 and 50027 and then rethrows. Closing rolls back pending work and closes open statements.
 * It then either closes the physical link or resets it for reuse, and either gives the pool a
 * fresh handle or closes the link. The start time and direct flag are read by MyTaskTimer.
 */
package com.pelvovex.pool;

import com.pelvovex.cloudjdbc.Connection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;

public class ConnectionWrapper extends BaseSql {

	/**
	 * Physical connection that every call delegates to; close passes it on to the replacement
	 * handle it creates.
	 */
	private Connection xc = null;
	/**
	 * Pooled connection whose listeners receive close and error events.
	 */
	private XgPooledConnection xpc = null;
	/**
	 * Set by the constructor and by close; once true, checkClosed rejects every guarded call.
	 */
	private boolean closed;
	/**
	 * Creation time in milliseconds, read by MyTaskTimer to drop direct handles once they are a
	 * minute old.
	 */
	private long startTime = 0;

	/**
	 * Lock held by close so that the closed check and the release steps run as one unit.
	 */
	private final Object mutex = new Object();

	/**
	 * Decides whether close shuts the physical connection or resets it for the next borrower.
	 */
	private boolean isDirectConn = false;

	/**
	 * Message text of the E50074 error raised by checkClosed.
	 */
	private String invalidHandleStr = "逻辑连接不再有效";

	public ConnectionWrapper(XgPooledConnection xgPooledConnection, Connection conn, boolean isDirectConn) {
		xc = conn;
		xpc = xgPooledConnection;
		this.isDirectConn = isDirectConn;
		// Age counts from creation, so a replacement handle made on close starts a new minute.
		startTime = System.currentTimeMillis();

		// A handle built over a physical connection that is already closed starts closed, so every
		// guarded call fails at once.
		if (xc.isClosed()) {//存在物理连接关闭的情况
			closed = true;
		} else {
			closed = false;
		}
		// Copies the pool into the field BaseSql reads when firing connection-error events; if it
		// were null, errors would only be rethrown.
		xgPConn = xpc;
	}

	//---------------------------------------------------------------------
	// Implementation of public methods
	//---------------------------------------------------------------------

	@Override
	public void clearWarnings() throws SQLException {
		// Not guarded by checkClosed, unlike most methods here.
		xc.clearWarnings();
	}

	@Override
	public void close() throws SQLException {
		// Closes with listener notification, so the pool receives a replacement handle instead of
		// the link being shut outright.
		close(true);
	}

	@Override
	public void commit() throws SQLException {
		checkClosed();
		xc.commit();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		checkClosed();
		return xc.createArrayOf(typeName, elements);
	}

	@Override
	public Blob createBlob() throws SQLException {
		checkClosed();
		return xc.createBlob();

	}

	@Override
	public Clob createClob() throws SQLException {
		checkClosed();
		return xc.createClob();

	}

	@Override
	public Statement createStatement() throws SQLException {
		checkClosed();
		return xc.createStatement();
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException {
		checkClosed();
		return xc.createStatement(resultSetType, resultSetConcurrency);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency,
									 int resultSetHoldability) throws SQLException {
		checkClosed();
		return xc.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		checkClosed();
		try {
			return xc.createStruct(typeName, attributes);
		} catch (SQLException e) {
			// checkAndFireConnectionError always throws, so the following return is never reached.
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		checkClosed();
		return xc.getAutoCommit();
	}

	@Override
	public String getCatalog() throws SQLException {
		checkClosed();
		return xc.getCatalog();
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		checkClosed();
		try {
			return xc.getClientInfo();
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		checkClosed();
		try {
			return xc.getClientInfo(name);
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public int getHoldability() throws SQLException {
		checkClosed();
		return xc.getHoldability();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		checkClosed();
		return xc.getMetaData();
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		checkClosed();
		try {
			return xc.getTransactionIsolation();
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return 0;
		}
	}

	@Override
	public Map getTypeMap() throws SQLException {
		checkClosed();
		try {
			return xc.getTypeMap();
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		checkClosed();
		try {
			return xc.getWarnings();
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public boolean isClosed() {
		// Reports closed if either this handle was closed or the physical connection has closed
		// underneath it, whereas checkClosed looks only at the flag.
		if (!closed && !xc.isClosed()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		checkClosed();
		return xc.isReadOnly();
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		checkClosed();
		try {
			return xc.isValid(timeout);
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return false;
		}
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		checkClosed();
		try {
			return xc.nativeSQL(sql);
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		checkClosed();
		try {
			// The wrapper holds this handle and the pooled connection alongside the physical
			// statement.
			return new CallableStatementWrapper(this, xpc, xc.prepareCall(sql));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		checkClosed();
		try {
			return new CallableStatementWrapper
					(this, xpc, xc.prepareCall(sql, resultSetType, resultSetConcurrency));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
										 int resultSetHoldability) throws SQLException {
		checkClosed();
		try {
			return new CallableStatementWrapper
					(this, xpc, xc.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper(this, xpc, xc.prepareStatement(sql));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper
					(this, xpc, xc.prepareStatement(sql, autoGeneratedKeys));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper(this, xpc, xc.prepareStatement(sql, columnIndexes));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper(this, xpc, xc.prepareStatement(sql, columnNames));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper
					(this, xpc, xc.prepareStatement(sql, resultSetType, resultSetConcurrency));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency
			, int resultSetHoldability) throws SQLException {
		checkClosed();
		try {
			return new PreparedStatementWrapper
					(this, xpc, xc.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
			return null;
		}
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLFeatureNotSupportedException {
		try {
			// The signature only permits SQLFeatureNotSupportedException, so a checkClosed failure
			// is printed instead of thrown and the release still reaches xc.
			checkClosed();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		xc.releaseSavepoint(savepoint);
	}

	@Override
	public void rollback() throws SQLException {
		checkClosed();
		try {
			xc.rollback();
		} catch (SQLException e) {
			// Communication errors are reported to the pool; the exception is still rethrown.
			checkAndFireConnectionError(e);
		}
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		checkClosed();
		try {
			xc.rollback(savepoint);
		} catch (SQLException e) {
			checkAndFireConnectionError(e);
		}
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		checkClosed();
		xc.setAutoCommit(autoCommit);
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		checkClosed();
		xc.setCatalog(catalog);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		checkClosed();
		xc.setHoldability(holdability);
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		checkClosed();
		xc.setReadOnly(readOnly);
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		checkClosed();
		return xc.setSavepoint();
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		checkClosed();
		return xc.setSavepoint(name);
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		checkClosed();
		xc.setTransactionIsolation(level);
	}

	@Override
	public Object unwrap(Class iface) throws SQLException {
		checkClosed();
		return xc.unwrap(iface);
	}

	private void checkClosed() throws SQLException {
		if (closed) {
			// Error code 50074 marks any use of a handle after it has been closed.
			throw com.pelvovex.cloudjdbc.Error.createSQLException("[E50074]" + invalidHandleStr, "xugu :50074", 50074);
		}
	}

	protected void close(boolean callListeners) throws SQLException {

		SQLException sqlEx = null;

		// A second or concurrent close waits here, then sees closed and returns without repeating
		// the release.
		synchronized (getMutex()) {
			if (closed) {
				return;
			}

			// getAutoCommit and rollback both run checkClosed, which passes because closed is only
			// set at the end.
			if (!getAutoCommit()) {
				try {
					// Pending work is undone so it does not carry over to the next user; a failure
					// is kept in sqlEx and the release continues.
					rollback();
				} catch (SQLException ex) {
					sqlEx = ex;
				}
			}

			try {
				// Each failure overwrites sqlEx instead of stopping the remaining steps.
				xc.closeAllOpenStatements();
			} catch (SQLException ex) {
				sqlEx = ex;
			}

			// IF the physical connection is not a  direct connection
			// then they will not be physically closed
			if (isDirectConn) {
				xc.close();
			} else {
				// Reuse path: buffered data, the IO state and auto-commit of xc are reset to their
				// starting values so the next borrower sees a fresh connection; its statement
				// registry was emptied by closeAllOpenStatements above.
				xc.clearBuffer();
				xc.getIO().resumeConnectState();
				try {
					xc.setAutoCommit(true);
				} catch (SQLException ex) {
					sqlEx = ex;
				}
			}

			// With listeners, the pool is told with CONNECTION_CLOSED_EVENT and gets a fresh handle over xc to give
			// out again; without them, the physical connection is closed. Either way this handle is
			// closed for good.
			if (callListeners) {
				// If xc reports closed, as after the direct-connection close above, the new handle
				// starts in the closed state.
				xpc.callListener(XgPooledConnection.CONNECTION_CLOSED_EVENT, null, new ConnectionWrapper(xpc, xc, isDirectConn));
			} else {//物理连接关闭
				// For a direct connection, xc.close runs a second time here.
				xc.close();
			}
			// Set last so that the guarded calls above still pass checkClosed; afterwards calls
			// fail with E50074 and close returns at once.
			closed = true;
		}
	}

	//获取 isDirectConn
	boolean getIsDirect() {
		// Read by MyTaskTimer, which only removes handles for which this is true.
		return isDirectConn;
	}

	//获取connection开始使用时间
	long getStartTime() {
		return startTime;
	}


	/**
	 * Gives other classes in the package the same lock that close uses.
	 */
	Object getMutex() {
		return mutex;
	}
}
