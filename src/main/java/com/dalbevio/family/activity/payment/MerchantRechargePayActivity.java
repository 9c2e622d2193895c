/*
 * Runs the payment screen for buying a merchant recharge option: the sale price can be covered
 * partly or wholly by the user's welfare balance, and any remainder by a third-party payment
 * method picked from a list. onCreate reads the merchant and recharge bundles from the launching
 * intent and requests the wallet. The wallet response picks a default mode and requests the
 * payment types, whose response fills the list and preselects its first entry. Mode clicks
 * recompute the welfare share and button state through setPayModeStatus and setPaymentStatus. The
 * pay button sends the recharge request, whose response either opens a success page or hands the
 * order id to third-party payment; mNoPayedAmount, mPayPlatformAmount, mPaymentMode and
 * mSelectPayment carry state between these steps.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.PayBaseActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.product.MixedPaymentAdapter;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.request.recharge.RechargeForMerchantVoucherRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeOptions;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.entity.response.recharge.RechargeForMerchantVoucherResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

/**
 * 立即充值付款页
 */
public class MerchantRechargePayActivity extends OrderDetailBaseActivity {

	private final String TAG = "MerchantRechargePayActivity";
	private final boolean LOG = true;
	
	private TextView mMerchantNameText = null;
	private TextView mPayButton = null;
	private TextView mMixedPayAmount = null;// 需支付的金额
	private LinearLayout mWelfareView = null;
	private LinearLayout mFirstPointView = null;// 积分、商户网点卡
	private ImageView mFirstPointSelect = null;
	private TextView mFirstPointText = null;
	private LinearLayout mAllOtherPayView = null;// 全额其它支付方式
	private ImageView mAllOtherPaySelect = null;
	private TextView mAllOtherPayText = null;
	private TextView mDeductionAmount = null;// 扣除积福或者代金券的金额
	private TextView mPayWelfareRemarkText = null;
	private LinearLayout mPayMoneyView = null;// 支付宝支付金额
	private TextView mPayMoneyText = null;
	private ListView mPaymentList = null;
	private TextView mPaymentNoData = null;
	private View mPaymentProgress = null;
	private MixedPaymentAdapter mAdapter = null;
	private ArrayList<OnlinePaymentWay> mPaymentWayList = null;
	/**
	 * Both start as empty instances, so later reads such as getMerchantId() do not hit null when
	 * the launching intent lacks the bundles.
	 */
	private Merchant mMerchantInfo = new Merchant();
	private RechargeOptions mRechargeInfo = new RechargeOptions();
	/**
	 * Stays null until the recharge request succeeds; onOrderMightChange reacts only once it is
	 * set.
	 */
	private RechargeForMerchantVoucherResponse mRechargeResponse = null;
	/**
	 * Sent as the unique id in the recharge request header.
	 */
	private String mOrderUUID = null;
	
	private double mAvailableIntegral = 0;// 可用积分
	/**
	 * Set once from the sale price in onCreate and not reduced afterwards.
	 */
	private double mNoPayedAmount = 0;// 剩余金额
	/**
	 * Zero when welfare is not used; in mode 2 it is the smaller of the available balance and
	 * mNoPayedAmount.
	 */
	private double mPayPlatformAmount = 0;// 本次用于支付的积福/代金券数量
	/**
	 * Stays 0 until the wallet response arrives, and in that state setPayModeStatus marks neither
	 * row.
	 */
	private int mPaymentMode = 0;// 标识积分支付类型，2:国泰积分抵现，3:全部其它支付
	/**
	 * Index into mPaymentWayList; -1 means no method chosen yet.
	 */
	private int mSelectPayment = -1;// 用户选择的第三方支付方式
	
	/**
	 * Set once the order is handed to third-party payment, so that onPause offers the result
	 * dialog.
	 */
	private boolean mIsCallOtherPay = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG)Log.d(TAG, "onCreate Entre|");
		setContentView(R.layout.merchant_reharge_pay_layout);
		mPayButton = (TextView)findViewById(R.id.mixed_pay_button);
		mPayButton.setOnClickListener(this);
		mMerchantNameText = (TextView)findViewById(R.id.mixed_pay_merchant_name);
		mMixedPayAmount = (TextView)findViewById(R.id.mixed_pay_amount);
		mWelfareView = (LinearLayout)findViewById(R.id.mixed_pay_welfare_view);
		((ImageView)findViewById(R.id.mixed_pay_first_merchant_voucher_select)).setImageResource(R.drawable.ic_selected_cg);
		((TextView)findViewById(R.id.mixed_pay_first_merchant_voucher_text)).setTextColor(getResources().getColor(R.color.color_text_label));
		mFirstPointView = (LinearLayout)findViewById(R.id.mixed_pay_first_point_view);
		mFirstPointView.setOnClickListener(this);
		mFirstPointSelect = (ImageView)findViewById(R.id.mixed_pay_first_point_select);
		mFirstPointText = (TextView)findViewById(R.id.mixed_pay_first_point_text);
		mAllOtherPayView = (LinearLayout)findViewById(R.id.mixed_pay_first_other_pay_view);
		mAllOtherPayView.setOnClickListener(this);
		mAllOtherPaySelect = (ImageView)findViewById(R.id.mixed_pay_first_other_pay_select);
		mAllOtherPayText = (TextView)findViewById(R.id.mixed_pay_first_other_pay_text);
		mDeductionAmount = (TextView)findViewById(R.id.mixed_pay_deduction_amount);
		mPayWelfareRemarkText = (TextView)findViewById(R.id.mixed_pay_invoice_label);
		mPayMoneyView = (LinearLayout)findViewById(R.id.mixed_pay_money_view);
		mPayMoneyText = (TextView)findViewById(R.id.mixed_pay_money_text);
		mPaymentList = (ListView)findViewById(R.id.mixed_payment_list);
		mPaymentNoData = (TextView)findViewById(R.id.nodata);
		mPaymentProgress = findViewById(R.id.mixed_payment_progress);
		
		mAdapter = new MixedPaymentAdapter(this);
		mPaymentList.setAdapter(mAdapter);
		
		initConfirmDialog(1);
		// The confirm dialog shown from onPause sends the user to the order list, broadcasts a
		// possible order change for this merchant, returns RESULT_OK and closes this screen.
		setConfirmDialogOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissConfirmDialog();
				// 跳转订单列表，统一去做支付
				Intent intent = new Intent(MerchantRechargePayActivity.this, OrderListActivity.class);
				startActivity(intent);
				Intent orderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
				orderIntent.putExtra("OrderStatusChange_MerchantId", mMerchantInfo.getMerchantId());
				sendBroadcast(orderIntent);
				MerchantRechargePayActivity.this.setResult(RESULT_OK);
				MerchantRechargePayActivity.this.finish();
			}
		});
		// These extra keys must match the ones the launching screen uses.
		mOrderUUID = getIntent().getStringExtra("StartPayDetail_UUID");
		Bundle merchantBundle = getIntent().getBundleExtra("StartPayDetail_MerchantInfo");
		Bundle rechargeBundle = getIntent().getBundleExtra("StartPayDetail_RechargeInfo");
		if (merchantBundle != null && rechargeBundle != null) {
			mMerchantInfo.fromBundle(merchantBundle);
			mRechargeInfo.fromBundle(rechargeBundle);
			mMerchantNameText.setText(getResources().getString(R.string.order_mix_pay_merchant_name) + mMerchantInfo.getName());
			// The sale price, not the list price, is the amount to be paid; the list price is only
			// sent as the total amount.
			mNoPayedAmount = mRechargeInfo.getSalePrice();
			mMixedPayAmount.setText(String.format("%.2f", mNoPayedAmount));
			mWelfareView.setVisibility(View.VISIBLE);
			mPayMoneyView.setVisibility(View.GONE);
			GetWalletRequest request = new GetWalletRequest();
			request.setMerchantId(mMerchantInfo.getMerchantId());
			// Starts the request chain: wallet first, then payment types from the wallet handler.
			makeJSONRequest(request);
			showWaitingDialog(R.string.marked_words_loading);
		} else {
			// Without both bundles no request is made, and the screen only shows a failure hint.
			showPopupHint(R.string.string_get_data_failed);
		}
	}
	
	@Override
	protected void onPause() {
		// Fires when another activity covers this one, such as the third-party payment screen, so
		// the dialog is waiting when the user returns.
		if (mIsCallOtherPay) {
			showConfirmDialog("点击查看支付结果", "查看");
		}
		super.onPause();
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity mBody) {
		dismissWaitingDialog();
		if ("getPayParameter".equals(header.getRequestId())) {
			// Responses to getPayParameter are left to the base class.
			super.handleSuccessResponse(header, mBody);
		} else if ("getWallet".equals(header.getRequestId())) {
			GetWalletResponse getIntegralInfoResponse = (GetWalletResponse)GetWalletResponse.class.cast(mBody);
			mAvailableIntegral = getIntegralInfoResponse.getWelfareTotal();
			// Paying fully by other means is always enabled once the wallet is known; welfare
			// deduction is enabled only for a positive balance.
			mAllOtherPayView.setClickable(true);
			mAllOtherPayText.setTextColor(getResources().getColor(R.color.color_black));
			if (mAvailableIntegral > 0) {
				mFirstPointView.setClickable(true);
				mFirstPointText.setTextColor(getResources().getColor(R.color.color_black));
			} else {
				mFirstPointView.setClickable(false);
				mFirstPointText.setTextColor(getResources().getColor(R.color.color_text_label));
			}
			// Defaults to welfare deduction whenever the balance is positive. For example, balance
			// 30 and price 50 give mode 2, a deduction of 30 and 20 left for third-party payment.
			if (mFirstPointView.isClickable()) {
				mPaymentMode = 2;// 有可用积分时默认使用积分抵现
			} else if (!mFirstPointView.isClickable()) {
				mPaymentMode = 3;// 默认不使用积福抵现
			}
			setPayModeStatus();
			// Payment types are requested only after the mode and deduction are set, because
			// setListChoosePosition below reads mPayPlatformAmount.
			GetPaymentTypesRequest request = new GetPaymentTypesRequest();
			makeJSONRequest(request);
		} else if ("getPaymentTypes".equals(header.getRequestId())) {
			GetPaymentTypesResponse response = (GetPaymentTypesResponse)GetPaymentTypesResponse.class.cast(mBody);
			mPaymentWayList = response.getPaymentTypes();
			mAdapter.setData(mPaymentWayList);
			mPaymentProgress.setVisibility(View.GONE);
			if (mAdapter.isEmpty()) {
				mPaymentList.setVisibility(View.GONE);
				mPaymentNoData.setVisibility(View.VISIBLE);
			} else {
				mPaymentList.setVisibility(View.VISIBLE);
				mPaymentNoData.setVisibility(View.GONE);
				// Preselecting the first entry moves mSelectPayment off -1. An empty list keeps
				// -1, so the pay click blocks any payment that leaves a remainder.
				mAdapter.setCurrentPosition(0);
				setListChoosePosition(0);
			}
		} else if ("rechargeForMerchantVoucher".equals(header.getRequestId())) {
			mRechargeResponse = (RechargeForMerchantVoucherResponse)RechargeForMerchantVoucherResponse.class.cast(mBody);
			// Any difference means a remainder is due, so third-party payment starts for the new
			// order id. An exact match means welfare covered everything, and the success page
			// opens directly.
			if (mPayPlatformAmount != mNoPayedAmount) {
				getAlipayParam(0, mRechargeResponse.getOrderId());
				mIsCallOtherPay = true;
			} else {
				Intent orderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
				orderIntent.putExtra("OrderStatusChange_MerchantId", mMerchantInfo.getMerchantId());
				sendBroadcast(orderIntent);
				Intent intent = new Intent(this, TransactionSuccessActivity.class);
				// Extras read by TransactionSuccessActivity to choose its page and show the amount
				// paid.
				intent.putExtra("startTransmitSuccessPage", 19);
				intent.putExtra("TransactionSuccess_PayedAmount", mPayPlatformAmount);
				startActivity(intent);
				MerchantRechargePayActivity.this.setResult(RESULT_OK);
				MerchantRechargePayActivity.this.finish();
			}
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.order_mixed_pay_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView mRootTitle) {
		mRootTitle.setTitleName(R.string.title_pay_detail);
		mRootTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mRootTitle.setRButtonVisibility(View.GONE);
		mRootTitle.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MerchantRechargePayActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {
		case R.id.mixed_pay_first_point_view:// 使用国泰积分抵现
			mPaymentMode = 2;
			setPayModeStatus();
			break;
		case R.id.mixed_pay_first_other_pay_view:// 不用积分抵现
			mPaymentMode = 3;
			setPayModeStatus();
			break;
		case R.id.mixed_pay_button:// 调用支付宝支付
			// Refuses to pay when part of the price is left for third-party payment but no method
			// has been chosen.
			if (mPayPlatformAmount < mNoPayedAmount && mSelectPayment == -1) {
				showPopupHint(R.string.popup_hint_choose_payment);
				return;
			}
			RechargeForMerchantVoucherRequest request = new RechargeForMerchantVoucherRequest();
			request.setMerchantId(mMerchantInfo.getMerchantId());
			// The sale price is sent as the discount amount and the list price as the total.
			request.setDiscountAmount(mRechargeInfo.getSalePrice());
			request.setRechargeOptionId(mRechargeInfo.getRechargeOptionId());
			request.setTotalAmount(mRechargeInfo.getPrice());
			request.setWelfarePayAmount(mPayPlatformAmount);
			PaymentOnlineEntity entity = new PaymentOnlineEntity();
			// A remainder marks the order as not fully paid by welfare and copies the chosen
			// method's codes. Otherwise an empty entity is still attached.
			if (mPayPlatformAmount < mNoPayedAmount) {
				request.setWelfarePayAll(false);
				entity.setPayCode(mPaymentWayList.get(mSelectPayment).getPayCode());
				entity.setPaymentTypeDicId(mPaymentWayList.get(mSelectPayment).getPaymentTypeDicId());
			} else {
				request.setWelfarePayAll(true);
			}
			request.setPaymentOnline(entity);
			CommonRequestHeader header = makeJSONHeader(request);
			// Uses the unique id from the launching intent, with uniqueRequired sent as "false".
			header.setUniqueId(mOrderUUID);
			header.setUniqueRequired("false");
			makeJSONRequestWithHeader(header, request);
			showWaitingDialog(R.string.marked_words_paying);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setListChoosePosition(int pos) {
		mSelectPayment = pos;
		if (mPayPlatformAmount == 0) {// 不用积分抵现
			noContentStatus();
		} else {
			validStatus();
		}
	}
	
	/**
	 * With no deduction the whole amount goes to third-party payment, so the button is enabled
	 * only once a method index is set.
	 */
	private void noContentStatus() {
		mPayMoneyView.setVisibility(View.VISIBLE);
		mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount));
		if (mSelectPayment > -1) {
			mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
			mPayButton.setClickable(true);
		} else {
			mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
			mPayButton.setClickable(false);
		}
	}
	
	/**
	 * Enables the button, then shows the remainder or disables everything. For example, 50 due
	 * with 30 deducted shows 20.00; 50 deducted hides the row; more than 50 falls through to
	 * invalidStatus. In mode 3 this runs with a deduction of 0, so the button is enabled even
	 * before a method is chosen, and the click handler rejects that case.
	 */
	private void validStatus() {
		mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
		mPayButton.setClickable(true);
		if (mPayPlatformAmount < mNoPayedAmount) {
			mPayMoneyView.setVisibility(View.VISIBLE);
			mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount - mPayPlatformAmount));
		} else if (mPayPlatformAmount == mNoPayedAmount) {
			mPayMoneyView.setVisibility(View.GONE);
		} else {
			invalidStatus();
		}
	}
	
	/**
	 * Reached only when the deduction exceeds the amount due, which setPaymentStatus keeps from
	 * happening by capping the deduction at mNoPayedAmount.
	 */
	private void invalidStatus() {
		mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
		mPayButton.setClickable(false);
		mPayMoneyView.setVisibility(View.GONE);
	}
	
	/**
	 * 根据用户选择的支付方式，更新支付界面UI
	 */
	private void setPayModeStatus() {
		// Resets both rows to the unselected icon, then marks only the row for the current mode.
		mFirstPointSelect.setImageResource(R.drawable.ic_selected_cg);
		mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cg);
		if (mPaymentMode == 2) {// 使用国泰积分抵现
			mFirstPointSelect.setImageResource(R.drawable.ic_selected_cy);
			mPayWelfareRemarkText.setText(R.string.order_mix_pay_invoice_tips_point);
		} else if (mPaymentMode == 3) {
			mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cy);
			mPayWelfareRemarkText.setText(R.string.order_mix_pay_invoice_tips_label);
		}
		setPaymentStatus();
	}
	
	/**
	 * 根据用户选择的支付方式，更新金额
	 */
	private void setPaymentStatus() {
		if (mPaymentMode == 2) {// 使用国泰积分抵现
			// For example, balance 80 against 50 due gives a deduction of 50 and hides the
			// remainder row; balance 30 gives a deduction of 30 and shows the row.
			if (mAvailableIntegral >= mNoPayedAmount) {// 剩余积分足够支付用户所需金额
				mPayPlatformAmount = mNoPayedAmount;
				mPayMoneyView.setVisibility(View.GONE);
			} else {
				mPayPlatformAmount = mAvailableIntegral;
				mPayMoneyView.setVisibility(View.VISIBLE);
			}
			mDeductionAmount.setText(String.format("%.2f", mPayPlatformAmount));
		} else {
			// Any mode other than 2, including the initial 0, uses no welfare.
			mPayPlatformAmount = 0;
			mPayMoneyView.setVisibility(View.VISIBLE);
		}
		validStatus();
		mDeductionAmount.setText(String.format("%.2f", mPayPlatformAmount));
	}
	
	@Override
	public void onOrderMightChange(Intent intent) {
		// Defaults to -1 when the broadcast carries no order id.
		long orderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
		// Reacts only after a recharge order exists and the id matches it, disabling the pay
		// button so the order cannot be paid again from here.
		if (mRechargeResponse != null && (mRechargeResponse == null || orderId == mRechargeResponse.getOrderId())) {
			mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
			mPayButton.setClickable(false);
			showPopupHint(R.string.popup_hint_order_status_changed);
		}
	}
	
	/**
	 * 支付宝支付回调，结果统一跳去订单列表页
	 */
	@Override
	protected void onAlipayResult(int resultCode, PayBaseActivity.AliPayResult aliPayResult) {
		// Result codes 0 to 2 all go to the order list with a change broadcast and RESULT_OK; any
		// other code leaves this screen open.
		switch (resultCode) {
		case 0:
		case 1:
		case 2:
			Intent intent = new Intent(this, OrderListActivity.class);
			startActivity(intent);
			Intent orderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			orderIntent.putExtra("OrderStatusChange_MerchantId", mMerchantInfo.getMerchantId());
			sendBroadcast(orderIntent);
			MerchantRechargePayActivity.this.setResult(RESULT_OK);
			MerchantRechargePayActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
