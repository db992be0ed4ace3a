package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

public class Savepoint implements java.sql.Savepoint {

     private static final String savepointName = "xugu_savepoint";
     String totalNm;
     /**
      * Static, so the counter is shared by all savepoints. getSavepointId reports the latest
      * count, not the value at this object's creation.
      */
     static int savepointId =0;
     boolean isSet;
     
	 Savepoint(){
		 savepointId++;
	     totalNm =savepointName +"_"+savepointId;
	     isSet =true;
	 }
	 Savepoint(String name){
		    savepointId++;
	        totalNm =name;
	        isSet =true;
	        
	 }

	public int getSavepointId() throws SQLException {
		return savepointId;
	}

	public String getSavepointName() throws SQLException {
		return totalNm;
	}
	
	/**
	 * Resets the shared counter to 0 for every savepoint, not only this one.
	 */
	void releaseSVPT(){
		savepointId =0;
	    totalNm = null;
	    isSet =false;
	}

}
