/*
 * Records push messages, each with a title, content and id, in the table push_message, and lets
 * callers count them and delete them by id. The shared object comes from the lazily created
 * instance() at the bottom, and each method uses the database the caller passes in.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.PushMessageTable;

import java.util.List;

public class PushMessageTableImpl extends PushMessageTable {

    private static PushMessageTable theInstance;


    @Override
    public void createTable(SQLiteDatabase db) {
        // The table declares no key, so the same message_id can be stored more than once;
        // deleteByIds removes every copy.
        db.execSQL("create table if not exists push_message ( title vchar not null default '', content vchar not null default '', message_id vchar not null default '');");
    }

    /**
     * Does nothing, so the table and its rows are kept across version changes.
     */
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void insertPushMessage(SQLiteDatabase db, PushMessage obj) {
        if (obj != null) {
            ContentValues values = new ContentValues();
            values.put("content", obj.content);
            values.put("message_id", obj.id);
            values.put("title", obj.title);
            db.insert("push_message", null, values);
        }
    }

    @Override
    public void deleteByIds(SQLiteDatabase db, List<String> ids) {
        if (ids != null && ids.size() > 0) {
            // Builds one placeholder per id so that execSQL can bind the ids as arguments.
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            // one placeholder per id, bound below
            for (String s : ids) {
                sb.append("?");
                sb.append(",");
            }
            // Replaces the trailing comma with the closing bracket; for three ids the clause
            // becomes "(?,?,?);", so the placeholder count always equals ids.size().
            sb.replace(sb.length() - 1, sb.length(), ");");
            String sql = "delete from push_message where message_id in " + sb.toString();
            db.execSQL(sql, ids.toArray());
        }
    }

    @Override
    public int getCount(SQLiteDatabase db) {
        int count = 0;
        // Counts every stored push message, with no filter; a null cursor gives 0.
        Cursor c = db.query("push_message", new String[]{"message_id"}, null, null, null, null, null);
        if (c != null) {
            count = c.getCount();
            c.close();
        }

        return count;
    }

    public static PushMessageTable instance() {
        if (theInstance == null)
            theInstance = new PushMessageTableImpl();
        return theInstance;
    }
}
