/*
 * Base for the order screens: it registers a broadcast receiver in onCreate and unregisters it in
 * onDestroy, and passes each ACTION_ORDER_STATUS_MIGHT_CHANGE broadcast to the subclass's
 * onOrderMightChange. It also gives subclasses deposit status codes and an empty Alipay result
 * handler.
 */
package com.dalbevio.family.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.dalbevio.family.activity.base.PayBaseActivity;

public abstract class OrderDetailBaseActivity extends PayBaseActivity {
	private final String TAG = "OrderDetailBaseActivity";
	private final boolean LOG = true;
	
	/**
	 * Both action names are the class name with the suffix appended directly, with no separator.
	 */
	public static final String ACTION_ORDER_STATUS_MIGHT_CHANGE = OrderDetailBaseActivity.class.getName() + "ACTION_ORDER_STATUS_MIGHT_CHANGE";
	public static final String ACTION_SHANFU_ORDER_STATUS_CHANGE = OrderDetailBaseActivity.class.getName() + "ACTION_SHANFU_ORDER_STATUS_CHANGE";
	
	protected final int DEPOSIT_STATUS_NONE = 1;
	protected final int DEPOSIT_STATUS_NOT_PAID = 2;
	protected final int DEPOSIT_STATUS_PAID = 3;
	protected final int DEPOSIT_STATUS_REFUNDED = 4;
	protected final int DEPOSIT_STATUS_RECYCLED = 5;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registered in onCreate holds only this action, so the check is a guard
			// against null or other intents.
			if (intent != null && ACTION_ORDER_STATUS_MIGHT_CHANGE.equals(intent.getAction())) {
				onOrderMightChange(intent);
			}
		}
	};
	
	/**
	 * Runs on the main thread for each matching broadcast; subclasses decide whether to reload now
	 * or later.
	 */
	public abstract void onOrderMightChange(Intent intent);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Enter|");
		
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter(
				ACTION_ORDER_STATUS_MIGHT_CHANGE);
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onAlipayResult(int resultStatus, AliPayResult payResult) {
		
	}
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy Enter|");
		super.onDestroy();
		// Pairs with the registration in onCreate; removing either call leaves the receiver
		// registered after the activity is gone.
		unregisterReceiver(receiver);
	}
}
