package com.pelvovex.pool;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Pooled wrapper around a driver PreparedStatement; every method forwards to wrapperedStmt unless
 * checkClosed() reports the wrapper closed. No SQLException ever reaches the caller: each method
 * catches it and falls back to a default result.
 */
public class PreparedStatementWrapper extends StatementWrapper implements
		PreparedStatement {
	
	/**
	 * Message for the 50060 error raised when the wrapped statement is null. The catch blocks
	 * below swallow that error, so callers never see this text.
	 */
	String operEx = "操作对象Statement已关闭";
	
	/**
	 * Package-private so that only pool code can build the wrapper; the connection wrapper, pooled
	 * connection and driver statement all go to StatementWrapper.
	 */
	PreparedStatementWrapper(ConnectionWrapper cw,XgPooledConnection xpc,PreparedStatement pst) {
		super(cw,xpc,pst);
	}

	@Override
	public void addBatch() throws SQLException {
		// When the wrapper is closed, the call does nothing and the batch entry is not added. A
		// driver failure or a null wrapped statement is swallowed the same way, so the caller
		// cannot tell an added entry from a dropped one.
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).addBatch();
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void clearParameters() throws SQLException {

		// Parameters stay as they were when the wrapper is closed or the driver call fails; no
		// error is reported.
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).clearParameters();
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public boolean execute() throws SQLException {
		// Returns false both when the wrapper is closed and when execution fails. A false result
		// therefore does not mean "no result set"; it can also mean nothing ran.
		try {
			if (this.checkClosed()) {
				return false;
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).execute();
		} catch (SQLException sqle) {
			return false;
		}
	}

	/**
	 * Casts to the concrete cloudjdbc PreparedStatement rather than the java.sql interface. A pool
	 * built over any other driver's statement would get a ClassCastException here, and that
	 * exception is not caught because only SQLException is.
	 */
	@Override
	public ResultSet executeQuery() throws SQLException {
		// A null return covers three cases: the wrapper is closed, the wrapped statement is null,
		// or the query failed. Callers must null-check before using the ResultSet.
		try {
			if (this.checkClosed()) {
				return null;
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			ResultSet rs = ((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).executeQuery();
			return rs;
		} catch (SQLException sqle) {
			return null;
		}
	}

	@Override
	public int executeUpdate() throws SQLException {
		// -1 is the sentinel for closed, null or failed. A real update count is never negative, so
		// the value can be told apart from a count of 0.
		try {
			if (this.checkClosed()) {
				return -1;
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).executeUpdate();
		} catch (SQLException sqle) {
			return -1;
		}
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Returns null when closed or when the driver throws, so callers cannot tell "no metadata
		// available" apart from a failure.
		try {
			if (this.checkClosed()) {
				return null;
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).getMetaData();
		} catch (SQLException sqle) {
			return null;
		}
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		// Same null-on-closed-or-failure rule as getMetaData.
		try {
			if (this.checkClosed()) {
				return null;
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).getParameterMetaData();
		} catch (SQLException sqle) {
			return null;
		}
	}

	/**
	 * Every setter below follows one pattern: a no-op when closed, error 50060 when the wrapped
	 * statement is null, then delegation, with any SQLException discarded. A parameter that fails
	 * to bind goes unnoticed until execution, which may then run with the earlier value or with
	 * none.
	 */
	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setArray(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The stream overloads without a length, and those with a long length, cast to
	 * cloudjdbc.PreparedStatement. The int-length overloads use the java.sql interface, so only
	 * the former tie this class to the cloudjdbc driver.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setAsciiStream(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The int-length variant goes through the plain java.sql.PreparedStatement interface.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setAsciiStream(parameterIndex, x, length);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Casts to the cloudjdbc type; a statement from another driver throws an uncaught
	 * ClassCastException.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setAsciiStream(parameterIndex, x, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setBigDecimal(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Casts to the cloudjdbc type in the same way as setAsciiStream without a length.
	 */
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBinaryStream(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setBinaryStream(
						parameterIndex, x, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBinaryStream(parameterIndex, x, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setBlob(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The stream-based setBlob overloads cast to cloudjdbc, while setBlob(int, Blob) does not.
	 */
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBlob(parameterIndex, inputStream);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBlob(parameterIndex, inputStream, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt)
						.setBoolean(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setByte(parameterIndex,
						x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt)
						.setBytes(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Casts to the cloudjdbc type; the int-length overload below does not.
	 */
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setCharacterStream(parameterIndex, reader);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setCharacterStream(parameterIndex, reader, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader,
			long length) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setCharacterStream(parameterIndex,
						reader, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setClob(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The Reader-based setClob overloads cast to cloudjdbc; setClob(int, Clob) uses the interface.
	 */
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setClob(parameterIndex, reader);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setClob(parameterIndex, reader,
						length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDate(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDate(parameterIndex,x, cal);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDouble(parameterIndex,x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setFloat(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setInt(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setLong(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Both setNCharacterStream overloads cast to the cloudjdbc type.
	 */
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setNCharacterStream(parameterIndex,
						value);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setNCharacterStream(parameterIndex,
						value, length);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNClob(parameterIndex,
						value);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Unlike the Reader setClob overloads, the Reader setNClob overloads go through the java.sql
	 * interface.
	 */
	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt)
						.setNClob(parameterIndex, reader);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNClob(parameterIndex,reader, length);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Casts to the cloudjdbc type, unlike setString, which uses the interface.
	 */
	@Override
	public void setNString(int parameterIndex, String value)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setNString(parameterIndex, value);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The sqlType value is handed to the driver unchanged and is not checked here.
	 */
	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNull(parameterIndex,sqlType);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNull(parameterIndex,sqlType, typeName);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setObject(parameterIndex,x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setObject(parameterIndex, x, targetSqlType);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * The meaning of scaleOrLength depends on targetSqlType. It is passed through unchanged.
	 */
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType,
			int scaleOrLength) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setObject(parameterIndex,x, targetSqlType, scaleOrLength);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setRef(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setRowId(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setSQLXML(parameterIndex,xmlObject);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setShort(parameterIndex,x);
			}
		} catch (SQLException sqle) {
		}

	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setString(parameterIndex,x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTime(parameterIndex,x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTime(parameterIndex, x, cal);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTimestamp(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTimestamp(parameterIndex, x, cal);
			}
		} catch (SQLException sqle) {
		}
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setURL(parameterIndex, x);
			}
		} catch (SQLException sqle) {
		}
	}

	/**
	 * Forwards the legacy unicode-stream setter as is, through the java.sql interface.
	 */
	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setUnicodeStream(parameterIndex,x, length);
			}
		} catch (SQLException sqle) {
		}
	}

}
