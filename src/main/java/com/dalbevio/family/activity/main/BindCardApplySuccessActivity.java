/*
 * Shows the confirmation screen after a card-binding request has been submitted, reading two int
 * extras from the starting Intent. The first extra chooses the result code returned when the
 * confirm button closes the screen. The second decides whether the waiting-for-audit notice is
 * visible.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class BindCardApplySuccessActivity extends HasJSONRequestActivity {

	public BindCardApplySuccessActivity() {
		super();

	}

	private Button mConfirm = null;
	private TextView mWaitingForAudit = null;
	private int mPreTag = 0;
	private int mCardType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_card_apply_success_layout);
		Intent intent = getIntent();
		// Both defaults match what BindMerchantChoiceActivity sends on its no-merchant path (4 and
		// 6), so a caller that omits them gets result 8 and a hidden audit notice.
		mPreTag = intent.getIntExtra("startBindNewCardType", 4);
		mCardType = intent.getIntExtra("startBindCardSuccessType", 6);
		mWaitingForAudit = (TextView) findViewById(R.id.waiting_for_audit);
		mConfirm = (Button) findViewById(R.id.confirm_button);
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The caller tells the outcomes apart by result code: 9 for pre-tag 3, and 8 for
				// every other value, including the default 4.
				if (mPreTag == 3) {
					setResult(9);
				} else {
					setResult(8);
				}
				finish();
			}
		});
		// Only card type 5 shows the notice; INVISIBLE rather than GONE keeps its space in the
		// layout.
		if (mCardType == 5) {
			mWaitingForAudit.setVisibility(View.VISIBLE);
		} else {
			mWaitingForAudit.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.bind_card_apply_success_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("绑卡申请成功提交");
	}

	@Override
	protected void handleClicked(View view) {

	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader head,
			BaseResponseEntity response) {

	}

}
