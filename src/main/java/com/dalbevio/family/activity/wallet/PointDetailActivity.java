/*
 * Shows the user's available points, held as a long in hundredths and displayed with two decimals.
 * The value starts from an intent extra and is refreshed from the wallet request on every resume.
 * The transfer link opens the transfer screen with that hundredths value, but only when it is
 * positive; otherwise a hint is shown. The title's right button opens the points history.
 */
package com.dalbevio.family.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

public class PointDetailActivity extends HasJSONRequestActivity{
	private final String TAG = "PointDetailActivity";
	private final boolean LOG = true;
	
	private TextView mPointText = null;
	private long mPointAvailable = 0; //单位：分
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		if(LOG)	Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.activity_point_detail_layout);
		
		mPointText = (TextView)findViewById(R.id.point_detail_balance_text);		
		findViewById(R.id.point_detail_point_transfer_text).setOnClickListener(this);
		
		mPointAvailable = getIntent().getLongExtra("StartPointDetail_PointAvailable", 0);
		// The extra is already in hundredths, so e.g. 1250 is shown as "12.50"; the format uses
		// the default locale's decimal separator.
		mPointText.setText(String.format("%.2f", (double)mPointAvailable/100));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (LOG) Log.d(TAG, "onResume Enter|");
		
		GetWalletRequest getIntegralinfo = new GetWalletRequest();	
		// Runs on every resume, so the balance is refreshed after returning from a transfer.
		makeJSONRequest(getIntegralinfo);
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		if("getWallet".equals(header.getRequestId())){
			GetWalletResponse getIntegralInfoResponse = GetWalletResponse.class.cast(body);
			// Converts the server's decimal value to rounded hundredths, e.g. 3.456 becomes 346
			// and is shown as "3.46".
			mPointAvailable = Math.round(getIntegralInfoResponse.getIntegral() * 100);
			mPointText.setText(String.format("%.2f", (double)mPointAvailable/100));
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_point_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_point_detail);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        title.setRButtonText(R.string.string_detail);
        title.setRButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointDetailActivity.this, PointHistoryListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.point_detail_point_transfer_text://积分转移
			// A zero or negative balance shows a hint instead of opening the transfer screen.
			if (mPointAvailable > 0) {
				Intent intent = new Intent(PointDetailActivity.this, PointTransmitActivity.class);
				// Passed in hundredths, the same unit as the StartPointDetail_PointAvailable
				// extra.
				intent.putExtra("StartPointTransmit_PointBalance", mPointAvailable);
				startActivity(intent);
			} else {
				showPopupHint(R.string.popup_hint_available_balance);
			}
			break;
		default:
			break;
		}
	}

}
