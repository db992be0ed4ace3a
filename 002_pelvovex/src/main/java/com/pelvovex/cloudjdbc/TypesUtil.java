/*
 * Holds the driver's own numeric type codes and translates them to and from JDBC java.sql.Types
 * codes, SQL type names and Java class names. toJavaType and toRedhorseType are the two directions
 * of the code mapping; where JDBC has no constant they use numbers from 3000 up and the negatives
 * -10 and -11. getRedhorseTypeName and getRedhorseType convert between codes and names, and
 * getClassName gives the class name used for values of each code. Every method is static and keeps
 * no state, so each call is a pure lookup through a switch or an if chain.
 */
package com.pelvovex.cloudjdbc;

public class TypesUtil {

	/**
	 * Codes 0 to 46 are the base set; EMPTY (0) stands for no type and is what toRedhorseType
	 * returns for any JDBC code it has no case for.
	 */
	static final short REDHORSE_TYPE_EMPTY = 0;
	static final short REDHORSE_TYPE_NULL = 1;
	static final short REDHORSE_TYPE_BOOLEAN = 2;
	static final short REDHORSE_TYPE_TINYINT = 3;
	static final short REDHORSE_TYPE_SMALLINT = 4;
	static final short REDHORSE_TYPE_INTEGER = 5;
	static final short REDHORSE_TYPE_BIGINT = 6;
	static final short REDHORSE_TYPE_NUMERIC = 7;
	static final short REDHORSE_TYPE_FLOAT = 8;
	static final short REDHORSE_TYPE_DOUBLE = 9;

	/**
	 * Date and time codes are 10 to 14; the two time-zone variants have no JDBC constant, so
	 * toJavaType gives them 3200 and 3100, and getClassName treats their values as strings.
	 */
	static final short REDHORSE_TYPE_DATE = 10;
	static final short REDHORSE_TYPE_TIME = 11;
	static final short REDHORSE_TYPE_TIME_TZ = 12;
	static final short REDHORSE_TYPE_DATETIME = 13;
	static final short REDHORSE_TYPE_DATETIME_TZ = 14;

	/**
	 * Interval codes 15 to 27 name the fields they span, for example Y2M is INTERVAL YEAR TO MONTH
	 * and D2S is INTERVAL DAY TO SECOND, as getRedhorseTypeName shows; toJavaType numbers them in
	 * a different order.
	 */
	static final short REDHORSE_TYPE_INTERVAL_Y = 15;
	static final short REDHORSE_TYPE_INTERVAL_Y2M = 16;
	static final short REDHORSE_TYPE_INTERVAL_M = 17;
	static final short REDHORSE_TYPE_INTERVAL_D = 18;
	static final short REDHORSE_TYPE_INTERVAL_D2H = 19;
	static final short REDHORSE_TYPE_INTERVAL_H = 20;
	static final short REDHORSE_TYPE_INTERVAL_D2M = 21;
	static final short REDHORSE_TYPE_INTERVAL_H2M = 22;
	static final short REDHORSE_TYPE_INTERVAL_MI = 23;
	static final short REDHORSE_TYPE_INTERVAL_D2S = 24;
	static final short REDHORSE_TYPE_INTERVAL_H2S = 25;
	static final short REDHORSE_TYPE_INTERVAL_M2S = 26;
	static final short REDHORSE_TYPE_INTERVAL_S = 27;

	static final short REDHORSE_TYPE_ROWVERSION = 28;
	static final short REDHORSE_TYPE_GUID = 29;
	/**
	 * CHAR (30) stands for every character type in the lookups below; no constant uses 31, so the
	 * large-object codes begin at 32.
	 */
	static final short REDHORSE_TYPE_CHAR = 30;
	// 下面为大字段类型
	static final short REDHORSE_TYPE_CLOB = 32;
	static final short REDHORSE_TYPE_BINARY = 33;
	static final short REDHORSE_TYPE_BLOB = 34;
	//空间类型
	static final short REDHORSE_TYPE_GEOMETRY = 35;
	static final short REDHORSE_TYPE_POINT = 36;
	static final short REDHORSE_TYPE_BOX = 37;
	static final short REDHORSE_TYPE_POLYLINE = 38;
	static final short REDHORSE_TYPE_POLYGON = 39;

	/**
	 * ROWID is 45, past the spatial range, and maps to java.sql.Types.ROWID in both directions.
	 */
	static final short REDHORSE_TYPE_ROWID = 45;
	static final short REDHORSE_TYPE_MAX_SYS = 46;

	/**
	 * User-defined and cursor codes start at 1001; 1002 and 1006 have no constant.
	 */
	static final short REDHORSE_TYPE_OBJECT = 1001;

	static final short REDHORSE_TYPE_RECORD = 1003;

	static final short REDHORSE_TYPE_VARRAY = 1004;

	static final short REDHORSE_TYPE_TABLE = 1005;

	static final short REDHORSE_TYPE_CURSOR = 1007;
	static final short REDHORSE_TYPE_REFCUR = 1008;


	// Numeric codes outside java.sql.Types are driver-specific type codes.
	public static int toJavaType(int inp) {

		int out;
		// Maps a driver code to a JDBC type code. CHAR becomes VARCHAR, and EMPTY, the spatial
		// codes and any unknown number fall to the VARCHAR default, so VARCHAR alone does not tell
		// these cases apart.
		switch (inp) {
		case REDHORSE_TYPE_NULL:
			out = java.sql.Types.NULL;
			break;
		case REDHORSE_TYPE_BOOLEAN:
			out = java.sql.Types.BOOLEAN;
			break;
		case REDHORSE_TYPE_TINYINT:
			out = java.sql.Types.TINYINT;
			break;
		case REDHORSE_TYPE_SMALLINT:
			out = java.sql.Types.SMALLINT;
			break;
		case REDHORSE_TYPE_INTEGER:
			out = java.sql.Types.INTEGER;
			break;
		case REDHORSE_TYPE_BIGINT:
			// BIGINT (6) reports NUMERIC, so a round trip through toRedhorseType returns NUMERIC
			// (7), not 6.
			out = java.sql.Types.NUMERIC;
			break;
		case REDHORSE_TYPE_FLOAT:
			out = java.sql.Types.FLOAT;
			break;
		case REDHORSE_TYPE_DOUBLE:
			out = java.sql.Types.DOUBLE;
			break;
		case REDHORSE_TYPE_NUMERIC:
			out = java.sql.Types.NUMERIC;
			break;
		case REDHORSE_TYPE_DATE:
			out = java.sql.Types.DATE;
			break;
		case REDHORSE_TYPE_TIME:
			out = java.sql.Types.TIME;
			break;
		case REDHORSE_TYPE_TIME_TZ:
			// Types without a JDBC constant get numbers from 3000 up, which toRedhorseType accepts
			// back; for example TIME_TZ 12 becomes 3200, and 3200 becomes 12 again.
			out = 3200;
			break;
		case REDHORSE_TYPE_DATETIME:
			out = java.sql.Types.TIMESTAMP;
			break;
		case REDHORSE_TYPE_DATETIME_TZ:
			out = 3100;
			break;
		case REDHORSE_TYPE_INTERVAL_Y:
			// Single-field intervals Y, M, D, H, MI and S take 3001 to 3006 and the ranged ones
			// take 3007 to 3013, so INTERVAL_Y2M (16) becomes 3007 and INTERVAL_S (27) becomes
			// 3006.
			out = 3001;
			break;
		case REDHORSE_TYPE_INTERVAL_Y2M:
			out = 3007;
			break;
		case REDHORSE_TYPE_INTERVAL_M:
			out = 3002;
			break;
		case REDHORSE_TYPE_INTERVAL_D:
			out = 3003;
			break;
		case REDHORSE_TYPE_INTERVAL_D2H:
			out = 3008;
			break;
		case REDHORSE_TYPE_INTERVAL_H:
			out = 3004;
			break;
		case REDHORSE_TYPE_INTERVAL_D2M:
			out = 3009;
			break;
		case REDHORSE_TYPE_INTERVAL_H2M:
			out = 3011;
			break;
		case REDHORSE_TYPE_INTERVAL_MI:
			out = 3005;
			break;
		case REDHORSE_TYPE_INTERVAL_D2S:
			out = 3010;
			break;
		case REDHORSE_TYPE_INTERVAL_H2S:
			out = 3012;
			break;
		case REDHORSE_TYPE_INTERVAL_M2S:
			out = 3013;
			break;
		case REDHORSE_TYPE_INTERVAL_S:
			out = 3006;
			break;
		case REDHORSE_TYPE_ROWVERSION:
			out = 3399;
			break;
		case REDHORSE_TYPE_GUID:
			out = 3400;
			break;
		case REDHORSE_TYPE_CHAR:
			out = java.sql.Types.VARCHAR;
			break;
		case REDHORSE_TYPE_CLOB:
			out = java.sql.Types.CLOB;
			break;
		case REDHORSE_TYPE_BINARY:
			out = java.sql.Types.BINARY;
			break;
		case REDHORSE_TYPE_BLOB:
			out = java.sql.Types.BLOB;
			break;
		case REDHORSE_TYPE_ROWID:
			out = java.sql.Types.ROWID;
			break;
		case REDHORSE_TYPE_CURSOR:
			// Cursor codes use negative numbers, CURSOR -11 and REFCUR -10, and toRedhorseType
			// reads the same two values back.
			out = -11;
			break;
		case REDHORSE_TYPE_REFCUR:
			out = -10;
			break;
		case REDHORSE_TYPE_OBJECT:
			// The user-defined kinds 1001, 1003, 1004 and 1005 become 3600 to 3603 in that order.
			out = 3600;
			break;
		case REDHORSE_TYPE_RECORD:
			out = 3601;
			break;
		case REDHORSE_TYPE_VARRAY:
			out = 3602;
			break;
		case REDHORSE_TYPE_TABLE:
			out = 3603;
			break;
		default:
			out = java.sql.Types.VARCHAR;
			break;
		}
		return out;

	}

	/**
	 * Gives the SQL name for a driver code; EMPTY and any code without a case, the spatial ones
	 * among them, yield null. CHAR is named VARCHAR, which getRedhorseType maps back to CHAR.
	 */
	public static String getRedhorseTypeName(int type) {
		String out;
		switch (type) {

		case REDHORSE_TYPE_EMPTY:
			out = null;
			break;
		case REDHORSE_TYPE_NULL:
			out = "NULL";
			break;
		case REDHORSE_TYPE_BOOLEAN:
			out = "BOOLEAN";
			break;
		case REDHORSE_TYPE_TINYINT:
			out = "TINYINT";
			break;
		case REDHORSE_TYPE_SMALLINT:
			out = "SMALLINT";
			break;
		case REDHORSE_TYPE_INTEGER:
			out = "INTEGER";
			break;
		case REDHORSE_TYPE_BIGINT:
			// BIGINT is named NUMBER, a name getRedhorseType does not recognise, so passing this
			// name back gives -1000 instead of 6.
			out = "NUMBER";
			break;
		case REDHORSE_TYPE_FLOAT:
			out = "FLOAT";
			break;
		case REDHORSE_TYPE_DOUBLE:
			out = "DOUBLE";
			break;
		case REDHORSE_TYPE_NUMERIC:
			out = "NUMERIC";
			break;
		case REDHORSE_TYPE_DATE:
			out = "DATE";
			break;
		case REDHORSE_TYPE_TIME:
			out = "TIME";
			break;
		case REDHORSE_TYPE_TIME_TZ:
			out = "TIME WITH TIME ZONE";
			break;
		case REDHORSE_TYPE_DATETIME:
			out = "DATETIME";
			break;
		case REDHORSE_TYPE_DATETIME_TZ:
			out = "DATETIME WITH TIME ZONE";
			break;
		case REDHORSE_TYPE_INTERVAL_Y:
			out = "INTERVAL YEAR";
			break;
		case REDHORSE_TYPE_INTERVAL_Y2M:
			out = "INTERVAL YEAR TO MONTH";
			break;
		case REDHORSE_TYPE_INTERVAL_M:
			out = "INTERVAL MONTH";
			break;
		case REDHORSE_TYPE_INTERVAL_D:
			out = "INTERVAL DAY";
			break;
		case REDHORSE_TYPE_INTERVAL_D2H:
			out = "INTERVAL DAY TO HOUR";
			break;
		case REDHORSE_TYPE_INTERVAL_H:
			out = "INTERVAL HOUR";
			break;
		case REDHORSE_TYPE_INTERVAL_D2M:
			out = "INTERVAL DAY TO MINUTE";
			break;
		case REDHORSE_TYPE_INTERVAL_H2M:
			out = "INTERVAL HOUR TO MINUTE";
			break;
		case REDHORSE_TYPE_INTERVAL_MI:
			out = "INTERVAL MINUTE";
			break;
		case REDHORSE_TYPE_INTERVAL_D2S:
			out = "INTERVAL DAY TO SECOND";
			break;
		case REDHORSE_TYPE_INTERVAL_H2S:
			out = "INTERVAL HOUR TO SECOND";
			break;
		case REDHORSE_TYPE_INTERVAL_M2S:
			out = "INTERVAL MINUTE TO SECOND";
			break;
		case REDHORSE_TYPE_INTERVAL_S:
			out = "INTERVAL SECOND";
			break;
		case REDHORSE_TYPE_ROWVERSION:
			out = "ROWVERSION";
			break;
		case REDHORSE_TYPE_GUID:
			out = "GUID";
			break;
		case REDHORSE_TYPE_CHAR:
			out = "VARCHAR";
			break;
		case REDHORSE_TYPE_CLOB:
			out = "CLOB";
			break;
		case REDHORSE_TYPE_BINARY:
			out = "BINARY";
			break;
		case REDHORSE_TYPE_BLOB:
			out = "BLOB";
			break;
		case REDHORSE_TYPE_ROWID:
			out = "ROWID";
			break;
		case REDHORSE_TYPE_CURSOR:
			out = "CURSOR";
			break;
		case REDHORSE_TYPE_REFCUR:
			out = "REFCUR";
			break;
		case REDHORSE_TYPE_OBJECT:
			out = "UDTOBJECT";
			break;
		case REDHORSE_TYPE_RECORD:
			out = "UDTRECORD";
			break;
		case REDHORSE_TYPE_VARRAY:
			out = "UDTVARRAY";
			break;
		case REDHORSE_TYPE_TABLE:
			out = "UDTTABLE";
			break;

		default:
			out = null;
			break;
		}
		return out;
	}

	/**
	 * Gives the fully qualified Java class name for values of a driver code. Codes with no
	 * dedicated Java type, such as the time-zone types, intervals, ROWVERSION, GUID, ROWID and the
	 * user-defined kinds, map to java.lang.String; EMPTY, NULL and unknown codes give null.
	 */
	public static String getClassName(int redhorseType)
	{
		// Cursor codes return this sentence instead of a class name, so the result is not always a
		// loadable class name.
		String no_type = "There is no referrible type in java types";
		String className;

		switch(redhorseType) {

		case REDHORSE_TYPE_EMPTY:
			className = null;
			break;
		case REDHORSE_TYPE_NULL:
			className = null;
			break;
		case REDHORSE_TYPE_BOOLEAN:
			className = "java.lang.Boolean";
			break;
		case REDHORSE_TYPE_TINYINT:
			className = "java.lang.Byte";
			break;
		case REDHORSE_TYPE_SMALLINT:
			className = "java.lang.Short";
			break;
		case REDHORSE_TYPE_INTEGER:
			className = "java.lang.Integer";
			break;
		case REDHORSE_TYPE_BIGINT:
			// BIGINT maps to Long here although toJavaType reports NUMERIC for it.
			className = "java.lang.Long";
			break;
		case REDHORSE_TYPE_FLOAT:
			className = "java.lang.Float";
			break;
		case REDHORSE_TYPE_DOUBLE:
			className = "java.lang.Double";
			break;
		case REDHORSE_TYPE_NUMERIC:
			className = "java.math.BigDecimal";
			break;
		case REDHORSE_TYPE_CHAR:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_DATE:
			className = "java.sql.Date";
			break;
		case REDHORSE_TYPE_TIME:
			className = "java.sql.Time";
			break;
		case REDHORSE_TYPE_TIME_TZ:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_DATETIME:
			className = "java.sql.Timestamp";
			break;
		case REDHORSE_TYPE_DATETIME_TZ:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_Y:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_Y2M:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_M:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_D:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_D2H:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_H:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_D2M:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_H2M:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_MI:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_D2S:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_H2S:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_M2S:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_INTERVAL_S:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_ROWVERSION:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_GUID:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_CLOB:
			className = "java.sql.Clob";
			break;
		// BINARY shares java.sql.Blob with BLOB.
		case REDHORSE_TYPE_BINARY:
			className = "java.sql.Blob";
			break;
		case REDHORSE_TYPE_BLOB:
			className = "java.sql.Blob";
			break;
		case REDHORSE_TYPE_ROWID:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_OBJECT:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_RECORD:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_VARRAY:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_TABLE:
			className = "java.lang.String";
			break;
		case REDHORSE_TYPE_CURSOR:
			className = no_type;
			break;
		case REDHORSE_TYPE_REFCUR:
			className = no_type;
			break;
		default:
			className = null;
		}

		return className;
	}
	
	// Numeric codes outside java.sql.Types are driver-specific type codes.
	public static short toRedhorseType(int inp) {
		short out;

		// Maps a java.sql.Types code, or one of this driver's extra numbers, to a driver code,
		// returning EMPTY (0) for anything without a case. Several JDBC types fold into one code:
		// all character kinds become CHAR, DECIMAL becomes NUMERIC, REAL becomes FLOAT,
		// LONGVARBINARY becomes BLOB and NCLOB becomes CLOB.
		switch (inp) {
		case java.sql.Types.LONGNVARCHAR:
		case java.sql.Types.NVARCHAR:
		case java.sql.Types.VARCHAR:
			out = REDHORSE_TYPE_CHAR;
			break;
		case java.sql.Types.NCHAR:
		case java.sql.Types.CHAR:
			out = REDHORSE_TYPE_CHAR;
			break;
		case -11:
			out = REDHORSE_TYPE_CURSOR;
			break;
		case -10:
			out = REDHORSE_TYPE_REFCUR;
			break;
		case java.sql.Types.ROWID:
			out = REDHORSE_TYPE_ROWID;
			break;
		// BIT is mapped to binary data, not to BOOLEAN.
		case java.sql.Types.BIT:
			out = REDHORSE_TYPE_BINARY;
			break;
		case java.sql.Types.TINYINT:
			out = REDHORSE_TYPE_TINYINT;
			break;
		case java.sql.Types.BIGINT:
			out = REDHORSE_TYPE_BIGINT;
			break;
		case java.sql.Types.LONGVARBINARY:
			out = REDHORSE_TYPE_BLOB;
			break;
		case java.sql.Types.VARBINARY:
			out = REDHORSE_TYPE_BINARY;
			break;
		case java.sql.Types.BINARY:
			out = REDHORSE_TYPE_BINARY;
			break;
		// Types.NULL maps to CHAR rather than to the driver's NULL code 1, so toJavaType(1) gives
		// Types.NULL, but that value comes back here as 30.
		case java.sql.Types.NULL:
			out = REDHORSE_TYPE_CHAR;
			break;
		case java.sql.Types.NUMERIC:
			out = REDHORSE_TYPE_NUMERIC;
			break;
		case java.sql.Types.DECIMAL:
			out = REDHORSE_TYPE_NUMERIC;
			break;
		case java.sql.Types.INTEGER:
			out = REDHORSE_TYPE_INTEGER;
			break;
		case java.sql.Types.SMALLINT:
			out = REDHORSE_TYPE_SMALLINT;
			break;
		case java.sql.Types.FLOAT:
			out = REDHORSE_TYPE_FLOAT;
			break;
		case java.sql.Types.REAL:
			out = REDHORSE_TYPE_FLOAT;
			break;
		case java.sql.Types.DOUBLE:
			out = REDHORSE_TYPE_DOUBLE;
			break;
		case java.sql.Types.BOOLEAN:
			out = REDHORSE_TYPE_BOOLEAN;
			break;
		case java.sql.Types.DATE:
			out = REDHORSE_TYPE_DATE;
			break;
		case java.sql.Types.TIME:
			out = REDHORSE_TYPE_TIME;
			break;

		case java.sql.Types.TIMESTAMP:
			out = REDHORSE_TYPE_DATETIME;
			break;

		case java.sql.Types.BLOB:
			out = REDHORSE_TYPE_BLOB;
			break;
		case java.sql.Types.CLOB:
		case java.sql.Types.NCLOB:
			out = REDHORSE_TYPE_CLOB;
			break;

		// These cases mirror the interval numbers toJavaType produces, so each interval code
		// survives a round trip.
		case 3001:
			out = REDHORSE_TYPE_INTERVAL_Y;
			break;
		case 3002:
			out = REDHORSE_TYPE_INTERVAL_M;
			break;
		case 3003:
			out = REDHORSE_TYPE_INTERVAL_D;
			break;
		case 3004:
			out = REDHORSE_TYPE_INTERVAL_H;
			break;
		case 3005:
			out = REDHORSE_TYPE_INTERVAL_MI;
			break;
		case 3006:
			out = REDHORSE_TYPE_INTERVAL_S;
			break;
		case 3007:
			out = REDHORSE_TYPE_INTERVAL_Y2M;
			break;
		case 3008:
			out = REDHORSE_TYPE_INTERVAL_D2H;
			break;
		case 3009:
			out = REDHORSE_TYPE_INTERVAL_D2M;
			break;
		case 3010:
			out = REDHORSE_TYPE_INTERVAL_D2S;
			break;
		case 3011:
			out = REDHORSE_TYPE_INTERVAL_H2M;
			break;
		case 3012:
			out = REDHORSE_TYPE_INTERVAL_H2S;
			break;
		case 3013:
			out = REDHORSE_TYPE_INTERVAL_M2S;
			break;

		case 3100:
			out = REDHORSE_TYPE_DATETIME_TZ;
			break;
		case 3200:
			out = REDHORSE_TYPE_TIME_TZ;
			break;
		case 3399:
			out = REDHORSE_TYPE_ROWVERSION;
			break;
		case 3400:
			out = REDHORSE_TYPE_GUID;
			break;
		// 3500 has no counterpart in toJavaType; it maps to BLOB here.
		case 3500:
			out = REDHORSE_TYPE_BLOB;
			break;
		case 3600:
			out = REDHORSE_TYPE_OBJECT;
			break;
		case 3601:
			out = REDHORSE_TYPE_RECORD;
			break;
		case 3602:
			out = REDHORSE_TYPE_VARRAY;
			break;
		case 3603:
			out = REDHORSE_TYPE_TABLE;
			break;
		default:
			out = REDHORSE_TYPE_EMPTY;
			break;
		}
		return out;
	}

	/**
	 * Parses a type name without regard to case and returns its driver code, or -1000 when no name
	 * matches; a null typeName throws NullPointerException at the first comparison. Besides the
	 * names getRedhorseTypeName produces it accepts aliases: CHAR gives 30, TIMESTAMP gives 13,
	 * IMAGE gives 34 and BIGINT gives 6. The spatial names are recognised only here.
	 */
	public static int getRedhorseType(String typeName)
	{
		// Each comparison is against the whole string, so the order of the checks does not matter;
		// INTERVAL DAY never matches INTERVAL DAY TO SECOND.
		if(typeName.equalsIgnoreCase("null"))
		    return REDHORSE_TYPE_NULL;
		else if(typeName.equalsIgnoreCase("TINYINT"))
		    return REDHORSE_TYPE_TINYINT;
		else if(typeName.equalsIgnoreCase("SMALLINT"))
		    return REDHORSE_TYPE_SMALLINT;
		else if(typeName.equalsIgnoreCase("INTEGER"))
		    return REDHORSE_TYPE_INTEGER;
		else if(typeName.equalsIgnoreCase("BIGINT"))
		    return REDHORSE_TYPE_BIGINT;
		else if(typeName.equalsIgnoreCase("FLOAT"))
		   return REDHORSE_TYPE_FLOAT;
		else if(typeName.equalsIgnoreCase("DOUBLE"))
		   return REDHORSE_TYPE_DOUBLE;

		else if(typeName.equalsIgnoreCase("NUMERIC"))
		    return REDHORSE_TYPE_NUMERIC;
		else if(typeName.equalsIgnoreCase("BOOLEAN"))
		    return REDHORSE_TYPE_BOOLEAN;
		else if(typeName.equalsIgnoreCase("CHAR"))
		    return REDHORSE_TYPE_CHAR;
		else if(typeName.equalsIgnoreCase("VARCHAR"))
		   return REDHORSE_TYPE_CHAR;
		else if(typeName.equalsIgnoreCase("DATE"))
		  return REDHORSE_TYPE_DATE;

		else if(typeName.equalsIgnoreCase("TIME"))
		    return REDHORSE_TYPE_TIME;
		else if(typeName.equalsIgnoreCase("TIME WITH TIME ZONE"))
		    return REDHORSE_TYPE_TIME_TZ;
		else if(typeName.equalsIgnoreCase("DATETIME WITH TIME ZONE"))
		    return REDHORSE_TYPE_DATETIME_TZ;
		else if(typeName.equalsIgnoreCase("DATETIME"))
		    return REDHORSE_TYPE_DATETIME;
		else if(typeName.equalsIgnoreCase("TIMESTAMP"))
			return REDHORSE_TYPE_DATETIME;

		else if(typeName.equalsIgnoreCase("INTERVAL YEAR TO MONTH"))
		    return REDHORSE_TYPE_INTERVAL_Y2M;
		else if(typeName.equalsIgnoreCase("INTERVAL DAY TO SECOND"))
		    return REDHORSE_TYPE_INTERVAL_D2S;
		else if(typeName.equalsIgnoreCase("INTERVAL YEAR"))
		   return REDHORSE_TYPE_INTERVAL_Y;
		else if(typeName.equalsIgnoreCase("INTERVAL MONTH"))
		   return REDHORSE_TYPE_INTERVAL_M;
		else if(typeName.equalsIgnoreCase("INTERVAL DAY"))
		   return REDHORSE_TYPE_INTERVAL_D;

		else if(typeName.equalsIgnoreCase("INTERVAL HOUR"))
		    return REDHORSE_TYPE_INTERVAL_H;
		else if(typeName.equalsIgnoreCase("INTERVAL MINUTE"))
		    return REDHORSE_TYPE_INTERVAL_MI;
		else if(typeName.equalsIgnoreCase("INTERVAL SECOND"))
		    return REDHORSE_TYPE_INTERVAL_S;
		else if(typeName.equalsIgnoreCase("INTERVAL DAY TO HOUR"))
		    return REDHORSE_TYPE_INTERVAL_D2H;
		else if(typeName.equalsIgnoreCase("INTERVAL DAY TO MINUTE"))
		    return REDHORSE_TYPE_INTERVAL_D2M;

		else if(typeName.equalsIgnoreCase("INTERVAL HOUR TO MINUTE"))
		   return REDHORSE_TYPE_INTERVAL_H2M;
		else if(typeName.equalsIgnoreCase("INTERVAL HOUR TO SECOND"))
		   return REDHORSE_TYPE_INTERVAL_H2S;
		else if(typeName.equalsIgnoreCase("INTERVAL MINUTE TO SECOND"))
		   return REDHORSE_TYPE_INTERVAL_M2S;

		else if(typeName.equalsIgnoreCase("GUID"))
		    return REDHORSE_TYPE_GUID;
		else if(typeName.equalsIgnoreCase("REFCUR"))
		    return REDHORSE_TYPE_REFCUR;
		else if(typeName.equalsIgnoreCase("CURSOR"))
		    return REDHORSE_TYPE_CURSOR;
		else if(typeName.equalsIgnoreCase("BINARY"))
		    return REDHORSE_TYPE_BINARY;
		else if(typeName.equalsIgnoreCase("IMAGE"))
		    return REDHORSE_TYPE_BLOB;

		else if(typeName.equalsIgnoreCase("CLOB"))
		   return REDHORSE_TYPE_CLOB;
		else if(typeName.equalsIgnoreCase("BLOB"))
		   return REDHORSE_TYPE_BLOB;

		else if(typeName.equalsIgnoreCase("BOX"))
		    return REDHORSE_TYPE_BOX;
		else if(typeName.equalsIgnoreCase("GEOMETRY"))
		    return REDHORSE_TYPE_GEOMETRY;
		else if(typeName.equalsIgnoreCase("POINT"))
		    return REDHORSE_TYPE_POINT;
		else if(typeName.equalsIgnoreCase("POLYGON"))
		    return REDHORSE_TYPE_POLYGON;
		else if(typeName.equalsIgnoreCase("POLYLINE"))
		    return REDHORSE_TYPE_POLYLINE;

		else if(typeName.equalsIgnoreCase("ROWID"))
		    return REDHORSE_TYPE_ROWID;
		else if(typeName.equalsIgnoreCase("ROWVERSION"))
		    return REDHORSE_TYPE_ROWVERSION;
		else if(typeName.equalsIgnoreCase("UDTOBJECT"))
		    return REDHORSE_TYPE_OBJECT;
		else if(typeName.equalsIgnoreCase("UDTRECORD"))
		    return REDHORSE_TYPE_RECORD;
		else if(typeName.equalsIgnoreCase("UDTVARRAY"))
		    return REDHORSE_TYPE_VARRAY;
		else if(typeName.equalsIgnoreCase("UDTTABLE"))
		    return REDHORSE_TYPE_TABLE;
		else
		    return -1000;
	}
}
