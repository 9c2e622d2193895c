/*
 * Shows the wallet totals, point balance, coupon amounts and welfare total from one getWallet
 * request, and opens the detail screens from its rows. The request is sent in onResume, so the
 * figures are fetched again each time the screen comes back to the front. The point balance is
 * stored in cents so that it can be handed on to the point detail screen.
 */
package com.dalbevio.family.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.BuyPointValueActivity;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

/**
 * 我的钱包：总资产、积分、企业券、商户券、福利
 */
public class WalletDetailActivity extends HasJSONRequestActivity {
	private final String TAG = "WalletDetailActivity";
	private final boolean LOG = true;

	private TextView mTotalText = null;
	private TextView mPointText = null;
	private TextView mCompanyCouponsText = null;
	private TextView mMerchantCouponsText = null;
	private TextView mWelfareText = null;

	/**
	 * Filled only by the getWallet reply; it stays 0 until that reply arrives, and the point
	 * detail screen gets whatever value it holds at the time of the tap.
	 */
	private long mPointAvailable = 0; //单位：分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.wallet_detail_layout);

		mTotalText = (TextView) findViewById(R.id.wallet_detail_total_text);
		mPointText = (TextView) findViewById(R.id.wallet_detail_point_text);
		mCompanyCouponsText = (TextView) findViewById(R.id.wallet_detail_company_coupons_text);
		mMerchantCouponsText = (TextView) findViewById(R.id.wallet_detail_merchant_coupons_text);
		mWelfareText = (TextView) findViewById(R.id.wallet_detail_welfare_text);

		findViewById(R.id.wallet_detail_point_view).setOnClickListener(this);
		findViewById(R.id.wallet_detail_company_coupons_view).setOnClickListener(this);
		findViewById(R.id.wallet_detail_merchant_coupons_view).setOnClickListener(this);
		findViewById(R.id.wallet_detail_buy_point_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The request goes out on every resume and shows no waiting dialog, so the old figures
		// stay visible until the reply replaces them.
		super.onResume();
		if (LOG) Log.d(TAG, "onResume Enter|");

		GetWalletRequest getWalletRequest = new GetWalletRequest();
		makeJSONRequest(getWalletRequest);
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		// Replies with other request ids are ignored.
		if ("getWallet".equals(header.getRequestId())) {
			GetWalletResponse response = GetWalletResponse.class.cast(body);
			// Rounds the point value to whole cents. Example: 3.456 × 100 = 345.6, which rounds to
			// 346 and is shown as "3.46". The displayed points come from this rounded value, while
			// the other amounts are formatted straight from the reply.
			mPointAvailable = Math.round(response.getIntegral() * 100);
			mTotalText.setText(String.format("%.2f", response.getTotal()));
			mPointText.setText(String.format("%.2f", (double) mPointAvailable / 100));
			mCompanyCouponsText.setText(String.format("%.2f", response.getCompanyVoucher()));
			mMerchantCouponsText.setText(String.format("%.2f", response.getMerchantVoucher()));
			mWelfareText.setText(String.format("%.2f", response.getWelfareTotal()));
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.wallet_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("我的钱包");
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
		case R.id.wallet_detail_point_view:
			Intent pointIntent = new Intent(this, PointDetailActivity.class);
			// Passes the rounded point balance, in cents, as a long.
			pointIntent.putExtra("StartPointDetail_PointAvailable", mPointAvailable);
			startActivity(pointIntent);
			break;
		case R.id.wallet_detail_company_coupons_view:
			startActivity(new Intent(this, CompanyCouponsActivity.class));
			break;
		case R.id.wallet_detail_merchant_coupons_view:
			startActivity(new Intent(this, MerchantCouponsActivity.class));
			break;
		case R.id.wallet_detail_buy_point_btn:
			startActivity(new Intent(this, BuyPointValueActivity.class));
			break;
		default:
			break;
		}
	}
}
