/*
 * Shows the main settings menu and opens its sub-screens. Profile and account security open only
 * after checkLoginStatus passes; about, feedback, update check, cache cleaning and sign-out are
 * also offered. The cache directory is sized in whole filesystem blocks and shown in MB; its row
 * is clickable only above 1024 bytes, and confirming the base-class dialog deletes the cache
 * files. Sign-out chains two requests: after the signout request succeeds or fails, a guest
 * sign-in is sent with saved guest credentials. handleGuestSignin, called here when guest sign-in
 * fails, clears the login flag and closes the screen.
 */
package com.dalbevio.family.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.user.EditPersonInfoActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.user.GuestSigninRequest;
import com.dalbevio.family.entity.request.user.SignoutRequest;
import com.dalbevio.family.entity.request.version.CheckUpdateRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

import java.io.File;

import org.json.JSONObject;

public class DalbevioSettingActivity extends HasJSONRequestActivity {

	private final String TAG = "DalbevioSettingActivity";
	private final boolean LOG = true;
	/**
	 * onActivityResult checks this code together with RESULT_OK.
	 */
	private final int REQUEST_FEEDBACK = 0;

	private RelativeLayout mAccountSafe;
	private RelativeLayout mEditPersonInfo;
	private TextView mCleanCache = null;
	/**
	 * Block size of the cache filesystem, used as the divisor in getCacheDirSize; it is set from
	 * StatFs before each size computation, in onCreate and in the clear-cache click.
	 */
	private long blockSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (LOG) Log.d(TAG, "onCreate Enter|");

		setContentView(R.layout.activity_setting_layout);

		// The sign-out button is active and red only when logged in; otherwise its listener is
		// removed and it is shown grey.
		if (UserUtils.getIsLogin(DalbevioSettingActivity.this)) {
			findViewById(R.id.signout).setOnClickListener(this);
			findViewById(R.id.signout).setBackgroundResource(R.drawable.bg_round_red);
			((Button) findViewById(R.id.signout)).setTextColor(getResources().getColor(R.color.color_white));
		} else {
			findViewById(R.id.signout).setOnClickListener(null);
			findViewById(R.id.signout).setBackgroundResource(R.drawable.bg_round_gray_e2);
			((Button) findViewById(R.id.signout)).setTextColor(getResources().getColor(R.color.color_text_label));
		}
		findViewById(R.id.menu_internal_update_layout).setOnClickListener(this);
		findViewById(R.id.menu_feedback).setOnClickListener(this);
		findViewById(R.id.menu_about).setOnClickListener(this);

		mEditPersonInfo = (RelativeLayout) findViewById(R.id.menu_editprofile);
		mEditPersonInfo.setOnClickListener(this);

		mAccountSafe = (RelativeLayout) findViewById(R.id.menu_accountsafe);
		mAccountSafe.setOnClickListener(this);

		TextView checkUpdateText = ((TextView) findViewById(R.id.menu_internal_update));
		// Puts the app version name into the check-update label format.
		checkUpdateText.setText(String.format(getResources().getString(R.string.app_update_check_version), Utils.getAppVersionName(this)));

		StatFs stat = new StatFs(this.getCacheDir().getAbsolutePath());
		blockSize = stat.getBlockSize();
		// Gives the cache size in bytes, rounded up per file to whole blocks.
		float total = getCacheDirSize(getCacheDir());
		mCleanCache = ((TextView) findViewById(R.id.menu_clearcache));
		// Above 1024 bytes the size is shown in MB with one decimal and the row becomes clickable.
		// With 4096-byte blocks, files of 0 and 5000 bytes give 4096 + 8192 = 12288 bytes, so the
		// label shows "0.0". At or below 1024 the label shows "0.00" and the row gets no listener.
		if (total > 1024) {
			mCleanCache.setText(String.format(getResources().getString(R.string.setting_clear_cache), String.format("%.1f", (total / 1048576.0f))));
			findViewById(R.id.menu_clearcache_layout).setOnClickListener(this);
		} else {
			mCleanCache.setText(String.format(getResources().getString(R.string.setting_clear_cache), "0.00"));
		}

		// Sets up the base-class confirm dialog that the clear-cache row uses; the left button
		// confirms and the right button cancels.
		initConfirmDialog(2);
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissConfirmDialog();
				// Deletes the files, then sets the label to "0.00" without measuring the cache
				// again.
				deleteCacheFiles(DalbevioSettingActivity.this.getCacheDir());
				mCleanCache.setText(String.format(getResources().getString(R.string.setting_clear_cache), "0.00"));
			}
		});
		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissConfirmDialog();
			}
		});
	}

	/**
	 * Recursive sum in which each file counts as (length / blockSize + 1) blocks using integer
	 * division. With 4096-byte blocks, an empty file counts as 4096 bytes and a 5000-byte file as
	 * 8192 bytes.
	 */
	private long getCacheDirSize(File file) {
		long size = 0;
		if (file.isFile()) {
			size = ((file.length() / blockSize) + 1) * blockSize;
			return size;
		} else if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (File f : fileList) {
				size += getCacheDirSize(f);
			}
			return size;
		} else {
			return 0;
		}
	}

	/**
	 * Deletes files at every depth but leaves the directories themselves in place, and the result
	 * of delete is not checked.
	 */
	private void deleteCacheFiles(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (File f : fileList) {
				deleteCacheFiles(f);
			}
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		// After a successful sign-out, signs back in as a guest with the saved guest name and
		// password, the device id from Utils.getIMEICode, OS code 1 and the OS version string.
		if ("signout".equals(header.getRequestId())) {
			GuestSigninRequest request = new GuestSigninRequest();
			request.setUserName(UserUtils.getGuestUserName(this));
			request.setPassword(UserUtils.getGuestUserPsd(this));
			request.setDeviceId(Utils.getIMEICode(this));
			request.setOs(1);
			request.setOsVersion(Utils.getOsVersionString());
			makeJSONRequest(request);
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
		// A failed sign-out takes the same guest sign-in path and returns true without calling
		// super. For other requests, a failed guestSignin first runs handleGuestSignin, so the
		// user still ends up signed out locally, and then super handles the error.
		if ("signout".equals(header.getRequestId())) {
			GuestSigninRequest request = new GuestSigninRequest();
			request.setUserName(UserUtils.getGuestUserName(this));
			request.setPassword(UserUtils.getGuestUserPsd(this));
			request.setDeviceId(Utils.getIMEICode(this));
			request.setOs(1);
			request.setOsVersion(Utils.getOsVersionString());
			makeJSONRequest(request);
		} else {
			if ("guestSignin".equals(header.getRequestId())) {
				handleGuestSignin();
			}
			return super.handleExceptionResponse(header, response);
		}

		return true;
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.settings_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(getResources().getString(R.string.title_setting));
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonVisibility(View.GONE);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DalbevioSettingActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.menu_editprofile:
				// checkLoginStatus comes from the base class; the profile screen opens only when
				// it returns true.
				if (checkLoginStatus()) {
					intent = new Intent(this, EditPersonInfoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.menu_accountsafe:
				if (checkLoginStatus()) {
					intent = new Intent(this, AccountSecurityActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.menu_clearcache_layout:
				// Block size and total are measured again because files may have changed since
				// onCreate; the dialog appears only if the cache is still above 1024 bytes.
				StatFs stat = new StatFs(this.getCacheDir().getAbsolutePath());

				blockSize = stat.getBlockSize();
				float total = getCacheDirSize(getCacheDir());
				if (total > 1024) {
					showConfirmDialog(R.string.dialog_content_is_clean_cache, R.string.string_ok);
				}
				break;
			case R.id.menu_internal_update_layout:
				CheckUpdateRequest body = new CheckUpdateRequest();
				// Uses the same OS code, 1, as the guest sign-in; the result is handled in the
				// base class, and appUpdateLatestVersion below adds a hint.
				body.setOs(1);
				makeJSONRequest(body);
				showWaitingDialog(R.string.marked_words_check_update);
				break;
			case R.id.menu_about:
				intent = new Intent(this, DalbevioAboutPageActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_feedback:
				intent = new Intent(this, DalbevioSettingFeedbackActivity.class);
				startActivityForResult(intent, REQUEST_FEEDBACK);
				break;
			case R.id.signout:
				SignoutRequest body1 = new SignoutRequest();
				// The waiting dialog stays up until handleGuestSignin dismisses it.
				makeJSONRequest(body1);
				showWaitingDialog(getResources().getString(R.string.marked_words_signout));
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Does not call super; only an OK result from the feedback screen shows the success hint.
		if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
			showHintDialog(R.drawable.success, R.string.marded_words_opinion_back_sucess);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void appUpdateLatestVersion() {
		// After the base handling runs, a popup tells the user the app is already up to date.
		super.appUpdateLatestVersion();
		showPopupHint(R.string.toast_content_update_is_new);
	}

	@Override
	public void handleGuestSignin() {
		// Closes the sign-out waiting dialog, saves the logged-out flag and closes the settings
		// screen.
		dismissWaitingDialog();
		UserUtils.saveIsLoginFlag(this, false);
		finish();
	}
}
