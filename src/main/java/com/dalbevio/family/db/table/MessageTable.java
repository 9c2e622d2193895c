/*
 * Declares the message-center table on top of BaseColumn. Its fixed column list feeds
 * getAllColumns, and its operations are scoped by user id: insert, mark read, count unread, list
 * all, delete by id, by list or all, plus the newest message time.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.messagecenter.GetMessageListResponse.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的消息表，由 MessageTableImpl 实现
 */
public abstract class MessageTable extends BaseColumn {

	/**
	 * This order is the column order every cursor built from getAllColumns() returns; keep it in
	 * step with the table definition.
	 */
	private final String[] ALL_COLUMNS = { "messageId", "messageTitleB64", "messageType", "messagePic", "messageDataB64",
			"messageSenderId", "messageSenderName", "messageContentB64", "ctimeStr", "ctimeLong", "userId", "hasRead", "expireTime" };

	@Override
	public String[] getAllColumns() {
		return ALL_COLUMNS;
	}

	public abstract void insertMessages(SQLiteDatabase db, List<MessageItem> messageList);
	public abstract void updateReadStatus(SQLiteDatabase db, long messageId, String userid);
	public abstract long getLastMessageTime(SQLiteDatabase db);
	public abstract List<MessageItem> queryAllMessagesByUserID(SQLiteDatabase db, String userID);
	public abstract int getUnreadCount(SQLiteDatabase db, String userId);
	public abstract void deleteMessageById(SQLiteDatabase db, long messageId, String userId);
	public abstract void deleteMessageByIds(SQLiteDatabase db, ArrayList<MessageItem> list, String userId);
	public abstract void deleteAllMessage(SQLiteDatabase db, String userId);
}
