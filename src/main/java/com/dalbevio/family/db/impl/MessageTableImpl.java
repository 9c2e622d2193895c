/*
 * Stores message-center items in the SQLite table messages and reads them back as MessageItem
 * objects, treating the pair of messageId and userId as the identity of a row. The shared object
 * comes from instance(), and every method works on the SQLiteDatabase the caller passes in, so
 * opening the database and any transaction stay with the caller. insertMessages merges incoming
 * items with stored rows but leaves a row untouched once its hasRead flag is nonzero, and
 * updateReadStatus sets that flag. Reads, counts and deletes for a user also match rows whose
 * userId is the empty string, so such rows belong to every user.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.MessageTable;
import com.dalbevio.family.entity.messagecenter.GetMessageListResponse.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class MessageTableImpl extends MessageTable {

    /**
     * Created on the first call to instance() and returned unchanged on every later call; the null
     * check runs without a lock.
     */
    private static MessageTable theInstance;

    public static MessageTable instance() {
        if (theInstance == null)
            theInstance = new MessageTableImpl();
        return theInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Every column is not null with a 0 or '' default, so a missing value reads back as zero
        // or an empty string. The table declares no key or unique constraint, so one row per
        // messageId and userId holds only because insertMessages looks for a match before it
        // writes.
        db.execSQL("create table if not exists messages ( messageId long not null default 0, messageTitleB64 vchar not null default '', messageType integer not null default 0, messagePic vchar not null default '', messageDataB64 vchar not null default '', messageSenderId integer not null default 0, messageSenderName vchar not null default '', messageContentB64 vchar not null default '', ctimeStr vchar not null default '', ctimeLong long not null default 0, userId vchar not null default '', hasRead integer not null default 0, expireTime long not null default 0); ");
    }

    /**
     * Any version change discards all stored messages: the table is dropped and recreated empty,
     * whatever oldVersion and newVersion are.
     */
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table messages");
        this.createTable(db);
    }

    @Override
    public void insertMessages(SQLiteDatabase db, List<MessageItem> messageList) {
        // A null or empty list returns at once without touching the database.
        if (messageList == null || messageList != null && messageList.size() <= 0)
            return;
        else {
            // One array is reused for every item; both slots are overwritten before each query,
            // update or insert reads them.
            String[] whereArgs = new String[2];
            for (MessageItem item : messageList) {
                whereArgs[0] = String.valueOf(item.getMessageId());
                whereArgs[1] = item.getUserId();
                // The same values serve the update and the insert, so an update rewrites every
                // column, hasRead included, from the incoming item.
                ContentValues values = new ContentValues();
                values.put("ctimeLong", item.getCtimeLong());
                values.put("ctimeStr", item.getCtimeStr());
                values.put("expireTime", item.getExpireTime());
                values.put("messageContentB64", item.getMessageContentB64());
                values.put("messageDataB64", item.getMessageDataB64());
                values.put("messageId", item.getMessageId());
                values.put("messagePic", item.getMessagePicUrl());
                values.put("messageSenderId", item.getMessageSenderId());
                values.put("messageSenderName", item.getMessageSenderName());
                values.put("messageTitleB64", item.getMessageTitleB64());
                values.put("messageType", item.getMessageType());
                values.put("userId", item.getUserId());
                values.put("hasRead", item.getHasRead());

                // This lookup is what keeps a second row for the same messageId and userId from
                // being inserted.
                Cursor cursor = db.query("messages", this.getAllColumns(),
                        "messageId=? and userId=?", whereArgs, null, null, null);

                if (null != cursor && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only an unread stored row is overwritten. For example, a stored row with
                    // hasRead 1 and an incoming item with hasRead 0 leaves the row as it is, so a
                    // message the user has read keeps its content and stays read; with no match,
                    // or a null cursor, the item is inserted instead.
                    int hasReadStatus = cursor.getInt(cursor.getColumnIndex("hasRead"));
                    if (hasReadStatus == 0)
                        db.update("messages", values, "messageId=? and userId=?", whereArgs);
                } else
                    db.insert("messages", null, values);

                // Each item's cursor is closed before the next item is handled.
                if (null != cursor)
                    cursor.close();
            }
        }
    }

    /**
     * Sets hasRead to 1 only on the row with exactly this messageId and userId; unlike the read
     * and delete methods, rows with an empty userId are not matched. The query serves only to
     * check that such a row exists, so it fetches two columns.
     */
    @Override
    public void updateReadStatus(SQLiteDatabase db, long messageId, String userid) {
        String[] columns = new String[]{"messageId", "userId"};
        String[] whereArgs = new String[2];
        whereArgs[0] = (String.valueOf(messageId));
        whereArgs[1] = (userid);
        ContentValues values = new ContentValues();
        values.put("hasRead", 1);
        Cursor cursor = db.query("messages", columns, "messageId=? and userId=?", whereArgs, null, null, null);
        if (null != cursor && cursor.getCount() > 0)
            db.update("messages", values, "messageId=? and userId=?", whereArgs);
        if (null != cursor)
            cursor.close();
    }

    /**
     * Returns the newest ctimeLong across all users. Rows with ctimeLong 0 or below are ignored,
     * and 0 is returned when nothing qualifies; for example, stored values 0, 150 and 300 give
     * 300.
     */
    @Override
    public long getLastMessageTime(SQLiteDatabase db) {
        long upTime = 0;
        Cursor cursor = db.query("messages", new String[]{"ctimeLong"}, "ctimeLong> 0", null, null, null, "ctimeLong DESC");
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            upTime = cursor.getLong(cursor.getColumnIndex("ctimeLong"));
            cursor.close();
            return upTime;
        } else {

            if (null != cursor)
                cursor.close();
            return 0;
        }
    }

    @Override
    public List<MessageItem> queryAllMessagesByUserID(SQLiteDatabase db, String userID) {
        // Matches the given user and rows with an empty userId, newest ctimeLong first. The result
        // is an empty list, never null, when nothing matches.
        Cursor cursor = db.query("messages", this.getAllColumns(),
                "userId=? or userId=?", new String[]{"", userID}, null, null,
                "ctimeLong DESC");
        List<MessageItem> list = new ArrayList<MessageItem>();
        if (null != cursor && cursor.getCount() > 0) {
            // The cursor starts before the first row, so moveToNext lands on the first row on the
            // first pass.
            while (cursor.moveToNext()) {
                MessageItem item = new MessageItem();
                item.setCtimeLong(cursor.getLong(cursor.getColumnIndex("ctimeLong")));
                item.setCtimeStr(cursor.getString(cursor.getColumnIndex("ctimeStr")));
                item.setExpireTime(cursor.getLong(cursor.getColumnIndex("expireTime")));
                item.setMessageContentB64(cursor.getString(cursor.getColumnIndex("messageContentB64")));
                item.setMessageDataB64(cursor.getString(cursor.getColumnIndex("messageDataB64")));
                item.setMessageId(cursor.getLong(cursor.getColumnIndex("messageId")));
                item.setMessagePicUrl(cursor.getString(cursor.getColumnIndex("messagePic")));
                item.setMessageSenderId(cursor.getInt(cursor.getColumnIndex("messageSenderId")));
                item.setMessageSenderName(cursor.getString(cursor.getColumnIndex("messageSenderName")));
                item.setMessageTitleB64(cursor.getString(cursor.getColumnIndex("messageTitleB64")));
                item.setMessageType(cursor.getInt(cursor.getColumnIndex("messageType")));
                item.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                item.setHasRead(cursor.getInt(cursor.getColumnIndex("hasRead")));
                list.add(item);
            }
        }


        if (null != cursor)
            cursor.close();
        return list;
    }

    @Override
    public int getUnreadCount(SQLiteDatabase db, String userId) {
        int count = 0;
        // Counts unread rows (hasRead 0) for the user and for the empty userId; a null cursor
        // gives 0.
        Cursor cursor = db.query("messages", new String[]{"userId", "hasRead"}, "(userId=? or userId=?) and hasRead=?", new String[]{"", userId, "0"}, null, null, null);
        if (null != cursor) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * The existence query and the delete use the same condition, so a row with this messageId and
     * an empty userId is removed along with the user's own row.
     */
    @Override
    public void deleteMessageById(SQLiteDatabase db, long messageId, String userId) {
        Cursor cursor = db.query("messages", this.getAllColumns(),
                "messageId=? and (userId=? or userId=?)", new String[]{String.valueOf(messageId), userId, ""}, null, null, null);

        if (null != cursor && cursor.getCount() > 0)
            db.delete("messages", "messageId=? and (userId=? or userId=?)", new String[]{String.valueOf(messageId), userId, ""});

        if (null != cursor)
            cursor.close();
    }

    @Override
    public void deleteMessageByIds(SQLiteDatabase db, ArrayList<MessageItem> list, String userId) {

        // Each item is removed with its own query and delete through deleteMessageById; the list
        // itself must not be null.
        for (int i = 0; i < list.size(); i++) {
            deleteMessageById(db, list.get(i).getMessageId(), userId);
        }


    }

    /**
     * Removes every row for the user and every row whose userId is empty.
     */
    @Override
    public void deleteAllMessage(SQLiteDatabase db, String userId) {
        Cursor cursor = db.query("messages", new String[]{"userId"}, "userId=? or userId=?", new String[]{userId, ""}, null, null, null);
        if (null != cursor && cursor.getCount() > 0)
            db.delete("messages", "userId=? or userId=?", new String[]{userId, ""});
        if (null != cursor)
            cursor.close();
    }

}
