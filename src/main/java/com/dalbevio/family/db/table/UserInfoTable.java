/*
 * Declares storage on top of BaseColumn for basic user records, found by user id or by phone
 * number, added or updated one at a time, and listed in full.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.response.embedded.user.User;

import java.util.ArrayList;

/**
 * 用户基本信息表，由 UserInfoTableImpl 实现
 */
public abstract class UserInfoTable extends BaseColumn {

	public abstract void addOrUpdateUserInfo(SQLiteDatabase argDB, User argUser);
	public abstract User getUserInfoByUserID(SQLiteDatabase argDB, String argUserID);
	public abstract User getUserInfoByPhoneNo(SQLiteDatabase argDB, String argPhoneNo);
	public abstract ArrayList<User> getAllUser(SQLiteDatabase argDB);
}
