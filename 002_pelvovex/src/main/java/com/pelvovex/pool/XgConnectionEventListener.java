/*
 * Returns connections to one pooled connection when events fire: a close passes the event's
 * wrapper to freeConnection, and an error runs errorClose. Each handler prints SQLExceptions
 * instead of throwing them, including one the event carries.
 */
package com.pelvovex.pool;

import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

/**
 * @description XgConnectionEventListener of XG pooled.Wrap the ConnectionEvent Listener's attributes and methods.
 */
public class XgConnectionEventListener implements ConnectionEventListener {
	private XgPooledConnection xgcp = null;
	
	/**
	 * XgConnectionEventListener.
	 */
	public XgConnectionEventListener() {
		super();
	}

	/**
	 * XgConnectionEventListener.
	 * @param pooledConn a PooledConnection object
	 */
	public XgConnectionEventListener(PooledConnection pooledConn) {
		super();
		// The cast needs an XgPooledConnection; any other kind throws ClassCastException.
		this.xgcp = (XgPooledConnection) pooledConn;
	}

	/* (non-Javadoc)
	 * @see javax.sql.ConnectionEventListener#connectionClosed(javax.sql.ConnectionEvent)
	 */
	@Override
	public void connectionClosed(ConnectionEvent event) {
		SQLException sqlE = null;
		XgConnectionEvent xgce = (XgConnectionEvent) event;
		try {
			// getConnectionW throws when the event has no wrapper, which skips freeConnection and
			// the event's exception.
			ConnectionWrapper cw = xgce.getConnectionW();
			if (cw != null){
				xgcp.freeConnection(cw);
				cw = null;
			}
			
			// Rethrown only so the catch below prints it.
			if ((sqlE = event.getSQLException()) != null) {
				throw sqlE;
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see javax.sql.ConnectionEventListener#connectionErrorOccurred(javax.sql.ConnectionEvent)
	 */
	@Override
	public void connectionErrorOccurred(ConnectionEvent event) {

		SQLException sqlE = null;
		try {
			// Runs before the event's exception is read, so it runs whether or not one is
			// attached.
			this.xgcp.errorClose();
			
			if ((sqlE = event.getSQLException()) != null) {
				throw sqlE;
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
