/*
 * Stores dictionary entries in a local SQLite table through one shared instance. createTable
 * builds the table with non-null defaults, and updateTable drops it and builds it again, so every
 * schema upgrade empties it. queryByType returns the entries of one type ordered by code, and
 * updateFromServer writes server entries by replacing any row with the same type and code.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.entity.DicInfo;
import com.dalbevio.family.db.table.DictionaryTable;

import java.util.ArrayList;

public class DictionaryTableImpl extends DictionaryTable {

    private static DictionaryTable theInstance;

    /**
     * The order here is the cursor's column order that fromCursor receives.
     */
    private final String[] ALL_COLUMNS = { "_id", "type", "code", "name" };

    /**
     * Synchronized so two threads calling it at once cannot create two instances.
     */
    public static synchronized DictionaryTable instance() {
        if (theInstance == null) {
            theInstance = new DictionaryTableImpl();
        }
        return theInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists 'dictionary'('_id' integer primary key autoincrement, 'type' varchar not null default '', 'code' integer not null default 0, 'name' varchar not null default '');");
    }

    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores both version numbers: the entries are gone until updateFromServer writes them
        // again.
        db.execSQL("drop table dictionary");
        createTable(db);
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public ArrayList<DicInfo> queryByType(SQLiteDatabase db, String type) {
        ArrayList<DicInfo> list = new ArrayList<DicInfo>();
        // "code ASC" sorts entries numerically because code is stored as an integer.
        Cursor c = db.query("dictionary", getAllColumns(), "type=?", new String[] { type }, null, null, "code ASC");
        while (c.moveToNext()) {
            DicInfo info = new DicInfo();
            info.fromCursor(c, this);
            list.add(info);
        }
        // The cursor is closed only after the loop ends normally; an exception while reading skips
        // the close.
        c.close();
        return list;
    }

    /**
     * 用服务器下发的字典项替换本地同类型同编码的项
     */
    @Override
    public void updateFromServer(SQLiteDatabase db, ArrayList<DicInfo> list) {
        // A null list changes nothing; an empty list also changes nothing.
        if (list == null) return;
        for (DicInfo info : list) {
            String[] whereArgs = new String[] { info.getType(), String.valueOf(info.getCode()) };
            // Delete then insert acts as an upsert on (type, code); if the list holds the same
            // pair twice, the later one is what remains.
            db.delete("dictionary", "type=? and code=?", whereArgs);
            ContentValues values = new ContentValues();
            values.put("type", info.getType());
            values.put("code", info.getCode());
            values.put("name", info.getName());
            db.insert("dictionary", null, values);
        }
    }
}
