/*
 * Runs the startup network chain and then routes to the next screen. onCreate sends a CDN check.
 * Whether it succeeds or fails, an app update check follows, and the push service is started when
 * push credentials are stored. Each update outcome leads to sendLoginRequest, which signs in as a
 * guest only when no tokens exist and otherwise posts the navigation message. NavigationHandler
 * handles that message by opening the guide, gesture verification or the main screen, then
 * finishes the splash. Other failures post the same message after a one-second delay.
 */
package com.dalbevio.family.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.user.GestureVerifyActivity;
import com.dalbevio.family.activity.webview.DalbevioUpdateAppTipActivity;
import com.dalbevio.family.common.utils.ScreenUtils;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.CheckCdnRequest;
import com.dalbevio.family.entity.request.user.GuestSigninRequest;
import com.dalbevio.family.entity.request.version.CheckUpdateRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.system.CheckCdnResponse;
import com.dalbevio.family.push.InAppPushService;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.view.TitleView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SplashActivity extends HasJSONRequestActivity {
	private final String TAG = "SplashActivity";
	private final boolean LOG = true;
	
	/**
	 * The handler is set to null in onDestroy, so the paths that check it stop posting navigation
	 * once the activity is gone.
	 */
	private NavigationHandler mHandler = null;
	/**
	 * This is read once in onCreate; the handler saves false when it routes to the guide, so the
	 * guide shows only on that first run.
	 */
	private boolean isFirstStart = false;
	/**
	 * Holds -1 when the launching intent has no StartActivityType extra; the value is passed on
	 * unchanged to the next activity.
	 */
	private int mIntentStartType = -1;
	
	private DatabaseHelper mDatabaseHelper = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if(LOG) Log.d(TAG, "onCreate Enter|");
		
		setContentView(R.layout.splash_layout);
		
		ScreenUtils.init(SplashActivity.this.getWindowManager());
		mHandler = new NavigationHandler(this);
		
		isFirstStart = Utils.getFirstStartFlag(this);
		mDatabaseHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
		
		mIntentStartType = getIntent().getIntExtra("StartActivityType", -1);
		
		CheckCdnRequest request = new CheckCdnRequest();
		// The stored CDN version is sent so the response can say, through updateFlag, whether a
		// newer CDN list exists.
		request.setVerNo(Utils.getCdnVerNo(SplashActivity.this));
		makeJSONRequest(request);
		
		if(LOG) Log.d(TAG, "onCreate Leave|mIntentStartType = " + mIntentStartType);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (mHandler != null) {
			// Removing the pending message stops a delayed navigation from starting an activity
			// after the splash is destroyed.
			mHandler.removeMessages(SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY);
			mHandler = null;
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		// Only the checkCdn response is handled in this override; other successful responses do
		// nothing here.
		if("checkCdn".equals(header.getRequestId())) {
			CheckCdnResponse tempResponse = CheckCdnResponse.class.cast(body);
			
			//Save latest cdn version number
			Utils.saveCdnVerNo(this, tempResponse.getVerNo());
			//If there is a new verno, save the received cdn list in the table.
			if(tempResponse.isUpdateFlag() && tempResponse.getCdnList() != null) {
				DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).updateServiceBaseUrlList(tempResponse.getCdnList());
			}
			
			//Check if new application version available.
			CheckUpdateRequest request = new CheckUpdateRequest();
			request.setOs(1);
			makeJSONRequest(request);
			
			//User has already logined , connect to push service.
			if(!Utils.isNullText(UserUtils.getOpenfireUser(this)) && !Utils.isNullText(UserUtils.getOpenfirePass(this))) {
				// setPackage makes the connect action resolve only to a service in this app's own
				// package.
				Intent intent = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
 		    	intent.putExtra(PushServiceBase.OPENFIRE_USERNAME, UserUtils.getOpenfireUser(this));
 		    	intent.putExtra(PushServiceBase.OPENFIRE_PASSWORD, UserUtils.getOpenfirePass(this));
 		    	this.startService(intent);
			}
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
		// This failure path repeats the success path without saving any CDN data, so startup still
		// continues to the update check.
		if("checkCdn".equals(header.getRequestId())) {
			//If check cdn failed, check if new application version available anyway.
			CheckUpdateRequest request = new CheckUpdateRequest();
			request.setOs(1);
			makeJSONRequest(request);
			
			//User has already logined , connect to push service.
			if(!Utils.isNullText(UserUtils.getOpenfireUser(this)) && !Utils.isNullText(UserUtils.getOpenfirePass(this))) {
				Intent intent = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
 		    	intent.putExtra(PushServiceBase.OPENFIRE_USERNAME, UserUtils.getOpenfireUser(this));
 		    	intent.putExtra(PushServiceBase.OPENFIRE_PASSWORD, UserUtils.getOpenfirePass(this));
 		    	this.startService(intent);
			}
		} else if("checkUpdate".equals(header.getRequestId()) && header.getStatus() == 305) {
			//Forced update: show the update tip page.
			Intent intent = new Intent(this, DalbevioUpdateAppTipActivity.class);
			intent.putExtra("WebViewTitle", getResources().getString(R.string.title_app_update));
			// The header's exception text is passed as the URL the update page loads.
			intent.putExtra("loadUrl", header.getExeption());
			startActivity(intent);
		} else {
			// Any other failure gets base handling and then navigates after
			// SPLASH_DURATION_ON_NETWORK_FAILED, skipping sign-in.
			super.handleExceptionResponse(header, response);
			
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY, SplashActivity.SPLASH_DURATION_ON_NETWORK_FAILED);
			}
		}
		// Returns true on every branch.
		return true;
	}

	@Override
	protected void handleVolleyError(VolleyError error) {
		super.handleVolleyError(error);
		
		// A transport error also navigates after the one-second delay, without trying sign-in.
		mHandler.sendEmptyMessageDelayed(SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY, SplashActivity.SPLASH_DURATION_ON_NETWORK_FAILED);
	}

	@Override
	protected void handleTitleInflated(TitleView title) {		
	}

	@Override
	protected void handleClicked(View view) {		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result, whatever its request or result code, moves on to the sign-in
		// step.
		sendLoginRequest();
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.splash_layout;
	}

	@Override
	public void appUpdateLatestVersion() {
		super.appUpdateLatestVersion();
		sendLoginRequest();
	}

	@Override
	public void appUpdateNonForceVersion() {
		super.appUpdateNonForceVersion();
		sendLoginRequest();
	}

	private void sendLoginRequest() {
		// A guest sign-in is sent only when both the user token and the guest token are empty. If
		// either one exists, navigation happens at once; for example, a stored guest token alone
		// is enough to skip the request.
		if(Utils.isNullText(UserUtils.getUserToken(SplashActivity.this)) && Utils.isNullText(UserUtils.getGuestToken(SplashActivity.this))) {
			//If there is no login-info and guest token, sign in as guest.
			GuestSigninRequest request = new GuestSigninRequest();
			request.setUserName(UserUtils.getGuestUserName(SplashActivity.this));
			request.setPassword(UserUtils.getGuestUserPsd(SplashActivity.this));
			request.setDeviceId(Utils.getIMEICode(this));
			request.setOs(1);
			request.setOsVersion(Utils.getOsVersionString());
			makeJSONRequest(request);
		} else {
			mHandler.sendEmptyMessage(SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY);
		}
	}
	
	@Override
	public void handleGuestSignin() {
		// Runs once guest sign-in completes and navigates without any delay.
		mHandler.sendEmptyMessage(SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY);
	}
	
	final static int MSG_NAVIGATION_TO_NEXT_ACTIVITY = 0x01;
	/**
	 * The delay is in milliseconds, so navigation comes one second after a failure.
	 */
	final static int SPLASH_DURATION_ON_NETWORK_FAILED = 1 * 1000;
	final class NavigationHandler extends Handler {
		/**
		 * A weak reference lets a queued message arrive after the activity has been collected
		 * without keeping it alive.
		 */
		private WeakReference<SplashActivity> activityRef;
		
		public NavigationHandler(SplashActivity activity) {
			activityRef = new WeakReference<SplashActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// The message is dropped when the activity is already gone.
			if(activityRef != null && activityRef.get() != null) {
				switch (msg.what) {
					case SplashActivity.MSG_NAVIGATION_TO_NEXT_ACTIVITY:
						// The first-start check comes first, so the guide is shown even if a
						// gesture lock is set up.
						if(activityRef.get().isFirstStart) {
							Utils.saveFirstStartFlag(activityRef.get(), false);
							
							Intent intent = new Intent(activityRef.get(), GuideActivity.class);
							activityRef.get().startActivity(intent);
						} else if(!Utils.isNullText(UserUtils.getUserToken(activityRef.get())) && activityRef.get().mDatabaseHelper.getGestureSwitchByID(UserUtils.getUserID(activityRef.get())) == 1 && !Utils.isNullText(activityRef.get().mDatabaseHelper.getGesturePsdByID(UserUtils.getUserID(activityRef.get())))) {
							Intent intent = new Intent(activityRef.get(), GestureVerifyActivity.class);
							intent.putExtra("StartActivityType", activityRef.get().mIntentStartType);
							activityRef.get().startActivity(intent);
						} else {
							Intent intent = new Intent(activityRef.get(), DalbevioMainActivity.class);
							intent.putExtra("StartActivityType", activityRef.get().mIntentStartType);
							activityRef.get().startActivity(intent);
						}
						
						// The splash finishes after each of the three branches, so Back from the
						// next screen never returns here.
						activityRef.get().finish();
						
						break;
				}
			}
		}
	}
}
