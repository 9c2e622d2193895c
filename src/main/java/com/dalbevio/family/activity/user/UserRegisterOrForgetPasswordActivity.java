/*
 * Drives one screen in three modes chosen by the StartUserRegister_FromPage extra: new-user
 * signup, checking the current phone number, and binding a new number. In every mode the get-code
 * button checks the number, starts a 120-second countdown on RetriveVerifyCodeHandler, registers
 * an SMS receiver that can fill in a four-character code, and sends a GetVerifyCodeRequest; the
 * next button then sends the request for that mode. Responses come back through
 * handleSuccessResponse, which branches on the request id. A verified old number starts a second
 * instance in bind mode for a result, and that instance's success returns RESULT_OK once its
 * dialog is dismissed, so both instances finish.
 */
package com.dalbevio.family.activity.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.user.ChangePhoneNoRequest;
import com.dalbevio.family.entity.request.user.GetVerifyCodeRequest;
import com.dalbevio.family.entity.request.user.SignupRequest;
import com.dalbevio.family.entity.request.userInfo.VerifyOldPhoneNoRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.user.ChangePhoneNoResponse;
import com.dalbevio.family.entity.response.user.SignupResponse;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.view.TitleView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserRegisterOrForgetPasswordActivity
 * @Description: 注册/修改手机页
 */
@SuppressLint("NewApi")
public class UserRegisterOrForgetPasswordActivity extends
		HasJSONRequestActivity {

	private final String TAG = UserRegisterOrForgetPasswordActivity.class
			.getSimpleName();
	/**
	 * Gates the debug log written in onCreate.
	 */
	private boolean LOG = true;
	
	/**
	 * When true, a successful getVerifyCode response shows the sms-limit hint instead of the
	 * code-sent hint.
	 */
	private boolean DEBUG_VERIFY_CODE = false;

	/**
	 * Request code for the bind-mode instance started after the old number is verified;
	 * onActivityResult finishes this screen when that instance returns RESULT_OK.
	 */
	private int REQUESR_CODE_BING_NEW_PHONE = 10000;
	// 倒计时时间
	private final int MAXSECOND = 120;
	// 倒计时
	private final int MSG_GET_VERIFY_CODE_TICK = 0;
	// 页面元素
	private TitleView mTitle = null;
	/**
	 * Holds the number being registered or verified; in UpdatePhoneNo mode it is filled with the
	 * old number and disabled, and in BindNewPhoneNo mode it takes the new number.
	 */
	private EditText mPhoneNumEditText = null;
	private Button mGetCodeBtn = null;
	private EditText mVerifyCodeEditText = null;
	/**
	 * Visible only while the trimmed code text is non-empty, as set by the TextWatcher in
	 * onCreate; clicking it empties the code field.
	 */
	private ImageView mVerifyCodeClearBtn = null;
	private Button mRegisterButton = null;
	private TextView mRemarkText = null;

	/**
	 * Created on the first valid get-code press and reused afterwards; it runs the countdown and
	 * also resets it when getVerifyCode fails.
	 */
	private RetriveVerifyCodeHandler mRetriveVerifyCodeHandler = null;
	/**
	 * Non-null only while registered; unregisterSMSReceiver sets it back to null, so later calls
	 * from the receiver, the countdown end or onDestroy skip unregisterReceiver.
	 */
	private VerifyCodeSMSReceiver mReceiver = null;

	/**
	 * Mode string from the intent; every branch in the class compares it with "UserRegister",
	 * "UpdatePhoneNo" or "BindNewPhoneNo", so any other value gets none of the mode-specific setup
	 * or requests.
	 */
	private String mFromPage = null;
	/**
	 * Taken from the intent, replaced with the field text when the old number is submitted, then
	 * passed to the bind instance, which sends it as the old number in ChangePhoneNoRequest.
	 */
	private String mOldPhoneNo = null;

	// 判断是否改手机成功
	private boolean mIsChangePhoneSuccess = false;
	/**
	 * Blocks another get-code press while a countdown runs, together with setClickable(false); the
	 * handler clears it when the count reaches zero.
	 */
	private boolean isPressedGetCodeButton = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Enter|");
		}

		setContentView(R.layout.activity_user_register_layout);

		mPhoneNumEditText = (EditText) findViewById(R.id.account_edittext);
		mVerifyCodeEditText = (EditText) findViewById(R.id.verify_code_edittext);
		mVerifyCodeClearBtn = (ImageView) findViewById(R.id.clear_button_verify_code);
		mVerifyCodeClearBtn.setOnClickListener(this);

		mRegisterButton = (Button) findViewById(R.id.user_register_button);
		// Default label; the UserRegister and BindNewPhoneNo branches below replace it.
		mRegisterButton.setText(getResources().getString(R.string.string_next));

		mRemarkText = (TextView) findViewById(R.id.user_register_remark_text);

		// getExtras() is dereferenced directly, so the starting intent must carry extras; the old
		// number may be absent and then stays null.
		mFromPage = getIntent().getExtras().getString(
				"StartUserRegister_FromPage");
		mOldPhoneNo = getIntent().getStringExtra(
				"StartUserRegister_OldPhoneNo");

		if ("UserRegister".equals(mFromPage)) {
			// Loads an HTML hint from a raw resource: the buffer is sized by available() and
			// decoded as UTF-8, and after an IOException the hint stays empty. Both phone branches
			// repeat these steps with the update-phone resource.
			InputStream inputStream = getResources().openRawResource(R.raw.signup);
			String signupHint = "";
			try {
				byte[] buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				signupHint = new String(buffer, "utf-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRemarkText.setText(Html.fromHtml(signupHint));
			// Tapping the signup hint opens EULA.
			mRemarkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserRegisterOrForgetPasswordActivity.this, EULA.class);
                    startActivity(intent);
                }
            });
			// mTitle is assigned only in handleTitleInflated, so that callback must have run
			// before this line.
			mTitle.setTitleName(getResources().getString(
					R.string.user_signup));
			mRegisterButton.setText(R.string.register_button_register);
		} else if ("UpdatePhoneNo".equals(mFromPage)) {
			// An active user gets an empty hint; otherwise the update-phone hint is loaded.
			if (UserUtils.getIsActiveflag(this)) {
				mRemarkText.setText("");
			} else {
				InputStream inputStream= getResources().openRawResource(R.raw.updatephoneno);
				String signupHint = "";
				try {
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					signupHint = new String(buffer, "utf-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
				mRemarkText.setText(Html.fromHtml(signupHint));
			}
			// Shows the old number read-only, so the code is both requested for and checked
			// against that number.
			mPhoneNumEditText.setText(mOldPhoneNo);
			mPhoneNumEditText.setEnabled(false);
			mTitle.setTitleName(getResources()
					.getString(R.string.title_alter_phone));

		} else if ("BindNewPhoneNo".equals(mFromPage)) {
			if (UserUtils.getIsActiveflag(this)) {
				mRemarkText.setText("");
			} else {
				InputStream inputStream= getResources().openRawResource(R.raw.updatephoneno);
				String signupHint = "";
				try {
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					signupHint = new String(buffer, "utf-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
				mRemarkText.setText(Html.fromHtml(signupHint));
			}
			// The number field starts empty here, with a hint asking for the new number.
			mRegisterButton.setText(getResources().getString(R.string.string_ok));
			mPhoneNumEditText.setHint(getResources().getString(
					R.string.setting_input_new_phone));
			mTitle.setTitleName(getResources()
					.getString(R.string.title_alter_phone));
		}

		mVerifyCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trims before testing, so input made only of whitespace still hides the clear
				// button.
				String sText = s.toString();
				if (sText == null) {
					sText = "";
				} else {
					sText = sText.trim();
				}

				if ("".equals(sText)) {
					mVerifyCodeClearBtn.setVisibility(View.GONE);
				} else {
					mVerifyCodeClearBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		mRegisterButton.setOnClickListener(this);
		mGetCodeBtn = (Button) findViewById(R.id.user_register_get_code);
		mGetCodeBtn.setOnClickListener(this);
		mGetCodeBtn.setClickable(true);
	}

	private void registerSMSReceiver() {
		// 实例化过滤器并设置要过滤的广播
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// A new receiver is created on each call and listens for incoming SMS so the code can be
		// filled in automatically.
		mReceiver = new VerifyCodeSMSReceiver();
		registerReceiver(mReceiver, filter);
	}

	private void unregisterSMSReceiver() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Builds one SmsMessage for each PDU in the broadcast's pdus extra, then stops at the first
	 * message that yields a code: it fills the code field and unregisters itself, so at most one
	 * code is filled per registration.
	 */
	final class VerifyCodeSMSReceiver extends BroadcastReceiver {
		// 接收到短信后的动作
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
				Object[] objs = (Object[]) intent.getSerializableExtra("pdus");
				byte[][] pdus = new byte[objs.length][];
				SmsMessage[] messages = new SmsMessage[objs.length];
				for (int i = 0; i < objs.length; i++) {
					pdus[i] = (byte[]) objs[i];
					messages[i] = SmsMessage.createFromPdu(pdus[i]);
				}
				for (SmsMessage message : messages) {
					String parsedVefiryCode = parseVerifyCodeFromSMS(message);
					if (parsedVefiryCode != null) {
						mVerifyCodeEditText.setText(parsedVefiryCode);
						unregisterSMSReceiver();
						return;
					}
				}
			}
		}

	}

	/**
	 * Returns the four characters after the first fullwidth colon in a body that contains the app
	 * name, otherwise null. Example: with the colon at index 10 the code is indices 11 to 14; if
	 * the body has only 14 characters, 10 + 5 = 15 exceeds 14 and null is returned.
	 */
	private String parseVerifyCodeFromSMS(SmsMessage message) {
		String messageBody = message.getMessageBody();
		if (messageBody != null
				&& messageBody.contains(getResources().getString(
						R.string.app_name))) {
			int colonIndex = messageBody.indexOf("\uff1a");
			if (colonIndex < 0 || colonIndex + 5 > messageBody.length()) {
				return null;
			}
			return messageBody.substring(
					colonIndex + 1,
					colonIndex + 5);
		} else {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes queued countdown ticks before releasing the SMS receiver, so no tick runs after
		// the activity is destroyed.
		if (mRetriveVerifyCodeHandler != null) {
			mRetriveVerifyCodeHandler.removeMessages(MSG_GET_VERIFY_CODE_TICK);
		}
		unregisterSMSReceiver();
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.user_register_get_code:
			if (!isPressedGetCodeButton) {
				String phoneNum = mPhoneNumEditText.getText().toString().trim();
				if (Utils.isMobileNumber(phoneNum)) {
					isPressedGetCodeButton = true;
					// Disables and greys the button; the handler restores its colours and label
					// when the count reaches zero.
					mGetCodeBtn.setClickable(false);
					mGetCodeBtn.setTextColor(getResources().getColor(
							R.color.color_text_label));
					mGetCodeBtn.setBackgroundColor(getResources().getColor(
							R.color.color_text_hint));
					if (mRetriveVerifyCodeHandler == null) {
						mRetriveVerifyCodeHandler = new RetriveVerifyCodeHandler(
								this);
					}
					// The first tick carries 120 in arg1 and is sent at once; each tick then
					// decrements the count and posts itself again.
					Message msg = Message.obtain(mRetriveVerifyCodeHandler);
					msg.what = MSG_GET_VERIFY_CODE_TICK;
					msg.arg1 = MAXSECOND;
					mRetriveVerifyCodeHandler.sendMessage(msg);

					registerSMSReceiver();

					// Each mode sends its own verify-code type: 1 for UserRegister, 4 for
					// UpdatePhoneNo and 3 for BindNewPhoneNo. With any other mode the countdown
					// and receiver still start, but no request is sent.
					if ("UserRegister".equals(mFromPage)) {
						GetVerifyCodeRequest request = new GetVerifyCodeRequest();
						request.setMobile(phoneNum);
						request.setVerifyCodeType(1);
						makeJSONRequest(request);
						showWaitingDialog(R.string.marked_words_getting_verify_code);
					} else if ("UpdatePhoneNo".equals(mFromPage)) {
						GetVerifyCodeRequest request = new GetVerifyCodeRequest();
						request.setMobile(phoneNum);
						request.setVerifyCodeType(4);
						makeJSONRequest(request);
						showWaitingDialog(R.string.marked_words_getting_verify_code);
					} else if ("BindNewPhoneNo"
							.equals(mFromPage)) {
						GetVerifyCodeRequest request = new GetVerifyCodeRequest();
						request.setMobile(phoneNum);
						request.setVerifyCodeType(3);
						makeJSONRequest(request);
						showWaitingDialog(R.string.marked_words_getting_verify_code);
					}
				} else {
					showPopupHint(R.string.popup_hint_mobile_invalide);
				}
			}
			break;
		case R.id.clear_button_verify_code:
			mVerifyCodeEditText.setText("");
			mVerifyCodeEditText.setFocusable(true);
			mVerifyCodeEditText.requestFocus();
			break;
		case R.id.user_register_button:
			// Both fields are checked before any request: the trimmed number must pass
			// Utils.isMobileNumber, and the trimmed code must not be reported empty by
			// Utils.isNullText.
			if (!Utils.isMobileNumber(mPhoneNumEditText.getText().toString()
					.trim())) {
				showPopupHint(R.string.popup_hint_mobile_invalide);
			} else if (Utils.isNullText(mVerifyCodeEditText.getText()
					.toString().trim())) {
				showPopupHint(R.string.popup_hint_input_verify_code);
			} else {
				if ("UserRegister".equals(mFromPage)) {
					SignupRequest request = new SignupRequest();
					request.setDeviceId(Utils.getIMEICode(this));
					request.setType(1);
					request.setOs(1);
					request.setPhoneNo(mPhoneNumEditText.getText().toString()
							.trim());
					request.setVerifyCode(mVerifyCodeEditText.getText()
							.toString().trim());
					request.setOsVersion(Utils.getOsVersionString());
					request.setGuestUserName(UserUtils
							.getGuestUserName(this));
					makeJSONRequest(request);
					showWaitingDialog(getResources().getString(
							R.string.marked_words_create_user));
				} else if ("UpdatePhoneNo".equals(mFromPage)) {
					// Keeps the submitted number so the verifyOldPhoneNo success branch can hand
					// it to the bind instance.
					mOldPhoneNo = mPhoneNumEditText.getText().toString().trim();
					VerifyOldPhoneNoRequest request = new VerifyOldPhoneNoRequest();
					request.setOldPhoneNo(mPhoneNumEditText.getText().toString()
							.trim());
					request.setVerifyCode(mVerifyCodeEditText.getText()
							.toString().trim());
					request.setVerifyCodeType(4);
					makeJSONRequest(request);
					showWaitingDialog(getResources().getString(
							R.string.marked_words_test_old_phone));
				} else if ("BindNewPhoneNo".equals(mFromPage)) {
					ChangePhoneNoRequest request = new ChangePhoneNoRequest();
					// Here mOldPhoneNo is the value passed in by the instance that verified it.
					request.setOldPhoneNo(mOldPhoneNo);
					request.setNewPhoneNo(mPhoneNumEditText.getText().toString()
							.trim());
					request.setVerifyCode(mVerifyCodeEditText.getText()
							.toString().trim());
					request.setFullName(UserUtils
							.getFullName(getApplicationContext()));
					makeJSONRequest(request);
					showWaitingDialog(getResources().getString(
							R.string.marked_words_bind_new_phone));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The bind instance returns RESULT_OK only after a successful change, so this update-mode
		// instance closes with it; any other result leaves it open.
		if (requestCode == REQUESR_CODE_BING_NEW_PHONE && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity entity) {
		// Each request id handled below matches a request sent from handleClicked for the current
		// mode.
		dismissWaitingDialog();
		if ("getVerifyCode".equals(header
				.getRequestId())) {
			if (DEBUG_VERIFY_CODE) {
				showHintDialog(R.drawable.success, getResources().getString(R.string.marked_words_sms_limit_code));
			} else {
				showHintDialog(R.drawable.success,
						getResources()
								.getString(R.string.marked_words_code_send));
			}
		} else if ("signup".equals(header
				.getRequestId())) {
			// Saves the login flag as false, the token, the push account and the phone number,
			// then clears any stored password and its MD5.
			SignupResponse response = SignupResponse.class.cast(entity);

			UserUtils.saveIsLoginFlag(this, false);
			UserUtils.saveUserToken(this, response.getToken());
			UserUtils.saveOpenfireUser(this, response.getOpenfireUser(),
					response.getOpenfirePassword());
			UserUtils.saveUserPhoneNo(
					this,
					mPhoneNumEditText.getText().toString().trim());

			// 注册成功后清空保存的密码
			UserUtils.clearSavedPasswordMD5(this);
			UserUtils.clearSavedPassword(this);

			// Register user name to push server after signup success.
			Intent i = new Intent(PushServiceBase.ACTION_CONNECT).setPackage(getPackageName());
			i.putExtra(PushServiceBase.OPENFIRE_USERNAME,
					response.getOpenfireUser());
			i.putExtra(PushServiceBase.OPENFIRE_PASSWORD,
					response.getOpenfirePassword());
			startService(i);

			Intent it = new Intent(this, SignupSuccessActivity.class);
			it.putExtra("StartSignupSuccess_PhoneNum", mPhoneNumEditText.getText().toString().trim());
			// The employee-list bundle is attached only when the response holds at least one
			// similar employee.
			if (response.getSimilarEmployees() != null
					&& response.getSimilarEmployees().size() > 0) {
				it.putExtra(
						"StartSignupSuccess_EmployeeList",
						response.toBundle());
			}
			startActivity(it);
			finish();

		} else if ("verifyOldPhoneNo".equals(header
				.getRequestId())) {
			// Opens a second instance in bind mode with the just-verified number as its old
			// number; this instance stays beneath it until onActivityResult.
			Intent it = new Intent(this,
					UserRegisterOrForgetPasswordActivity.class);
			it.putExtra("StartUserRegister_FromPage",
					"BindNewPhoneNo");
			it.putExtra("StartUserRegister_OldPhoneNo", mOldPhoneNo);
			startActivityForResult(
					it,
					REQUESR_CODE_BING_NEW_PHONE);
		} else if ("changePhoneNo".equals(header
				.getRequestId())) {

			ChangePhoneNoResponse response = ChangePhoneNoResponse.class
					.cast(entity);
			// Counts as a failure when there is no user, or when the user is active but no
			// employee came back; an inactive user without an employee is accepted.
			if (response.getUser() == null
					|| (response.getUser() != null && response.getUser()
							.isActiveFlag() && response.getEmployee() == null)) {
				showHintDialog(R.drawable.failure,
						R.string.string_get_data_failed);
			} else {
				// 保存电话
				UserUtils.saveUserPhoneNo(this, mPhoneNumEditText.getText()
						.toString().trim());
				UserUtils.saveIsActiveflag(this, response.getUser()
						.isActiveFlag());
				// Stores the user, then either stores the employee for an active user or deletes
				// the employee records of an inactive one, so the database and preferences follow
				// the active flag.
				DatabaseHelper helper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
				helper.addOrUpdateUserInfo(response.getUser());
				if (response.getUser().isActiveFlag()) {
					helper.addEmployeeInfo(response.getUser().getUserId(),
							response.getEmployee());
					UserUtils.saveEmployeeInfo(response.getEmployee(), this);
				} else {
					helper.deleteEmployeeInfo(response.getUser().getUserId());
					UserUtils.clearEmployeeInfo(this);
				}

				showHintDialog(R.drawable.success,
						R.string.hint_dialog_change_phone_success);
				// Read in onDismiss: closing the success dialog then sets RESULT_OK and finishes.
				mIsChangePhoneSuccess = true;
			}
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject entity) {
		// A failed getVerifyCode is marked handled and ends the countdown at once, because the
		// handler's reset branch runs whenever arg1 is 0; other request ids keep the base class's
		// result.
		boolean bResult = super.handleExceptionResponse(header, entity);
		if (header.getRequestId().equals(
				"getVerifyCode")) {
			Message msg = Message.obtain(mRetriveVerifyCodeHandler);
			msg.arg1 = 0;
			mRetriveVerifyCodeHandler.sendMessage(msg);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Counts down through arg1 once a second and updates the get-code button; it holds the
	 * activity through a WeakReference and ignores messages once that reference is cleared.
	 */
	final class RetriveVerifyCodeHandler extends Handler {

		private WeakReference<UserRegisterOrForgetPasswordActivity> activityRef;

		public RetriveVerifyCodeHandler(
				UserRegisterOrForgetPasswordActivity activity) {
			super();
			activityRef = new WeakReference<UserRegisterOrForgetPasswordActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				// Zero ends the countdown: re-enables the button, restores its look and label,
				// drops queued ticks and releases the SMS receiver.
				if (msg.arg1 == 0) {
					activityRef.get().isPressedGetCodeButton = false;
					activityRef.get().mGetCodeBtn.setClickable(true);
					activityRef.get().mGetCodeBtn.setTextColor(activityRef
							.get().getResources()
							.getColor(R.color.color_white));
					activityRef.get()
							.mGetCodeBtn
							.setBackgroundColor(
									activityRef.get().getResources()
											.getColor(R.color.color_button_bg_normal));
					activityRef.get().mGetCodeBtn
							.setText(R.string.get_verify_code);
					this.removeMessages(MSG_GET_VERIFY_CODE_TICK);
					activityRef.get().unregisterSMSReceiver();
				} else {
					// Decrements before formatting: from 120 the first tick shows 119 and reposts
					// 119, and the tick carrying 1 shows 0 and reposts 0, which resets the button
					// about 120 seconds after the press.
					String hint = String.format(
							activityRef
									.get()
									.getResources()
									.getString(
											R.string.get_verify_code_after_seconds),
							--msg.arg1);
					activityRef.get().mGetCodeBtn.setText(hint);

					// Posts a copy, because the message being handled is recycled once
					// handleMessage returns.
					sendMessageDelayed(Message.obtain(msg), 1000);// send message
																	// every
																	// 1s
				}
			}
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_user_register_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		// Stored for onCreate, which sets the title text for each mode.
		mTitle = title;
		title.setRButtonVisibility(View.GONE);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		// In signup mode the back arrow opens the login screen before finishing; other modes only
		// finish.
		title.setLButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ("UserRegister".equals(mFromPage)) {
					Intent it = new Intent(UserRegisterOrForgetPasswordActivity.this,
							DalbevioLoginActivity.class);
					startActivity(it);
				}
				finish();
			}
		});
	}

	@Override
    public void onBackPressed() {
		// Same routing as the title's back arrow: signup returns to the login screen, other modes
		// just close.
		if ("UserRegister".equals(mFromPage)) {
			Intent it = new Intent(UserRegisterOrForgetPasswordActivity.this,
					DalbevioLoginActivity.class);
			startActivity(it);
		}
		finish();
		super.onBackPressed();
    }

	@Override
	public void onDismiss(DialogInterface arg0) {
		super.onDismiss(arg0);

		// After a successful phone change, closing the success dialog returns RESULT_OK to the
		// update instance, whose onActivityResult then finishes it as well.
		if (mIsChangePhoneSuccess) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
