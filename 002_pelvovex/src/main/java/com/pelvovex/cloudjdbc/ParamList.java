/*
 * Keeps the Parameter array for one statement, indexed from zero, and records types, lengths and
 * bound values in it. Slots come either from the counting constructor or from add, one at a time.
 * setParamInfo stores the described types, setObject binds values and isAllSet checks the
 * bindings, while paramDatClear drops the values but keeps the types for rebinding.
 */
package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

public class ParamList {
	/**
	 * Null after the no-argument constructor until the first add; its length equals paramNum.
	 */
	private Parameter[] params;
	private int paramNum;

	public ParamList() {
		params = null;
		paramNum = 0;
	}

	public ParamList(int count) {
		paramNum = count;
		params = new Parameter[count];
		for (int i = 0; i < count; i++)
			params[i] = new Parameter();
	}

	/**
	 * Copies into a new array one slot longer; the new Parameter keeps its constructor defaults
	 * except ordinal.
	 */
	public void add(int ord) {// ord=0: output
		Parameter[] newParams;
		newParams = new Parameter[paramNum + 1];
		for (int i = 0; i < paramNum; i++) {
			newParams[i] = params[i];
		}
		Parameter para = new Parameter();
		para.ordinal = ord;
		newParams[paramNum] = para;
		params = newParams;
		paramNum++;
	}

	public void setParamInfo(int idx, String _name, int _ordinal, int _typeid, int _prec, int _scale, int _flags)
			throws SQLException {
		checkParamIndex(idx);
		params[idx].setParamInfo(_name, _ordinal, _typeid, _prec, _scale, _flags);
	}

	public void setParamInfo(int idx, String _name, int _ordinal, int _typeid, int _flags) throws SQLException {
		checkParamIndex(idx);
		params[idx].setParamInfo(_name, _ordinal, _typeid, _flags);
	}

	/**
	 * The name match ignores case and only the first match changes; false means no named parameter
	 * matched.
	 */
	public boolean setParamInfo(String _name, int _typeid, int _scale, int _flags) {
		for (int i = 0; i < paramNum; i++) {
			Parameter param = params[i];
			if (param.name != null && param.name.compareToIgnoreCase(_name) == 0) {
				param.rh_typeid = _typeid;
				param.sql_type = TypesUtil.toJavaType(param.rh_typeid);
				param.scale = _scale;
				param.flags = _flags;
				return true;
			}
		}
		return false;
	}

	public void setParamInfo(int idx, int _ordinal, int _typeid, int _flags) throws SQLException {
		checkParamIndex(idx);
		params[idx].setParamInfo(_ordinal, _typeid, _flags);
	}

	/**
	 * ord is used directly as the zero-based slot.
	 */
	public void setParamResult(int ord, int type_id, int d_len, byte[] _dat) {
		Parameter para = params[ord];
		para.rh_typeid = type_id;
		para.sql_type = TypesUtil.toJavaType(type_id);
		para.datLen = d_len;
		para.dat = _dat;
	}

	/**
	 * Setting isSet here is what isAllSet checks.
	 */
	public void setObject(int idx, short type, short order, long length, Object obj) throws SQLException {
		checkParamIndex(idx);
		Parameter param = params[idx];
		param.rh_typeid = type;
		param.sql_type = TypesUtil.toJavaType(type);
		param.datLen = length;
		param.dat = obj;
		param.isSet = true;
		param.ordinal = order;
	}

	public Parameter[] getParameters() {
		return params;
	}

	public int getParamType(int idx) {
		return params[idx].sql_type;
	}

	public boolean isReturnVale(int idx) {
		if (params[idx].ordinal == 0)
			return true;
		return false;
	}

	public int getParamNativeType(int idx) {
		return params[idx].rh_typeid;
	}

	public int getParamJavaType(int idx) {
		return params[idx].sql_type;
	}

	public long getParamLength(int idx) {
		return params[idx].datLen;
	}

	public long getParamScal(int idx) {
		return params[idx].scale;
	}

	public int getParaminoutType(int idx) {
		return params[idx].ordinal;
	}

	public Object getParamData(int idx) {
		return params[idx].dat;
	}

	void setParamData(int idx, Object data) {
		params[idx].dat = data;
	}

	public boolean getParamIsSet(int idx) {
		return params[idx].isSet;
	}

	public boolean getParamIsRegist(int idx) {
		return params[idx].isRegist;
	}

	public String getParamName(int idx) {
		return params[idx].name;
	}

	/**
	 * A slot passes if it is bound, if flags has bit 0x2, or if ordinal is 0: an unbound slot with
	 * flags 0x3 passes, while an unbound one with flags 0x1 and ordinal 1 fails.
	 */
	public boolean isAllSet() {
		for (int i = 0; i < paramNum; i++) {
			if (params[i].isSet == false && (0 == (params[i].flags & 0x2)) && params[i].ordinal != 0)
				return false;
		}
		return true;
	}

	/**
	 * Name, type, flags and ordinal survive the clear.
	 */
	public void paramDatClear() {
		for (int i = 0; i < paramNum; i++) {
			params[i].dat = null;
			params[i].datLen = 0;
			params[i].isSet = false;
		}
	}

	int getParamNum() {
		return paramNum;
	}

	private void checkParamIndex(int index) throws SQLException {

		// Indexes at or above paramNum throw code 51042; with 3 parameters, index 3 throws.
		if (index >= getParamNum())
			throw Error.createSQLException("[E50036]Beyond the parameter range", "xugu :51042", 51042);
	}

}
