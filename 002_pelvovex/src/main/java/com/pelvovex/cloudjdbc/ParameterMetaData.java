/*
 * Answers JDBC parameter metadata for a prepared statement from the Parameter array it was built
 * with, using one-based parameter numbers. Each supported query first checks that the statement is
 * open, then that it was prepared, then that the number is in range. Nullability, precision and
 * scale throw an unsupported-feature exception.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class ParameterMetaData implements java.sql.ParameterMetaData {

	/**
	 * These carry the same values as the java.sql.ParameterMetaData constants of the same names;
	 * getParameterMode returns the mode ones.
	 */
	static int parameterNoNulls = 0;

	static int parameterNullable = 1;

	static int parameterNullableUnknown = 2;

	static int parameterModeUnknown = 0;

	static int parameterModeIn = 1;

	static int parameterModeInOut = 2;

	static int parameterModeOut = 4;

	private Parameter[] params;
	private PreparedStatement conetPstm;

	public ParameterMetaData(Parameter[] _params, PreparedStatement pstm) {
		params = _params;
		conetPstm = pstm;
	}

	@Override
	public int getParameterCount() throws SQLException {
		// The close check runs first because it also rejects a null statement, which
		// checkIsPrepared would dereference.
		checkPstmClose();
		checkIsPrepared();
		return params.length;
	}

	@Override
	public int isNullable(int param) throws SQLException {

		throw SQLCommon.unSupportException();
	}

	@Override
	public boolean isSigned(int paramNum) throws SQLException {
		checkPstmClose();
		checkIsPrepared();
		checkParamIndex(paramNum);
		// Maps the one-based JDBC number to a zero-based slot: parameter 1 reads params[0].
		Parameter p = this.params[paramNum - 1];
		int paramsType = p.getRh_typeid();

		// native type ids of signed numeric types
		boolean f;
		// Decided from the native type id, not from the java.sql type.
		switch (paramsType) {
		case TypesUtil.REDHORSE_TYPE_TINYINT:
		case TypesUtil.REDHORSE_TYPE_SMALLINT:
		case TypesUtil.REDHORSE_TYPE_INTEGER:
		case TypesUtil.REDHORSE_TYPE_BIGINT:
		case TypesUtil.REDHORSE_TYPE_NUMERIC:
		case TypesUtil.REDHORSE_TYPE_FLOAT:
		case TypesUtil.REDHORSE_TYPE_DOUBLE:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_Y:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_M:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_D:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_H:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_MI:
		case TypesUtil.REDHORSE_TYPE_INTERVAL_S:
		case TypesUtil.REDHORSE_TYPE_CHAR:
			f = true;
			break;
		default:
			f = false;
		}
		return f;
	}

	@Override
	public int getPrecision(int param) throws SQLException {

		throw SQLCommon.unSupportException();
	}

	@Override
	public int getScale(int param) throws SQLException {

		throw SQLCommon.unSupportException();
	}

	@Override
	public int getParameterType(int param) throws SQLException {
		checkPstmClose();
		checkIsPrepared();
		checkParamIndex(param);
		return params[param - 1].sql_type;
	}

	@Override
	public String getParameterTypeName(int param) throws SQLException {
		checkPstmClose();
		checkIsPrepared();
		checkParamIndex(param);
		return TypesUtil.getRedhorseTypeName(params[param - 1].rh_typeid);
	}

	@Override
	public String getParameterClassName(int param) throws SQLException {
		checkPstmClose();
		checkIsPrepared();
		checkParamIndex(param);
		return TypesUtil.getClassName(params[param - 1].rh_typeid);

	}

	@Override
	public int getParameterMode(int param) throws SQLException {
		checkPstmClose();
		checkIsPrepared();
		checkParamIndex(param);
		// Flags are compared by equality, not by bit: 0x01 is in, 0x02 is out and 0x03 is in-out,
		// while any other value, including 0, gives unknown.
		if (params[param - 1].flags == 0x01)
			return parameterModeIn;
		else if (params[param - 1].flags == 0x02)
			return parameterModeOut;
		else if (params[param - 1].flags == 0x03)
			return parameterModeInOut;
		else
			return parameterModeUnknown;
	}

	@Override
	public boolean isWrapperFor(Class arg0) throws SQLException {
		return false;
	}

	@Override
	public Object unwrap(Class arg0) throws SQLException {
		return null;
	}

	/**
	 * Throws SQLException code 50060 when the statement is missing or closed.
	 */
	private void checkPstmClose() throws SQLException {
		if (conetPstm == null || conetPstm.isClosed())
			throw Error.createSQLException("[E50060]\u64cd\u4f5c\u5bf9\u8c61Statement\u5df2\u5173\u95ed", "xugu50060",
					50060);

	}

	/**
	 * An unprepared statement is reported as an unsupported feature rather than as a state error.
	 */
	private void checkIsPrepared() throws SQLFeatureNotSupportedException {
		if (!conetPstm.isPrepared)
			throw SQLCommon.unSupportException();

	}

	/**
	 * Valid numbers run from 1 to params.length; 0 or length+1 throws code 50031.
	 */
	private void checkParamIndex(int paramIndex) throws SQLException {
		if (paramIndex < 1 || paramIndex > params.length) {
			throw Error.createSQLException("[E50031]parameter number out of range.", "xugu :50031", 50031);
		}
	}

}
