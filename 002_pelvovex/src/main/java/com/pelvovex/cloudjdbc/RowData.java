/*
 * Holds rows as arrays in a caller-supplied Vector, with a cursor starting at -1, before the first
 * row. The positioning methods set the cursor arithmetically, while getNextRow and getAt return
 * null when out of range. currentRow and removeCurrRow read or remove row 0 rather than the row at
 * the cursor. rowSize is a separate synchronized value, not tied to the vector's size.
 */
package com.pelvovex.cloudjdbc;

import java.util.Vector;

/**
 *
 * 此类为结果集内部提供了Vector类和ArrayList类的简单功能
 */
public class RowData {

	/**
	 * 当前记录游标
	 */
	private int index = -1;
	/**
	 * 记录集的拥有者，当处理大结果集时方便存储空间的回收
	 */
	private ResultSet owner;
	/**
	 * 储存记录集的vector
	 */
	private Vector rows;

	private int rowSize;

	/**
	 * <br>
	 *
	 * 用给定的容器构造，容器用于存储记录集
	 * 
	 * @param rws
	 *            - 存储记录集的容器
	 */
	public RowData(Vector rws) {
		rows = rws;
	}

	/**
	 * 添加一条记录
	 * 
	 * @param row
	 */
	public void addRow(byte[][] row) {
		rows.add(row);
	}

	/**
	 * 游标移动到最后一条记录之后，既rows.size()
	 */
	public void afterLast() {
		index = rows.size();
	}

	/**
	 * 游标移动到第一条记录的钱面，既-1
	 */
	public void beforeFirst() {
		index = -1;
	}

	/**
	 * 游标移动到倒数第二条记录，既rows.size()-2
	 */
	public void beforeLast() {
		// For 5 rows the cursor becomes 3, so the next getNextRow returns the last row.
		index = rows.size() - 2;
	}

	public Object[] getAt(int atIndex) {
		if (atIndex >= 0 && atIndex < rows.size()) {
			// Rows added through addRow are byte[][], which is also an Object[], so the cast
			// holds.
			return (Object[]) rows.get(atIndex);
		} else {
			return null;
		}
	}

	/**
	 * 获得拥有者
	 * 
	 * @return
	 */
	public ResultSet getOwner() {
		return owner;
	}

	/**
	 * 游标是否指向结尾
	 * 
	 * @return true ，如果游标没有指向结尾<br>
	 *         false ，反之
	 * 
	 */
	public boolean hasNext() {
		return index + 1 < rows.size();
	}

	public boolean isAfterLast() {
		if (index >= rows.size()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isBeforeFirst() {
		// This is false on an empty vector, even though the cursor is at -1.
		if (index == -1 && rows.size() != 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}

	public boolean isFirst() {
		if (index == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLast() {
		// On an empty vector this is true at cursor -1.
		if(index == rows.size()-1)
		{
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * 相对移动游标
	 * 
	 * @param rowsToMove
	 *            - 移动的记录数
	 * @return void
	 */
	public void moveRowRelative(int rowsToMove) {

		index += rowsToMove;
	}

	/**
	 * 获得下一个记录
	 * 
	 * @return 如果存在再返回下条记录<br>
	 *         如果游标已经指向最后一条记录，返回null
	 */
	public Object[] getNextRow() {
		if (hasNext()) {
			// Pre-increments: from -1 the first call returns row 0 and leaves the cursor on it.
			return (Object[]) rows.get(++index);
		} else {
			return null;
		}
	}

	/**
	 * 获得容器中的第一条记录
	 * 
	 * @return Object[]
	 */
	public Object[] currentRow() {
		// Returns row 0 only while a row exists after the cursor; for 3 rows with the cursor at 2
		// it returns null.
		if (hasNext()) {
			return (Object[]) rows.get(0);
		} else {
			return null;
		}

	}

	public void removeRow(int atIndex) {
		rows.remove(atIndex);
	}

	public void removeCurrRow() {

		rows.remove(0);
	}

	/**
	 * 移动游标到指定行
	 * 
	 * @param newIndex
	 *            指定行
	 */
	public void setIndex(int newIndex) {
		index = newIndex;
	}

	/**
	 * 设置拥有者
	 * 
	 * @param rs
	 */
	public void setOwner(ResultSet rs) {
		owner = rs;
	}

	public int size() {
		return rows.size();

	}

	public int capacity() {
		return rows.capacity();
	}

	public int getIndex() {
		return index;
	}

	boolean isNull() {
		boolean f = false;
		if (rows.isEmpty()) {
			f = true;
		}
		return f;
	}

	Vector getRows() {
		return rows;
	}

	void addVector(Vector v) {
		if (v != null) {
			rows.addAll(v);
		}
	}

	void setRowsNull() {
		// After this, no method that reads rows can be used.
		this.rows = null;
	}

	void clear() {
		this.rows.clear();
		this.index = -1;
	}

	synchronized int getRowSize() {
		return rowSize;
	}

	synchronized void setRowSize(int rowSize) {
		this.rowSize = rowSize;
	}

}
