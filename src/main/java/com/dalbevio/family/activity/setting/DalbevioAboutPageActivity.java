/*
 * Shows a static About page by setting its layout and configuring the shared title bar. The title
 * bar gets the about title, a back button that finishes the activity, and a hidden right button.
 * No request is sent and no click is handled, so the base-class response and click hooks are left
 * empty. getRootLayoutId gives the base class the root view id of the about layout.
 */
package com.dalbevio.family.activity.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class DalbevioAboutPageActivity extends HasJSONRequestActivity {

	private final String 	TAG = "DalbevioAboutPageActivity";
	private final boolean 	LOG	= true;
	/**
	 * Stores the title bar passed to handleTitleInflated; it is used only in that method.
	 */
	private TitleView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (LOG) Log.d(TAG, "onCreate Enter|");

		setContentView(R.layout.about_page_layout);


	}

	@Override
	protected int getRootLayoutId() {
		return R.id.about_page_layout;
	}


	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		
	}
	
	@Override
	protected void handleTitleInflated(TitleView title) {
		this.mTitle = title;
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setTitleName(R.string.setting_about);
		mTitle.setRButtonVisibility(View.GONE);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DalbevioAboutPageActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
	}
}
