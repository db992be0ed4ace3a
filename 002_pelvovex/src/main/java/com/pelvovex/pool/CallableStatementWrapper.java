/*
 * Lets callers use the java.sql.CallableStatement interface on a pooled statement, with the pool's
 * wrapper in between. Each getter, setter and registerOutParameter overload runs the same guard:
 * the inherited checkClosed() test first, then a null test on the inherited wrapperedStmt. It then
 * casts that field and calls the same-named method with the same arguments. Most casts target the
 * java.sql interface, but the Reader, stream, Blob, Clob and NString forms cast to the driver's
 * own com.pelvovex.cloudjdbc.CallableStatement class. No field is declared here, so checkClosed()
 * and wrapperedStmt, as they are at the moment of each call, decide the outcome. Normal use
 * registers OUT parameters, executes through inherited methods and then reads results; this class
 * forwards each step and adds no ordering of its own.
 */
package com.pelvovex.pool;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps a CallableStatement from a pooled connection and forwards each call to it. Every
 * forwarding method follows one pattern: when checkClosed() reports true, it throws 50076. When
 * the wrapped statement is null, it throws 50060. Any SQLException from the delegate reaches the
 * caller as well.
 */
public class CallableStatementWrapper extends PreparedStatementWrapper
		implements
			CallableStatement {
	/**
	 * Nothing is validated here. The null test on wrapperedStmt inside each forwarding method is
	 * the place where a missing statement gets reported, as error 50060.
	 */
	public CallableStatementWrapper(ConnectionWrapper c,
			XgPooledConnection conn, CallableStatement toWrap) {
		// Typing toWrap as CallableStatement makes the compiler reject a plain PreparedStatement.
		// The casts to com.pelvovex.cloudjdbc.CallableStatement further down need the driver's
		// concrete class, and this signature does not enforce that.
		super(c, conn, toWrap);
	}

	/**
	 * This is the template that the other forwarding methods copy. The closed test runs before the
	 * null test, so a closed wrapper whose statement is also null reports 50076, not 50060.
	 * Swapping the two if-blocks in any method would change which code such a caller sees.
	 */
	public Array getArray(int parameterIndex) throws SQLException {
		try {
			// A true result from checkClosed() ends the call before wrapperedStmt is read, so no
			// delegate method runs on a closed wrapper.
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				// This is reached only when checkClosed() returned false. A null statement then
				// yields code 50060 with the inherited operEx message rather than a
				// NullPointerException from the cast and call below.
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				// The index is passed through unchanged. JDBC numbers parameters from 1, and range
				// checks, for example on index 0 or an index past the last placeholder, are left
				// to the delegate.
				return (((CallableStatement) wrapperedStmt)
						.getArray(parameterIndex));
			}
		} catch (SQLException ex) {
			// The caught exception is thrown again untouched. Both the 50076 and 50060 errors
			// built above and any error raised by the delegate keep their message, SQL state and
			// vendor code.
			throw ex;
		}

	}
	/**
	 * This is the name-based counterpart of getArray(int). The name is forwarded as given, so
	 * matching it to a declared parameter, including any rules on letter case, is up to the
	 * delegate.
	 */
	public Array getArray(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getArray(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns the delegate's BigDecimal without applying a scale. Only the two-argument overload
	 * below passes a scale through.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getBigDecimal(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getBigDecimal(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The scale is neither checked nor applied here. A value of 2, or a negative one, reaches the
	 * delegate unchanged, and that object does any rounding.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				// The single cast is to the java.sql interface, so any CallableStatement
				// implementation satisfies this overload.
				return ((CallableStatement) wrapperedStmt).getBigDecimal(
						parameterIndex, scale);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Blob comes back exactly as the delegate returned it. No pool wrapper is placed around
	 * it, so calls on it go straight to the delegate's object.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getBlob(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same guard order as the index overload: closed first, then null, and only then the cast and
	 * the call.
	 */
	public Blob getBlob(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getBlob(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * A primitive boolean cannot show SQL NULL. Under JDBC the delegate returns false in that
	 * case, and wasNull() near the end of this class tells the caller which of the two happened.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getBoolean(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Like getBoolean(int), this returns false for an SQL NULL parameter. Call wasNull()
	 * afterwards when the difference matters.
	 */
	public boolean getBoolean(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getBoolean(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * For an OUT parameter holding SQL NULL this returns 0, the same as a stored 0. A following
	 * wasNull() call separates the two cases.
	 */
	public byte getByte(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getByte(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same NULL rule as getByte(int): 0 comes back for SQL NULL, and wasNull() is the way to tell.
	 */
	public byte getByte(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getByte(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The array reference is handed back directly from the delegate. Under JDBC an SQL NULL value
	 * arrives as null, not as an empty array, so callers need a null check before reading the
	 * length.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getBytes(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The name-based form follows the same null rule as getBytes(int): null for SQL NULL,
	 * otherwise the delegate's array.
	 */
	public byte[] getBytes(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getBytes(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The guard here matches the interface-cast getters, so a closed or empty wrapper still
	 * reports 50076 or 50060 before the driver-class cast below can fail.
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				// This cast is to the driver's own com.pelvovex.cloudjdbc.CallableStatement, not the
				// java.sql interface. The wrapped statement must be that class, or a
				// ClassCastException is thrown. The catch below handles only SQLException, so that
				// exception reaches the caller.
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).getCharacterStream(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Shares the driver-class cast of the index overload. There are two ways for this call to
	 * fail: a checked SQLException from the guard or the delegate, and an unchecked
	 * ClassCastException from the cast.
	 */
	public Reader getCharacterStream(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt)
						.getCharacterStream(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Reading a Clob casts to the java.sql interface. The setClob overloads further down cast to
	 * the driver class instead, so only the setters need the concrete driver type.
	 */
	public Clob getClob(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getClob(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Uses the interface cast, like getClob(int), and returns the delegate's Clob as is.
	 */
	public Clob getClob(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getClob(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Without a Calendar, JDBC has the delegate build the Date in the virtual machine's default
	 * time zone. Use the Calendar overload when another zone is meant.
	 */
	public Date getDate(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getDate(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same default-zone behaviour as getDate(int), selected by parameter name.
	 */
	public Date getDate(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getDate(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Calendar is forwarded unchanged. JDBC uses it to supply the time zone when the Date is
	 * built, and a null Calendar is handled or rejected by the delegate, not here.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt).getDate(
						parameterIndex, cal));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based form of the Calendar overload. The wrapper neither copies nor reads the Calendar.
	 */
	public Date getDate(String parameterName, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getDate(
						parameterName, cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * A primitive double: SQL NULL comes back as 0.0, so wasNull() is needed to tell it apart from
	 * a stored zero.
	 */
	public double getDouble(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getDouble(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same NULL-as-0.0 rule as getDouble(int), looked up by name.
	 */
	public double getDouble(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getDouble(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns 0.0f for SQL NULL, following the JDBC primitive getter rule. No conversion or
	 * rounding is added here.
	 */
	public float getFloat(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getFloat(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based float getter. Same guard and the same NULL rule as the index form.
	 */
	public float getFloat(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getFloat(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Worked case: for an OUT parameter holding SQL NULL, getInt returns 0 and a following
	 * wasNull() returns true. For a stored 0 it also returns 0, but wasNull() returns false.
	 */
	public int getInt(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getInt(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same NULL handling as getInt(int). The name goes to the delegate untouched.
	 */
	public int getInt(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getInt(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns 0L for SQL NULL. Any narrowing or overflow while turning the stored value into a
	 * long happens in the delegate.
	 */
	public long getLong(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getLong(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based long getter. Guard order and NULL rule are the same as the index form.
	 */
	public long getLong(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getLong(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Pairs with the setNCharacterStream overloads below, which also cast to the driver class.
	 * Both directions of national-character streams therefore need that concrete type.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				// Casts to the driver class com.pelvovex.cloudjdbc.CallableStatement. Any other
				// implementation fails here with ClassCastException, which the SQLException catch
				// does not intercept.
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).getNCharacterStream(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based form with the same driver-class cast. The returned Reader comes straight from the
	 * delegate with no wrapper.
	 */
	public Reader getNCharacterStream(String parameterName)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt)
						.getNCharacterStream(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Uses the java.sql interface cast, unlike the Reader-based setNClob overloads further down,
	 * which cast to the driver class.
	 */
	public NClob getNClob(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getNClob(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns the delegate's NClob as is. Looking up the name is left to the delegate.
	 */
	public NClob getNClob(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getNClob(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Reads an NString through the driver-class cast, so this getter needs the concrete driver
	 * type, while getString further down works with any CallableStatement.
	 */
	public String getNString(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).getNString(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same driver-class cast as getNString(int). A ClassCastException from it is not an
	 * SQLException, so the catch below does not see it.
	 */
	public String getNString(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt)
						.getNString(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The delegate chooses the Java type from the parameter's SQL type. No conversion is added
	 * here.
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getObject(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based form. The object returned is exactly what the delegate produced.
	 */
	public Object getObject(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getObject(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The raw Map is forwarded unchanged. In JDBC it maps SQL type names to Java classes for
	 * user-defined types; its keys and values are not checked here.
	 */
	public Object getObject(int parameterIndex, Map map) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getObject(
						parameterIndex, map);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based type-map lookup. A null or empty Map reaches the delegate as given.
	 */
	public Object getObject(String parameterName, Map map)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getObject(
						parameterName, map);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns the delegate's Ref with no pool wrapper around it.
	 */
	public Ref getRef(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getRef(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based Ref lookup with the usual guard order.
	 */
	public Ref getRef(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getRef(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	public RowId getRowId(int parameterIndex) throws SQLException {
		return null;
	}
	public RowId getRowId(String parameterName) throws SQLException {
		return null;
	}
	/**
	 * Returns the delegate's SQLXML as is. Reading or freeing it goes straight to the delegate's
	 * object.
	 */
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getSQLXML(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based SQLXML getter. Same guard, interface cast.
	 */
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getSQLXML(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns 0 for SQL NULL. Checking whether the stored value fits in a short is left to the
	 * delegate.
	 */
	public short getShort(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getShort(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based short getter. The NULL rule and guard are the same as the index form.
	 */
	public short getShort(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getShort(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Under JDBC, SQL NULL comes back as null here, so unlike the primitive getters, this result
	 * alone shows a NULL without calling wasNull().
	 */
	public String getString(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getString(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based string getter. It uses the interface cast, unlike the NString getters above.
	 */
	public String getString(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getString(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Without a Calendar, the delegate builds the Time in the default time zone of the virtual
	 * machine.
	 */
	public Time getTime(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getTime(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based form of getTime with the same default-zone behaviour.
	 */
	public Time getTime(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getTime(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Calendar supplies the time zone to the delegate. It is passed through unread and
	 * uncopied.
	 */
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt).getTime(
						parameterIndex, cal));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based Calendar variant. The order of checks is unchanged.
	 */
	public Time getTime(String parameterName, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getTime(
						parameterName, cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Returns the delegate's Timestamp as is, built in the default time zone because no Calendar
	 * is given.
	 */
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt)
						.getTimestamp(parameterIndex));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based Timestamp getter with the same default-zone rule.
	 */
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getTimestamp(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Calendar overload lets the delegate interpret the stored value in that Calendar's zone
	 * rather than the default one.
	 */
	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return (((CallableStatement) wrapperedStmt).getTimestamp(
						parameterIndex, cal));
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based Calendar variant of getTimestamp. The arguments are forwarded in the same order.
	 */
	public Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getTimestamp(
						parameterName, cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The delegate builds the java.net.URL. Under JDBC a malformed value is reported as an
	 * SQLException, which passes through the catch unchanged.
	 */
	public URL getURL(int parameterIndex) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt).getURL(parameterIndex);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based URL getter. Same guard, interface cast.
	 */
	public URL getURL(String parameterName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				return ((CallableStatement) wrapperedStmt)
						.getURL(parameterName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Registration has to happen before the statement runs through the inherited execute methods,
	 * because the getters above read the values the delegate has registered. sqlType is a
	 * java.sql.Types code passed on without validation.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		// Nothing is returned, so the only visible outcomes are a thrown SQLException or a normal
		// return after the delegate records the registration.
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterIndex, sqlType);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterName, sqlType);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Scale matters for DECIMAL and NUMERIC OUT parameters. For example, a scale of 2 asks the
	 * delegate for two digits after the decimal point; the value is not range-checked here.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterIndex, sqlType, scale);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The typeName overload serves user-defined and REF parameters. The name is forwarded exactly
	 * as the caller wrote it.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType,
			String typeName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterIndex, sqlType, typeName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based registration with a scale. It otherwise matches the index overload.
	 */
	public void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterName, sqlType, scale);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Name-based registration for user-defined or REF types. typeName and parameterName both go to
	 * the delegate unchanged.
	 */
	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).registerOutParameter(
						parameterName, sqlType, typeName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * This overload without a length casts to the driver class, as does the long-length one. The
	 * int-length overload between them uses the java.sql interface.
	 */
	public void setAsciiStream(String parameterName, InputStream x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setAsciiStream(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * An int length is forwarded through the java.sql interface, so this overload works with any
	 * CallableStatement delegate. Passing a long-typed length instead selects the next overload,
	 * which needs the driver class.
	 */
	public void setAsciiStream(String parameterName, InputStream x, int length)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setAsciiStream(
						parameterName, x, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The long length reaches the delegate unchanged. Checking it against the stream's real size,
	 * including a negative value, is the delegate's job.
	 */
	public void setAsciiStream(String parameterName, InputStream x, long length)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setAsciiStream(parameterName, x, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The named setters bind by parameter name. The indexed setters are not declared here and come
	 * through inheritance.
	 */
	public void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setBigDecimal(
						parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The stream is handed over unread. When the delegate consumes it is up to the delegate, so a
	 * caller has to keep it open and unread until that happens.
	 */
	public void setBinaryStream(String parameterName, InputStream x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setBinaryStream(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The int-length binary setter uses the interface cast. The neighbouring overload without a
	 * length and the long-length overload need the driver class.
	 */
	public void setBinaryStream(String parameterName, InputStream x, int length)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setBinaryStream(
						parameterName, x, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Same driver-class cast as setBinaryStream(String, InputStream). The long length is not
	 * checked here.
	 */
	public void setBinaryStream(String parameterName, InputStream x,
			long length) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setBinaryStream(parameterName, x, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Casts to the driver class com.pelvovex.cloudjdbc.CallableStatement, not the interface.
	 */
	public void setBlob(String parameterName, Blob x) throws SQLException {
		// The guard runs before the driver-class cast, so a closed wrapper reports 50076 even when
		// the delegate is not the driver's class.
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setBlob(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Stream-based Blob setter. The stream is neither read nor closed here, and the driver-class
	 * cast applies.
	 */
	public void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setBlob(parameterName, inputStream);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The length-bounded Blob stream goes to the driver class unchanged. A zero or negative length
	 * is the delegate's to handle.
	 */
	public void setBlob(String parameterName, InputStream inputStream,
			long length) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setBlob(parameterName, inputStream, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Named boolean binding through the interface cast. The value is forwarded with no conversion.
	 */
	public void setBoolean(String parameterName, boolean x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setBoolean(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Forwards the byte as is. Any range or type check against the declared parameter type happens
	 * in the delegate.
	 */
	public void setByte(String parameterName, byte x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setByte(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The array reference goes to the delegate unchanged. Null or empty arrays are neither copied
	 * nor checked here.
	 */
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setBytes(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Reader binding without a length. It needs the driver class, like the long-length overload
	 * below.
	 */
	public void setCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setCharacterStream(parameterName, reader);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The int-length Reader setter goes through the java.sql interface, unlike its two neighbours.
	 */
	public void setCharacterStream(String parameterName, Reader reader,
			int length) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setCharacterStream(
						parameterName, reader, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The long length and the Reader are forwarded unread through the driver-class cast.
	 */
	public void setCharacterStream(String parameterName, Reader reader,
			long length) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setCharacterStream(parameterName, reader, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * All three setClob overloads cast to the driver class, while getClob above uses the
	 * interface.
	 */
	public void setClob(String parameterName, Clob x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setClob(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Reader is passed on unread. How far the delegate reads it is up to the delegate.
	 */
	public void setClob(String parameterName, Reader reader)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setClob(parameterName, reader);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The length goes to the delegate without a check, along with the Reader, through the
	 * driver-class cast.
	 */
	public void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setClob(parameterName, reader, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Without a Calendar, JDBC has the delegate convert the Date using the default time zone of
	 * the virtual machine.
	 */
	public void setDate(String parameterName, Date x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setDate(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Calendar tells the delegate which time zone to use when sending the Date. It is
	 * forwarded unread.
	 */
	public void setDate(String parameterName, Date x, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setDate(parameterName, x,
						cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Named double binding through the interface. NaN or infinite values are not filtered here.
	 */
	public void setDouble(String parameterName, double x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setDouble(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Forwards the float unchanged. Any widening or rounding to the column type happens in the
	 * delegate.
	 */
	public void setFloat(String parameterName, float x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setFloat(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Named int binding. Duplicate bindings of the same name are resolved by the delegate; this
	 * wrapper keeps no record of them.
	 */
	public void setInt(String parameterName, int x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setInt(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Forwards the long as is. Overflow against a narrower declared parameter type is the
	 * delegate's to report.
	 */
	public void setLong(String parameterName, long x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setLong(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * National-character Reader without a length. It needs the driver class, like the getter pair
	 * above.
	 */
	public void setNCharacterStream(String parameterName, Reader value)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setNCharacterStream(parameterName, value);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Both the Reader and the long length go through the driver-class cast. The call is split over
	 * two lines but is still one delegate call.
	 */
	public void setNCharacterStream(String parameterName, Reader value,
			long length) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setNCharacterStream(parameterName, value,
						length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The NClob object form uses the interface cast. The two Reader forms below need the driver
	 * class.
	 */
	public void setNClob(String parameterName, NClob value)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setNClob(parameterName, value);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Reader-based NClob setter casts to the driver class. The Reader is passed on unread.
	 */
	public void setNClob(String parameterName, Reader reader)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setNClob(parameterName, reader);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Length-bounded Reader form. Same driver-class cast, and the length is not checked.
	 */
	public void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setNClob(parameterName, reader, length);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Casts to the driver class, matching the getNString overloads. setString below uses the
	 * interface instead.
	 */
	public void setNString(String parameterName, String value)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((com.pelvovex.cloudjdbc.CallableStatement) wrapperedStmt).setNString(parameterName, value);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * sqlType is a java.sql.Types code telling the delegate which SQL type the NULL stands for. It
	 * is forwarded without validation.
	 */
	public void setNull(String parameterName, int sqlType) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setNull(parameterName, sqlType);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The typeName form covers user-defined and REF parameters. Both type arguments go to the
	 * delegate as given.
	 */
	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setNull(parameterName,
						sqlType, typeName);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * With no target type given, the delegate infers the SQL type from the Java class of x. A null
	 * x leaves that choice to the delegate.
	 */
	public void setObject(String parameterName, Object x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setObject(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * targetSqlType is a java.sql.Types code. Converting x to that type, or rejecting it, happens
	 * in the delegate.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setObject(parameterName, x,
						targetSqlType);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The scale reaches the delegate unchanged. It matters for decimal and numeric targets, for
	 * example 2 digits after the point.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setObject(parameterName, x,
						targetSqlType, scale);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Forwards the RowId through the interface cast with the usual guard order.
	 */
	public void setRowId(String parameterName, RowId x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setRowId(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The SQLXML object is handed over as is. Whether it has already been written is up to the
	 * delegate to check.
	 */
	public void setSQLXML(String parameterName, SQLXML xmlObject)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setSQLXML(parameterName,
						xmlObject);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Named short binding through the interface. No widening is done here.
	 */
	public void setShort(String parameterName, short x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setShort(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Uses the java.sql interface, so unlike setNString it works with any CallableStatement
	 * delegate.
	 */
	public void setString(String parameterName, String x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setString(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Without a Calendar, the delegate converts the Time using the default time zone.
	 */
	public void setTime(String parameterName, Time x) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setTime(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The Calendar supplies the time zone for the conversion and is forwarded unread.
	 */
	public void setTime(String parameterName, Time x, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setTime(parameterName, x,
						cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Timestamp binding without a Calendar relies on the default time zone of the virtual machine.
	 */
	public void setTimestamp(String parameterName, Timestamp x)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setTimestamp(parameterName, x);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Calendar-aware Timestamp setter. Arguments keep their order when forwarded.
	 */
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
			throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setTimestamp(parameterName,
						x, cal);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * The URL object goes to the delegate as is. Turning it into a stored value is left to the
	 * delegate.
	 */
	public void setURL(String parameterName, URL val) throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				((CallableStatement) wrapperedStmt).setURL(parameterName, val);
			}
		} catch (SQLException ex) {
			throw ex;
		}

	}
	/**
	 * Reports on the most recent OUT-parameter read on the delegate. Because each getter here
	 * forwards to the same wrapperedStmt, the answer matches the last getter called on this
	 * wrapper, as long as nothing else read from the delegate in between.
	 */
	public boolean wasNull() throws SQLException {
		try {
			if (checkClosed()) {
				throw com.pelvovex.cloudjdbc.Error.createSQLException(stmtClosedStr, "xugu :50076", 50076);
			} else {
				if (wrapperedStmt == null) {
					throw com.pelvovex.cloudjdbc.Error.createSQLException(operEx,
							"xugu :50060", 50060);
				}
				// For example, getInt returning 0 followed by true here means the parameter was
				// SQL NULL; false means a real 0 was stored.
				return ((CallableStatement) wrapperedStmt).wasNull();
			}
		} catch (SQLException ex) {
			throw ex;
		}
	}
	public Object getObject(int parameterIndex, Class type) throws SQLException {
		return null;
	}
	public Object getObject(String parameterName, Class type)
			throws SQLException {
		return null;
	}
	public long executeLargeUpdate() throws SQLException {
		return 0;
	}

	public void closeOnCompletion() throws SQLException {

	}

	public long[] executeLargeBatch() throws SQLException {
		return null;
	}

	public long executeLargeUpdate(String sql) throws SQLException {

		return 0;
	}

	public long executeLargeUpdate(String sql, int autoGeneratedKeys)
			throws SQLException {

		return 0;
	}

	public long executeLargeUpdate(String sql, int[] columnIndexes)
			throws SQLException {

		return 0;
	}

	public long executeLargeUpdate(String sql, String[] columnNames)
			throws SQLException {

		return 0;
	}

	public long getLargeMaxRows() throws SQLException {

		return 0;
	}

	public long getLargeUpdateCount() throws SQLException {

		return 0;
	}

	public boolean isCloseOnCompletion() throws SQLException {

		return false;
	}

	public void setLargeMaxRows(long max) throws SQLException {

	}
	public Object unwrap(@SuppressWarnings("rawtypes") Class iface) throws SQLException {
		return null;
	}

}
