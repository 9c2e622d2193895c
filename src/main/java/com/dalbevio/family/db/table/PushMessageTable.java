/*
 * Declares the push message table on top of BaseColumn, with a plain holder class for one message
 * and operations to insert one, delete several by id, and count rows.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 推送消息表，由 PushMessageTableImpl 实现
 */
public abstract class PushMessageTable extends BaseColumn {

	/**
	 * 一条推送消息
	 */
	public static class PushMessage {
		public String id;
		public String title;
		public String content;
	}

	/**
	 * The holder's id is stored under "message_id", so the column order here differs from the
	 * field order above.
	 */
	private final String[] ALL_COLUMNS = { "title", "content", "message_id" };

	@Override
	public String[] getAllColumns() {
		return ALL_COLUMNS;
	}

	public abstract void insertPushMessage(SQLiteDatabase db, PushMessage obj);
	public abstract void deleteByIds(SQLiteDatabase db, List<String> ids);
	public abstract int getCount(SQLiteDatabase db);
}
