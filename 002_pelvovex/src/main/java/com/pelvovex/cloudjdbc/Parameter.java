/*
 * Holds one statement parameter's name, direction ordinal, native and java.sql type, precision,
 * scale, flags and bound value. The setParamInfo overloads overwrite a field only when given a
 * usable value, and they always drop any bound data.
 */
package com.pelvovex.cloudjdbc;

public class Parameter {
	public String name;
	public int ordinal;
	public int rh_typeid;
	public int sql_type;
	public int flags;
	public int prec;
	public int scale;
	public boolean isSet;
    public long datLen;
	public Object dat;
	public boolean isRegist=false;

	public Parameter() {
		name = null;
		// Defaults to 1, since ordinal 0 means output.
		ordinal = 1;
		rh_typeid = 1;
		sql_type = 0;
		flags = 0;
		prec = 0;
		scale = 0;
		datLen = 0;
		dat = null;
	}

	public void setParamInfo(String _name, int _ordinal, int _typeid, int _prec, int _scale, int _flags) {
		if (_name != null)
			name = _name;
		if (_ordinal >= 0)
			ordinal = _ordinal; // ord=0: output
		if (_typeid > 0) {
			rh_typeid = _typeid;
			sql_type = TypesUtil.toJavaType(_typeid);
		}

		if (_flags > 0)
			flags = _flags;
		if (_prec > 0)
			prec = _prec;
		// Scale is checked against the incoming precision, not the stored one: prec 10 with scale
		// 2 stores 2, but prec 0 with scale 2 keeps the old scale.
		if ((_scale > 0) && (_scale <= _prec)) {
			scale = _scale;
		}
		datLen = 0;
		dat = null;
	}

	public void setParamInfo(String _name, int _ordinal, int _typeid, int _flags) {
		if (_name != null)
			name = _name;
		if(_typeid>0)
		{
			rh_typeid = _typeid;
			sql_type = TypesUtil.toJavaType(_typeid);
		}
		
		if (_flags > 0)
			flags = _flags;

		datLen = 0;
		dat = null;
	}

	public void setParamInfo(int _ordinal, int _typeid, int _flags) {
		if (_ordinal >= 0)
			ordinal = _ordinal;
		if(_typeid>0)
		{
			rh_typeid = _typeid;
			sql_type = TypesUtil.toJavaType(_typeid);
		}	
		if (_flags > 0)
			flags = _flags;

		datLen = 0;
		dat = null;

	}
	public int getRh_typeid() {
		return rh_typeid;
	}
}
