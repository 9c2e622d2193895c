/*
 * Lets the user pay a merchant an order's bargained amount out of their wallet balance. onCreate
 * rebuilds the order from an intent bundle, shows the amount, and requests the wallet for that
 * order's merchant. The wallet reply in handleSuccessResponse decides whether the pay button is
 * enabled. A click sends the payment request, and its success reply broadcasts an order-change
 * notice, opens the success page and closes this screen. An order-change broadcast for the same
 * order id disables the button again.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.entity.request.order.DoBargainPaymentByIntegralRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

public class NonStandardProductPayActivity extends OrderDetailBaseActivity{

	private final String TAG = NonStandardProductPayActivity.class.getSimpleName();
	private final boolean LOG = true;

	private TextView mMerchantName = null;
	private TextView mAmountText = null;
	private View mAmountProgress = null;
	private TextView mPayAmountText = null;
	private Button mPayButton = null;
	/**
	 * Wallet total from the getWallet reply, compared against mPayAmount to enable or disable
	 * payment.
	 */
	private double mAvailableIntegral = 0;
	/**
	 * Order's bargain amount, set in onCreate and sent as the money of the payment request.
	 */
	private double mPayAmount = 0;
	
	/**
	 * Stays null when the intent has no order bundle, and the pay button is then left unclickable.
	 */
	private Order mOrder = null;
	
	/**
	 * Both values are read from intent extras in onCreate and only passed on to the success page.
	 */
	private int mFromPage = -1;
	private long mProductId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG,"onCreate Enter|");
		}
		
		setContentView(R.layout.non_standard_pay_layout);
		
		mMerchantName = (TextView)findViewById(R.id.merchant_name);
		mAmountText = (TextView)findViewById(R.id.available_amount_text);
		mAmountProgress = findViewById(R.id.available_amount_progress);
		mPayAmountText = (TextView)findViewById(R.id.pay_amount_text);
		mPayButton = (Button)findViewById(R.id.pay_button);
		// Setting a click listener makes the view clickable, so the clickable flag has to be
		// cleared after this call.
		mPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DoBargainPaymentByIntegralRequest request = new DoBargainPaymentByIntegralRequest();
				request.setOrderId(mOrder.getOrderId());
				request.setMoney(mPayAmount);
				makeJSONRequest(request);
				// The dialog is dismissed in handleSuccessResponse when a reply arrives.
				showWaitingDialog(R.string.marked_words_paying);
			}
		});
		// Enabled only once the wallet balance covers the amount to pay
		mPayButton.setClickable(false);
		
		Bundle bundle = getIntent().getBundleExtra("PersonInfoForFinance_Order");
		
		if (bundle != null) {
			mOrder = new Order();
			mOrder.fromBundle(bundle);
		
			mMerchantName.setText(mOrder.getMerchantName());
			// A bargain of 25.5, for example, is shown as "25.50" by the two-decimal format below.
			mPayAmount = mOrder.getBargain();
			
			mPayAmountText.setText(String.format("%.2f", mPayAmount));
			
			GetWalletRequest request = new GetWalletRequest();
		
			request.setMerchantId(mOrder.getMerchantId());
		
			// The button stays disabled until this request's reply is handled.
			makeJSONRequest(request);
		} else {
			mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
			mPayButton.setClickable(false);
			mAmountProgress.setVisibility(View.GONE);
		}
		
		// Falls back to 12 when the caller supplies no page extra.
		mFromPage = getIntent().getIntExtra("PersonInfoForFinance_FormPage", 12);
		mProductId = getIntent().getLongExtra("PersonInfoForFinance_ProductId", -1);
		
	}

	@Override
	protected void handleClicked(View arg0) {
		
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		// Runs for every successful reply, so it also closes the dialog shown while paying.
		dismissWaitingDialog();
		
		if ("getWallet".equals(header.getRequestId())) {
			GetWalletResponse getIntegralInfoResponse = GetWalletResponse.class.cast(body);
			
			mAvailableIntegral = getIntegralInfoResponse.getTotal();
			
			if (mAvailableIntegral != 0) {
				mAmountText.setText(String.format("%.2f", mAvailableIntegral));
			} else {
				mAmountText.setText("0.00");
			}
			
			// With a balance of 30.00 and 25.50 to pay, the button is enabled; equal amounts also
			// enable it; a balance of 20.00 grays it out and shows a hint.
			if (mAvailableIntegral >= mPayAmount) {
				mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
				mPayButton.setClickable(true);
			} else {
				mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
				mPayButton.setClickable(false);
				
				showPopupHint(R.string.public_welfare_total_downside_label);
			}
			
			mAmountProgress.setVisibility(View.GONE);
		} else if ("doBargainPaymentByIntegral".equals(header.getRequestId())) {
			// Uses the same order-id extra key that onOrderMightChange reads back.
			Intent broadcastIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			broadcastIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrder.getOrderId());
			sendBroadcast(broadcastIntent);
			
			Intent intent = new Intent(this, TransactionSuccessActivity.class);
			
			intent.putExtra("startTransmitSuccessPage", mFromPage);
			intent.putExtra("NonStandardProductPay_ProductId", mProductId);
			startActivity(intent);
			// Finishing removes the payment screen so going back from the success page does not
			// return here.
			NonStandardProductPayActivity.this.finish();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.non_standard_pay_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("向商户付款");
		
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonVisibility(View.GONE);

		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NonStandardProductPayActivity.this.finish();
			}
		});
	}

	@Override
	public void onOrderMightChange(Intent intent) {
		long orderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);

		// Reacts only to broadcasts for the order shown here, and only after an order was loaded.
		if (mOrder != null && orderId == mOrder.getOrderId()) {
			mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
			mPayButton.setClickable(false);
			
			showPopupHint(R.string.popup_hint_order_status_changed);
		}
	}
}
