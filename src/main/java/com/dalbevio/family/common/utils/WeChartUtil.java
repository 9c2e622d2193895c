/*
 * Shares a web page to WeChat through the WeChat open SDK. The constructor creates the API object
 * and registers the app id; sendReq then checks that WeChat is installed and, if it is, sends one
 * webpage message to a chat or to the timeline.
 */
package com.dalbevio.family.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：把网页分享给微信好友或朋友圈
 */
public class WeChartUtil {
	private final String TAG = "WeChartUtil";

	/** 本应用在微信开放平台登记的AppID（首个提交中没有，须换成登记所得的AppID） */
	public static final String APP_ID = "wx0000000000000000";

	/**
	 * Set once in the constructor, so each instance registers the app id again when it is created.
	 */
	private IWXAPI mWXApi = null;

	public WeChartUtil(Context context) {
		mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		mWXApi.registerApp(APP_ID);
	}

	/**
	 * 分享网页
	 * @param toTimeline true：朋友圈；false：微信好友
	 * @return 请求是否已发给微信
	 */
	public boolean sendReq(Context ctx, String title, String description, String url, boolean toTimeline) {
		// When WeChat is missing, the user gets a short toast and nothing is sent.
		if (!mWXApi.isWXAppInstalled()) {
			Log.d(TAG, "sendReq|WeChat is not installed");
			Toast.makeText(ctx, "您还没有安装微信客户端", Toast.LENGTH_SHORT).show();
			return false;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp gives each request its own transaction string so its reply can be told
		// apart.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The SDK's result only shows whether the request reached WeChat, not whether the user
		// finished sharing.
		return mWXApi.sendReq(req);
	}
}
