/*
 * Variant of the web page screen for the forced update page: it keeps the parent's loading of the
 * page and changes only the back key and the title bar, so the user cannot go back into the app.
 */
package com.dalbevio.family.activity.webview;

import android.view.View;

import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.view.TitleView;

/**
 * 强制升级提示：当前版本已不能使用（checkUpdate返回305），显示服务端给出的升级页面（"loadUrl"）。
 * 不能再回到应用：没有返回按钮，按返回键退出应用。
 */
public class DalbevioUpdateAppTipActivity extends DalbevioWebviewActivity {

	/**
	 * Exits the application at once, skipping the parent's back navigation in the page history.
	 */
	@Override
	public void onBackPressed() {
		DalbevioFamilyApplication.instance().exit();
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(getIntent().getStringExtra("WebViewTitle"));
		title.setRButtonVisibility(View.GONE);
		// Hides both title buttons, so the title bar gives no way out either.
		title.setLButtonVisibility(View.GONE);
	}
}
