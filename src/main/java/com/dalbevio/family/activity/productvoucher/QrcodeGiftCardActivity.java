/*
 * Shows a gift card reached through a scanned QR code and lets a logged-in user claim it. onCreate
 * reads the card's id and password from the "StartQrcodeGiftCard_QrcodeInfo" bundle, and each
 * onResume disables the claim button and sends a getGiftCard request with them.
 * handleSuccessResponse routes each reply by request id. An already-used or error reply hands off
 * to VoucherResultActivity and closes this page; otherwise the card is shown and the button
 * enabled. Pressing the button sends useGiftCard with the same id and password, and its success
 * also forwards to VoucherResultActivity.
 */
package com.dalbevio.family.activity.productvoucher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.productvoucher.GetGiftCardRequest;
import com.dalbevio.family.entity.request.productvoucher.UseGiftCardRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.productvoucher.GetGiftCardResponse;
import com.dalbevio.family.entity.response.productvoucher.UseGiftCardrResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class QrcodeGiftCardActivity extends HasJSONRequestActivity {
	private final String TAG = "QrcodeGiftCardActivity";
	private final boolean LOG = true;
	
	private TextView mCardAmount = null;
	private TextView mCardName = null;
	private TextView mCardDescription = null;
	private Button mConfirmReceiveBtn = null;
	/**
	 * Starts empty and is filled from the intent only when the bundle is present; if getGiftCard()
	 * then returns null, onResume shows the failure hint instead of sending a request.
	 */
	private QrcodeDetailResponse mQrcodeDetail = new QrcodeDetailResponse();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		setContentView(R.layout.activity_qrcode_gift_card_layout);
		mCardAmount = (TextView)findViewById(R.id.qrcode_gift_card_amount);
		mCardName = (TextView)findViewById(R.id.qrcode_gift_card_name);
		mCardDescription = (TextView)findViewById(R.id.qrcode_gift_card_description);
		mConfirmReceiveBtn = (Button)findViewById(R.id.qrcode_gift_card_receive_btn);
		mConfirmReceiveBtn.setOnClickListener(this);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("StartQrcodeGiftCard_QrcodeInfo");
		if (bundle != null) {
			mQrcodeDetail.fromBundle(bundle);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (LOG){
			Log.d(TAG, "onResume Enter|");
		}
		// The button stays unclickable until a getGiftCard reply fills in the card or that request
		// fails, so no claim is sent before the card is loaded.
		mConfirmReceiveBtn.setClickable(false);
		if (mQrcodeDetail.getGiftCard() != null) {
			showWaitingDialog(R.string.marked_words_loading);
			GetGiftCardRequest request = new GetGiftCardRequest();
			request.setPassword(mQrcodeDetail.getGiftCard().getPassword());
			request.setGiftCardId(mQrcodeDetail.getGiftCard().getGiftCardId());
			makeJSONRequest(request);
		} else {
			showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		Intent intent = null;
		dismissWaitingDialog();
		// Replies are told apart by the header's request id; a reply with any other id changes
		// nothing here except closing the waiting dialog.
		if ("getGiftCard".equals(header.getRequestId())) {
			GetGiftCardResponse response = (GetGiftCardResponse)GetGiftCardResponse.class.cast(body);
			// Order matters: a used record wins over an error, and the card is displayed only when
			// neither is present.
			if (response.getUsed() != null) {
				intent = new Intent(this, VoucherResultActivity.class);
				intent.putExtra("StartVoucherResult_FromPage", "QrcodeGiftCard");
				intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_HasUsed");
				intent.putExtra("StartVoucherResult_UsedResponse", response.getUsed().toBundle());
				intent.putExtra("StartVoucherResult_VoucherID", mQrcodeDetail.getGiftCard().getGiftCardId());
				startActivity(intent);
				finish();
			} else if (response.getError() != null) {
				intent = new Intent(this, VoucherResultActivity.class);
				// Error types 1 and 2 are reported as an invalid code; every other type is
				// reported as an invalid product.
				if (response.getError().getType() == 1 
						|| response.getError().getType() == 2) {
					intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_InvalidCode");
				} else {
					intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_InvalidProduct");
				}
				intent.putExtra("StartVoucherResult_ErrorResponse", response.getError().toBundle());
				intent.putExtra("StartVoucherResult_VoucherID", mQrcodeDetail.getGiftCard().getGiftCardId());
				startActivity(intent);
				finish();
			} else {
				// A reply with no used record, no error and no card leaves the button unclickable.
				if (response.getGiftCard() != null) {
					// With an empty unit the amount is shown bare; otherwise the unit is appended
					// with no separator, e.g. amount "50" and unit "pts" give "50pts".
					if (Utils.isNullText(response.getGiftCard().getDisplayUnit())) {
						mCardAmount.setText(response.getGiftCard().getDisplayAmount());
					} else {
						mCardAmount.setText(new StringBuilder(String.valueOf(response.getGiftCard().getDisplayAmount()))
								.append(response.getGiftCard().getDisplayUnit()).toString());
					}
					mCardName.setText(response.getGiftCard().getCardName());
					mCardDescription.setText(response.getGiftCard().getUserDescription());
					mConfirmReceiveBtn.setClickable(true);
				}
			}
		} else if ("useGiftCard".equals(header.getRequestId())) {
			UseGiftCardrResponse response = (UseGiftCardrResponse)UseGiftCardrResponse.class.cast(body);
			intent = new Intent(this, VoucherResultActivity.class);
			intent.putExtra("StartVoucherResult_FromPage", "QrcodeGiftCard");
			intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_UsedSuccess");
			intent.putExtra("StartVoucherResult_Message", response.getMessage());
			// Unlike the card display, the unit is always appended here, whether or not it is
			// empty.
			intent.putExtra("StartVoucherResult_Amount",
					new StringBuilder(String.valueOf(response.getDisplayAmount()))
						.append(response.getDisplayUnit()).toString());
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		super.handleExceptionResponse(header, response);
		if ("getGiftCard".equals(header.getRequestId())) {
			// A failed card lookup still frees the button, which onResume had made unclickable.
			mConfirmReceiveBtn.setClickable(true);
		}
		return true;
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_qrcode_gift_card_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName(R.string.title_detail);
		titleView.setLButtonDrawableResoure(R.drawable.back_vector);
		titleView.setLButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {
		case R.id.qrcode_gift_card_receive_btn:
			// The use request is sent and the waiting dialog shown only when checkLoginStatus()
			// returns true.
			if (checkLoginStatus()) {
				UseGiftCardRequest request = new UseGiftCardRequest();
				request.setGiftCardId(mQrcodeDetail.getGiftCard().getGiftCardId());
				request.setPassword(mQrcodeDetail.getGiftCard().getPassword());
				makeJSONRequest(request);
				showWaitingDialog(R.string.marked_words_loading);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void handleConfirmLogin() {
		finish();
	}
}
