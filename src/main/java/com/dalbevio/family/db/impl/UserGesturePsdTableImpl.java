/*
 * Keeps per-user gesture-lock data in the table "user_gesture_psd": one row per user id, which is
 * the text primary key, holding an integer switch value and a password string. The two readers
 * look the row up by id and fall back to defaults (0 and an empty string) when the user has no
 * row. addOrUpdateGestureInfoByID first checks whether the row exists, then updates or inserts the
 * whole row. instance() gives a lazily created shared object, and createTable must have run first.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.UserGesturePsdTable;

/**
 * 存放用户手势密码信息的数据库实现类
 * 
 */
public class UserGesturePsdTableImpl extends UserGesturePsdTable
{
    /**
     * 手势密码的信息表的内存实例
     */
    private static UserGesturePsdTableImpl theInstance;

    /**
     * 所有字段的数组，用于操作的时候，每个字段不用在每个功能里手写
     */
    private final String[] ALL_COLUMNS = { "_id", "user_gesture_switch", "user_gesture_psd" };

    /**
     * 获取这个实例，用synchronized，保证每个线程的内存地址都是一个
     * 
     * @return 本实例
     */
    public static synchronized UserGesturePsdTableImpl instance()
    {
        // Lazy creation; synchronized so concurrent first calls share one object.
        if (theInstance == null)
        {
            theInstance = new UserGesturePsdTableImpl();
        }
        return theInstance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#createTable(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void createTable(SQLiteDatabase argDB)
    {
        // _id is a varchar primary key, so each user id has at most one row. The switch column is
        // a tinyint that defaults to 0, and the password defaults to ''.
        String aCreateTableString = String.format("create table if not exists '%s'('%s' varchar primary key, "
                + "'%s' tinyint(1) not null default 0,'%s' varchar not null default '');", "user_gesture_psd", "_id",
                "user_gesture_switch", "user_gesture_psd");
        argDB.execSQL(aCreateTableString);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#updateTable(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void updateTable(SQLiteDatabase argDB, int argOldVersion, int argNewVersion)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#getAllColumns()
     */
    @Override
    public String[] getAllColumns()
    {
        // Returns the same array each time, not a copy.
        return ALL_COLUMNS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#getGestureSwitchByID(android.database.sqlite.SQLiteDatabase,
     * java.lang.String)
     */
    @Override
    public int getGestureSwitchByID(SQLiteDatabase argDB, String argUserId)
    {
        // Returned unchanged when the user has no row, so a missing user reads as switch value 0.
        int aGestureSwth = 0;
        Cursor aCursor = argDB.query("user_gesture_psd", ALL_COLUMNS, "_id=?", new String[] { argUserId }, null, null, null);
        if (aCursor != null && aCursor.getCount() > 0)
        {
            // getCount() > 0 guarantees a first row, so the result of moveToFirst is not checked.
            aCursor.moveToFirst();
            aGestureSwth = aCursor.getInt(aCursor.getColumnIndex("user_gesture_switch"));
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aGestureSwth;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#getGesturePsdByID(android.database.sqlite.SQLiteDatabase,
     * java.lang.String)
     */
    @Override
    public String getGesturePsdByID(SQLiteDatabase argDB, String argUserId)
    {
        // Returned as is when no row exists, so a missing user and a stored empty password look
        // the same to the caller.
        String aPsdStr = "";
        Cursor aCursor = argDB.query("user_gesture_psd", ALL_COLUMNS, "_id=?", new String[] { argUserId }, null, null, null);
        if (aCursor != null && aCursor.getCount() > 0)
        {
            aCursor.moveToFirst();
            aPsdStr = aCursor.getString(aCursor.getColumnIndex("user_gesture_psd"));
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aPsdStr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserGesturePsdTable#addOrUpdateGestureInfoByID(android.database.sqlite.
     * SQLiteDatabase, java.lang.String, int, java.lang.String)
     */
    @Override
    public void addOrUpdateGestureInfoByID(SQLiteDatabase argDB, String argUserId, int argGestureSwth, String argPsdStr)
    {
        // _id is put too, so an update rewrites all three columns and an insert creates the key.
        ContentValues aValues = new ContentValues();
        aValues.put("_id", argUserId);
        aValues.put("user_gesture_switch", argGestureSwth);
        aValues.put("user_gesture_psd", argPsdStr);
        // Only _id is projected because this query just tests whether the row exists.
        Cursor aCursor = argDB.query("user_gesture_psd", new String[] { "_id" }, "_id=?", new String[] { argUserId },
                null, null, null);
        // The primary key allows at most one row, so count > 0 here means exactly one and the
        // update touches that row alone.
        if (aCursor != null && aCursor.getCount() > 0)
        {
            aCursor.moveToFirst();
            argDB.update("user_gesture_psd", aValues, "_id=?", new String[] { argUserId });
        }
        else
        {
            argDB.insert("user_gesture_psd", null, aValues);
        }

        if (aCursor != null)
        {
            aCursor.close();
        }

    }
}
