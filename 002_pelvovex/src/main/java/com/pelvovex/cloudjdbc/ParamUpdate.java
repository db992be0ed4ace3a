/*
 * Holds one SQL string, null until setSqlString stores one.
 */
package com.pelvovex.cloudjdbc;

class ParamUpdate {

	private String sqlString;

	public ParamUpdate() {
		sqlString = null;
	}

	public String getSqlString() {
		return sqlString;
	}

	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}

}
