/*
 * Turns incoming push messages into order-status broadcasts, card-list broadcasts and system
 * notifications. onPushMessage reads the foreground activity's class name once through
 * getTopActivity, then branches on the push type: "order", "bindCard" (any case) or an empty type.
 * For orders it maps the order type to a detail screen, broadcasts the change, and lets
 * sendOrderChangeNotification pick the text and post through doSendNotification. The shared state
 * is a time-seeded Random that picks IDs for order and card notifications, while general messages
 * all reuse NOTIFY_MESSAGES.
 */
package com.dalbevio.family.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.CardPackageActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.main.MessageListActivity;
import com.dalbevio.family.activity.main.VipCardAuditSuccess;
import com.dalbevio.family.activity.order.NonStandardOrderDetailActivity;
import com.dalbevio.family.activity.order.OfflineOrderDetailActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.order.RechargeOrderDetailActivity;
import com.dalbevio.family.activity.order.StandardOrderDetailActivity;
import com.dalbevio.family.activity.order.ThirdpartyOrderDetailActivity;
import com.dalbevio.family.activity.start.SplashActivity;
import com.dalbevio.family.activity.wallet.PointHistoryListActivity;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.table.PushMessageTable;

import java.util.List;
import java.util.Random;

/**
 * Of these status constants, only STATUS_REFUNDED, STATUS_WAIT_FOR_PAY, STATUS_COMPLETE and
 * STATUS_CANCELLED are compared against message.getOrderStatus() in this class.
 */
@SuppressLint("NewApi")
public class InAppPushService extends PushServiceBase {

	/** 订单未处理 */
	public final int STATUS_WAIT_FOR_PROCESS = 1;
	/** 等待支付 */
	public final int STATUS_WAIT_FOR_PAY = 2;
	/** 等待线下收银 */
	public final int STATUS_WAIT_FOR_OFFLINE_CASHIER = 3;
	/** 待发货（已支付） */
	public final int STATIS_PAID = 4;
	/** 已发货，等待收货 */
	public final int STATUS_WAIT_FOR_DELIVER = 5;
	/** 待收货 */
	public final int STATUS_WAIT_FOR_RECEIVE = 6;
	/** 待充值 */
	public final int STATUS_WAIT_FOR_RECHARGE = 7;
	/** 完成 */
	public final int STATUS_COMPLETE = 8;
	/** 已取消 */
	public final int STATUS_CANCELLED = 100;
	/** 已退款 */
	public final int STATUS_REFUNDED = 101;
	/** 待退款 */
	public final int STATUS_WAIT_FOR_REFUND = 102;

	/** 消息通知ID */
	public static final int NOTIFY_MESSAGES = 1023;

	/**
	 * nextInt() gives each order and card notification a random ID, so a new one is normally added
	 * beside earlier ones instead of replacing them.
	 */
	private final Random random = new Random(System.currentTimeMillis());

	public InAppPushService() {
	}

	/** 获取顶部activity */
	private String getTopActivity() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for only the first task; the result stays null when the list is null or empty, and
		// the callers' equals checks then simply fail to match.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		String top = null;
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
			ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
			top = taskInfo.topActivity.getClassName();
		}

		return top;
	}

	@SuppressLint("NewApi")
	private static Notification getNotification(Notification.Builder builder) {
		// build() is used from API 16 on, the older getNotification() below that, and a null
		// builder yields null.
		return builder == null ? null 
				: (Build.VERSION.SDK_INT >= 16) ? builder.build()
				: builder.getNotification();
	}

	/**
	 * The target screen gets the order ID under "ORDER_ID" and a true "BRING_UP_BY_PUSH" flag, so
	 * it can tell it was opened from a notification.
	 */
	private void doSendNotification(long orderId, String ticker, String content, String txt, Class<? extends Context> context) {
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(getApplicationContext(), context);
		intent.putExtra("ORDER_ID", orderId);
		intent.putExtra("BRING_UP_BY_PUSH", true);
		// Notification.Builder exists only from API 11; older devices fill the Notification fields
		// directly and attach text with setLatestEventInfo.
		if (Build.VERSION.SDK_INT >= 11) {
			Notification.Builder builder = new Notification.Builder(this);

			// The request code is the order ID truncated to int, so only the low 32 bits count:
			// 4294967297 becomes 1.
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) orderId, intent, PendingIntent.FLAG_ONE_SHOT);
			builder.setContentIntent(pendingIntent);
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setTicker(ticker);
			builder.setContentText(content);
			builder.setAutoCancel(true);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			builder.setContentTitle(txt);
			builder.setDefaults(Notification.DEFAULT_ALL);

			Notification notification = getNotification(builder);
			nm.notify(random.nextInt(), notification);
		} else {
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = ticker;

			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) orderId, intent, PendingIntent.FLAG_ONE_SHOT);
			notification.setLatestEventInfo(getApplicationContext(), txt, content, pendingIntent);

			nm.notify(random.nextInt(), notification);
		}
	}

	/**
	 * Order type 2 gets text chosen by status and may post nothing, while every other type always
	 * posts one generic "status changed" notice.
	 */
	private void sendOrderChangeNotification(long orderId, int orderType, int orderStatus, Class<? extends Context> context) {
		String ticker = "", content = "", txt = "";
		String top = getTopActivity();

		switch (orderType) {
			case 2:
				// A refund notice is suppressed when point history is on top, or when the main
				// activity is on top with a live instance whose getLastStatus() is 3; a null
				// instance still lets it post.
				if (orderStatus == STATUS_REFUNDED) {
					if(!PointHistoryListActivity.class.getName().equals(top)) {
						if(!DalbevioMainActivity.class.getName().equals(top) || (DalbevioMainActivity.getInstance() == null || DalbevioMainActivity.getInstance().getLastStatus() != 3))
						{
							ticker = "您的订单已退款, 点击查看详情";
							txt = "您的订单已退款";
							content = "您的订单已退款，点击查看详情";
							doSendNotification(orderId, ticker, content, txt, context);
						}
					}
					
					break;
				}

				// Any status other than these three leaves txt empty, so the check below posts
				// nothing; for example, status 1 (STATUS_WAIT_FOR_PROCESS) gives no notification.
				if (orderStatus == STATUS_WAIT_FOR_PAY) {
					ticker = "您的优惠申请已处理，点击完成支付";
					txt = "您的优惠申请已处理";
					content = "正在等待您支付，请点击跳转到支付页面完成操作";
				} else if (orderStatus == STATUS_COMPLETE) {
					ticker = "您的订单交易已完成，点击查看详情";
					txt = "您的订单交易已完成";
					content = "您的订单交易已完成，点击查看详情";
				} else if (orderStatus == STATUS_CANCELLED) {
					ticker = "您的订单已取消, 点击查看详情";
					txt = "您的订单已取消";
					content = "您的订单已取消，点击查看详情";
				} 
				
				if (!"".equals(txt)) {
					doSendNotification(orderId, ticker, content, txt, context);
				}

				break;
			// Here the status is not inspected: any change for these order types posts the same
			// text, used for both ticker and body.
			default:
				ticker = "您的订单状态已经改变，请点击查看详情";
				txt = "您的订单状态已经改变";
				content = ticker;
				doSendNotification(orderId, ticker, content, txt, context);

				break;
		}
	}

	/**
	 * Receivers listening for the OrderDetailBaseActivity action read the ID under
	 * "OrderStatusChangeBroadcast_OrderId" and the status and type under "ORDER_STATUS" and
	 * "ORDER_TYPE".
	 */
	private void sendOrderChangeBroadcast(long orderId, int orderType, int orderStatus) {
		Intent intent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
		intent.putExtra("OrderStatusChangeBroadcast_OrderId", orderId);
		intent.putExtra("ORDER_STATUS", orderStatus);
		intent.putExtra("ORDER_TYPE", orderType);

		sendBroadcast(intent);
	}

	@Override
	public void onPushMessage(DalbevioPushMessage message) {
		String top = getTopActivity();

		if ("order".equals(message.getPushType())) {
			// An order ID that will not parse, including a null one, drops the whole message:
			// nothing is broadcast and nothing is shown.
			long orderId = 0;
			try {
				orderId = Long.parseLong(message.getOrderId());
			} catch (NumberFormatException e) {
				e.printStackTrace();

				return;
			}

			Class<? extends Context> context = null;
			// Types 5 to 7 share the recharge detail screen, and an unknown type opens the splash
			// screen instead of a detail screen.
			switch (message.getOrderType()) {
				case 2:
					context = OfflineOrderDetailActivity.class;
					break;
				case 1:
					context = StandardOrderDetailActivity.class;
					break;
				case 4:
					context = NonStandardOrderDetailActivity.class;
					break;
				case 3:
					context = ThirdpartyOrderDetailActivity.class;
					break;
				case 5:
				case 6:
				case 7:
					context = RechargeOrderDetailActivity.class;
					break;
				default:
					context = SplashActivity.class;
					break;
			}

			// On the order list, the broadcast lets the list reload and a notification is still
			// posted.
			if (OrderListActivity.class.getName().equals(top)) {// 订单列表
				sendOrderChangeBroadcast(orderId, message.getOrderType(), message.getOrderStatus());  // 通知订单列表更新数据
				sendOrderChangeNotification(orderId, message.getOrderType(), message.getOrderStatus(), context);  // 提示
			} else if ((OfflineOrderDetailActivity.class.getName().equals(top) && OfflineOrderDetailActivity.class
					.equals(context)) || (NonStandardOrderDetailActivity.class.getName().equals(top) && NonStandardOrderDetailActivity.class
					.equals(context)) || (StandardOrderDetailActivity.class.getName().equals(top) && StandardOrderDetailActivity.class
					.equals(context)) || (ThirdpartyOrderDetailActivity.class.getName().equals(top) && ThirdpartyOrderDetailActivity.class
					.equals(context)) || (RechargeOrderDetailActivity.class.getName().equals(top) && RechargeOrderDetailActivity.class
					.equals(context))) {
				// The detail screen for this order type is already on top, so it is only told to
				// refresh and no notification is posted.
				sendOrderChangeBroadcast(orderId, message.getOrderType(), message.getOrderStatus()); // 只刷新当前的订单状态
			} else if(context != null){
				sendOrderChangeBroadcast(orderId, message.getOrderType(), message.getOrderStatus()); 					// 通知订单列表更新数据
				sendOrderChangeNotification(orderId, message.getOrderType(), message.getOrderStatus(), context); 	// 提示
			}	
		} else if ("bindCard".equalsIgnoreCase(message.getPushType())) {
			// The notification is skipped while either card screen is on top, but the refresh and
			// delete broadcasts below are sent either way.
			if (!CardPackageActivity.class.getName().equals(top) && !VipCardAuditSuccess.class.getName().equals(top)) {
				NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

				// The message title serves as ticker, title and body alike.
				String ticker = message.getMessageTitle();
				String txt = message.getMessageTitle();
				String content = message.getMessageTitle();
				if (Build.VERSION.SDK_INT >= 11) {
					Notification.Builder builder = new Notification.Builder(this);

					Intent intent = new Intent(getApplicationContext(), CardPackageActivity.class);
					// Every card notification uses request code 0 and opens the card package
					// screen with no extras.
					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
					builder.setContentIntent(pendingIntent);
					builder.setSmallIcon(R.drawable.ic_launcher);
					builder.setTicker(ticker);
					builder.setContentText(content);
					builder.setAutoCancel(true);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentIntent(pendingIntent);
					builder.setContentTitle(txt);
					builder.setDefaults(Notification.DEFAULT_ALL);

					Notification notification = getNotification(builder);
					nm.notify(random.nextInt(), notification);
				} else {
					Notification notification = new Notification();
					notification.icon = R.drawable.ic_launcher;
					notification.defaults = Notification.DEFAULT_ALL;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.when = System.currentTimeMillis();
					notification.tickerText = ticker;

					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), CardPackageActivity.class);
					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
					notification.setLatestEventInfo(getApplicationContext(), txt, content, pendingIntent);

					nm.notify(random.nextInt(), notification);
				}
			}

			long applyBindId = message.getApplyBindId();
			// Bind types "2" and "3" ask the card screen to refresh and "5" asks it to delete,
			// both passing applyBindId under "INTOAPPLYBINDID"; any other type sends no broadcast.
			if ("2".equalsIgnoreCase(message.getBindType())
					|| "3".equalsIgnoreCase(message.getBindType())) {
				Intent refreshCardListIntent = new Intent( CardPackageActivity.ACTION_NEED_REFRESH_MEMBER_CARD );
				refreshCardListIntent.putExtra("INTOAPPLYBINDID", applyBindId);
				sendBroadcast(refreshCardListIntent);
			}
			if("5".equalsIgnoreCase(message.getBindType())) {
				Intent deleteCardListIntent = new Intent( CardPackageActivity.ACTION_NEED_DELETE_MEMBER_CARD );
				deleteCardListIntent.putExtra("INTOAPPLYBINDID", applyBindId);
				sendBroadcast(deleteCardListIntent);
			}
			
		}else if("".equalsIgnoreCase(message.getPushType())){
			
			// An empty push type marks a general message, which is handled only when its message
			// type is non-null and non-empty.
			if(message.getMessageType()!= null && !"".equalsIgnoreCase(message.getMessageType())){
				// An open message list gets a refresh broadcast, and the notification is still
				// posted.
				if(MessageListActivity.class.getName().equals(top)){
					Intent intent = new Intent("ACTION_REFRESH_LIST");
					sendBroadcast(intent);
				}
				NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

				// The title arrives Base64-encoded; the decoded bytes become a String in the
				// platform default charset and serve as both ticker and body.
				String ticker = new String(Base64.decode(message.getMessageTitleB64(), Base64.DEFAULT));
				Log.e("BASE64", ticker);
				// The app name from resources is the title line of general messages.
				String txt = getResources().getString(R.string.app_name);
				String content = ticker;
				
				// 记入数据库
				PushMessageTable.PushMessage pushMessage = new PushMessageTable.PushMessage();
				pushMessage.title = ticker;
				pushMessage.content = content;
				pushMessage.id = message.getMessageId();
				// The message is written to the business database under its message ID before any
				// notification is posted.
				DatabaseHelper dh = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
				dh.insertPushMessage(pushMessage);
				
				if (Build.VERSION.SDK_INT >= 11) {
					
					Notification.Builder builder = new Notification.Builder(this);
					Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
					// Tapping opens the splash screen with "StartActivityType" set to 24 rather
					// than opening a screen directly.
					intent.putExtra("StartActivityType", 24);
					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
					builder.setContentIntent(pendingIntent);
					builder.setSmallIcon(R.drawable.ic_launcher);
					builder.setTicker(ticker);
					builder.setContentText(content);
					builder.setAutoCancel(true);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentIntent(pendingIntent);
					builder.setContentTitle(txt);
					builder.setDefaults(Notification.DEFAULT_ALL);

					Notification notification = getNotification(builder);
					// The fixed ID 1023 makes each new general message replace the previous one,
					// unlike order and card notifications.
					nm.notify(NOTIFY_MESSAGES, notification);
				} else {
					Notification notification = new Notification();
					notification.icon = R.drawable.ic_launcher;
					notification.defaults = Notification.DEFAULT_ALL;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.when = System.currentTimeMillis();
					notification.tickerText = ticker;

					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), SplashActivity.class);
					intent.putExtra("StartActivityType", 24);

					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
					notification.setLatestEventInfo(getApplicationContext(), txt, content, pendingIntent);

					nm.notify(NOTIFY_MESSAGES, notification);
				}
			}
		}
	}
}
