/*
 * Builds placeholder CLOB and BLOB objects whose content is a single zero byte, each marked empty.
 * The temporary variants register the new LOB with the given connection so the connection tracks
 * it. The matching freeTemporary removes it from the connection before freeing it. The getEmpty
 * variants build LOBs attached to no connection.
 */
package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

class OracleMethod {
	/**
	 * The Blob constructors receive this same array instance, while the Clob constructors get a
	 * new String built from it.
	 */
	static byte[] emputylobByte ;
	static{
		emputylobByte = new byte[1];
		emputylobByte[0] = 0;
	}
	
	/**
	 * A null connection yields a LOB that is neither registered nor tied to any connection.
	 */
	static Clob createTemporary(Connection clobConnection, boolean cache, int _duration, short flag){
		
		Clob tmpClob = new Clob(new String(emputylobByte),null,clobConnection,0);
		if(clobConnection != null)
		   clobConnection.addLob(tmpClob);
		tmpClob.setClobEmpty(true);
		return tmpClob;
	}
	
	/**
	 * The LOB is unregistered first, then freed, so the connection no longer lists it once freed.
	 */
	static void freeTemporary(Clob temClob) throws SQLException{

			Connection clobCon = temClob.getClobConnection();
			if( clobCon != null){
				clobCon.removeLob(temClob);
			}
			temClob.free();
			temClob = null;	
	}
	
	static Blob createTemporary(Connection blobConnection, boolean cache, int _duration){
		
		Blob tmpBlob = new Blob(emputylobByte,null,blobConnection,0);
		if(blobConnection != null)
			blobConnection.addLob(tmpBlob);
		tmpBlob.setBlobEmpty(true);;
		return tmpBlob;
		
	}
	
	static void freeTemporary(Blob temBlob) throws SQLException{
		
			Connection blobCon = temBlob.getBlobConnection();
			if( blobCon != null){
				blobCon.removeLob(temBlob);
			}
			temBlob.free();
			temBlob = null;	
	
	}
	
	public static Clob getEmptyCLOB(){
		Clob emptyClob = new Clob(new String(emputylobByte),null, null, 0);
		emptyClob.setClobEmpty(true);
		return emptyClob;
	}
	
	public static Blob getEmptyBLOB(){
		Blob emptyBlob = new Blob(emputylobByte,null, null, 0);
		emptyBlob.setBlobEmpty(true);
		return emptyBlob;
	}
}
