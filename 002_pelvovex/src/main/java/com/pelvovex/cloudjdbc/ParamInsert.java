/*
 * Builds an INSERT statement for one table. Each insertRow appends a column and its value, each
 * followed by a comma. getInsertString trims those trailing commas and joins the parts, so
 * insertRow("id","1") then insertRow("n","'x'") gives "insert into t (id,n) values (1,'x')".
 * Values go in verbatim, so the caller supplies any quoting.
 */
package com.pelvovex.cloudjdbc;

 class ParamInsert {
	private String tableName = null;
	private String insertRows = null;
	private String insertValues = null;
	private String insertString = null;

	public ParamInsert(String tableName){
		this.tableName = tableName;
		insertRows = "";
		insertValues = "";
		insertString =  "insert into " + this.tableName;
	}
	
	public void insertRow(String columnName,String columnValue){
		insertRows += columnName +  ",";
		insertValues += columnValue + ",";
	}
	
	public String getInsertString(){
		// At least one insertRow must come first, or substring(0, -1) throws. Call this once,
		// since it trims and appends to the stored strings.
		insertRows = insertRows.substring(0, insertRows.length() - 1);
		insertValues = insertValues.substring(0, insertValues.length() - 1);
		insertString += " (" + insertRows + ")" + " values (" + insertValues + ")";
		return insertString;
	}
	
	public boolean isExisted(String tableName){
		if(this.tableName.equalsIgnoreCase(tableName))
			return true;
		else
			return false; 
	}
}
