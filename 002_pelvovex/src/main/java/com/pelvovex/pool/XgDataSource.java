/*
 * Opens JDBC connections through one driver instance that is loaded once, when the class loads.
 * The URL is built from host, port and database unless setUrl has given an explicit one.
 * getConnection puts user and password, defaulting to GUEST, into a Properties object and passes
 * it with that URL to the driver. getReference writes the settings into a JNDI Reference that
 * names XgDataSourceFactory, which rebuilds the object from it. The pool settings maxWaitTime,
 * maxActive and minIdle are only stored and returned here.
 */
package com.pelvovex.pool;

import com.pelvovex.cloudjdbc.Driver;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

public class XgDataSource implements DataSource, Referenceable, Serializable
{
	/**
	 * Shared by every instance and set once by the static block below.
	 */
	protected static Driver xgDriver;
	protected String url;
	protected String hostName = "localhost";
	protected String databaseName = "SYSTEM";
	protected String user;
	protected String password;
	protected int port = 5138;
	/**
	 * Extra connection properties. When this is set, getConnection(user, password) writes user and
	 * password into this same object, so they stay in it for later calls.
	 */
	protected java.util.Properties pro;
	protected PrintWriter logWriter;
	protected int loginTimeout = 0;
	
	
	
	/**
	 * Maximum time that the pool will 
	 * wait (when there are no available connections).  
	 */
	protected long maxWaitTime;	
	
	
	/**
	 * 活跃连接数
	 */
	protected int maxActive;
	
	/*
	 * 最小空闲连接数
	 */
	protected int minIdle;

	
	
	
	
	
	public long getMaxWaitTime() {
		return maxWaitTime;
	}

	public void setMaxWaitTime(long maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	public int getMaxActive() {
		return maxActive;
	}

	public void setMaxActive(int maxActive) {
		this.maxActive = maxActive;
	}

	public int getMinIdle() {
		return minIdle;
	}

	public void setMinIdle(int minIdle) {
		this.minIdle = minIdle;
	}

	/**
	 * Set only by setUrl. Once it is true, host, port and database no longer affect the URL used.
	 */
	protected boolean explicitUrl = false;
	
	static
	{
		try
		{
			// A failure is rethrown as a RuntimeException from a static initializer, so the class
			// fails to initialize and cannot be used.
			xgDriver = (Driver)Class.forName("com.pelvovex.cloudjdbc.Driver").newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException("[E50073]无法加载虚谷驱动com.pelvovex.cloudjdbc.Driver");
		}
	}

	public XgDataSource()
	{
		url = "jdbc:xugu://127.0.0.1:5138/SYSTEM?user=GUEST&password=GUEST&version=201";
	}

	public String getDatabaseName()
	{
		return databaseName;
	}

	public void setDatabaseName(String databaseName)
	{
		this.databaseName = databaseName;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getUrl()
	{
		if( !explicitUrl){
			String baseUrl = "jdbc:xugu://";
			baseUrl = baseUrl + getHostName()+":"+getPort()+"/"+getDatabaseName();
			return baseUrl;
		}else
		    return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
		this.explicitUrl = true;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public Connection getConnection()
	throws SQLException
	{
		return getConnection(user,password);
	}

	public Connection getConnection(String username,String password)
	throws SQLException
	{
		// Null arguments fall back to GUEST before they are put into the properties passed to the
		// driver.
		if (username == null) {
			username = "GUEST";
		}
		if (password == null) {
			password = "GUEST";
		}
		if( pro == null ){
			// This local object shadows the field and is used for this call only.
			java.util.Properties pro = new java.util.Properties();
			pro.setProperty("user",username);
			pro.setProperty("password", password);
			return getConnection(pro);
		}else{
			// The shared field is changed, so the last caller's user and password remain in pro.
			pro.setProperty("user",username);
			pro.setProperty("password", password);
			return getConnection(pro);
		}
	}
	
	protected Connection getConnection(java.util.Properties props)
	throws SQLException
	{
		String useUrl = null;
		// Chooses between the explicit and the built URL by the same rule as getUrl.
		if(!explicitUrl){
			StringBuffer jdbcUrl = new StringBuffer("jdbc:xugu://");
			jdbcUrl.append(hostName);
			jdbcUrl.append(":");
			jdbcUrl.append(port);
			jdbcUrl.append("/");
			jdbcUrl.append(databaseName);
			useUrl = jdbcUrl.toString();
		}
		else
			useUrl = url;

		return xgDriver.connect(useUrl,props);
	}

	public PrintWriter getLogWriter()
	throws SQLException
	{
		return logWriter;
	}

	public int getLoginTimeout()
	{
		return loginTimeout;
	}

	public void setLogWriter(PrintWriter out)
	throws SQLException
	{
		logWriter = out;
	}

	public void setLoginTimeout(int seconds)
	{
		loginTimeout = seconds;
	}

	public boolean isWrapperFor(Class iface)
	throws SQLException
	{
		return false;
	}

	public Reference getReference()
	throws NamingException
	{
		String factoryName = "com.pelvovex.pool.XgDataSourceFactory";

		Reference ref = new Reference(getClass().getName(), factoryName, null);
		ref.add(new StringRefAddr("HOST", getHostName()));
		ref.add(new StringRefAddr("PORT", String.valueOf(getPort())));
		// getUrl is stored, so the factory can compare it with the URL that the restored host,
		// port and database build.
		ref.add(new StringRefAddr("URL", getUrl()));
		ref.add(new StringRefAddr("USER", getUser()));
		ref.add(new StringRefAddr("PASSWORD", getPassword()));
		ref.add(new StringRefAddr("DBNAME", getDatabaseName()));

		return ref;
	}

	public Properties getPro() {
		return pro;
	}

	public void setPro(Properties ds_pro) {
		this.pro = ds_pro;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		
		return null;
	}

	public Object unwrap(Class iface) throws SQLException {

		return null;
	}
}
