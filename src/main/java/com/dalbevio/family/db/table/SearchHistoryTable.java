/*
 * Declares per-user search history on top of BaseColumn, with an integer type that lets one user
 * keep several lists: read all, read by type, update, and delete.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 搜索历史表，由 SearchHistoryTableImpl 实现
 */
public abstract class SearchHistoryTable extends BaseColumn {

	public abstract void deleteSearchListByUser(SQLiteDatabase db, String userId);
	public abstract ArrayList<String> getAllSearchListByUser(SQLiteDatabase db, String userId);
	public abstract void updateSearchDataByUser(SQLiteDatabase db, String userId, String data, int type);
	public abstract ArrayList<String> getSearchListByUserAndType(SQLiteDatabase db, String userId, int type);
}
