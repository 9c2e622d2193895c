/*
 * Shows a success screen whose title, status text, amount row and button label are chosen by an
 * integer page code passed in the launching intent. For code 18 it also sends a CDN version check
 * and then a login with saved credentials; their responses refresh the stored CDN list, session,
 * push connection and employee data. The back button may open product detail or the order list,
 * depending on the code, and then finishes with RESULT_OK. The hardware back key is consumed, so
 * the button and the title menu are the ways to leave.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.CheckCdnRequest;
import com.dalbevio.family.entity.request.user.LoginRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;
import com.dalbevio.family.entity.response.system.CheckCdnResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;
import com.dalbevio.family.push.InAppPushService;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class TransactionSuccessActivity extends HasJSONRequestActivity {
	private Button mBackButton = null;
	private TextView mTransactionStatus = null;
	private TitleView mTitle = null;
	private LinearLayout mAmountView = null;
	private TextView mAmountLabel = null;
	private TextView mAmountText = null;

	/**
	 * Page code from the "startTransmitSuccessPage" extra, 11 when absent; onCreate styles codes
	 * 11 to 15, 18 and 19, and any other value leaves the layout as inflated.
	 */
	private int mFormPage = 11;
	/**
	 * Read only for codes 12 and 14, and used on click only for 14; stays -1 when the extra is
	 * missing.
	 */
	private long mProductId = -1;
	/**
	 * Filled from the intent bundle when present; codes 13 and 15 read its paid and unpaid
	 * amounts.
	 */
	private OrderPayInfo mPayInfo = new OrderPayInfo();
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Holds the title popup entries; initTitlePopwindow adds one, so position 0 is the only item
	 * the click listener acts on.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_success_layout);
		mTransactionStatus = (TextView) findViewById(R.id.transaction_success_status);
		mAmountView = (LinearLayout) findViewById(R.id.transaction_amount_view);
		mAmountLabel = (TextView) findViewById(R.id.transaction_amount_label);
		mAmountText = (TextView) findViewById(R.id.transaction_amount_text);
		mBackButton = (Button) findViewById(R.id.transaction_success_back_button);
		mBackButton.setOnClickListener(this);
		initTitlePopwindow();
		// A missing extra gives 11, the point-transmit layout.
		mFormPage = getIntent().getIntExtra("startTransmitSuccessPage", 11);
		Bundle payInfoBundle = getIntent().getBundleExtra("TransactionSuccess_OrderPayInfo");
		if (payInfoBundle != null) {
			mPayInfo.fromBundle(payInfoBundle);
		}
		if (mFormPage == 11) {
			mTitle.setTitleName(R.string.wallet_point_transmit_success_title);
			mTransactionStatus.setText(R.string.wallet_point_transmit_success);
			mAmountView.setVisibility(View.GONE);
			mBackButton.setText(R.string.string_close);
		} else if (mFormPage == 12
				|| mFormPage == 14) {
			// Codes 12 and 14 share text; only 14 uses the product id when the button is clicked.
			mProductId = getIntent().getLongExtra("NonStandardProductPay_ProductId", -1);
			mTitle.setTitleName(R.string.confirm_order_apply_product_success);
			mTransactionStatus.setText(R.string.confirm_order_apply_product_success);
			mAmountView.setVisibility(View.GONE);
			mBackButton.setText(R.string.confirm_order_check_product);
		} else if (mFormPage == 13) {
			mTitle.setTitleName(R.string.confirm_order_payed_success);
			mTransactionStatus.setText(R.string.confirm_order_transaction_success);
			mAmountView.setVisibility(View.VISIBLE);
			mAmountLabel.setText(R.string.confirm_order_payed_amount_label);
			// Formats with two decimals, so a paid amount of 12.5 shows as "12.50".
			mAmountText.setText(String.format("%.2f", mPayInfo.getPayed()));
			mBackButton.setText(R.string.order_detail_check_order_btn);
		} else if (mFormPage == 15) {
			mTitle.setTitleName(R.string.confirm_order_transaction_success);
			mTransactionStatus.setText(R.string.confirm_order_commited);
			mAmountView.setVisibility(View.VISIBLE);
			mAmountLabel.setText(R.string.confirm_order_nopay_amount_label);
			// Same layout as 13, but shows the unpaid amount instead of the paid one.
			mAmountText.setText(String.format("%.2f", mPayInfo.getNopay()));
			mBackButton.setText(R.string.order_detail_check_order_btn);
		} else if (mFormPage == 18) {
			mTitle.setTitleName(R.string.string_operate_success);
			mTransactionStatus.setText(R.string.string_operate_success);
			mAmountView.setVisibility(View.VISIBLE);
			// Builds the label as four font runs that alternate the highlight and black colours:
			// merged account, first message part, main account, second message part.
			mAmountLabel.setText(Html.fromHtml("<font color=\""
					+ getResources().getColor(R.color.color_button_bg_normal)
					+ "\">"
					+ getIntent().getStringExtra("StartTransactionSuccess_MergeAccount")
					+ "</font>"
					+ "<font color=\""
					+ getResources().getColor(R.color.color_black)
					+ "\">"
					+ getResources().getString(R.string.account_merge_success_content_f)
					+ "</font>"
					+ "<font color=\""
					+ getResources().getColor(R.color.color_button_bg_normal)
					+ "\">"
					+ getIntent().getStringExtra("StartTransactionSuccess_MainAccount")
					+ "</font>"
					+ "<font color=\""
					+ getResources().getColor(R.color.color_black)
					+ "\">"
					+ getResources().getString(R.string.account_merge_success_content_s)
					+ "</font>"));
			// Cleared because the label already carries the whole message.
			mAmountText.setText("");
			mBackButton.setText(R.string.string_back_to_mine);
			// Starts a chain: a checkCdn response, success or failure, leads to sendLoginRequest,
			// and the dialog that cannot be cancelled stays up until the signin reply.
			CheckCdnRequest request = new CheckCdnRequest();
			request.setVerNo(Utils.getCdnVerNo(this));
			makeJSONRequest(request);
			showNotCancelWaitingDialog(R.string.marked_words_loading);
		} else if (mFormPage == 19) {
			mTitle.setTitleName(R.string.confirm_order_payed_success);
			mTransactionStatus.setText(R.string.confirm_order_transaction_success);
			mAmountView.setVisibility(View.VISIBLE);
			mAmountLabel.setText(R.string.confirm_order_payed_amount_label);
			// Code 19 takes its amount straight from a double extra, 0 if absent, not from
			// mPayInfo.
			mAmountText.setText(String.format("%.2f",
					getIntent().getDoubleExtra("TransactionSuccess_PayedAmount", 0)));
			mBackButton.setText(R.string.order_detail_check_order_btn);
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity result) {
		// Responses are told apart by request id; checkCdn keeps the waiting dialog open because a
		// login request follows.
		if ("checkCdn".equals(header.getRequestId())) {
			CheckCdnResponse response = CheckCdnResponse.class.cast(result);
			// The version number is saved on every reply, but the URL list is replaced only when
			// the update flag is set and a list is present.
			Utils.saveCdnVerNo(this, response.getVerNo());
			if (response.isUpdateFlag() && response.getCdnList() != null) {
				DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS)
						.updateServiceBaseUrlList(response.getCdnList());
			}
			sendLoginRequest();
		} else {
			// Any success other than checkCdn closes the dialog, even for ids not handled below.
			dismissWaitingDialog();
			if ("signin".equals(header.getRequestId())) {
				LoginResponse response = LoginResponse.class.cast(result);
				// Rejects a reply with no user, or an active user with no employee record; nothing
				// is saved in either case.
				if (response.getUser() == null
						|| (response.getUser() != null && response.getUser().isActiveFlag() && response
								.getEmployee() == null)) {
					showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
					return;
				}
				// Login state, token, push credentials and user info are stored before the push
				// service is started with the same credentials.
				UserUtils.saveIsLoginFlag(this, true);
				UserUtils.saveUserToken(this, response.getToken());
				UserUtils.saveOpenfireUser(this, response.getOpenfireUser(),
						response.getOpenfirePassword());
				UserUtils.saveLoggedInUserInfo(response.getUser(), this);
				// 拉起推送服务
				Intent intent = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
				intent.putExtra(PushServiceBase.OPENFIRE_USERNAME, response.getOpenfireUser());
				intent.putExtra(PushServiceBase.OPENFIRE_PASSWORD, response.getOpenfirePassword());
				startService(intent);
				UserUtils.saveIsActiveflag(this, response.getUser().isActiveFlag());
				DatabaseHelper helper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
				helper.addOrUpdateUserInfo(response.getUser());
				// Active users get their employee record stored in the database and preferences;
				// for inactive users both copies are removed.
				if (response.getUser().isActiveFlag()) {
					helper.addEmployeeInfo(response.getUser().getUserId(), response.getEmployee());
					UserUtils.saveEmployeeInfo(response.getEmployee(), this);
				} else {
					helper.deleteEmployeeInfo(response.getUser().getUserId());
					UserUtils.clearEmployeeInfo(this);
				}
			}
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject jobj) {
		// Returns true for checkCdn and signin to mark them handled here; other ids fall back to
		// the base handling.
		boolean ret = true;
		if ("checkCdn".equals(header.getRequestId())) {
			// A failed CDN check still goes on to log in, so the screen is not left waiting.
			sendLoginRequest();
		} else if ("signin".equals(header.getRequestId())) {
			dismissWaitingDialog();
			// A failed login sends the user to the login screen and closes this one.
			Intent intent = new Intent(this, DalbevioLoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			ret = super.handleExceptionResponse(header, jobj);
		}
		return ret;
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_transaction_success_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView content) {
		mTitle = content;
		// Hides the left button, so the right menu button is the only title action.
		mTitle.setLButtonVisibility(View.GONE);
		mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
		mTitle.setRButtonOnClickListener(new View.OnClickListener() {// 右边按钮
					@Override
					public void onClick(View v) {
						showTitlePopUpWindow();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key, so the screen cannot be dismissed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleClicked(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.transaction_success_back_button:
				// Only 14 opens product detail, with the product id saved in onCreate; codes 11,
				// 12 and 18 skip every branch and just finish.
				if (mFormPage == 14) {
					intent = new Intent(this, ProductDetailActivity.class);
					intent.putExtra("startProductDetailId", mProductId);
					startActivity(intent);
				} else if (mFormPage == 13 || mFormPage == 15) {
					intent = new Intent(this, OrderListActivity.class);
					startActivity(intent);
					// Broadcasts that the order status may have changed, carrying the
					// NEED_FINISH_PAGE extra to whoever listens for that action.
					Intent intenttochage = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
					intenttochage.putExtra("NEED_FINISH_PAGE",
							"NEED_FINISH_PAGE");
					sendBroadcast(intenttochage);
				} else if (mFormPage == 19) {
					// Code 19 repeats the order-list navigation and broadcast used for 13 and 15.
					intent = new Intent(this, OrderListActivity.class);
					startActivity(intent);
					Intent intent2 = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
					intent2.putExtra("NEED_FINISH_PAGE",
							"NEED_FINISH_PAGE");
					sendBroadcast(intent2);
				}
				// Every code ends here, returning BACK_MINE to the caller before this screen
				// closes.
				setResult(RESULT_OK, new Intent().putExtra("BACK_MINE", "BACK_MINE"));
				finish();
				break;
			default:
				break;
		}
	}

	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
		// The one home entry becomes position 0, which the listener below maps to gotoHomePage.
		TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
		entity.setDrawableID(R.drawable.ic_home_b);
		entity.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(entity);
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before navigating, for every position.
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if (position == 0) {
					gotoHomePage();
				}
			}
		});
	}

	private void showTitlePopUpWindow() {
		// Anchors the popup to the title's right image button, then supplies the entries after it
		// is shown.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}

	private void sendLoginRequest() {
		// Fills the request from the saved phone number, MD5 password, guest name and device id,
		// with OS code 1 and the OS version string.
		LoginRequest request = new LoginRequest();
		request.setUserName(UserUtils.getSavedPhoneNo(this));
		request.setPasswordMD5(UserUtils.getSavedPasswordMD5(this));
		request.setGuestUserName(UserUtils.getGuestUserName(this));
		request.setDeviceId(Utils.getIMEICode(this));
		request.setOs(1);
		request.setOsVersion(Utils.getOsVersionString());
		makeJSONRequest(request);
	}
}
