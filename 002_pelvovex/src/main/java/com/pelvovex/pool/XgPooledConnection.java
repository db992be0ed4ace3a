/*
 * Keeps its own pool of ConnectionWrapper handles to one URL and user, which it reads with the
 * pool limits from the constructor's Properties. The constructor fills the pool up to minIdle
 * connections, registers an XgConnectionEventListener and starts a Timer that runs MyTaskTimer on
 * the pool every 5 seconds. getConnection hands out the first pooled wrapper, opens a new one, or,
 * once client passes maxConn, polls getWaitConnection for up to maxWait ms. freeConnection takes
 * handles back and lowers client. close closes every pooled wrapper and the physical connection
 * and cancels the timer.
 */
package com.pelvovex.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * 此类派生自PooledConnection，它实现最终意义上的XgPooledConnection。
 */
public class XgPooledConnection implements PooledConnection 
{
    /**
     * Starts at 1 in the second constructor. It goes up for each handle given out and down in
     * freeConnection.
     */
    private int client;									 //已分配的连接数
    /**
     * A value of 0 means no limit in getConnection and getWaitConnection. Without a maxConn
     * property it is connPool.capacity(), which is 10 for a new Vector.
     */
    private int maxConn; 								 //最大可用的物理连接数
    private int  minIdle; 								 //最小空闲连接数
    private long maxWait;								 //设置连接池的强制等待时间
    private String user;
    private String password;
    private String url;
    
    /**
     * Each XgPooledConnection keeps its own pool, of connections to its URL as its user.
     */
    private Vector connPool = new Vector();   	//连接池 
    private  Hashtable listenHash;						//事件侦听器集合
    private  SQLException sqlE;							//异常
    private  boolean autoComm;							//自动提交
    /**
     * Set to true by newConnection, passed to the next wrapper created, then reset to false.
     */
    private  boolean isDirect = false;					//非空闲状态
    private boolean isReCycle;
    private ConnectionEventListener listener;
    
    private Timer myTimer = new Timer();				//定时器
    private ConnectionWrapper xgcw;
    protected Connection physicalConn;					//物理连接
    protected Connection logicalConn;					//逻辑连接
    
    /**
     * Event types that callListener accepts. Any other value notifies no listener.
     */
    public final static int CONNECTION_CLOSED_EVENT = 1;
    public final static int CONNECTION_ERROR_EVENT = 2;
    Object mutex = new Object();
    /**
     * True while a getConnection call is choosing a connection. Other callers get null during that
     * time instead of blocking.
     */
    private boolean connBlocked = false;				//连接是否被锁定
    
    public XgPooledConnection(){}
    
    public XgPooledConnection(com.pelvovex.cloudjdbc.Connection conn,Properties pro) throws SQLException
    {    	
    	xgcw =null ;
    	sqlE = null;
    	client = 1;
    	autoComm = true;
    	physicalConn = conn;
    	isReCycle = false;
    	
    	/*获取配置的连接池属性*/
    	if(pro.getProperty("maxConn") != null)
    		this.maxConn = Integer.parseInt(pro.getProperty("maxConn"));
    	else
    		this.maxConn = connPool.capacity();
    	
    	// Read as an int and kept as milliseconds, since getConnection(long) compares it with Date
    	// time differences.
    	if(pro.getProperty("maxWaitTime") != null)
    		this.maxWait = Integer.parseInt(pro.getProperty("maxWaitTime"));
    	else
    		this.maxWait = 0;
    	
    	if(pro.getProperty("minIdle") != null)
    		this.minIdle = Integer.parseInt(pro.getProperty("minIdle"));
    	else
    		this.minIdle = 0;
    	this.user = pro.getProperty("user");
    	this.password = pro.getProperty("password");
    	this.url = pro.getProperty("url");
    	// Keeps opening connections until minIdle wrappers are pooled; a failed one ends the
    	// construction with its error.
    	while(connPool.size() < minIdle)
    	{
    		try
			{
				Connection conns = null;
				// Loads the driver class so that DriverManager can find it for the URL.
				Class.forName("com.pelvovex.cloudjdbc.Driver");
				//获取连接
				if(this.user != null)
				{
					conns = DriverManager.getConnection(this.url, this.user, this.password);
					((com.pelvovex.cloudjdbc.Connection)conns).setAutoCommit(autoComm);
				}
				else
				{
					conns = DriverManager.getConnection(this.url);
					((com.pelvovex.cloudjdbc.Connection)conns).setAutoCommit(autoComm);
				}
				
    	        //将创建的连接存储到连接池中
    	    	connPool.add(new ConnectionWrapper(this,(com.pelvovex.cloudjdbc.Connection)conns,this.isDirect));
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}	
			catch (SQLException e)
			{
				// Cancelled before rethrowing so that the Timer thread created with this object
				// ends, because the constructor is failing.
				myTimer.cancel();
				throw e;
			}
    	}
    	
    	 // Must be created before the next two lines, because addConnectionEventListener ignores
    	 // listeners while listenHash is null.
    	 listenHash = new Hashtable(10);
         listener = new XgConnectionEventListener(this);
         this.addConnectionEventListener(listener);
         // Runs MyTaskTimer on this pool at once, then every 5000 ms.
         myTimer.schedule(new MyTaskTimer(connPool),0,5000);   
    }
    
    public synchronized void addConnectionEventListener(ConnectionEventListener listener)
	{
		if(listenHash != null)
		{
			// Key and value are the same listener, so adding it twice keeps one entry.
			listenHash.put(listener,listener);		
		}
	}
    
    @Override 
	public synchronized void addStatementEventListener(StatementEventListener listener) 
	{
		
	}
    
    /**
     * 关闭连接
     */
    public synchronized void close() throws  SQLException
	{
    	 // Closes and empties this instance's pool. A cancelled Timer cannot be rescheduled.
    	 Enumeration allConnections = connPool.elements();
		 
         while (allConnections.hasMoreElements()) 
         {
           ConnectionWrapper conn = (ConnectionWrapper)allConnections.nextElement();
           conn.close(false);
         }
         //清空连接池
         connPool.removeAllElements();
         
         // Once physicalConn is null, getConnection throws "Physical Connection doesn't exist".
         if(physicalConn != null)
         	physicalConn.close();
         physicalConn = null;
         myTimer.cancel();       
	}
    
    /**
     * 错误关闭连接
     */
    synchronized void errorClose()
	{
		 /* 清空该物理连接相应的所有逻辑连接 */
		 Enumeration allConnections = connPool.elements();
		 
         while (allConnections.hasMoreElements()) 
         {
           // Drops each reference without closing the connection. Only the pool entries are
           // discarded.
           Connection conn = (Connection)allConnections.nextElement();
           conn = null;
         }
         //清空连接池
         connPool.removeAllElements();
         physicalConn = null;
	}

    /**
     * 获取连接
     */
	public  synchronized Connection getConnection() throws SQLException  
	{
		Connection realConn = null;
		
		/*判断物理连接是否存在*/
		if(physicalConn==null)
		{
			sqlE = new SQLException("Physical Connection doesn't exist");
			throw sqlE;
		}
		
		// The same monitor the method already holds, so entering it here does not block.
		synchronized (this) {     
			
	        // While connBlocked is set (another caller waits in getConnection(long), which lets go
	        // of this lock), callers get null instead of waiting.
	        if (this.connBlocked) {
	            return null;
	        }
	        this.connBlocked = true;
	        // For example, with two pooled wrappers the caller gets the older one at index 0.
	        if (connPool.size() > 0) 
			{// 连接池中有连接，取一个给用户

				realConn = (ConnectionWrapper) connPool.firstElement();
				connPool.removeElementAt(0);
				client++;
			} 
			else if (client > maxConn && maxConn != 0)
			{//连接数已满，在强制等待时间内等待连接
				// Returns null if no connection frees up within maxWait. With maxWait 0 it returns
				// null at once.
				realConn = getConnection(maxWait);
			} 
			else 
			{// 连接池中没有连接且连接数没超过最大值，取一个新连接给用户
				realConn = new ConnectionWrapper(this,newConnection(),isDirect); 
				isDirect = false;
				client++;
			}
	        this.connBlocked = false;				
		}
		return (ConnectionWrapper) realConn;
	}
	/**
	 * 等待获取连接
	 */
	private synchronized ConnectionWrapper getWaitConnection() throws SQLException
	{
		Connection ConnWait = null;
		// This test is the opposite of getConnection's: it returns null while the pool is empty
		// and the limit is reached, and the caller keeps polling.
		if (connPool.size() > 0) 
		{// 连接池中有连接，取一个给用户
			ConnWait = (ConnectionWrapper) connPool.firstElement();
			connPool.removeElementAt(0);
			client++;
		} 
		else if (client <= maxConn || maxConn == 0)
		{// 连接池中没有连接且连接数没超过最大值，取一个新连接给用户
			ConnWait = new ConnectionWrapper(this,newConnection(),isDirect); 
			isDirect = false;
			client++;
		}
		return (ConnectionWrapper) ConnWait;
	}
	
	/**
	 * 实现强制等待时间
	 * The wait lets go of this lock, so other threads can return connections meanwhile.
	 */
	public synchronized ConnectionWrapper getConnection(long  timeout) throws SQLException
	{
		ConnectionWrapper conn = null;
		long startTime = new Date().getTime();
		while(true)
		{
			if((new Date().getTime()-startTime)<timeout)
			{
				try
				{
					// wait releases this monitor for 10 ms at a time, so freeConnection can run.
					// maxWait 100 gives about ten polls.
					wait(10);
				}
				catch (InterruptedException e)
				{
					// An interrupt is only printed and the loop continues until the timeout.
					e.printStackTrace();
				}
				if((conn = getWaitConnection()) != null)
					break;
			}
			else
			{
				break;
			}
		}
		return conn;
	}

	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		if(listenHash != null)
		{
			listenHash.remove(listener);
		}
	}
	
	@Override
	public void removeStatementEventListener(StatementEventListener listener)
	{
		
	}
	/*
	 *事件接口回调
	 */
	synchronized void callListener(int eventType,SQLException sqlException,ConnectionWrapper cw)
	{
	
		ConnectionEvent connectionEvent =null;
		if(listenHash == null)
		{
			return;
		}
		java.util.Enumeration enumer = listenHash.keys();
		if(sqlException == null)
		{
			// One event is built and passed to every registered listener. It carries the exception
			// when one is given.
			connectionEvent = new XgConnectionEvent(this,cw);
		}
		else
		{
			connectionEvent = new XgConnectionEvent(this,sqlException,cw);
		}
		while(enumer.hasMoreElements())
		{
			ConnectionEventListener key = (ConnectionEventListener)enumer.nextElement();
			ConnectionEventListener connListener = (ConnectionEventListener)listenHash.get(key);
			if(eventType == CONNECTION_CLOSED_EVENT)
				connListener.connectionClosed(connectionEvent);
			if(eventType == CONNECTION_ERROR_EVENT)
				connListener.connectionErrorOccurred(connectionEvent);
		}
		
	}
	
	/**
	 * A failure to connect is thrown, and unblocks the getConnection call that asked.
	 */
	private com.pelvovex.cloudjdbc.Connection newConnection() throws SQLException
	{
		Connection conn = null;
		try
		{
			if(user != null)
				conn = DriverManager.getConnection(url, user, password);
			else
				conn = DriverManager.getConnection(url);	
		}
		catch (SQLException e)
		{
			// Clears the flag here because getConnection's own reset is skipped when this throws.
			connBlocked = false;
			throw e;
		}
		this.isDirect = true;
		return (com.pelvovex.cloudjdbc.Connection)conn;
	}
	/**
	 *	归还无主连接 
	 */
	
	public synchronized void freeConnection(com.pelvovex.cloudjdbc.Connection con)
	{
		// A handle whose physical connection is closed (a direct one) is not pooled again.
		if(!con.isClosed())
			connPool.addElement(con);
		// Lowered even when a closed handle is not put back in the pool.
		client--;
	}

	
	/**
	 * Returns this instance's pool itself.
	 */
	synchronized Vector getConnPool()
	{
		// The live Vector, shared with the MyTaskTimer this object scheduled, not a copy.
		return connPool;
	}
	Object getMutex() {
        return this.mutex;
    }

	
	
}
