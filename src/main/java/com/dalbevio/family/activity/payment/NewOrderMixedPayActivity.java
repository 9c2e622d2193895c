/*
 * Runs the payment screen for one order, which can combine a merchant voucher, welfare points and
 * a third-party online payment. onCreate reads the order and its pay info from two intent bundles.
 * If nothing is paid yet it requests the wallet, and the wallet response decides which of the
 * three modes can be clicked, picks a default mode and then requests the payment types. If part is
 * already paid it requests the payment types at once. setPaymentStatus turns the mode and balances
 * into mPayPlatformAmount, the sum the voucher and points cover. validStatus, noContentStatus and
 * the pay button's click handler all read that sum, together with mPaymentMode and mSelectPayment.
 * Paying first sends a deduction request when that sum is positive, then hands any remainder to
 * getAlipayParam in the base class.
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
import com.dalbevio.family.entity.request.order.DoOrderPaymentByIntegralRequest;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.order.DoOrderPaymentByIntegralResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

/**
 * 
 * @title NewOrderMixedPayActivity
 * @description 组合支付
 */
public class NewOrderMixedPayActivity extends OrderDetailBaseActivity {

	private final String TAG = NewOrderMixedPayActivity.class.getSimpleName();
	private final boolean LOG = true;

	private TextView mMerchantNameText = null;
	private TextView mPayButton = null;
	private TextView mMixedPayAmount = null;
	private LinearLayout mWelfareView = null;
	private LinearLayout mFirstMerchantView = null;
	private ImageView mFirstMerchantSelect = null;
	private TextView mFirstMerchantText = null;
	private LinearLayout mFirstPointView = null;
	private ImageView mFirstPointSelect = null;
	private TextView mFirstPointText = null;
	private LinearLayout mAllOtherPayView = null;
	private ImageView mAllOtherPaySelect = null;
	private TextView mAllOtherPayText = null;
	private TextView mDeductionAmount = null;
	private TextView mPayWelfareRemarkText = null;
	private LinearLayout mPayMoneyView = null;
	private TextView mPayMoneyText = null;

	private ListView mPaymentList = null;
	private TextView mPaymentNoData = null;
	private View mPaymentProgress = null;
	private MixedPaymentAdapter mAdapter = null;
	
	private ArrayList<OnlinePaymentWay> mPaymentWayList = null;
	private Order mOrderInfo = new Order();
	private OrderPayInfo mPayInfo = new OrderPayInfo();
	private double mAvailableIntegral = 0d;// 福分余额
	private double mAvailableVoucher = 0d;// 优惠券额度
	private double mTotalAmount = 0d;// 总额
	/**
	 * Worked out in onCreate as total minus unpaid. A nonzero value means an earlier partial
	 * payment, so the voucher and points step is skipped.
	 */
	private double mPayedAmount = 0d;// 已支付额度
	private double mNoPayedAmount = 0d;// 未支付额度
	/**
	 * The part of the unpaid amount covered by voucher and points in the current mode.
	 * setPaymentStatus recomputes it, it is 0 in mode 3, and it is sent as the money of the
	 * deduction request.
	 */
	private double mPayPlatformAmount = 0d;// 钱包支出额度
	private double mMinPayIntegral = 0d;// 最低使用福分
	private double mMaxPayIntegral = 0d;// 最高使用福分
	/**
	 * 1 takes the voucher first, 2 takes points first and 3 uses third-party payment only. It
	 * stays 0 until the wallet response or a click sets it, and it is sent as the request type.
	 */
	private int mPaymentMode = 0;// payment mode
	/**
	 * Index into the adapter's payment ways. -1 means none is chosen, and it is set to 0 once a
	 * non-empty list arrives.
	 */
	private int mSelectPayment = -1;// 选中哪一个支付方式
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Entre|");
		}
		setContentView(R.layout.merchant_reharge_pay_layout);
		
		mPayButton = (TextView) findViewById(R.id.mixed_pay_button);
		mPayButton.setOnClickListener(this);
		mMerchantNameText = (TextView) findViewById(R.id.mixed_pay_merchant_name);
		mMixedPayAmount = (TextView) findViewById(R.id.mixed_pay_amount);
		mWelfareView = (LinearLayout) findViewById(R.id.mixed_pay_welfare_view);
		mFirstMerchantView = (LinearLayout) findViewById(R.id.mixed_pay_first_merchant_voucher_view);
		mFirstMerchantView.setOnClickListener(this);
		mFirstMerchantSelect = (ImageView) findViewById(R.id.mixed_pay_first_merchant_voucher_select);
		mFirstMerchantText = (TextView) findViewById(R.id.mixed_pay_first_merchant_voucher_text);
		mFirstPointView = (LinearLayout) findViewById(R.id.mixed_pay_first_point_view);
		mFirstPointView.setOnClickListener(this);
		mFirstPointSelect = (ImageView) findViewById(R.id.mixed_pay_first_point_select);
		mFirstPointText = (TextView) findViewById(R.id.mixed_pay_first_point_text);
		mAllOtherPayView = (LinearLayout) findViewById(R.id.mixed_pay_first_other_pay_view);
		mAllOtherPayView.setOnClickListener(this);
		mAllOtherPaySelect = (ImageView) findViewById(R.id.mixed_pay_first_other_pay_select);
		mAllOtherPayText = (TextView) findViewById(R.id.mixed_pay_first_other_pay_text);
		mDeductionAmount = (TextView) findViewById(R.id.mixed_pay_deduction_amount);
		mPayWelfareRemarkText = (TextView) findViewById(R.id.mixed_pay_invoice_label);
		mPayMoneyView = (LinearLayout) findViewById(R.id.mixed_pay_money_view);
		mPayMoneyText = (TextView) findViewById(R.id.mixed_pay_money_text);
		
		mPaymentList = (ListView) findViewById(R.id.mixed_payment_list);
		mPaymentNoData = (TextView) findViewById(R.id.nodata);
		mPaymentProgress = findViewById(R.id.mixed_payment_progress);
		mAdapter = new MixedPaymentAdapter(this);
		mPaymentList.setAdapter(mAdapter);

		initConfirmDialog(1);
		// The confirm dialog's button opens the order list and broadcasts NEED_FINISH_PAGE so
		// other order pages close, then ends this screen.
		setConfirmDialogOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissConfirmDialog();

				// 跳转到订单列表页面..
				Intent intent = new Intent(NewOrderMixedPayActivity.this,
						OrderListActivity.class);
				startActivity(intent);

				// 通知订单详情页面关闭
				Intent broadcastIntent = new Intent(
						ACTION_ORDER_STATUS_MIGHT_CHANGE);
				broadcastIntent.putExtra("NEED_FINISH_PAGE",
						"NEED_FINISH_PAGE");
				sendBroadcast(broadcastIntent);

				finish();
			}
		});

		Bundle bundle = getIntent().getBundleExtra("ConfirmOrder_OrderInfo");
		Bundle orderPayInfo = getIntent().getBundleExtra("ConfirmOrder_OrderPayInfo");
		// Both bundles are required. Without them only a hint is shown and no request is made.
		if (bundle == null || orderPayInfo == null) {
			showPopupHint(R.string.string_get_data_failed);
			return;
		}
		mOrderInfo.fromBundle(bundle);
		mPayInfo.fromBundle(orderPayInfo);
		
		if (mOrderInfo == null || mPayInfo == null) {
			return;
		} else {
			mMerchantNameText.setText(getResources().getString(
					R.string.order_mix_pay_merchant_name)
					+ mOrderInfo.getMerchantName());
			mTotalAmount = mPayInfo.getTotal();
			mNoPayedAmount = mPayInfo.getNopay();
			mMinPayIntegral = mPayInfo.getMinPayIntegral();
			mMaxPayIntegral = mPayInfo.getMaxPayIntegral();
			// Example: total 100 and unpaid 100 give paid 0, which takes the wallet path. Total
			// 100 and unpaid 40 give paid 60, which hides the welfare section and shows 40.00 to
			// pay by third party.
			mPayedAmount = mTotalAmount - mNoPayedAmount;

			mMixedPayAmount.setText(String.format("%.2f", mTotalAmount));

			if (mPayedAmount == 0) {
				mWelfareView.setVisibility(View.VISIBLE);
				mPayMoneyView.setVisibility(View.GONE);
				GetWalletRequest request = new GetWalletRequest();
				request.setMerchantId(mOrderInfo.getMerchantId());
				// Only the wallet response leads on to the payment types request, and only when
				// the balance is enough.
				makeJSONRequest(request);
				showWaitingDialog(R.string.marked_words_loading);
			} else {
				mWelfareView.setVisibility(View.GONE);
				mPayMoneyView.setVisibility(View.VISIBLE);
				mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount));
				GetPaymentTypesRequest request = new GetPaymentTypesRequest();
				makeJSONRequest(request);
			}
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity response) {
		// The waiting dialog is dismissed for every response, whichever request it answers.
		dismissWaitingDialog();
		String requestId = header.getRequestId();
		if ("getPayParameter".equals(requestId)) {
			// The payment parameter response is left entirely to the base class.
			super.handleSuccessResponse(header, response);
		} else if ("getWallet".equals(requestId)) {// 余额
			GetWalletResponse getIntegralInfoResponse = GetWalletResponse.class
					.cast(response);
			mAvailableIntegral = getIntegralInfoResponse.getWelfareTotal();	
			// Merchant recharge orders cannot use vouchers, so the voucher balance is forced to 0
			// before any check.
			if(mOrderInfo!=null && mOrderInfo.getOrderType()== OrderListItem.ORDER_TYPE_MERCHANT_RECHARGE){
				mAvailableVoucher = 0d;
			}else{
				mAvailableVoucher = getIntegralInfoResponse.getMerchantVoucher();	
			}
			
			// Example: points 3, voucher 0, minimum 5 fails the check. All three modes and the pay
			// button are disabled, and the payment types are never requested, so the list keeps
			// its progress view.
			if (mAvailableIntegral + mAvailableVoucher < mMinPayIntegral) {// 福分余额不足，不能购买
				mDeductionAmount.setText("0.00");
				mPayMoneyView.setVisibility(View.GONE);
				setPayModeValid(false, false, false);// 三种支付方式全部失效
				invalidStatus();
				showPopupHint(R.string.popup_hint_available_balance);
			} else {// 福分余识足够
				
				// Decides from the point limits which modes can be clicked. Min and max both 0
				// allow only third party. A positive min (the second and third branches have the
				// same effect) disables third party alone and enables points if any are held. With
				// min 0 and max above it, third party is enabled, and points are enabled when the
				// balance is positive.
				if (mMinPayIntegral == mMaxPayIntegral
						&& mMinPayIntegral == 0) {// 只能第三方支付
					mAllOtherPayView.setClickable(true);
					mAllOtherPayText
							.setTextColor(getResources().getColor(R.color.color_black));
					mFirstPointView.setClickable(false);
					mFirstPointText
							.setTextColor(getResources().getColor(R.color.color_text_label));
				} else if (mMinPayIntegral == mMaxPayIntegral
						&& mMinPayIntegral > 0)// 必须支付一定福分，不能支付其它
				{
					mAllOtherPayView.setClickable(false);
					mAllOtherPayText.setTextColor(getResources().getColor(
							R.color.color_text_label));

					if (mAvailableIntegral > 0) {
						mFirstPointView.setClickable(true);
						mFirstPointText.setTextColor(getResources().getColor(
								R.color.color_black));
					} else {
						mFirstPointView.setClickable(false);
						mFirstPointText.setTextColor(getResources().getColor(
								R.color.color_text_label));
					}
				} else if (mMinPayIntegral > 0)// 必须支付一定福分，可以支付其它
				{
					mAllOtherPayView.setClickable(false);
					mAllOtherPayText.setTextColor(getResources().getColor(
							R.color.color_text_label));

					if (mAvailableIntegral > 0) {
						mFirstPointView.setClickable(true);
						mFirstPointText.setTextColor(getResources().getColor(
								R.color.color_black));
					} else {
						mFirstPointView.setClickable(false);
						mFirstPointText.setTextColor(getResources().getColor(
								R.color.color_text_label));
					}
				} else if (mAvailableIntegral > 0) {
					mFirstPointView.setClickable(true);
					mFirstPointText
							.setTextColor(getResources().getColor(R.color.color_black));
					mAllOtherPayView.setClickable(true);
					mAllOtherPayText
							.setTextColor(getResources().getColor(R.color.color_black));
				} else if (mAvailableIntegral == 0) {
					mFirstPointView.setClickable(false);
					mFirstPointText
							.setTextColor(getResources().getColor(R.color.color_text_label));
					mAllOtherPayView.setClickable(true);
					mAllOtherPayText
							.setTextColor(getResources().getColor(R.color.color_black));
					
				}

				// The voucher mode can be clicked whenever any voucher balance exists, whatever
				// the point limits are.
				if (mAvailableVoucher == 0) {// 优惠券可用额度不足
					mFirstMerchantView.setClickable(false);
					mFirstMerchantText
							.setTextColor(getResources().getColor(R.color.color_text_label));
				} else {
					mFirstMerchantView.setClickable(true);
					mFirstMerchantText
							.setTextColor(getResources().getColor(R.color.color_black));
				}

				// Default mode by priority: voucher if clickable, else points, else third party.
				// It reads the clickable flags set just above, so the order of these steps
				// matters.
				if (mFirstMerchantView.isClickable())
					mPaymentMode = 1;
				else if (mFirstMerchantView.isClickable() == false
						&& mFirstPointView.isClickable())
					mPaymentMode = 2;
				else if (mFirstMerchantView.isClickable() == false
						&& mFirstPointView.isClickable() == false)
					mPaymentMode = 3;// 第三方支付

				// Works out the deduction before the payment types arrive, and
				// setListChoosePosition re-checks the button once they do.
				setPayModeStatus();// 初始化支付方式状态

				GetPaymentTypesRequest request = new GetPaymentTypesRequest();
				makeJSONRequest(request);
			}


		} else if ("getPaymentTypes".equals(requestId)) {

			GetPaymentTypesResponse getOnLinePaymentTypesResponse = GetPaymentTypesResponse.class
					.cast(response);

			mPaymentWayList = getOnLinePaymentTypesResponse.getPaymentTypes();
			mAdapter.setData(mPaymentWayList);
			mPaymentProgress.setVisibility(View.GONE);
			
			// An empty list shows the no-data text and leaves mSelectPayment as it was, so a
			// payment that needs cash keeps asking for a choice.
			if (mAdapter.isEmpty()) {
				mPaymentList.setVisibility(View.GONE);
				mPaymentNoData.setVisibility(View.VISIBLE);
			} else {
				mPaymentList.setVisibility(View.VISIBLE);
				mPaymentNoData.setVisibility(View.GONE);
				// The first payment way is preselected, and setListChoosePosition refreshes the
				// button state for it.
				mAdapter.setCurrentPosition(0);
				setListChoosePosition(0);
			}
			
		} else if ("doOrderPaymentByIntegral".equals(requestId)) {

			DoOrderPaymentByIntegralResponse payByIntegral = DoOrderPaymentByIntegralResponse.class
					.cast(response);

			if (payByIntegral != null && payByIntegral.getPayInfo()!=null) {
				
				// An unpaid amount of exactly 0 after the deduction opens the success page with
				// code 13. Otherwise the remainder goes straight to third-party payment for this
				// order.
				if(payByIntegral.getPayInfo().getNopay()==0.0d){
					Intent intent = new Intent(this,TransactionSuccessActivity.class);
					intent.putExtra("startTransmitSuccessPage", 13);
					intent.putExtra("TransactionSuccess_OrderInfo", payByIntegral.getOrder().toBundle());
					intent.putExtra("TransactionSuccess_OrderPayInfo", payByIntegral.getPayInfo().toBundle());
					startActivity(intent);
					finish();
				}else{
					alipayMethod();
				}
				
			}
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.order_mixed_pay_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(R.string.title_pay_detail);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonVisibility(View.GONE);

		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		// These cases can only fire while the row is clickable. The wallet response and
		// setPayModeValid turn rows off when their balance or the point limits do not allow them.
		case R.id.mixed_pay_first_merchant_voucher_view:
			mPaymentMode = 1;// 优惠券支付
			setPayModeStatus();
			break;
		case R.id.mixed_pay_first_point_view:
			mPaymentMode = 2;// 福分支付
			setPayModeStatus();
			break;
		case R.id.mixed_pay_first_other_pay_view:
			mPaymentMode = 3;
			setPayModeStatus();
			break;

		case R.id.mixed_pay_button:			
			
			// 首先判断是否已经进行过组合支付了..
			if (mPayedAmount == 0 && mPayPlatformAmount >0) {
				
				// The deduction does not cover everything, so a way to pay the rest must be chosen
				// first. Example: unpaid 100, deduction 60 and no choice give the hint, and
				// nothing is sent.
				if (mPayPlatformAmount < mNoPayedAmount && mSelectPayment == -1) {
					showPopupHint(R.string.popup_hint_choose_payment);
					return;
				}
				
				DoOrderPaymentByIntegralRequest request = new DoOrderPaymentByIntegralRequest();
				request.setOrderId(mOrderInfo.getOrderId());
				// Sends the covered sum and the mode, and the response decides whether third-party
				// payment follows.
				request.setMoney(mPayPlatformAmount);
				request.setType(mPaymentMode);
				makeJSONRequest(request);
				showWaitingDialog(R.string.marked_words_paying);
				
				
			} else if (mPayedAmount == 0 && mPayPlatformAmount ==0  || mPayedAmount > 0) { 
				// 无福分或优惠券可抵扣，或者已经部分支付过，剩余额度使用第三方支付..
				
				if (mSelectPayment > -1) {
					alipayMethod();
				} else {
					showPopupHint(R.string.popup_hint_choose_payment);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setListChoosePosition(int position) {
		
		// Called after the list loads and, through the adapter, when the user picks a way. It
		// records the index and refreshes the button for the current deduction.
		mSelectPayment = position;
		if (mPayPlatformAmount == 0) {// 无需福分字样支付
			noContentStatus();
		} else {// 需要福分支付
			validStatus();
		}
	}

	// 无抵扣额度时，根据福分限制和所选支付方式设置支付按钮状态
	private void noContentStatus() {

		// With min and max equal, only a positive value disables the button. When both are 0, the
		// button keeps whatever state it had.
		if (mMinPayIntegral != mMaxPayIntegral) {

			mPayMoneyView.setVisibility(View.VISIBLE);
			mPayMoneyText.setText(String
					.format("%.2f", mNoPayedAmount));

			// Enabled if a way is chosen and either part of the order was paid before or no
			// minimum of points is required. Otherwise it is greyed out.
			if ((mPayedAmount != 0) && (mSelectPayment > -1)) {

				mPayButton
						.setBackgroundResource(R.drawable.bg_round_button_normal);
				mPayButton.setClickable(true);

			} else if ((mMinPayIntegral == 0) && (mSelectPayment > -1)) {

				mPayButton
						.setBackgroundResource(R.drawable.bg_round_button_normal);
				mPayButton.setClickable(true);
			} else {

				mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
				mPayButton.setClickable(false);
			}

		} else if (mMinPayIntegral > 0) {
			invalidStatus();
		}
	}

	private void validStatus() {

		// Turns the button on without checking mSelectPayment. The click handler checks the choice
		// instead.
		mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
		mPayButton.setClickable(true);

		// Example: unpaid 100 with deduction 60 shows 40.00 as cash due. Equal amounts hide the
		// cash row, and a deduction above the unpaid amount disables the button.
		if (mPayPlatformAmount < mNoPayedAmount) {// 需要支付现金
			mPayMoneyView.setVisibility(View.VISIBLE);
			mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount
					- mPayPlatformAmount));
		} else if (mPayPlatformAmount == mNoPayedAmount) {
			mPayMoneyView.setVisibility(View.GONE);
		} else {
			invalidStatus();
		}
	}

	/**
	 * 设置按键无效
	 */
	private void invalidStatus() {
		mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
		mPayButton.setClickable(false);
		mPayMoneyView.setVisibility(View.GONE);
	}
	/**
	 * 设置三种福分的Clickable值
	 */
	private void setPayModeValid(boolean voucherValid, boolean WelfareValid, boolean otherPayValid) {
		
		// Each branch sets the same unselected icon, so only clickability and text colour depend
		// on the flags.
		if (voucherValid) {
			mFirstMerchantView.setClickable(true);
			mFirstMerchantSelect.setImageResource(R.drawable.ic_selected_cg);
			mFirstMerchantText.setTextColor(getResources().getColor(
					R.color.color_black));
		} else {// 优惠券可用额度不足
			mFirstMerchantView.setClickable(false);
			mFirstMerchantSelect.setImageResource(R.drawable.ic_selected_cg);
			mFirstMerchantText.setTextColor(getResources().getColor(
					R.color.color_text_label));
		}
		
		if (WelfareValid) {
			mFirstPointView.setClickable(true);
			mFirstPointSelect.setImageResource(R.drawable.ic_selected_cg);
			mFirstPointText.setTextColor(getResources().getColor(
					R.color.color_black));
		} else {
			mFirstPointView.setClickable(false);
			mFirstPointSelect.setImageResource(R.drawable.ic_selected_cg);
			mFirstPointText.setTextColor(getResources().getColor(
					R.color.color_text_label));
		}
		
		if (otherPayValid) {
			mAllOtherPayView.setClickable(true);
			mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cg);
			mAllOtherPayText.setTextColor(getResources().getColor(
					R.color.color_black));
		} else {
			mAllOtherPayView.setClickable(false);
			mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cg);
			mAllOtherPayText.setTextColor(getResources().getColor(
					R.color.color_text_label));
		}
		
	}
	
	private void setPayModeStatus() {
		// All three icons are reset before the current mode is marked, so only one row ever shows
		// the ic_selected_cy icon. The remark text follows the mode, and any other mode value
		// leaves the icons reset and the text unchanged.
		mFirstMerchantSelect.setImageResource(R.drawable.ic_selected_cg);
		mFirstPointSelect.setImageResource(R.drawable.ic_selected_cg);
		mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cg);
		if (mPaymentMode == 1) {
			mFirstMerchantSelect.setImageResource(R.drawable.ic_selected_cy);
			mPayWelfareRemarkText.setText(R.string.order_mix_pay_invoice_tips_voucher);
		} 
		else if (mPaymentMode == 2
				) {
			mFirstPointSelect.setImageResource(R.drawable.ic_selected_cy);
			mPayWelfareRemarkText.setText(R.string.order_mix_pay_invoice_tips_point);
		} 
		else if (mPaymentMode == 3) {
			mAllOtherPaySelect.setImageResource(R.drawable.ic_selected_cy);
			mPayWelfareRemarkText.setText(R.string.order_mix_pay_invoice_tips_label);
		}
		setPaymentStatus();
	}

	/**
	 * Fills mPayPlatformAmount from the voucher and point balances, capping points at
	 * mMaxPayIntegral and the total at the unpaid amount, then refreshes the button and deduction
	 * text.
	 */
	private void setPaymentStatus() {
		// 重新计算需要使用福分支付的额度
		if (mPaymentMode == 1) {
			// 使用优惠券支付的额度是否超过未支付的总额
			if (mAvailableVoucher >= mNoPayedAmount) {// 优惠券可用额度大于未支付额度
				// Mode 1 example: voucher 120 against unpaid 100 covers all 100, and points are
				// not touched.
				mPayPlatformAmount = mNoPayedAmount;
			}
			// 优惠券+福分可用额度 是否超过未支付的额度
			else if ((mAvailableVoucher + mAvailableIntegral) >= mNoPayedAmount) {

				// 判断补足未支付额度所需的福分是否超过最大可使用的福分
				if ((mNoPayedAmount - mAvailableVoucher) <= mMaxPayIntegral) {
					// 使用全部的未支付额度来支付
					mPayPlatformAmount = mNoPayedAmount;
				} // 要组合支付额度太大，只能支付
				else {
					mPayPlatformAmount = mAvailableVoucher + mMaxPayIntegral;
				}
			}
			// 优惠券+福分不足以支付，福分未超过上限时全部使用
			else if (mAvailableIntegral <= mMaxPayIntegral) {
				// Example: unpaid 100, voucher 30, points 50, max 60. Together they fall short,
				// and points are under the cap, so 80 is covered.
				mPayPlatformAmount = mAvailableVoucher + mAvailableIntegral;
			} else// 使用了全部的优惠券，并且使用福分的上限额度，除此之外，用户还需要支付一定的费用，才能购买此商品
			{
				mPayPlatformAmount = mAvailableVoucher + mMaxPayIntegral;
			}
		} // 福分支付
		else if (mPaymentMode == 2
				) {
			// Mode 2 example: points 40, max 60, voucher 70, unpaid 100. The voucher covers the 60
			// left after points, so all 100 is covered.
			if (mAvailableIntegral <= mMaxPayIntegral) {
				// 使用全部福分，剩下的额度由优惠券补足
				if (mAvailableVoucher >= (mNoPayedAmount - mAvailableIntegral)) {
					mPayPlatformAmount = mNoPayedAmount;
				} else {
					mPayPlatformAmount = mAvailableVoucher + mAvailableIntegral;
				}
			} // 福分超过最大可使用额度，按上限使用福分
			else {
				// Here points exceed the cap, so only max is counted and the voucher must cover
				// unpaid minus max.
				if (mAvailableVoucher >= (mNoPayedAmount - mMaxPayIntegral)) {
					mPayPlatformAmount = mNoPayedAmount;
				} else {
					mPayPlatformAmount = mAvailableVoucher + mMaxPayIntegral;
				}
			}
		} else {
			// Mode 3, and any unset mode, deduct nothing, so validStatus shows the full unpaid
			// amount as cash.
			mPayPlatformAmount = 0;
		}

		validStatus();
		// Shows the covered sum with two decimals, 0.00 in third-party mode.
		mDeductionAmount.setText(String.format("%.2f", mPayPlatformAmount));
	}
	
	private void alipayMethod(){
		// The channel is 0 for standard and offline orders and 3 for every other type. The base
		// class gets only the channel and order id, not the chosen list position.
		int channelType = 3;
		if(mOrderInfo.getOrderType() ==  OrderListItem.ORDER_TYPE_STANDARD ||
				mOrderInfo.getOrderType() ==  OrderListItem.ORDER_TYPE_OFFLINE
				){
			channelType = 0;
		}
		getAlipayParam(channelType,mOrderInfo.getOrderId());
	}
	
	@Override
	public void onOrderMightChange(Intent intent) {
		// -1 is used when the broadcast carries no order id. A matching id locks the pay button
		// for the rest of this screen's life.
		long orderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
		if (orderId == mOrderInfo.getOrderId()) {
			mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
			mPayButton.setClickable(false);
			showPopupHint(R.string.popup_hint_order_status_changed);
		}
	}

	
	@Override
	protected void onAlipayResult(int resultStatus, PayBaseActivity.AliPayResult resultObj) {

		// Results 0, 1 and 2 all open the order list, broadcast NEED_FINISH_PAGE and close this
		// screen. Any other result leaves it open so the user can try again.
		switch (resultStatus) {
		case 0:
		case 1:
		case 2:

			// 这里应该跳转到订单列表页，然后关闭当前所有的订单相关的页面..
			Intent intent = new Intent(NewOrderMixedPayActivity.this,OrderListActivity.class);
			startActivity(intent);
			// 通知订单详情页面关闭
			Intent broadcastIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			broadcastIntent.putExtra("NEED_FINISH_PAGE","NEED_FINISH_PAGE");
			sendBroadcast(broadcastIntent);
			
			finish();
			break;
		default:
			break;
		}
	}
}
