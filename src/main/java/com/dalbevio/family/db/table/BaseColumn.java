package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 所有表的基类：建表、升级表、列出所有字段
 */
public abstract class BaseColumn {

	/**
	 * 创建表，在数据库创建时调用
	 */
	public abstract void createTable(SQLiteDatabase db);

	/**
	 * 数据库版本升级时调用
	 */
	public abstract void updateTable(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 所有字段
	 */
	public abstract String[] getAllColumns();
}
