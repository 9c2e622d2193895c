/*
 * Shows one web page in a DalbevioWebview. The page address comes from the "loadUrl" extra and the
 * title from the "WebViewTitle" extra. The back key steps back through the page history before
 * closing the screen, while the title bar's back button closes it at once. Subclasses reuse this
 * loading and change only the back and title behavior.
 */
package com.dalbevio.family.activity.webview;

import android.os.Bundle;
import android.view.View;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.view.TitleView;

/**
 * 网页界面：标题为"WebViewTitle"，显示"loadUrl"的网页
 */
public class DalbevioWebviewActivity extends BaseActivity {

	/**
	 * Protected so that subclasses can reach the page view; it is null until onCreate has set the
	 * layout.
	 */
	protected DalbevioWebview mWebview = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview_layout);
		mWebview = (DalbevioWebview) findViewById(R.id.webview_content);
		// Loads the page from the starting intent's extra as soon as the screen is created.
		mWebview.setUrl(getIntent().getStringExtra("loadUrl"));
	}

	@Override
	public void onBackPressed() {
		// 先在网页中后退
		if (mWebview != null && mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.webview_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(getIntent().getStringExtra("WebViewTitle"));
		title.setRButtonVisibility(View.GONE);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		// Unlike the back key, this button closes the screen without first going back through the
		// page history.
		title.setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {

	}
}
