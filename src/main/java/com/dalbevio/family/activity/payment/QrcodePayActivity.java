/*
 * Runs payment for a scanned merchant QR code at its discounted amount, paid either from the
 * user's wallet balance or through an online payment way. onCreate reads the QR detail, order UUID
 * and both amounts from the starting intent and asks for the wallet balance of the merchant
 * account. handleSuccessResponse dispatches on request id: the wallet reply chooses balance
 * payment or a fetch of payment types, the payment types reply fills the list, and the qrcodePay
 * reply either starts the external payment or opens the success screen. The pay button stays
 * disabled until one of these replies enables it. mIsCallOtherPay makes onPause offer a dialog
 * that leads to the order list once an external payment has started.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.PayBaseActivity;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.product.MixedPaymentAdapter;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.request.payment.PaymentOnlineSyncCallbackRequest;
import com.dalbevio.family.entity.request.qrcode.QrcodePayRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodePayResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

public class QrcodePayActivity extends PayBaseActivity {

	private final String TAG = QrcodePayActivity.class.getSimpleName();
	/**
	 * Constant gate for the debug logging in onCreate.
	 */
	private final boolean LOG = true;
	//layout
	private TextView mMerchantNameText;
	private TextView mPayButton;
	private TextView mMixedPayAmount;
	private LinearLayout mIntegralView;
	private TextView mAvailableAmountText;
	private View mAvailableAmountProgress;
	private ImageView mMixedPayOnoff; 
	private LinearLayout mIntegralEditView;
	private EditText mPayIntegralEdit;
	private TextView mPayIntegralRemarkText;
	private LinearLayout mPayMoneyView;
	private TextView mPayMoneyText;
	private ListView mPaymentList;
	private TextView mPaymentNoData;
	private View mPaymentProgress;
	//parameter
	private double mAvailableIntegral = 0.0;
	/**
	 * Original amount, shown struck through beside the discounted one.
	 */
	private double mTotalAmount = 0.0;
	/**
	 * Amount actually charged; each choice between balance and online payment compares it with
	 * mAvailableIntegral.
	 */
	private double mDiscountAmount = 0.0;
	/**
	 * Index into mPaymentWayList set by setListChoosePosition; -1 means no payment way has been
	 * chosen yet.
	 */
	private int mSelectPayment = -1;
	/**
	 * Sent as the request header's unique id when paying.
	 */
	private String mOrderUUID = null;
	/**
	 * Set only after the qrcodePay reply hands the order to external payment, so onPause shows the
	 * result dialog from then on.
	 */
	private boolean mIsCallOtherPay = false;
	/**
	 * Filled by the qrcodePay reply and read by startExchangeSuccess for the order time and tips.
	 */
	private QrcodePayResponse mQrcodePayResponse = null;
	//adapter
	private MixedPaymentAdapter mAdapter = null;
	//data
	private ArrayList<OnlinePaymentWay> mPaymentWayList = null;
	/**
	 * Created up front so fromBundle can fill it and later getters are called on an object even
	 * when no bundle was passed.
	 */
	private QrcodeDetailResponse mQrcodeDetailInfo  = new QrcodeDetailResponse();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Entre|");
		}
		setContentView(R.layout.order_mixed_pay_layout);
		mPayButton = (TextView)findViewById(R.id.mixed_pay_button);
		mPayButton.setOnClickListener(this);
		mMerchantNameText = (TextView)findViewById(R.id.mixed_pay_merchant_name);
		mMixedPayAmount = (TextView)findViewById(R.id.mixed_pay_amount);
		mIntegralView = (LinearLayout)findViewById(R.id.mixed_pay_integral_view);
		mAvailableAmountText = (TextView)findViewById(R.id.mixed_pay_available_amount_total);
		mAvailableAmountProgress = findViewById(R.id.mixed_pay_available_amount_progress);
		mMixedPayOnoff = (ImageView)findViewById(R.id.mixed_pay_mixed_off_on);
		mMixedPayOnoff.setOnClickListener(this);
		mIntegralEditView = (LinearLayout)findViewById(R.id.mixed_pay_integral_edit_view);
		mPayIntegralEdit = (EditText)findViewById(R.id.mixed_pay_integral_edit);
		mPayIntegralRemarkText = (TextView)findViewById(R.id.mixed_pay_invoice_label);
		mPayMoneyView = (LinearLayout)findViewById(R.id.mixed_pay_money_view);
		mPayMoneyText = (TextView)findViewById(R.id.mixed_pay_money_text);
		mPaymentList = (ListView)findViewById(R.id.mixed_payment_list);
		mPaymentNoData = (TextView)findViewById(R.id.nodata);
		mPaymentProgress = findViewById(R.id.mixed_payment_progress);
		// The toggle is hidden and the amount field disabled, so the user can never split the
		// amount; the field only displays it.
		mMixedPayOnoff.setVisibility(View.GONE);
		mPayIntegralEdit.setEnabled(false);
		mPayIntegralRemarkText.setVisibility(View.GONE);
		mAdapter = new MixedPaymentAdapter(this);
		mPaymentList.setAdapter(mAdapter);
		// Confirm dialog click marks the order status as possibly changed, asks listeners to
		// finish their pages, opens the order list and closes this screen.
		initConfirmDialog(1);
		setConfirmDialogOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				Intent intent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
				intent.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
				sendBroadcast(intent);
				Intent intent1 = new Intent(QrcodePayActivity.this, OrderListActivity.class);
				startActivity(intent1);
				finish();
			}
		});
		Bundle bundle = getIntent().getBundleExtra("StartQrcodePay_QrcodeDetailInfo");
		if (bundle != null) {
			mQrcodeDetailInfo.fromBundle(bundle);
		}
		mOrderUUID = getIntent().getStringExtra("StartQrcodePay_OrderUUID");
		mTotalAmount = getIntent().getDoubleExtra("StartQrcodePay_TotalAmount", 0.0);
		mDiscountAmount = getIntent().getDoubleExtra("StartQrcodePay_DiscountAmount", 0.0);
		// For example a discount amount of 8.5 is shown as "8.50", with a total of 10 shown as a
		// struck-through "10.00".
		mMixedPayAmount.setText(String.format("%.2f", mDiscountAmount));
		((TextView) findViewById(R.id.mixed_total_amount)).setText(String.format("%.2f", mTotalAmount));
		((TextView) findViewById(R.id.mixed_total_amount)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		// handleClicked and startExchangeSuccess read pay and discount without checks, and the
		// button can only become enabled through the wallet request sent from this branch.
		if (mQrcodeDetailInfo.getPay() != null && mQrcodeDetailInfo.getDiscount() != null) {
			mMerchantNameText.setText(getResources().getString(R.string.order_mix_pay_merchant_name) + mQrcodeDetailInfo.getPay().getAccountName());
			mIntegralView.setVisibility(View.VISIBLE);
			mIntegralEditView.setVisibility(View.GONE);
			mPayMoneyView.setVisibility(View.GONE);
			GetWalletRequest getWallet = new GetWalletRequest();
			getWallet.setStoreId(mQrcodeDetailInfo.getPay().getAccountId());
			// The wallet reply, handled in handleSuccessResponse, decides the payment mode.
			makeJSONRequest(getWallet);
		} else {
			mAvailableAmountProgress.setVisibility(View.GONE);
			showHintDialog(R.drawable.failure, R.string.string_get_data_failed); 
		}
		// Disabled until the wallet or payment types reply enables it.
		invalidStatus();
	}
	
	@Override
	protected void onPause() {
		if (mIsCallOtherPay) {
			showConfirmDialog("点击查看支付结果", "查看");
		}
		super.onPause();
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader responseHeader,
			BaseResponseEntity serverResponse) {
		// Runs for every reply, which also closes the waiting dialog shown when pay is pressed.
		dismissWaitingDialog();
		if ("getPayParameter".equals(responseHeader
				.getRequestId())) {
			// Payment parameters are left to the base class.
			super.handleSuccessResponse(responseHeader, serverResponse);
		} else if ("getWallet".equals(responseHeader
				.getRequestId())) {
			mAvailableAmountProgress.setVisibility(View.GONE);
			GetWalletResponse responseInfo = (GetWalletResponse) GetWalletResponse.class
					.cast(serverResponse);
			mAvailableIntegral = responseInfo.getTotal();
			mAvailableAmountText.setText(String.format("%.2f", mAvailableIntegral));
			// With balance 5.00 and discount 8.50 the online path is taken and payment types are
			// fetched; with balance 20.00 the balance path shows 8.50 and enables paying at once.
			if(mAvailableIntegral == 0 || mDiscountAmount > mAvailableIntegral) {
				mIntegralEditView.setVisibility(View.GONE);
				mPayMoneyView.setVisibility(View.VISIBLE);
				mPayMoneyText.setText(String.format("%.2f", mDiscountAmount));
				GetPaymentTypesRequest getPaymentTypes = new GetPaymentTypesRequest();
				makeJSONRequest(getPaymentTypes);
			} else {
				mIntegralEditView.setVisibility(View.VISIBLE);
				mPayMoneyView.setVisibility(View.GONE);
				mPayIntegralEdit.setText(String.format("%.2f", mDiscountAmount));
				validStatus();
			}
		} else if ("getPaymentTypes".equals(responseHeader
				.getRequestId())) {
			GetPaymentTypesResponse responseInfo = (GetPaymentTypesResponse) GetPaymentTypesResponse.class
					.cast(serverResponse);
			mPaymentWayList = responseInfo.getPaymentTypes();
			// Preselecting position 0 below makes mSelectPayment a valid index before the button
			// is enabled; an empty list leaves the button disabled.
			mAdapter.setData(mPaymentWayList);
			mPaymentProgress.setVisibility(View.GONE);
			if (mAdapter.isEmpty()) {
				mPaymentList.setVisibility(View.GONE);
				mPaymentNoData.setVisibility(View.VISIBLE);
			} else {
				mPaymentList.setVisibility(View.VISIBLE);
				mPaymentNoData.setVisibility(View.GONE);
				mAdapter.setCurrentPosition(0);
				setListChoosePosition(0);
				validStatus();
			}
		} else if ("qrcodePay".equals(responseHeader
				.getRequestId())) {
			// Sent before branching, so listeners learn of the new order whichever way it is paid.
			Intent intent = new Intent(OrderDetailBaseActivity.ACTION_SHANFU_ORDER_STATUS_CHANGE);
			sendBroadcast(intent);
			mQrcodePayResponse = (QrcodePayResponse) QrcodePayResponse.class
					.cast(serverResponse);
			// Repeats the test used when building the request, so the external payment starts only
			// for orders sent in online mode.
			if (mAvailableIntegral < mDiscountAmount) {
				getAlipayParam(0, mQrcodePayResponse.getOrderId());
				mIsCallOtherPay = true;
			} else {
				startExchangeSuccess();
			}
		}
	}

	@Override
	public boolean handleExceptionResponse(CommonResponseHeader responseHeader,
			JSONObject serverResponse) {
		// Only the wallet spinner is hidden here; the button stays disabled, and all other
		// handling is left to the base class.
		if ("getWallet".equals(responseHeader
					.getRequestId())) {
			mAvailableAmountProgress.setVisibility(View.GONE);
		}
		return super.handleExceptionResponse(responseHeader, serverResponse);
	}
	
	@Override
	protected void onAlipayResult(int pResult, AliPayResult pAliPayResult) {
		// The sync callback is sent for every result, carrying the selected way's pay code; 0
		// opens the success screen, 1 and 2 go to the order list, and any other value leaves the
		// screen as it is.
		dismissConfirmDialog();
		PaymentOnlineSyncCallbackRequest synCallbackRequest = new PaymentOnlineSyncCallbackRequest();
		synCallbackRequest.setOs(1);
		// mSelectPayment is valid here because the online path preselects position 0.
		synCallbackRequest.setPayCode(mPaymentWayList.get(mSelectPayment).getPayCode());
		synCallbackRequest.setResultStatus(pAliPayResult.resultStatus);
		synCallbackRequest.setCallback(pAliPayResult.result);
		synCallbackRequest.setOutTradeNo(pAliPayResult.getOutTradeNo());
		makeJSONRequest(synCallbackRequest);
		switch (pResult) {
		case 0:
			startExchangeSuccess();
			break;
		case 1:
		case 2:
			Intent intent = new Intent(QrcodePayActivity.this, OrderListActivity.class);
			startActivity(intent);
			Intent intent1 = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
			intent1.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
			sendBroadcast(intent1);
			finish();
			break;
		}

	}

	@Override
	protected int getRootLayoutId() {
		return R.id.order_mixed_pay_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		// Title shows the pay detail name with a back button that only closes the screen.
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
		case R.id.mixed_pay_button:
			// Online mode needs a chosen payment way; balance mode needs none.
			if(mAvailableIntegral < mDiscountAmount && mSelectPayment == -1) {
				showPopupHint(R.string.popup_hint_choose_payment); 
				break;
			}
			// Disabled while the request is in flight, so repeated taps send no second payment.
			invalidStatus();
			QrcodePayRequest qrcodePayRequest = new QrcodePayRequest();
			qrcodePayRequest.setAccountId(mQrcodeDetailInfo.getPay().getAccountId());
			qrcodePayRequest.setAccountType(mQrcodeDetailInfo.getPay().getAccountType());
			qrcodePayRequest.setDiscount(mQrcodeDetailInfo.getDiscount().getDiscount());
			qrcodePayRequest.setDiscountAmount(mDiscountAmount);
			qrcodePayRequest.setDiscountId(mQrcodeDetailInfo.getDiscount().getDiscountId());
			qrcodePayRequest.setDiscountType(mQrcodeDetailInfo.getDiscount().getDiscountType());
			qrcodePayRequest.setTotalAmount(mTotalAmount);
			PaymentOnlineEntity paymentOnline = new PaymentOnlineEntity();
			// Online mode sends point pay off, payment amount 0 and the chosen way's code and type
			// id; balance mode sends point pay on with the whole discount amount and an empty
			// online entity.
			if (mAvailableIntegral < mDiscountAmount) {
				qrcodePayRequest.setPointPayMode(false);
				qrcodePayRequest.setPaymentAmount(0.0);
				paymentOnline.setPayCode(mPaymentWayList.get(mSelectPayment).getPayCode());
				paymentOnline.setPaymentTypeDicId(mPaymentWayList.get(mSelectPayment).getPaymentTypeDicId());
			} else {
				qrcodePayRequest.setPointPayMode(true);
				qrcodePayRequest.setPaymentAmount(mDiscountAmount);
			}
			qrcodePayRequest.setPaymentOnline(paymentOnline );
			CommonRequestHeader requestHeader = makeJSONHeader(qrcodePayRequest);
			// The UUID from the intent identifies the request, with uniqueRequired given as the
			// string "false".
			requestHeader.setUniqueId(mOrderUUID);
			requestHeader.setUniqueRequired("false");
			makeJSONRequestWithHeader(requestHeader, qrcodePayRequest);
			showWaitingDialog(R.string.marked_words_paying);
			break;
		default:
			break;
		}
	}

	@Override
	public void setListChoosePosition(int position) {
		// Called for the preselected first entry and stores the index read when paying and on the
		// payment result.
		mSelectPayment = position;
	}
	
	/**
	 * Needs mQrcodePayResponse set, so it runs only after the qrcodePay reply; RESULT_OK tells the
	 * caller that payment finished.
	 */
	private void startExchangeSuccess() {
		Intent intent = new Intent(QrcodePayActivity.this, FlashSuccessActivity.class);
		intent.putExtra("FlashSuccess_FromPage", "QrcodePay");
		intent.putExtra("FlashSuccess_OrderTime", mQrcodePayResponse.getCtime());
		intent.putExtra("FlashSuccess_Tips", mQrcodePayResponse.getTips());
		intent.putExtra("FlashSuccess_StoreName", mQrcodeDetailInfo.getPay().getAccountName());
		intent.putExtra("FlashSuccess_TotalAmount", String.format("%.2f", mTotalAmount));
		intent.putExtra("FlashSuccess_DiscountAmount", String.format("%.2f", mDiscountAmount));
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Enables the pay button and shows its text in white.
	 */
	private void validStatus() {
		mPayButton.setTextColor(getResources().getColor(R.color.color_white));
		mPayButton.setEnabled(true);
	}
	
	/**
	 * Disables the pay button and greys its text with the invalid button color.
	 */
	private void invalidStatus() {
		mPayButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
		mPayButton.setEnabled(false);
	}
}
