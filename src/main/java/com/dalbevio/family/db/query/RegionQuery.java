/*
 * Builds the selection, arguments and ordering for a region-table query; calls chain, and
 * RegionTable.queryList passes the three results straight to SQLiteDatabase.query.
 */
package com.dalbevio.family.db.query;

import java.util.ArrayList;

/**
 * 省市区表的查询条件：where(字段, 运算符, 值) 以 and 连接，加上排序
 */
public class RegionQuery {

	private StringBuilder selection = new StringBuilder();

	private ArrayList<String> selectionArgs = new ArrayList<String>();

	private String orderBy = null;

	public RegionQuery where(String column, String operator, String value) {
		if (selection.length() > 0) {
			selection.append(" and ");
		}
		// Column and operator are joined with no spaces: where("parentId", "=",
		// "5").where("level", "=", "2") gives "parentId=? and level=?" with arguments ["5", "2"].
		selection.append(column).append(operator).append("?");
		selectionArgs.add(value);
		return this;
	}

	public RegionQuery orderBy(String column, boolean asc) {
		// A second call replaces the earlier ordering; there is only ever one sort column.
		orderBy = column + (asc ? " ASC" : " DESC");
		return this;
	}

	public String getSelection() {
		// Null rather than "" when nothing was added, so the query returns all rows.
		return selection.length() > 0 ? selection.toString() : null;
	}

	public String[] getSelectionArgs() {
		return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[selectionArgs.size()]);
	}

	public String getOrderBy() {
		return orderBy;
	}
}
