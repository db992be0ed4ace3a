package com.pelvovex.pool;

import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.PooledConnection;

import com.pelvovex.cloudjdbc.Error;

/**
 * @description XgConnectionEvent of XG pooled.Wrap the ConnectionEvent's attributes and methods.
 */
public class XgConnectionEvent extends ConnectionEvent {
    /**
     * Event for a pooled connection. It carries the ConnectionWrapper so a listener can hand that
     * wrapper back to the pool.
     */
    private SQLException sqlE = null;
    private ConnectionWrapper connW;

    /**
     * XgConnectionEvent.
     * @param poolConn PooledConenction
     */
    XgConnectionEvent(PooledConnection poolConn) {
        super(poolConn);
    }

    /**
     * XgConnectionEvent.
     * @param poolConn PooledConnection
     * @param cw ConnectionWrapper
     */
    XgConnectionEvent(PooledConnection poolConn, ConnectionWrapper cw) {
        super(poolConn);
        this.connW = cw;
    }

    /**
     * XgConnectionEvent.
     * @param poolConn PooledConenction
     * @param exception SQLException
     */
    XgConnectionEvent(PooledConnection poolConn, SQLException exception) {
        super(poolConn, exception);
        // Kept in a field of its own so getSQLException returns it. The constructors without an
        // exception leave it null.
        this.sqlE = exception;
    }

    /**
     * XgConnectionEvent.
     * @param poolConn PooledConenction
     * @param exception SQLException
     * @param cw a ConnectionWrapper object
     */
    XgConnectionEvent(PooledConnection poolConn, SQLException exception, ConnectionWrapper cw) {
        super(poolConn, exception);
        this.sqlE = exception;
        this.connW = cw;
    }

    /* (non-Javadoc)
     * @see javax.sql.ConnectionEvent#getSQLException()
     */
    @Override
    public SQLException getSQLException() {
        return this.sqlE;
    }

    /**
     * @return the ConnectionWrapper of this event
     * @throws SQLException when no ConnectionWrapper is set
     */
    ConnectionWrapper getConnectionW() throws SQLException {
        // Events built without a wrapper throw 50078 here instead of returning null.
        if (this.connW == null) {
            throw Error.createSQLException("[E50078]XgConnectionEvent : The Connection is empty.",
                    "xugu :50078", 50078);
        }
        return this.connW;
    }

}
