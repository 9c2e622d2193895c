/*
 * Declares what the dictionary table offers on top of BaseColumn: reading the entries of one type
 * and writing entries sent by the server.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.entity.DicInfo;

import java.util.ArrayList;

/**
 * 数据字典表，由 DictionaryTableImpl 实现
 */
public abstract class DictionaryTable extends BaseColumn {

	public abstract ArrayList<DicInfo> queryByType(SQLiteDatabase db, String type);
	public abstract void updateFromServer(SQLiteDatabase db, ArrayList<DicInfo> list);
}
