package com.pelvovex.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * @description XgConnectionPoolDataSource of XG pooled.Wrap the PooledConnection's DataSource attributes and methods.
 */
public class XgConnectionPoolDataSource extends XgDataSource implements ConnectionPoolDataSource  {

	/**
	 * Pool settings handed to each XgPooledConnection. This one instance is shared by every pooled
	 * connection built here and is rewritten on each call.
	 */
	private Properties pro;
	private int maxConn;
	private int minIdle;
	private long maxWaitTime;
	private String user;
	private String password;
	private String url;
	
	/**
	 * XgConnectionPoolDataSource.
	 */
	public XgConnectionPoolDataSource() {
		super();
		this.pro = new Properties();
	}

	/* (non-Javadoc)
	 * @see javax.sql.ConnectionPoolDataSource#getPooledConnection()
	 */
	@Override
	public PooledConnection getPooledConnection() throws SQLException {
		Connection conn = this.getConnection();
		// Settings are copied after the connection opens, on every call, so changes to the data
		// source show up in the next pooled connection.
		this.setPro(this.getUser(), this.getPassword());
		// getConnection must return the driver's own Connection class, or this cast fails.
		return new XgPooledConnection((com.pelvovex.cloudjdbc.Connection) conn, pro);
	}

	/* (non-Javadoc)
	 * @see javax.sql.ConnectionPoolDataSource#getPooledConnection(java.lang.String, java.lang.String)
	 */
	@Override
	public PooledConnection getPooledConnection(String user, String password) throws SQLException {
		Connection conn = this.getConnection(user, password);
		// The pool's further connections open with the given user and password as well.
		this.setPro(user, password);
		return new XgPooledConnection((com.pelvovex.cloudjdbc.Connection) conn, pro);
	}

	/**
	 * Copies the pool settings of this data source, and the user and password that its connection
	 * opened with, into the properties.
	 */
	private void setPro(String user, String password) {
		if (this.pro != null) {
			this.maxConn = this.getMaxActive();
			this.maxWaitTime = this.getMaxWaitTime();
			this.minIdle = this.getMinIdle();
			// A missing user or password is GUEST, as in getConnection.
			this.user = user == null ? "GUEST" : user;
			this.password = password == null ? "GUEST" : password;
			this.url = this.getUrl();
			
			pro.setProperty("user", this.user);
			pro.setProperty("password", this.password);
			// Numbers are stored as decimal text. For example, a maxActive of 20 is stored as "20"
			// under maxConn.
			pro.setProperty("maxConn", String.valueOf(this.maxConn));
			pro.setProperty("minIdle", String.valueOf(this.minIdle));
			pro.setProperty("maxWaitTime", String.valueOf(this.maxWaitTime));
			pro.setProperty("url", this.url);
		}		
	}

}
