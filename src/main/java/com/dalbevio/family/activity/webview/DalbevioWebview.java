/*
 * WebView with JavaScript on and its own WebViewClient, set up the same way whether it is created
 * in code or inflated from a layout.
 */
package com.dalbevio.family.activity.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示网页（商品介绍、公益详情等），页面内的链接仍在本视图中打开
 */
public class DalbevioWebview extends WebView {

	public DalbevioWebview(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor used when the view is inflated from XML; like the code constructor, it runs
	 * init.
	 */
	public DalbevioWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Setting a plain WebViewClient makes link clicks load inside this view rather than being
	 * handed to another app.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	public void setUrl(String url) {
		loadUrl(url);
	}
}
