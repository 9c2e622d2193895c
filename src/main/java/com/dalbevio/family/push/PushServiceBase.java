/*
 * Keeps an XMPP session (Smack library) open to a push server and turns incoming chat message
 * bodies into push messages handed to a subclass. Callers send start intents whose action strings
 * onStartCommand maps to handler messages, processed one at a time on a background HandlerThread.
 * There, connect tears down any stale connection, connects, logs in, announces presence and
 * registers the connection and chat listeners. Chat bodies travel from the message listener back
 * through the handler, are parsed as JSON into DalbevioPushMessage and passed to onPushMessage,
 * and the connection is then dropped. The needReconnect flag, set by connect, check and
 * force-reconnect intents and cleared by logout, decides whether connection-listener callbacks
 * reconnect.
 */
package com.dalbevio.family.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.volleywrapper.PropertyHelper;

import java.lang.ref.WeakReference;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushServiceBase extends Service {

	private static final String TAG = PushServiceBase.class.getName();
	/**
	 * Gates only the verbose info logs; the error-level logs below are written regardless.
	 */
	private static final boolean LOG = true;

	private static final String PUSH_SERVICE_HANDLER_THREAD_NAME = "PushServiceHandlerThread";

	/**
	 * Prefixed with TAG, the fully qualified class name, so these action strings cannot collide
	 * with other apps' actions.
	 */
	public static final String ACTION_MESSAGE_ARRIVED = TAG + ".MESSAGE_ARRIVED";
	public static final String ACTION_CONNECT = TAG + ".CONNECT";
	public static final String ACTION_FORCE_RECONNECT = TAG + ".FORCE_RECONNECT";
	public static final String ACTION_CHECK_CONNECTION = TAG + ".CHECK_CONNECTION";
	public static final String ACTION_TEST_ONLY = TAG + ".TEST_ONLY";
	public static final String ACTION_LOGOUT = TAG + ".LOGOUT";

	/**
	 * Intent extra keys, read only when the action is ACTION_CONNECT.
	 */
	public static final String OPENFIRE_USERNAME = TAG + "openfire_user";
	public static final String OPENFIRE_PASSWORD = TAG + "openfire_password";

	/**
	 * Handler what-codes; only MSG_ARRIVED carries data, the message body string in obj.
	 */
	private static final int MSG_CONNECT = 0;
	private static final int MSG_FORCE_RECONNECT = 1;
	private static final int MSG_ARRIVED = 2;
	private static final int MSG_DISCONNECT = 3;

	/**
	 * Read once, when the class is initialized, and shared by every connection this service
	 * creates.
	 */
	private static final String XMPP_HOST = PropertyHelper.getPushSeverAddress();
	private static final int XMPP_PORT = PropertyHelper.getPushServerPort();
	/**
	 * Static, so shared by any instance; onCreate resets them, connect uses them to avoid
	 * registering a listener twice and to know what to remove on teardown.
	 */
	private static boolean isConnectionListenerRegistered = false;
	private static boolean isChatListenerRegistered = false;
	/**
	 * Set from the last ACTION_CONNECT intent and reused by every later reconnect; empty strings
	 * until such an intent arrives.
	 */
	private String userName = "";
	private String password = "";


	private XMPPConnection connection = null;
	private ChatManager chatManager = null;
	private ConnectionListenerImpl connectionListener = null;
	private ChatManagerListenerImpl chatManagerListener = null;
	private MessageListenerImpl messageListener = null;
	private PushServiceHandler pushServiceHandler = null;

	/**
	 * Written in onStartCommand on the main thread and read by the listener callbacks on Smack's
	 * threads.
	 */
	private boolean needReconnect = true;

	@Override
	public void onCreate() {
		super.onCreate();
		isConnectionListenerRegistered = false;
		isChatListenerRegistered = false;

		// The IMEI code is only logged here, not used further.
		String mac = Utils.getIMEICode(this);
		Log.d(TAG, "mac Address:" + mac);

		// Connect makes blocking network calls, so it runs on this thread instead of the main
		// thread, and queued messages run strictly one after another.
		HandlerThread thread = new HandlerThread(PUSH_SERVICE_HANDLER_THREAD_NAME);
		thread.start();
		Looper looper = thread.getLooper();
		pushServiceHandler = new PushServiceHandler(looper, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; all control goes through startService intents.
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Actions not matched below, such as ACTION_TEST_ONLY, change nothing and only reach the
		// return.
		String action = intent.getAction();

		if (pushServiceHandler == null) {
		} else {
			if (ACTION_CONNECT.equals(action)) { //连接
				userName = intent.getStringExtra(OPENFIRE_USERNAME);
				password = intent.getStringExtra(OPENFIRE_PASSWORD);
				if (LOG) {
					Log.d(TAG, " action connect ---"); //onStartCommand中接到后向自己的MessageQueue发送消息
				}
				pushServiceHandler.sendEmptyMessage(MSG_CONNECT); //发送后开始接收PUSH
				needReconnect = true;
			} else if (ACTION_FORCE_RECONNECT.equals(action)) {
				pushServiceHandler.sendEmptyMessage(MSG_FORCE_RECONNECT);
				needReconnect = true;
			} else if (ACTION_CHECK_CONNECTION.equals(action)) {
				// Queues a connect only when no live connection exists; connect itself also
				// returns early when the connection is already up and authenticated.
				if (connection == null || !connection.isConnected() || !connection.isAnonymous()) {
					pushServiceHandler.sendEmptyMessage(MSG_CONNECT);
				}
				needReconnect = true;
			}else if (ACTION_LOGOUT.equals(action)) {//登出
				// Disconnect is queued only for a logged-in connection, and clearing needReconnect
				// keeps connectionClosed from queueing a new connect afterwards.
				if (connection != null && connection.isConnected()&& connection.isAuthenticated()) {
					pushServiceHandler.sendEmptyMessage(MSG_DISCONNECT);
				}
				needReconnect = false;
			}
		}
		return START_REDELIVER_INTENT; //0x00000003; 如果在当前系统内存不足时kill了当前服务，在以后系统资源充足时，系统将会重启当前服务，会把最后传递给onStart()的Intent，重新传递一次。
	}

	/**
	 * Registers the packet providers so offline-message, last-activity and message-event
	 * extensions from the server are parsed; called before each connect attempt.
	 */
	private void configure(ProviderManager pm) {
		// Message Events
		pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());

		// Offline Message Requests
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());

		// Offline Message Indicator
		pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageInfo.Provider());

		// Last Activity
		pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
	}

	/**
	 * Runs on the handler thread, and also directly from two listener callbacks. Returns without
	 * work when already connected and authenticated or when no network is up; otherwise replaces
	 * the connection and logs in.
	 */
	private void connect(String userName, String password) {
		if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
			if (networkAvailable() == false) {
				return;
			}
			// Listeners are removed before the old connection is disconnected, so that disconnect
			// does not fire connectionClosed and queue yet another MSG_CONNECT.
			if (connection != null) {
				Log.e(TAG, "isConnected:" + connection.isConnected() + "isAuthenticated:" + connection.isAuthenticated());
				if (isConnectionListenerRegistered && connectionListener != null) {
					connection.removeConnectionListener(connectionListener);
					isConnectionListenerRegistered = false;
				}
				if (chatManager != null && chatManagerListener != null) {
					if (isChatListenerRegistered) {
						chatManager.removeChatListener(chatManagerListener);
						isChatListenerRegistered = false;
					}
				}
				try {
					connection.disconnect();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				connection = null;

			}
			ConnectionConfiguration connConfig = new ConnectionConfiguration(XMPP_HOST, XMPP_PORT);

			if (LOG) {
				Log.i(TAG, "connect XMPP_HOST=" + XMPP_HOST);
				Log.i(TAG, "connect XMPP_PORT=" + XMPP_PORT);
			}

			// Plain connection with no TLS, SASL or compression; allowing reconnection lets Smack
			// retry on its own, and a failed retry lands in reconnectionFailed, which calls
			// connect again.
			connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);

			connConfig.setSASLAuthenticationEnabled(false);
			connConfig.setCompressionEnabled(false);
			connConfig.setReconnectionAllowed(true);

			connection = new XMPPConnection(connConfig);

			// Static Smack setting, so it enables debug output for every connection in the
			// process.
			XMPPConnection.DEBUG_ENABLED = true;
			Log.e(TAG, "new mConnection");

			// The connection was created just above, so it is not yet connected; the else branches
			// only log.
			if (connection != null) {
				if (!connection.isConnected()) {
					try {

						ProviderManager pm = ProviderManager.getInstance();
						configure(pm);
						Log.e(TAG, "mConnection Connecting...");
						// 进行连接
						connection.connect();
						Log.e(TAG, "mConnection finish Connect...");
					} catch (XMPPException e) {
						e.printStackTrace();
						Log.e(TAG, "XMPP error:Failed to connect to XMPP server. Caused by: " + e.getMessage() + ". Wait a moment auto restart connection");
						return;
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "other error:Failed to connect to XMPP server. Caused by: " + e.toString() + ". Wait a moment auto restart connection");
						return;
					}
				} else {
					Log.e(TAG, "Connected already ");
				}
			} else {
				Log.e(TAG, "find issue");
			}
			if (connection != null && !connection.isAuthenticated()) {
				try {
					if (LOG) {
						Log.i(TAG, "push login userName = " + userName);
						Log.w(TAG, "push LoginThread isLogin = " + connection.isAuthenticated());
					}

					Log.e(TAG, "mConnection Loginning...");
					// After login an available presence in chat mode is sent to mark this client
					// online.
					connection.login(userName, password);
					Presence p = new Presence(Presence.Type.available);
					p.setMode(org.jivesoftware.smack.packet.Presence.Mode.chat);
					connection.sendPacket(p);
					Log.e(TAG, "mConnection finish Loginn...");
				
				} catch (XMPPException e) {
					e.printStackTrace();
					Log.e(TAG, "XMPP error:Failed to login XMPP server. Caused by: " + e.getMessage() + ". Wait a moment auto restart connection");
					// Listeners are not yet registered on this fresh connection, so this
					// disconnect triggers no reconnect callback.
					connection.disconnect();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "other error:Failed to login XMPP server. Caused by: " + e.toString() + ". Wait a moment auto restart connection");
					connection.disconnect();
					return;
				}

				// Each connection has its own chat manager, while the listener object is created
				// once and reused across connections.
				chatManager = connection.getChatManager();
				if (chatManagerListener == null) {
					chatManagerListener = new ChatManagerListenerImpl();
				}
				if (LOG) {
					Log.i(TAG, "isconnected = " + connection.isConnected());
					Log.i(TAG, "isAuthenticated = " + connection.isAuthenticated());
				}
				// Teardown clears both flags, so a new connection gets each listener exactly once.
				if (!isChatListenerRegistered) {
					chatManager.addChatListener(chatManagerListener); //PushService开始监听Chat...
					isChatListenerRegistered = true;
				}
				if (!isConnectionListenerRegistered) {
					connectionListener = new ConnectionListenerImpl();
					connection.addConnectionListener(connectionListener);
					isConnectionListenerRegistered = true;
					Log.e(TAG, "addConnectionListener" + isConnectionListenerRegistered);
				}
			}
			else if (connection != null) {
				Log.e(TAG, "Logged in already");
			} else {
				Log.e(TAG, "find issue");
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * gives false.
	 */
	private boolean networkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Called on the handler thread for each message body that parses as JSON.
	 */
	public abstract void onPushMessage(DalbevioPushMessage pushMessage);

	/**
	 * Static class holding the service weakly, so queued messages do not keep a destroyed service
	 * alive; once it is collected, messages are ignored.
	 */
	private static final class PushServiceHandler extends Handler {
		private WeakReference<PushServiceBase> serviceRef;

		public PushServiceHandler(Looper looper, PushServiceBase service) {
			super(looper);
			serviceRef = new WeakReference<PushServiceBase>(service);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (serviceRef.get() != null) {
				PushServiceBase service = serviceRef.get();
				switch (msg.what) {
					case PushServiceBase.MSG_CONNECT:
						Log.i(TAG, "--- connect --- "); //连接
						//调用开始连接服务
						service.connect(service.userName, service.password);
						break;
					case PushServiceBase.MSG_FORCE_RECONNECT:
						// Only disconnects; the reconnect comes from connectionClosed, which
						// queues MSG_CONNECT when needReconnect is true.
						service.connection.disconnect();
						break;
					case PushServiceBase.MSG_ARRIVED:
						// A chat message without a body gives null here; parsing is skipped but
						// the disconnect below still runs.
						String pushMessageStr = String.class.cast(msg.obj);
						if (pushMessageStr != null) {
							try {
								JSONObject json = new JSONObject(pushMessageStr);
								DalbevioPushMessage pushMessage = new DalbevioPushMessage();
								pushMessage.fromJSONObject(json);
								service.onPushMessage(pushMessage);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// falls through: the connection is dropped after each handled message
					case PushServiceBase.MSG_DISCONNECT:
						// As with force reconnect, connectionClosed then queues a fresh connect
						// when needReconnect is true.
						service.connection.disconnect();
						break;
				}
			}
		}
	}
	/**
	 * Smack calls these methods on its own threads, not the handler thread.
	 */
	private final class ConnectionListenerImpl implements ConnectionListener {

		@Override
		public void connectionClosed() {
			Log.e(TAG, "connectionClosed");
			// Goes through the handler, so the reconnect runs on the service thread in order with
			// other requests.
			if (needReconnect)
				pushServiceHandler.sendEmptyMessage(MSG_CONNECT);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			Log.e(TAG, "connectionClosedOnError");
			// Unlike connectionClosed, this calls connect directly on the calling Smack thread
			// rather than through the handler.
			if (needReconnect)
				connect(userName, password);
		}

		@Override
		public void reconnectingIn(int seconds) {
			Log.e(TAG, "reconnectingIn");
		}

		@Override
		public void reconnectionFailed(Exception e) {
			Log.e(TAG, "reconnectionFailed");
			if (needReconnect)
				connect(userName, password);
		}

		@Override
		public void reconnectionSuccessful() {
			Log.e(TAG, "reconnectionSuccessful");
		}

	}

	/**
	 * Attaches the one shared message listener to every new chat, whether the server or this
	 * client started it.
	 */
	private final class ChatManagerListenerImpl implements ChatManagerListener {

		@Override
		public void chatCreated(final Chat chat, final boolean createdLocally) {
			if (messageListener == null) {
				messageListener = new MessageListenerImpl();
			}
			chat.addMessageListener(messageListener); //给Chat设置MessageListener接口
			Log.e(TAG, "addMessageListener=");
		}

	}

	private final class MessageListenerImpl implements MessageListener {

		@Override
		public void processMessage(Chat chat, Message msg) {
			String body = msg.getBody();
			Log.e(TAG, "body = " + body);
			// Only hands the raw body to the handler thread; JSON parsing and the subclass
			// callback happen there.
			android.os.Message message = pushServiceHandler.obtainMessage(MSG_ARRIVED);
			message.obj = body;
			pushServiceHandler.sendMessage(message);//如果IM发现有Body的Chat，则向自己的PushServiceHandler发送MSG_ARRIVED
		}
	}
}
