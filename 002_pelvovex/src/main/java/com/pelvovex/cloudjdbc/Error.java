package com.pelvovex.cloudjdbc;

import java.sql.BatchUpdateException;
import java.sql.SQLException;

/**
 * 
 *         This class provides static helper methods for creating the
 *         standard JDBC exception types.
 * 
 */

public class Error {

	/*********************************************************
	 * SQLException SQLExceptions are the most common type of JDBC Exception.
	 * They are defined by the JDBC specification and thrown by JDBC
	 * interface methods when errors occur.
	 *********************************************************/

	public static SQLException createSQLException(String reason) {
		return new SQLException(reason);
	}

	/**
	 * A null sqlState falls back to the reason-only constructor so the exception carries no SQL
	 * state.
	 */
	public static SQLException createSQLException(String reason, String sqlState) {
		if (sqlState == null)
			return new SQLException(reason);
		else
			return new SQLException(reason, sqlState);
	}

	public static SQLException createSQLException(String reason, String sqlState, int vendorCode) {
		// A vendor code of -1 means none was given, so the exception uses the reason and state
		// only and keeps the default vendor code of 0.
		if (vendorCode == -1)
			if (sqlState == null)
				return new SQLException(reason);
			else
				return new SQLException(reason, sqlState);
		else
			return new SQLException(reason, sqlState, vendorCode);
	}

	/*********************************************************
	 * BatchUpdateException The BatchUpdateException class is thrown to indicate
	 * an error when using batch updates. It is a subclass of
	 * SQLException, and contains an array of the row counts of the updates
	 * which were executed before the error occurred.
	 *********************************************************/
	public static BatchUpdateException createBatchUpdateException(int[] updateCounts) {
		return new BatchUpdateException(updateCounts);
	}

	public static BatchUpdateException createBatchUpdateException(String reason, int[] updateCounts) {
		return new BatchUpdateException(reason, updateCounts);
	}

	public static BatchUpdateException createBatchUpdateException(String reason, String sqlState, int[] updateCounts) {
		if (sqlState == null)
			return new BatchUpdateException(reason, updateCounts);
		else
			return new BatchUpdateException(reason, sqlState, updateCounts);
	}

	/**
	 * Follows the same -1 and null fallbacks as createSQLException, while always keeping the
	 * update counts of the statements that ran.
	 */
	public static BatchUpdateException createBatchUpdateException(String reason, String sqlState, int vendorCode,
			int[] updateCounts) {
		if (vendorCode == -1)
			if (sqlState == null)
				return new BatchUpdateException(reason, updateCounts);
			else
				return new BatchUpdateException(reason, sqlState, updateCounts);
		else
			return new BatchUpdateException(reason, sqlState, vendorCode, updateCounts);
	}

	public static InterruptedException createInterruptedException(String reason) {
		return new InterruptedException(reason);
	}

}
