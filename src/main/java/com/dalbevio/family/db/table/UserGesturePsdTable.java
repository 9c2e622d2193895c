/*
 * Declares per-user gesture password storage on top of BaseColumn: an integer switch and a
 * password string, read separately and written together.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 用户手势密码表，由 UserGesturePsdTableImpl 实现
 */
public abstract class UserGesturePsdTable extends BaseColumn {

	public abstract int getGestureSwitchByID(SQLiteDatabase argDB, String argUserId);
	public abstract String getGesturePsdByID(SQLiteDatabase argDB, String argUserId);
	public abstract void addOrUpdateGestureInfoByID(SQLiteDatabase argDB, String argUserId, int argGestureSwth, String argPsdStr);
}
