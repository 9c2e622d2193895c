/*
 * Keeps each user's search history in the table search_history and returns the stored search keys
 * for a user, optionally limited to one type. Every save gives the row a priority one above the
 * user's current highest, so ordering by search_priority descending lists the most recently saved
 * key first. updateSearchDataByUser reads that highest value through getLastPriorityByUserId, then
 * updates the row with the same user and key, or inserts a new one. Both list reads return null
 * rather than an empty list when nothing matches.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.SearchHistoryTable;

import java.util.ArrayList;

public class SearchHistoryTableImpl extends SearchHistoryTable {
    private static SearchHistoryTableImpl theInstance = null;
    /**
     * getAllColumns returns this array; the queries filter and sort by these names, so they must
     * match the columns in createTable.
     */
    private final String[] ALL_COLUMNS = { "_id", "user_id", "search_key", "search_type", "search_priority"};

    public static synchronized SearchHistoryTableImpl instance()
    {
        if(null == theInstance)
        {
            theInstance = new SearchHistoryTableImpl();
        }

        return theInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // search_priority is not null with no default, so every insert must set it, as
        // updateSearchDataByUser does; search_type is stored as text.
        String sql = String.format("create table if not exists '%s'('%s' integer primary key autoincrement, '%s' varchar not null default '','%s' integer not null,'%s' varchar not null default '','%s' varchar not null default '');","search_history","_id","user_id","search_priority","search_type","search_key");
        db.execSQL(sql);
    }

    /**
     * Does nothing, so stored history survives version changes.
     */
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public void deleteSearchListByUser(SQLiteDatabase db,String userId) {
        String[] whereArgs = new String[1];
        whereArgs[0] = userId;
        // The row count only decides whether the delete runs; the delete itself uses the same
        // user_id condition.
        Cursor cursor = db.query("search_history",getAllColumns(),"user_id"+"=?",whereArgs,null,null,null);
        if(null != cursor && cursor.getCount()>0)
        {
            db.delete("search_history", "user_id" + "=?", new String[]{String.valueOf(userId)});
        }

        if(null != cursor)
        {
            cursor.close();
        }

    }

    @Override
    public ArrayList<String> getAllSearchListByUser(SQLiteDatabase db, String userId) {

        String[] whereArgs = new String[1];
        whereArgs[0] = userId;
        // Returns keys newest first, or null when the user has no history.
        Cursor cursor = db.query("search_history",getAllColumns(),"user_id"+"=?",whereArgs,null,null,"search_priority"+" DESC");
        if(null != cursor && cursor.getCount()>0)
        {
            ArrayList<String> list = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String item = cursor.getString(cursor.getColumnIndex("search_key"));
                list.add(item);
            }
            cursor.close();
            return list;
        }
        else {
            if(null != cursor)
            {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * For example, if the user's highest stored priority is 4, the saved key gets 5 and so comes
     * first in later lists, whether it was new or already stored.
     */
    @Override
    public void updateSearchDataByUser(SQLiteDatabase db, String userId, String data,int type) {
        int priority = getLastPriorityByUserId(db, userId);

        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("search_key",data);
        // The type is stored as its decimal text, which is the same form
        // getSearchListByUserAndType binds when it filters.
        values.put("search_type",String.valueOf(type));
        values.put("search_priority", priority + 1);

        Cursor cursor = db.query("search_history",getAllColumns(),"user_id"+"=? and "+ "search_key" +"=?",new String[]{userId,data},null,null,null);

        // Exactly one existing row for this user and key is updated in place, which moves it to
        // the top; with no row, or with more than one, a new row is inserted.
        if(null != cursor && cursor.getCount()==1)
        {
            db.update("search_history",values,"user_id"+"=? and "+ "search_key" +"=?",new String[]{userId,data});
        }
        else {
            db.insert("search_history", null, values);
        }

        if(null != cursor)
        {
            cursor.close();
        }
    }

    private int getLastPriorityByUserId(SQLiteDatabase db, String userId) {
        int upTime = 0;
        // Only priorities above 0 are considered, highest first; a user with no history gets 0, so
        // their first save gets priority 1.
        Cursor cursor = db.query("search_history",getAllColumns(),"search_priority" +">? and "+"user_id"+"=?",new String[]{"0",userId},null,null,"search_priority"+" DESC");

        if(null != cursor && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            upTime = cursor.getInt(cursor.getColumnIndex("search_priority"));
            cursor.close();
            return upTime;
        }
        else {

            if(null != cursor)
            {
                cursor.close();
            }
            return upTime;
        }
    }


    /**
     * Same as getAllSearchListByUser but also filters on search_type; it returns null when nothing
     * matches.
     */
    @Override
    public ArrayList<String> getSearchListByUserAndType(SQLiteDatabase db, String userId,int type) {
        Cursor cursor = db.query("search_history",getAllColumns(),"user_id"+"=? and "+"search_type"+"=?",new String[]{userId,String.valueOf(type)},null,null,"search_priority"+" DESC");
        if(null != cursor && cursor.getCount()>0)
        {
            ArrayList<String> list = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String item = cursor.getString(cursor.getColumnIndex("search_key"));
                list.add(item);
            }
            cursor.close();
            return list;
        }
        else {
            if(null != cursor)
            {
                cursor.close();
            }
        }
        return null;
    }
}
