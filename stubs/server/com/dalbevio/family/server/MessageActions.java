/*
 * Backend stand-in (stubs/server): the message centre (interface pushmessage). A user's messages are the "messages"
 * of that user in backend.json (title, content, time); a guest has none. A message an operator sends is also pushed
 * to the user over XMPP.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageActions {

	private final BackendServer server;

	MessageActions(BackendServer server) {
		this.server = server;
		server.on("pushmessage", "getPushMessageList", Access.TOKEN, this::getPushMessageList);
	}

	/** The caller's messages sent after ctimeLong (the newest the app holds). */
	JSONObject getPushMessageList(Call call) throws JSONException {
		JSONObject owner = call.session.user == null ? new JSONObject() : call.session.user;
		JSONArray messages = new JSONArray();
		for (JSONObject message : BackendServer.each(BackendServer.list(owner, "messages"))) {
			if (message.getLong("time") > call.body.optLong("ctimeLong")) {
				messages.put(new JSONObject().put("messageId", message.getLong("messageId")).put("messageType", 1)
						.put("messageTitleB64", BackendServer.base64(message.getString("title")))
						.put("messageContentB64", BackendServer.base64(message.getString("content")))
						.put("messageSenderName", "达贝维奥家庭").put("ctimeLong", message.getLong("time"))
						.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.getLong("time"))))
						.put("userId", owner.getString("userId")));
			}
		}
		return new JSONObject().put("hasMore", false).put("pushMessageList", messages);
	}

	/** A message to the user: kept with the user's messages, and its title pushed to the user's push account. */
	void send(JSONObject user, String title, String content) throws Exception {
		JSONArray messages = BackendServer.list(user, "messages");
		long messageId = ShopActions.nextId(messages, "messageId");
		user.put("messages", messages.put(new JSONObject().put("messageId", messageId).put("title", title)
				.put("content", content).put("time", System.currentTimeMillis())));
		// pushType "": a message centre message (messageType set), its title in base64
		server.push(user.getString("userName"), new JSONObject().put("pushType", "").put("messageType", "1")
				.put("messageId", String.valueOf(messageId)).put("messageTitleB64", BackendServer.base64(title)));
	}
}
