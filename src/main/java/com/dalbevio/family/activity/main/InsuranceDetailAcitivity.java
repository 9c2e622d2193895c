/*
 * Shows a bundled HTML page from the app's assets in a WebView, picked by the "webindex" extra,
 * under a title taken from the "title" extra. It sends no requests, and its response and click
 * hooks are empty.
 */
package com.dalbevio.family.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

@SuppressLint("SetJavaScriptEnabled")
public class InsuranceDetailAcitivity extends HasJSONRequestActivity {

	private final String TAG = "InsuranceDetailAcitivity";
	private final boolean LOG = true;

	private WebView mWebView = null;
	private String mTitleStr;
	/**
	 * Asset page index; stays -1 when the extra is missing.
	 */
	private int mWebIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(LOG) Log.d(TAG, "onCreate Enter|");
		
		this.setContentView(R.layout.insurance_detail_layout);
		mTitleStr = this.getIntent().getStringExtra("title");
		mWebIndex = this.getIntent().getIntExtra("webindex", -1);
		mWebView = (WebView) findViewById(R.id.webpage);
		// The file name is "0" followed by the index, so webindex 3 loads web/03.html and a
		// missing extra gives web/0-1.html.
		mWebView.loadUrl("file:///android_asset/web/0"+ mWebIndex + ".html");
		mWebView.getSettings().setJavaScriptEnabled(true);
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.insurance_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		// Uses mTitleStr, which onCreate reads from the "title" extra.
		title.setTitleName(mTitleStr);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InsuranceDetailAcitivity.this.finish();
			}
		});
		title.setRButtonVisibility(View.GONE);
	}

	@Override
	protected void handleClicked(View view) {
		
	}

}
