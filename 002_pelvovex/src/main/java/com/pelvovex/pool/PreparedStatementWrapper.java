/*
 * Hands a pooled driver prepared statement to callers so that every parameter setter, batch call,
 * execute call and metadata query passes two guards before reaching the driver. The guards always
 * run in the same order: a closed wrapper gives error 50076, otherwise a null wrapped statement
 * gives error 50060, and only then is the call forwarded. Closed status and the wrapped statement
 * are inherited from StatementWrapper, so this class adds only the 50060 message. Driver results,
 * such as result sets and metadata, are returned exactly as the driver produced them, with no
 * extra wrapping here.
 */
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
 * checkClosed() reports the wrapper closed, which throws 50076. Each SQLException reaches the
 * caller.
 */
public class PreparedStatementWrapper extends StatementWrapper implements
		PreparedStatement {
	
	/**
	 * Message for the 50060 error raised when the wrapped statement is null.
	 */
	String operEx = "操作对象Statement已关闭";
	
	/**
	 * Package-private, so only classes in com.pelvovex.pool can build one. The connection wrapper,
	 * pooled connection and driver statement all go to the superclass, and this class keeps no
	 * copy of them. The wrapperedStmt field and the checkClosed method used below are inherited.
	 */
	PreparedStatementWrapper(ConnectionWrapper cw,XgPooledConnection xpc,PreparedStatement pst) {
		super(cw,xpc,pst);
	}

	/**
	 * Under JDBC, the parameter values bound so far become one entry in the driver's batch.
	 * Calling this after the wrapper is closed fails with 50076 and adds nothing to the batch.
	 */
	@Override
	public void addBatch() throws SQLException {
		try {
			// The closed test comes first. A closed wrapper whose wrapped statement is also null
			// therefore reports 50076, not 50060.
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					// Reached only while the wrapper is open but holds no driver statement. The
					// throw stops the cast below from failing with a NullPointerException.
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).addBatch();
			} else {
				// Thrown inside the try, so it passes through the catch below. It reaches the
				// caller unchanged, just as driver errors do.
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			// Rethrows the same exception object, so the caller sees the original message and
			// code. That holds for the wrapper's own 50060 and 50076 errors and for errors raised
			// by the driver.
			throw sqle;
		}
	}

	/**
	 * Under JDBC, clears every bound parameter value in the driver statement. Use it between
	 * executions when stale values must not carry over.
	 */
	@Override
	public void clearParameters() throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).clearParameters();
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Returns the driver's answer unchanged: under JDBC, true when the first result is a result
	 * set and false for an update count or no result. Here the guards are written as early exits
	 * rather than nested branches, but the order is the same.
	 */
	@Override
	public boolean execute() throws SQLException {
		try {
			// A closed wrapper fails here before the wrapped statement is touched, so a closed
			// wrapper never reaches the driver.
			if (this.checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			// Casts only to the java.sql interface, so any driver statement implementing
			// PreparedStatement is accepted.
			return ((PreparedStatement) this.wrapperedStmt).execute();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The result set comes straight from the driver, and this method does not wrap it. Closing
	 * that result set is left to the caller and the driver.
	 */
	@Override
	public ResultSet executeQuery() throws SQLException {
		try {
			if (this.checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			// Unlike execute, this casts to the driver's own
			// com.pelvovex.cloudjdbc.PreparedStatement. A wrapped object of another class raises
			// ClassCastException, which is unchecked and not caught by the SQLException clause.
			return ((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).executeQuery();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Returns the driver's update count without changing it. Under JDBC, that is the number of
	 * affected rows, or zero for statements that return nothing.
	 */
	@Override
	public int executeUpdate() throws SQLException {
		try {
			if (this.checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Gives the column description of the result this statement would produce, as reported by the
	 * driver. The same closed and null guards apply even though nothing is executed.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		try {
			if (this.checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).getMetaData();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Gives the driver's description of the statement's placeholders, such as their count and
	 * types. The guards run before the driver is asked.
	 */
	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		try {
			if (this.checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
			if (this.wrapperedStmt == null){
				throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
			}
			return ((PreparedStatement) this.wrapperedStmt).getParameterMetaData();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Every setter below follows one pattern: error 50076 when closed, error 50060 when the
	 * wrapped statement is null, then delegation; any SQLException reaches the caller.
	 */
	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setArray(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Has no length argument, so the driver must read the stream to its end. This call casts to
	 * the driver's own class, so the wrapped object must be a
	 * com.pelvovex.cloudjdbc.PreparedStatement or a ClassCastException escapes.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The int-length overload casts only to the java.sql interface. The no-length and long-length
	 * overloads need the driver's concrete class.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The long length is passed to the driver without a range check. The cast is to the driver's
	 * own class, like the no-length overload above.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Under JDBC, parameter indexes start at 1. The BigDecimal goes to the driver without any
	 * scale or precision change here.
	 */
	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setBigDecimal(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Stream without a length: the driver decides how far to read. This needs the wrapped object
	 * to be the driver's concrete PreparedStatement class.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The int-length form uses the java.sql interface. Any driver statement accepts it once both
	 * guards pass.
	 */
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The long-length form casts to the driver's concrete class, like the no-length form. The
	 * length value is forwarded unchecked.
	 */
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBinaryStream(parameterIndex, x, length);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Passes a Blob object, not a stream. This overload uses the java.sql interface rather than
	 * the driver class.
	 */
	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setBlob(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Streams the blob content with no declared length. The driver-class cast means a foreign
	 * driver statement fails with ClassCastException instead of a SQLException.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Same as the two-argument stream form, but the driver also receives the expected byte count.
	 */
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setBlob(parameterIndex, inputStream, length);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Primitive value, so it can never be null. A SQL NULL needs setNull instead.
	 */
	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt)
						.setBoolean(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Forwards the byte with no widening or conversion in this wrapper.
	 */
	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setByte(parameterIndex,
						x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The array reference is passed through to the driver as it is given. A null array is
	 * forwarded, not rejected here.
	 */
	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt)
						.setBytes(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Reader without a length, cast to the driver's own class. The reader is not closed by this
	 * method.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The int-length reader form uses the java.sql interface, so it does not depend on the
	 * driver's concrete class.
	 */
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setCharacterStream(parameterIndex, reader, length);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The long-length reader form casts to the driver class, matching the no-length form above.
	 */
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Takes a Clob object through the java.sql interface. The reader-based overloads below use the
	 * driver class instead.
	 */
	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setClob(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Reader-based clob without a length, cast to com.pelvovex.cloudjdbc.PreparedStatement.
	 */
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.PreparedStatement) this.wrapperedStmt).setClob(parameterIndex, reader);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Reader-based clob with a declared length. Like the other reader clob form, it casts to the
	 * driver's concrete class.
	 */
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * With no Calendar argument, the time zone used for the date is left to the driver.
	 */
	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDate(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The Calendar is forwarded so the driver can use its time zone when it builds the value. A
	 * null Calendar is passed on as is.
	 */
	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDate(parameterIndex,x, cal);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The double reaches the driver unchanged. The guards do not inspect NaN or infinite values.
	 */
	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setDouble(parameterIndex,x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Forwards the float without widening it to double.
	 */
	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setFloat(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Int parameter passed straight through. The index is not range-checked here; that is left to
	 * the driver.
	 */
	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setInt(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Long parameter forwarded without narrowing.
	 */
	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setLong(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * National-character reader without a length. This overload casts to the driver's concrete
	 * class.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Same as the previous overload with a length, and the same driver-class cast applies.
	 */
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * NClob object form, routed through the java.sql interface.
	 */
	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNClob(parameterIndex,
						value);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Unlike setClob with a Reader, this reader form casts only to the java.sql interface, so any
	 * PreparedStatement implementation accepts it.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Reader plus length, again through the java.sql interface rather than the driver class.
	 */
	@Override
	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNClob(parameterIndex,reader, length);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * One of the few scalar setters that casts to the driver's own class. A wrapped statement of
	 * another type therefore fails with ClassCastException.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * sqlType is a java.sql.Types constant and is forwarded unchecked. Only the driver validates
	 * it.
	 */
	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNull(parameterIndex,sqlType);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * typeName is for user-defined or REF types under JDBC. It is passed through whether or not it
	 * is null.
	 */
	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setNull(parameterIndex,sqlType, typeName);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * The driver infers the SQL type from the runtime class of x, so any conversion rules are the
	 * driver's.
	 */
	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setObject(parameterIndex,x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * targetSqlType is forwarded as given, so the driver converts x to that type.
	 */
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {

		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setObject(parameterIndex, x, targetSqlType);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * scaleOrLength means decimal digits for numeric targets and length for stream or reader
	 * targets under JDBC. The wrapper only forwards it.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * REF value through the java.sql interface. No guard here looks at the value itself.
	 */
	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setRef(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Row identifier passed to the driver unchanged.
	 */
	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setRowId(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * SQLXML object forwarded after the closed and null checks.
	 */
	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setSQLXML(parameterIndex,xmlObject);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Short value forwarded without widening.
	 */
	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setShort(parameterIndex,x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}

	}

	/**
	 * A null string is forwarded rather than rejected here, so how a null is bound depends on the
	 * driver.
	 */
	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setString(parameterIndex,x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Time without a Calendar, so the time zone handling is the driver's.
	 */
	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTime(parameterIndex,x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Calendar-aware time form: the Calendar is forwarded unchanged for the driver's time zone
	 * handling.
	 */
	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTime(parameterIndex, x, cal);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Timestamp forwarded with its nanosecond part intact, since the wrapper does no conversion.
	 */
	@Override
	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTimestamp(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Calendar-aware timestamp form. Like setDate and setTime, it forwards the Calendar untouched.
	 */
	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setTimestamp(parameterIndex, x, cal);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * URL parameter through the java.sql interface.
	 */
	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		try {
			if (!this.checkClosed()) {
				if (this.wrapperedStmt == null){
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx, "xugu :50060", 50060);
				}
				((PreparedStatement) this.wrapperedStmt).setURL(parameterIndex, x);
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Deprecated in java.sql.PreparedStatement but still forwarded here. The length goes to the
	 * driver unchecked, and the java.sql interface cast is used.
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
			} else {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

}
