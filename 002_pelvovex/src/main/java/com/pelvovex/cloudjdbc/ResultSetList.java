/*
 * Wraps a caller-supplied Vector whose entries are result sets or Integer update counts, and keeps
 * two cursors. index is the read position, moved by next and setCurrentResultSet, while currIndex
 * follows the entry most recently added. Producers append with addResult or addUpdateCount and
 * consumers walk with hasNext and next; close and clear reset the cursors.
 */
package com.pelvovex.cloudjdbc;

import java.sql.SQLException;
import java.util.Vector;

/**
 * 
 * 此类模仿Vertor类和ArrayList类，为ResultSet对象添加一些列表的功能。<br>
 * 
 * 如增删,遍历等。<br>
 * 
 * 有关列表的所有操作均会影响返回结果的正确性。
 */

public class ResultSetList {

	/**
	 * 当前显示第几个记录集， 从0开始
	 */
	private int index = -1;

	/**
	 * Advanced by each add and moved back by each removal; -1 means nothing has been added since
	 * creation or clear.
	 */
	private int currIndex = -1;

	private Vector resultSets;

	/**
	 * 
	 * <br>
	 * 构造一个有参数组数的ResultSetList
	 * 
	 * @param rstList
	 *            - 指向返回结果集数组
	 */

	public ResultSetList(Vector rstList) {
		resultSets = rstList;
	}

	/**
	 * <br>
	 * 添加结果集，currIndex指向添加的结果集
	 * 
	 * @param aResultSet
	 *            要添加的结果集
	 */

	void addResult(java.sql.ResultSet aResultSet) {
		resultSets.add(aResultSet);
		currIndex++;
	}

	void addUpdateCount(int aCount) {
		resultSets.add(Integer.valueOf(aCount));
		currIndex++;
	}

	/**
	 * 
	 * @param rsToNull
	 * @throws SQLException
	 */

	public void close(boolean rsToNull) throws SQLException {
		// The read cursor is reset before the loop so that every entry is visited, not just those
		// after the current position; result sets are closed and update counts are skipped.
		index = -1;
		if (resultSets == null) {
			return;
		}
		Object next;
		while (hasNext()) {
			next = next();
			if (isResultSet(next)) {
				((ResultSet) next).close();
			}
			next = null;
		}
		resultSets.clear();

		// With true the vector is released, and the list must not be used again.
		if (rsToNull) {
			resultSets = null;
		}
	}

	/**
	 * <br>
	 * 获得指定索引的结果集
	 * 
	 * @param atIndex
	 * @return Object
	 */

	public Object getAt(int atIndex) {
		if (atIndex >= 0 && atIndex < resultSets.size()) {
			return resultSets.get(atIndex);
		} else {
			return null;
		}
	}

	public boolean hasNext() {
		// With 2 entries, index -1 gives true and index 1 gives false.
		return index + 1 < resultSets.size();
	}

	/**
	 * 
	 * <br>
	 * 
	 * @return true 如果没有结果集<br>
	 *         false 如果有结果集
	 */

	public boolean isEmpty() {
		if (resultSets.size() == 0) {
			return true;
		}
		return false;
	}

	public boolean isFirst() {
		if (index == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLast() {
		if (resultSets.size() == 0) {
			return false;
		}
		if (index == resultSets.size() - 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The cursor advances even past the end, where null is returned.
	 */
	public Object next() {

		index++;
		if (index < resultSets.size()) {
			return resultSets.get(index);
		} else {
			return null;
		}
	}

	public void removeResultSet(int atIndex) {
		if (atIndex > -1) {
			resultSets.remove(atIndex);
			currIndex--;
		}
	}

	public void removeResultSet(Object o) {
		resultSets.remove(o);
		currIndex--;
		// When o is the entry at the read cursor, stepping back makes the next call to next return
		// the entry that followed it.
		index--;
	}

	public void removeCurrResultSet() {
		if (currIndex != -1) {
			resultSets.remove(currIndex);
			currIndex--;
		}
	}

	// 设为多结果集中指定的处结果集
	public void setCurrentResultSet(int newIndex) {
		index = newIndex;
	}

	/**
	 * 获得以结果集为单位的个数
	 * 
	 * @return int <br>
	 */

	public int size() {
		return resultSets.size();
	}

	public int getIndex() {
		return index;
	}

	public int getCurrIndex() {
		return currIndex;
	}

	/**
	 * 清空多结果集集合
	 */

	void clear() {
		resultSets.clear();
		currIndex = -1;
		index = -1;
	}

	/**
	 * 是否为结果集RS
	 * 
	 * @param obj
	 * @return <br>
	 */

	boolean isResultSet(Object obj) {

		if (obj instanceof java.sql.ResultSet) {
			return true;
		}
		return false;

	}

	ResultSet getcurrResultSet() {

		// Returns null when currIndex is -1 or when the entry is an update count.
		if (getAt(currIndex) instanceof ResultSet) {
			return (ResultSet) getAt(currIndex);
		}
		return null;

	}

	/**
	 * 将当前结果集标志为已读完
	 */

	void setCurrResIsOver() {

		Object currObj = getAt(currIndex);
		if (isResultSet(currObj)) {
			((ResultSet) currObj).setRsIsOver(true);
		}
	}
}
