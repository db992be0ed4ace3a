package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

public class Savepoint implements java.sql.Savepoint {

     private static final String savepointName = "xugu_savepoint";
     String totalNm;
     /**
      * Static, so the counter is shared by all savepoints; each savepoint keeps the count at its
      * creation in id, which getSavepointId reports.
      */
     static int savepointId =0;
     int id;
     boolean isSet;
     
	 Savepoint(){
		 id =++savepointId;
	     totalNm =savepointName +"_"+id;
	     isSet =true;
	 }
	 Savepoint(String name){
		    id =++savepointId;
	        totalNm =name;
	        isSet =true;
	        
	 }

	public int getSavepointId() throws SQLException {
		return id;
	}

	public String getSavepointName() throws SQLException {
		return totalNm;
	}
	
	/**
	 * Clears this savepoint only; the shared counter goes on, so a later savepoint gets a new name.
	 */
	void releaseSVPT(){
		id =0;
	    totalNm = null;
	    isSet =false;
	}

}
