package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

/**
 * Column numbers are 1-based over the whole fields array. In Oracle mode getColumnName returns the
 * label.
 */
public class ResultSetMetaData implements java.sql.ResultSetMetaData {

	private Field[] fields = null;

	private boolean isOrcl;

	ResultSetMetaData(Field[] fields, boolean isOracle) {
		this.fields = fields;
		isOrcl = isOracle;
	}

	/**
	 * 返回元数据中指定字段信息的口柄。
	 * 
	 * @param columnIndex
	 *            字段序号。
	 * @return Field 若序号合法则返回该字段的口柄，否则抛出异常。
	 * @throws SQLException
	 *             当字段序号out of range。
	 */
	private Field getField(int columnIndex) throws SQLException {
		checkColumnIndex(columnIndex);
		checkFieldsOpen();
		return fields[columnIndex - 1];
	}

	// 是否为数值类型
	public static final boolean isDecimalType(final int type) {
		switch (type) {
		case java.sql.Types.BIT:
		case java.sql.Types.TINYINT:
		case java.sql.Types.BIGINT:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.FLOAT:
		case java.sql.Types.REAL:
		case java.sql.Types.DOUBLE:
			return true;
		}
		return false;
	}

	/**
	 * 获得未隐藏的字段数量。
	 * 
	 * @return int 返回字段数量。
	 * @throws SQLException
	 *             当结果集已关闭。
	 */
	public int getColumnCount() throws SQLException {
		// Hidden fields are not counted, but the other methods index fields by position over the
		// whole array.
		checkFieldsOpen();

		int i = 0;
		for (int j = 0; j < fields.length; j++) {
			if (fields[j].isHide() == false)
				i++;
		}
		return i;
	}

	/**
	 * 指定序号的字段是否是自动增长字段。 若该字段的自动增长属性可以为真，则返回真。
	 * 
	 * @param column
	 *            字段的序号。
	 * @return boolean 若该字段的自动增长属性可以为真，则返回真。
	 * @throws SQLException
	 *             结果集已关闭。
	 */
	public boolean isAutoIncrement(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		return field.isAutoIncrement();
	}

	/**
	 * 指定序号的字段是否大小写敏感。 若该字段是字符类型，则返回真。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 若该字段是字符类型，则返回真。
	 * @throws SQLException
	 *             结果集已关闭或者column out of range。
	 */
	public boolean isCaseSensitive(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		int sqlType = field.getSQLType();

		// Only the character types return true. The listed types and numeric codes have no return
		// of their own and fall through to false.
		switch (sqlType) {
		// These literally ARE case sensitive
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
			return true;

		case java.sql.Types.BIGINT:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.TINYINT:
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.REAL:
		case java.sql.Types.BIT:
		case java.sql.Types.TIME:

		case java.sql.Types.DATE:

		case java.sql.Types.TIMESTAMP:

		case 3001:
		case 3002:
		case 3003:
		case 3004:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 3011:
		case 3012:
		case 3013:
		case 3100:
		case 3200:

		default:
			return false;
		}
	}

	/**
	 * 指定序号的字段是否可能出现在一个where子句中。
	 * 
	 * @param column
	 *            字段的序号。
	 * @return boolean 若该字段可能出现在一个where子句中则返回真。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public boolean isSearchable(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		int sqlType = field.getSQLType();
		// The numeric codes fall through to the TIMESTAMP case and so return true. Types not
		// listed return false.
		switch (sqlType) {
		case java.sql.Types.BIT:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.BIGINT:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.TINYINT:
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.REAL:
		case java.sql.Types.BOOLEAN:
		case java.sql.Types.DATE:
		case java.sql.Types.TIME:

		case 3001:
		case 3002:
		case 3003:
		case 3004:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 3011:
		case 3012:
		case 3013:
		case 3100:
		case 3200:

		case java.sql.Types.TIMESTAMP:
			return true;
		}
		return false;
	}

	/**
	 * 不判断货币类型，始终返回假。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 始终返回假。
	 * @throws SQLException
	 */
	public boolean isCurrency(int column) throws SQLException {
		return false;
	}

	/**
	 * 指定序号的字段是否可为null。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return int 非null字段返回columnNoNulls，否则返回columnNullable。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public int isNullable(int column) throws SQLException {
		checkFieldsOpen();
		if (getField(column).isNotNull()) {
			return java.sql.ResultSetMetaData.columnNoNulls;
		} else {
			return java.sql.ResultSetMetaData.columnNullable;
		}
	}

	/**
	 * 若指定序号的字段数据类型是数字类型时，其是否是有符号的（即用符号位）。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 根据条件返回真或假。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public boolean isSigned(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		int sqlType = field.getSQLType();

		// For numeric types the field's own sign flag decides. Date, time and any other type
		// return false.
		switch (sqlType) {
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.TINYINT:
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.REAL:
		case java.sql.Types.BIGINT:
			return field.isSigned();

		case java.sql.Types.DATE:
		case java.sql.Types.TIME:
		case java.sql.Types.TIMESTAMP:
			return false;
		}
		return false;
	}

	/**
	 * 返回指定序号的字段的显示字符宽度。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return int 该字段显示字符串大小。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public int getColumnDisplaySize(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		// native type ids
		switch (field.getRedhorseType()) {
		case TypesUtil.REDHORSE_TYPE_INTEGER:
		case TypesUtil.REDHORSE_TYPE_NUMERIC:
		case TypesUtil.REDHORSE_TYPE_FLOAT:
		case TypesUtil.REDHORSE_TYPE_DOUBLE:
			return 21 + 1;
		case TypesUtil.REDHORSE_TYPE_BLOB:
			return 4000;
		default:
			return getPrecision(column);
		}
	}

	/**
	 * 返回指定序号的字段的标签，无标签时返回字段名字。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 返回字段标签或名字。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getColumnLabel(int column) throws SQLException {
		checkFieldsOpen();

		// A non-null label wins even when empty. The field is looked up again for each call.
		if (getField(column).getColumnLabel() != null)
			return getField(column).getColumnLabel();
		else
			return getField(column).getColumnName();
	}

	/**
	 * 返回指定序号的字段的名字。通常该方法返回的是字段名字，但某些数据库也可以用此方法得到字段的一个内部唯一的名字（也称别名）。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 返回字段的名字或别名。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getColumnName(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		// In Oracle mode an alias label replaces the real column name.
		if (isOrcl) {
			return this.getColumnLabel(column);
		} else {
			if (field != null)
				return field.getColumnName();
			return "";
		}

	}

	/**
	 * 获得指定序列的字段所属表的schema名。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 始终返回空串。
	 * @throws SQLException
	 */
	public String getSchemaName(int column) throws SQLException {
		return "";
	}

	/**
	 * 获得指定序列的字段的精度
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return int 返回该字段的精度。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public int getPrecision(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		int precision = field.getPrecision();
		// NUMERIC with precision 38 is reported as 0. The test compares the native type name,
		// ignoring case.
		if (getColumnTypeName(column).equalsIgnoreCase("NUMERIC")
				&& precision == 38) {
			precision = 0;
		}
		// -1 means the field carries no precision. A default is chosen by native type id: ids 32
		// and 34 keep -1 and any unmapped id gets 2048.
		if (precision == -1) {
			// default precision by native type id
			switch (field.getRedhorseType()) {
			case TypesUtil.REDHORSE_TYPE_TINYINT:
				precision = 1;
				break;
			case TypesUtil.REDHORSE_TYPE_SMALLINT:
				precision = 2;
				break;
			case TypesUtil.REDHORSE_TYPE_INTEGER:
			case TypesUtil.REDHORSE_TYPE_FLOAT:
				precision = 4;
				break;
			case TypesUtil.REDHORSE_TYPE_BIGINT:
			case TypesUtil.REDHORSE_TYPE_DOUBLE:
				precision = 8;
				break;
			case TypesUtil.REDHORSE_TYPE_CLOB:
			case TypesUtil.REDHORSE_TYPE_BLOB:
				precision = -1;
				break;
			default:
				precision = 2048;
				break;
			}
		}
		return precision;
	}

	/**
	 * 返回指定序号的字段的小数部分的长度。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return 返回指定序号的字段的小数部分的长度。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public int getScale(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		if (isDecimalType(field.getSQLType())) {

			return field.getScale();
		} else {
			return 0;
		}
	}

	/**
	 * 获得指定序号的字段所属表的名字。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 所属表名。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getTableName(int column) throws SQLException {
		checkFieldsOpen();
		return getField(column).getTableName();
	}

	/**
	 * 获取数据库名。
	 * 
	 * @param column
	 *            所在字段的序号。
	 * @return String 字段所属的数据库名或空（表示没有数据库名）。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getCatalogName(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		String database = field.getDatabaseName();
		// A null database name is returned as "" rather than null.
		return database == null ? "" : database;
	}

	/**
	 * 获得指定序号的字段的SQL类型。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return int SQL类型。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public int getColumnType(int column) throws SQLException {
		checkFieldsOpen();
		return getField(column).getSQLType();
	}

	/**
	 * 获得指定序号的字段的Redhorse类型的名字。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 返回Redhorse类型名字。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getColumnTypeName(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		return TypesUtil.getRedhorseTypeName(field.getRedhorseType());
	}

	/**
	 * 用于判断指定序号的字段是否只读。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 如果字段只读则返回真；否则，返回假。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public boolean isReadOnly(int column) throws SQLException {
		checkFieldsOpen();
		// isWritable and isDefinitelyWritable both return the negation of this value.
		return getField(column).isReadOnly();
	}

	/**
	 * 用于判断指定序号的字段是否可写。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 如果字段可写，则返回真；否则，返回假。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public boolean isWritable(int column) throws SQLException {
		return !isReadOnly(column);
	}

	/**
	 * 指示该序号字段的一个写的操作是否一定成功。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return boolean 如果字段可写，则返回真；否则，返回假。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return isWritable(column);
	}

	/**
	 * 一个在某个字段上将被调用来构造一个实例的类名。
	 * 
	 * @param column
	 *            所查字段的序号。
	 * @return String 类名。
	 * @throws SQLException
	 *             结果集已关闭或序号out of range。
	 */
	public String getColumnClassName(int column) throws SQLException {
		checkFieldsOpen();
		Field field = getField(column);
		return TypesUtil.getClassName(field.getRedhorseType());
	}

	/**
	 * 不支持此方法，始终返回假。
	 */
	public boolean isWrapperFor(Class arg0) throws SQLException {
		return false;
	}

	/**
	 * 不支持此方法。
	 */
	public Object unwrap(Class arg0) throws SQLException {
		return null;
	}

	void checkFieldsOpen() throws SQLException {
		// Only slot 0 is inspected: a null array or a null first field counts as no metadata.
		if (fields == null || fields[0] == null) {
			throw Error.createSQLException("[E52001]无法查询结果集列信息",
					"xugu: 52001", 52001);
		}
	}

	private void checkColumnIndex(int columnIndex) throws SQLException {

		// Bounds use the full array length, hidden fields included.
		if (columnIndex < 1 || columnIndex > fields.length) {
			throw Error.createSQLException("[E50042]"
					+ "ResultSet: Column Index out of range" + columnIndex,
					"xugu :50042", 50042);
		}
	}

}
