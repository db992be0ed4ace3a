/*
 * Collects connection settings as strings and mirrors each non-null one into a Properties object
 * that getClientInfoPros hands out. Each setter writes its field and then, only when the value is
 * non-null, the matching property key. Passing null updates the field but leaves any earlier
 * property value in place. Most keys carry a "Client" prefix, while user and password are stored
 * under the plain keys "user" and "password".
 */
package com.pelvovex.cloudjdbc;

import java.util.Properties;

/**
 * 连接信息配置类
 * 
 * */
public class ClientInfo {
	/**
	 * The store that callers read; the fields below hold the same values, but this class only
	 * assigns them and tests them for null.
	 */
	Properties client = new Properties();
	//base connection
	String user;      //用户名
	String password;  //密码
	String database; //数据库名称
	String ip;   //数据库所在机器的ip地址
	String port; //端口
	//specified connection
	String version; //服务版本
	String encryptor; //加密方式
	String charSet; //客户端字符集
	String connType; //连接类型
	String lobRet; //大字段对象的返回策略
	
	String timeZone; //设置连接时区   
	String isoLevel; //连接事务隔离级别    
	String lockTimeout; //连接上锁等待超时
	String autoCommit; //是否自动提交
	String returnRowid;
	
	String sqlCursor;
	String recvMode; //连接收发模式
    String useBatch;  //是否开启批量模式
    String emptyStringAsNull;  //是否把空串设置成NULL
    String rebuildConnection; //是否自动重连
    String useLike;
    String compatibleOracle;
    
	/**
	 * setRebuildConnection("true") sets both the field and the ClientRebuildConnection property to
	 * "true"; a later call with null clears only the field, so the property still says "true".
	 */
	public void setRebuildConnection(String rebuildConnection) {
		this.rebuildConnection = rebuildConnection;
		if(this.rebuildConnection != null)
			client.setProperty("ClientRebuildConnection", rebuildConnection);
	}
	public void setUseLike(String useLike) {
		this.useLike = useLike;
		if(this.useLike != null)
			client.setProperty("ClientUseLike", useLike);
	}

	public void setCompatibleOracle(String compatibleOracle) {
		this.compatibleOracle = compatibleOracle;
		if(this.compatibleOracle != null)
			client.setProperty("ClientCompatibleOracle", compatibleOracle);
	}

	public void setEmptyStringAsNull(String emptyStringAsNull) {
		this.emptyStringAsNull = emptyStringAsNull;
		if(this.emptyStringAsNull != null)
			client.setProperty("ClientEmptyStringAsNull", emptyStringAsNull);
	}
	
	public void setUseBatch(String useBatch) {
		this.useBatch = useBatch;
		if(this.useBatch != null)
			client.setProperty("ClientUseBatch", useBatch);
	}
	public void setAutoCommit(String autoCommit) {
		this.autoCommit = autoCommit;
		if(this.autoCommit != null)
			client.setProperty("ClientAutoCommit", autoCommit);
	}
	public void setCharSet(String charSet) {
		this.charSet = charSet;
		if(this.charSet != null)
			client.setProperty("ClientCharSet", charSet);
	}
	public void setConnType(String connType) {
		this.connType = connType;
		if(this.connType != null)
			client.setProperty("ClientConnType", connType);
	}
	public void setDatabase(String database) {
		this.database = database;
		if(this.database != null)
			client.setProperty("ClientDatabase", database);
	}
	public void setEncryptor(String encryptor) {
		this.encryptor = encryptor;
		if(this.encryptor != null)
			client.setProperty("ClientEncryptor", encryptor);
	}
	public void setIp(String ip) {
		this.ip = ip;
		if(this.ip != null)
			client.setProperty("ClientIP", ip);
	}
	/**
	 * The key written here is ClientIsLevel, so code reading the properties must look up that
	 * exact key for the isolation level.
	 */
	public void setIsoLevel(String isoLevel) {
		this.isoLevel = isoLevel;
		if(this.isoLevel != null)
			client.setProperty("ClientIsLevel", isoLevel);
	}
	public void setLobRet(String lobRet) {
		this.lobRet = lobRet;
		if(this.lobRet != null)
			client.setProperty("ClientLobRet", lobRet);
	}
	public void setLockTimeout(String lockTimeout) {
		this.lockTimeout = lockTimeout;
		if(this.lockTimeout != null)
			client.setProperty("ClientLockTimeout", lockTimeout);
	}
	/**
	 * Stored under the unprefixed key "password", next to "user", unlike the other settings.
	 */
	public void setPassword(String password) {
		this.password = password;
		if(this.password != null)
			client.setProperty("password", password);
	}
	public void setPort(String port) {
		this.port = port;
		if(this.port != null)
			client.setProperty("ClientPort", port);
	}
	public void setRecvMode(String recvMode) {
		this.recvMode = recvMode;
		if(this.recvMode != null)
			client.setProperty("ClientRecvMode", recvMode);
	}
	public void setReturnRowid(String returnRowid) {
		this.returnRowid = returnRowid;
		if(this.returnRowid != null)
			client.setProperty("ClientReturnRowid", returnRowid);
	}
	public void setSqlCursor(String sqlCursor) {
		this.sqlCursor = sqlCursor;
		if(this.sqlCursor != null)
			client.setProperty("ClientSqlCursor", sqlCursor);
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
		if(this.timeZone != null)
			client.setProperty("ClientTimeZone", timeZone);
	}
	public void setUser(String user) {
		this.user = user;
		if(this.user != null)
			client.setProperty("user", user);
	}
	public void setVersion(String version) {
		this.version = version;
		if(this.version != null)
			client.setProperty("ClientVersion", version);
	}

	/**
	 * Returns the internal Properties rather than a copy, so changes made by the caller and by
	 * later setter calls are shared.
	 */
	public Properties getClientInfoPros() {
		return client;
	}
	
}
