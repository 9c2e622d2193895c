/*
 * Shows a confirmation screen after a flash payment or a flash pickup, filling its fields from
 * string extras in the launching intent. The "FLASHEXTRACT" extra picks the pickup layout, which
 * has a single button and names taken as given. Without it the payment layout is used, with two
 * buttons and both names split out of one combined store name. A Handler counts down from
 * MAXSECOND once a second; at zero it opens OrderListActivity and finishes, just as the order
 * buttons do. The back key is swallowed, so the screen is left through its buttons, the title menu
 * or the countdown.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FlashSuccessActivity extends HasJSONRequestActivity {
	private final String TAG = "FlashSuccessActivity";
	private final boolean LOG = true;
	/**
	 * Countdown length in seconds. The first tick shows 30 and each later tick comes 1000 ms after
	 * the one before. So 0 appears about 30 seconds after onCreate, and the order list opens about
	 * 31 seconds after onCreate.
	 */
	private final int MAXSECOND = 30;
	/**
	 * Message code for the countdown ticks. onDestroy removes pending ticks by this code.
	 */
	private final int GET_VERIFY_TIME_TICK = 0;
	private TextView mStoreNameText;
	private TextView mMerchantName;
	private TextView mOrderTimeLabel;
	private TextView mOrderTime;
	private TextView mOriginalAmount;
	private TextView mDiscountAmount;
	private TextView mVerdifyTime;
	private TextView mVerdifyText;
	private LinearLayout mSingleBtnView;
	private LinearLayout mMutilBtnView;

	/**
	 * Set in handleTitleInflated. onCreate calls setTitleName on it after setContentView, so it
	 * relies on that callback having run by then.
	 */
	private TitleView mTitle = null;
	private LinearLayout mContentView = null;

	private String mStoreName;
	private String mFlashExtract;

	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Holds the one entry added in initTitlePopwindow, so position 0 is the home entry.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	private RetriveVerifyTimeHandler mRetriveVerifyTimeHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG)
			Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.activity_flash_success_layout);
		mContentView = (LinearLayout) findViewById(R.id.flash_success_content_view);
		mStoreNameText = (TextView) findViewById(R.id.flash_success_store_name);
		mMerchantName = (TextView) findViewById(R.id.flash_success_merchant_name);
		mOrderTimeLabel = (TextView) findViewById(R.id.flash_success_order_time_label);
		mOrderTime = (TextView) findViewById(R.id.flash_success_order_time);
		mOriginalAmount = (TextView) findViewById(R.id.flash_success_original_amount);
		mDiscountAmount = (TextView) findViewById(R.id.flash_success_discount_amount);
		mVerdifyTime = (TextView) findViewById(R.id.flash_success_verdify_time);
		mVerdifyText = (TextView) findViewById(R.id.flash_success_verdify_text);

		mSingleBtnView = (LinearLayout) findViewById(R.id.flash_success_single_btn_view);
		findViewById(R.id.flash_success_single_btn).setOnClickListener(this);

		mMutilBtnView = (LinearLayout) findViewById(R.id.flash_success_mutil_btn_view);
		findViewById(R.id.flash_success_check_order_btn).setOnClickListener(this);
		findViewById(R.id.flash_success_back_store_btn).setOnClickListener(this);
		
		// Only the exact value "QrcodePay" hides the back-to-store button. Calling equals on the
		// literal also handles a missing extra.
		if("QrcodePay".equals(getIntent().getStringExtra("FlashSuccess_FromPage"))){
			findViewById(R.id.flash_success_back_store_btn).setVisibility(View.GONE);
		}else{
			findViewById(R.id.flash_success_back_store_btn).setVisibility(View.VISIBLE);
		}

		initTitlePopwindow();

		mFlashExtract = getIntent().getStringExtra("FLASHEXTRACT");
		// Pickup mode takes both names as given and labels the time as pickup time instead of
		// order-creation time.
		if (mFlashExtract != null && "FLASHEXTRACT".equals(mFlashExtract)){	
			mSingleBtnView.setVisibility(View.VISIBLE);
			mMutilBtnView.setVisibility(View.GONE);
			mOrderTimeLabel.setText(R.string.order_detail_flash_pickup_time_label);
			mTitle.setTitleName(R.string.title_flash_pickup_success);

			mStoreNameText.setText(getIntent().getStringExtra("FlashSuccess_StoreName"));
			mMerchantName.setText(getIntent().getStringExtra("FlashSuccess_MerchantName"));
		
		} else{
			mSingleBtnView.setVisibility(View.GONE);
			mMutilBtnView.setVisibility(View.VISIBLE);
			mOrderTimeLabel.setText(R.string.order_detail_create_order_time_label);
			mTitle.setTitleName(R.string.title_flash_pay_success);

			// The combined name must be present, since both helpers call indexOf on it. It is read
			// as merchant, "(", store, then one closing character: "AB(CD)" puts "AB" on the
			// merchant line and "CD" on the store line. Without "(" both lines are set to null.
			mStoreName = getIntent().getStringExtra("FlashSuccess_StoreName");
			mStoreNameText.setText(countStorename(mStoreName, "("));
			mMerchantName.setText(countStr(mStoreName, "("));
		}
		mOriginalAmount.setText(getIntent().getStringExtra("FlashSuccess_TotalAmount"));
		mDiscountAmount.setText(getIntent().getStringExtra("FlashSuccess_DiscountAmount"));
		mVerdifyText.setText(getIntent().getStringExtra("FlashSuccess_Tips"));
		mOrderTime.setText(getIntent().getStringExtra("FlashSuccess_OrderTime"));
		
		// 计时器启动
		if (mRetriveVerifyTimeHandler == null)
			mRetriveVerifyTimeHandler = new RetriveVerifyTimeHandler(this);
		mVerdifyTime.setText(String.valueOf(MAXSECOND));
		// The first tick is sent with no delay. Each tick then posts the next one a second later,
		// so the display runs from 30 down to 0 and the tick after 0 navigates.
		Message message = Message.obtain(mRetriveVerifyTimeHandler);
		message.what = GET_VERIFY_TIME_TICK;
		message.arg1 = MAXSECOND + 1;// 加一，使第一次处理时显示 MAXSECOND
		mRetriveVerifyTimeHandler.sendMessage(message);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (LOG)
			Log.d(TAG, "onResume Enter|");
		// The slide runs on every resume: it starts 150 ms later and moves the content down by
		// dimen86_0dp over 600 ms. Because translationY targets an absolute offset, repeated
		// resumes end at the same place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewPropertyAnimator vp = mContentView.animate();
			vp.setStartDelay(150);
			vp.setDuration(600);
			vp.translationY(getResources().getDimensionPixelSize(R.dimen.dimen86_0dp));
			vp.setInterpolator(new AccelerateInterpolator());
			vp.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending tick stops the handler from opening the order list after this
		// screen has been destroyed. The weak reference alone only covers an activity that has
		// already been collected.
		if (mRetriveVerifyTimeHandler != null) {
			mRetriveVerifyTimeHandler.removeMessages(GET_VERIFY_TIME_TICK);
		}
		if (mFlashExtract != null)
			mFlashExtract = null;
	}

	/**
	 * 截取 str 中第一个 str1 之前的部分作为商户名
	 * 
	 * @param str 完整名称
	 * @param str1 分隔符
	 * @return 商户名，找不到分隔符时返回 null
	 */
	public String countStr(String str, String str1) {
		// For "AB(CD)" and "(" the first index is 2, giving "AB". If str1 starts the string, the
		// result is an empty string.
		if ((str.indexOf(str1) == -1) || (str.indexOf(str1) == -1)) {
			return null;
		}

		return str.substring(0, str.indexOf(str1));
	}
	
	/**
	 * 截取 str 中第一个 str1 之后、去掉最后一个字符的部分作为店名
	 * 
	 * @param str 完整名称
	 * @param str1 分隔符
	 * @return 店名，找不到分隔符时返回 null
	 */
	public String countStorename(String str, String str1) {
		if ((str.indexOf(str1) == -1) || (str.indexOf(str1) == -1)) {
			return null;
		}

		// Trace for "AB(CD)": num is 2, num1 is 3 and num3 is 6, so the middle part is "CD)", and
		// dropping the last character gives "CD". At least one character must follow str1.
		int num = str.indexOf(str1);
		int num1 = num + str1.length();
		int num3 = str.length();
		str = str.substring(num1, num3);
		return str.substring(0, str.length()-1);
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity responseEntity) {
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_flash_success_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
		mTitle.setLButtonVisibility(View.GONE);
		mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
		// The right button gets its own listener here instead of going through handleClicked, and
		// opens the popup built in initTitlePopwindow.
		mTitle.setRButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTitlePopUpWindow();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back on key down keeps the back key from closing this screen. The buttons and
		// the countdown still navigate away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.flash_success_back_store_btn:
			finish();
			break;
		// The pickup button and the check-order button both open the order list and close this
		// screen, the same as the countdown reaching zero.
		case R.id.flash_success_single_btn:
		case R.id.flash_success_check_order_btn:
			Intent goIntent = new Intent(this, OrderListActivity.class);
			startActivity(goIntent);
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
		TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
		entity.setDrawableID(R.drawable.ic_home_b);
		entity.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(entity);

		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				// The dialog is dismissed for any position, but only position 0, the home entry,
				// navigates.
				if (position == 0)
					gotoHomePage();
			}
		});
	}

	private void showTitlePopUpWindow() {
		// The one-entry list is set again after each show.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}

	/**
	 * Holds the activity weakly, so a queued delayed tick does not keep a finished activity alive.
	 * Once the activity has been collected, the tick is dropped and the countdown stops.
	 */
	@SuppressLint("HandlerLeak")
	private final class RetriveVerifyTimeHandler extends Handler {
		private WeakReference<FlashSuccessActivity> activityRef;

		public RetriveVerifyTimeHandler(FlashSuccessActivity activity) {
			activityRef = new WeakReference<FlashSuccessActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				// arg1 carries the remaining count. At 0 the countdown ends; otherwise the count
				// is decremented, shown, and carried into the next tick.
				if (msg.arg1 == 0) {
					Intent orderIntent = new Intent(activityRef.get(), OrderListActivity.class);
					activityRef.get().startActivity(orderIntent);
					activityRef.get().finish();
				} else {
					activityRef.get().mVerdifyTime.setText(String.valueOf(--msg.arg1));
					// Message.obtain(msg) copies the target, what and the decremented arg1 into a
					// new message, because msg itself is recycled after handleMessage returns.
					Message message = Message.obtain(msg);
					sendMessageDelayed(message, 1000);
				}
			}
		}
	}
}
