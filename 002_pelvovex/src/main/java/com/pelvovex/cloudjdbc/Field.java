/*
 * Turns a backend column descriptor into JDBC-style column metadata. The constructor cuts an
 * optional label off after '%' and splits the rest on '.' into schema, table and column. It maps
 * the backend type id to a Java SQL type through TypesUtil and unpacks precision and scale.
 * Afterwards the object is read through accessors, and the boolean queries test single bits of the
 * flag word.
 */
package com.pelvovex.cloudjdbc;

public class Field {
	
	/**
	 * Bit masks for the flag word, each a distinct power of two; the is-methods test one mask
	 * each, so a descriptor can carry several at once.
	 */
	private int FIELD_BASE_TAB = 1;
	private int FIELD_NOT_NULL = 2;
	private int FIELD_IS_PRIMARY = 4;
	private int FIELD_IS_SERIAL = 8;
	private int FIELD_IS_TIMESTAMP = 16;
	private int FIELD_IS_LOB = 32;
	private int FIELD_IS_UNIQUE = 64;
	private int FIELD_IS_ROWID = 128;
	private int FIELD_IS_DUMMY = 256;
	private int FIELD_IS_HIDE = 512;
	private String columnLabel = null;
	private String tableSchema = null;
	private String columnName = null;
	private String tableName = null;
	private String databaseName = null;
	private int sqlType = -1; // java type
	private int redhorseType = -1; // redhorse type
	/**
	 * Bit set received from the backend, stored unchanged and only ever tested against the masks
	 * above.
	 */
	private int flag;
	private int precision;
	private int scale;
    /*
     * Constructs a field based on information from the backend.
     */
	public Field(String fieldTotalName, int fieldTypeID, int fieldPrecisionScale, int fieldFlag, String databaseName){
		
		String tableName = null;
		String fieldName = null; 
		String fieldLabel = null;
		String[] nameArr = null;
		// A '%' at index 0 is not treated as a separator, since the test is > 0. Example:
		// "s.t.c%lbl" gives label "lbl" and leaves "s.t.c" for the name split.
		int pointIndex = fieldTotalName.indexOf('%');
		if(pointIndex > 0){
			fieldLabel = fieldTotalName.substring(pointIndex + 1);
			fieldTotalName = fieldTotalName.substring(0, pointIndex);
		}else{
			fieldLabel = null;
		}
		
		// A leading '.' (index 0) also skips splitting, so the whole string becomes the column
		// name with no table.
		pointIndex = fieldTotalName.indexOf('.');
		if(pointIndex > 0){
	        nameArr = fieldTotalName.split("\\.");
	        if( nameArr.length == 3){ //[test.test.t1].[id]
	        	// Only this case sets the schema, writing straight to the field; table and column
	        	// go through locals copied below.
	        	tableSchema = nameArr[0];
	        	tableName = nameArr[1];
	        	fieldName = nameArr[2];
	        }else{
	        	if(nameArr.length == 2){ //[test.t1].[id]
		        	tableName = nameArr[0];
		        	fieldName = nameArr[1];
		        }else{
		        	// Reached for input like "t1.", where split drops the trailing empty piece and
		        	// leaves one element, so "t1" becomes the column name.
		        	if(nameArr.length == 1){//[id]
		        		fieldName = nameArr[0];
		        	}
		        }
	        }
	
		}else{
			tableName = null;
			fieldName = fieldTotalName;
		}
		this.columnName = fieldName;
		this.columnLabel = fieldLabel;
		this.tableName = tableName;
		this.databaseName = databaseName;
		redhorseType = fieldTypeID;
		sqlType = TypesUtil.toJavaType(redhorseType);
		flag = fieldFlag;
		// For NUMERIC the int packs precision in the high 16 bits and scale in the low 16.
		// Example: 0x000A0002 gives precision 10 and scale 2. Other types use the whole value as
		// precision, with scale 0.
		if (redhorseType == TypesUtil.REDHORSE_TYPE_NUMERIC) {
			precision = ((fieldPrecisionScale) >> 16);
			scale = ((fieldPrecisionScale) & 0xFFFF);
		} else {
			precision = fieldPrecisionScale;
			scale = 0;
		}
	}
	
	public boolean isAutoIncrement() {
		if ((flag & FIELD_IS_SERIAL) > 0)
			return true;
		else
			return false;
	}

	public int getSQLType() {
		return sqlType;
	}

	public int getRedhorseType() {
		return redhorseType;
	}

	boolean isNotNull() {
		if ((flag & FIELD_NOT_NULL) > 0)
			return true;
		else
			return false;
	}

	public boolean isSigned() {
		return true;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getTableName() {
		return tableName;
	}
	
	public String getTableLable() {
		return tableName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public int getPrecision() {
		return precision;
	}

	public int getScale() {
		return scale;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isPrimaryKey() {
		if ((flag & FIELD_IS_PRIMARY) > 0)
			return true;
		else
			return false;
	}

	public boolean isHide() {
		if ((flag & FIELD_IS_HIDE) > 0)
			return true;
		else
			return false;
	}
	
	boolean getFiledFlag(){
			if(  (redhorseType == TypesUtil.REDHORSE_TYPE_CLOB ) || (redhorseType == TypesUtil.REDHORSE_TYPE_BLOB) )
				return true;
			else
				return false;
	}
	
	boolean isBigObject_FetchDirect(){
		if(columnName.equalsIgnoreCase("CLOBDATA") || columnName.equalsIgnoreCase("LOBDATA"))
				return true;
			else
				return false;
	}
	
	String getTableSchema() {
		return tableSchema;
	}

	void setTableSchema(String tableSchema) {
		this.tableSchema = tableSchema;
	}
}
