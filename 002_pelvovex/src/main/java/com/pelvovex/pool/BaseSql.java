package com.pelvovex.pool;

import com.pelvovex.cloudjdbc.Connection;

import java.sql.SQLException;

public class BaseSql extends Connection {
	XgPooledConnection xgPConn;

	/**
	 * Checks if the given SQLException is a communications error, and fire
	 * ConnectionErrorEvent to all registered ConnectionEventListeners if it
	 * is.
	 */
	protected void checkAndFireConnectionError(SQLException sqlEx) throws SQLException {
		if (xgPConn != null) {
			if (sqlEx.getErrorCode() == 50025
					|| sqlEx.getErrorCode() == 50027
					) {
				// The cast requires this instance to be a ConnectionWrapper.
				xgPConn.callListener(XgPooledConnection.CONNECTION_ERROR_EVENT, sqlEx, (ConnectionWrapper) this);
			}
		}
		throw sqlEx;
	}
}
