/*
 * Runs the sign-in screen, which takes a phone number and password, or falls back to a guest
 * sign-in when the user backs out after a logout or gesture flow. Text and focus listeners keep
 * the clear icons and the login button style in step with the two fields. A sign-in always goes in
 * two requests: login() or the back button sets mIsGuestLogin and sends a CDN check, and whichever
 * way that check ends, sendLoginRequest builds a guest or account request from that flag. On a
 * successful "signin" response the token, user, employee and push credentials are stored, the push
 * service is started, and the next screen is chosen from mFromPage.
 */
package com.dalbevio.family.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.CheckCdnRequest;
import com.dalbevio.family.entity.request.user.GuestSigninRequest;
import com.dalbevio.family.entity.request.user.LoginRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.system.CheckCdnResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;
import com.dalbevio.family.push.InAppPushService;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.view.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** 登陆页面 */
public class DalbevioLoginActivity extends HasJSONRequestActivity {
    private final String TAG = DalbevioLoginActivity.class.getSimpleName();

    /**
     * Gates the debug logging; onNewIntent logs whether or not this is set.
     */
    private boolean LOG = true;

    public final int ENGINE_UPDATE = 1000;

    private EditText mUsernameEditText;
    private EditText mPasswordEditText;

    private ImageView mClearButtonAccount, mClearButtonPassword, mShowButtonPassword;

    private Button mLoginBtn = null;

    /**
     * Captured by login() and read later by sendLoginRequest and the success handler, so they must
     * hold the values from the same login() call; mStrPassword is the trimmed plain text.
     */
    private String mStrUserName, mStrPassword, mStrPasswordMD5;
    /**
     * Set by the focus listeners and read by the text watchers, so a clear icon shows only for the
     * field that has focus.
     */
    private boolean mUserNameEditFocus = false, mPasswordEditFocus = false;

    /**
     * Stays -1 when the extra is missing, and is passed on unchanged to the main screen.
     */
    private int mIntentStartType = -1;
    private boolean mIsShowPassword = false;

    /**
     * Tag of the page that opened this screen; it decides what the back button does and where a
     * successful sign-in leads, and it is null when the extra is absent.
     */
    private String mFromPage = null;

    /**
     * Picks the request type in sendLoginRequest; it must be set before the CDN check is sent,
     * because the login request is only built once that check answers.
     */
    private boolean mIsGuestLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG) {
            Log.d(TAG, "onCreate Enter|");
        }
        setContentView(R.layout.activity_login_layout);
        mIntentStartType = getIntent().getIntExtra("StartActivityType", -1);
        mFromPage = getIntent().getStringExtra("StartDalbevioLogin_FromPage");
        if (LOG) {
            Log.d(TAG, "onCreate Debug|mIntentStartType = " + mIntentStartType);
        }

        mUsernameEditText = (EditText) findViewById(R.id.account_edittext);
        mPasswordEditText = (EditText) findViewById(R.id.password_edittext);

        mClearButtonAccount = (ImageView) findViewById(R.id.clear_button_account);
        mClearButtonAccount.setOnClickListener(DalbevioLoginActivity.this);
        mClearButtonPassword = (ImageView) findViewById(R.id.clear_button_password);
        mClearButtonPassword.setOnClickListener(DalbevioLoginActivity.this);
        mShowButtonPassword = (ImageView) findViewById(R.id.show_button_password);
        mShowButtonPassword.setOnClickListener(DalbevioLoginActivity.this);

        mLoginBtn = (Button) findViewById(R.id.login_button);
        mLoginBtn.setOnClickListener(DalbevioLoginActivity.this);
        findViewById(R.id.login_back_btn).setOnClickListener(DalbevioLoginActivity.this);
        findViewById(R.id.registe_button).setOnClickListener(DalbevioLoginActivity.this);
        findViewById(R.id.forget_password).setOnClickListener(DalbevioLoginActivity.this);

        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (LOG) {
                    Log.d(TAG, "Username onFocusChange Enter|isFocus = " + isFocus);
                }
                mUserNameEditFocus = isFocus;
                // This check uses the untrimmed text, while the text watcher below tests the
                // trimmed text.
                if (mUserNameEditFocus && !Utils.isNullText(mUsernameEditText.getText().toString())) {
                    mClearButtonAccount.setVisibility(View.VISIBLE);
                } else {
                    mClearButtonAccount.setVisibility(View.GONE);
                }
            }
        });

        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (LOG) {
                    Log.d(TAG, "Username afterTextChanged Enter|");
                }
                if (mUserNameEditFocus && !Utils.isNullText(s.toString().trim())) {
                    mClearButtonAccount.setVisibility(View.VISIBLE);
                } else {
                    mClearButtonAccount.setVisibility(View.GONE);
                }
                // Only restyles the button, which is never disabled, so a click with empty fields
                // still reaches login() and gets its hint popups.
                if (!Utils.isNullText(s.toString().trim())
                        && !Utils.isNullText(mPasswordEditText.getText().toString().trim())) {
                    mLoginBtn.setBackgroundResource(R.drawable.ic_btm_aph100);
                    mLoginBtn.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                } else {
                    mLoginBtn.setBackgroundResource(R.drawable.ic_btm_aph50);
                    mLoginBtn.setTextColor(getResources().getColor(R.color.color_white));
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (LOG) {
                    Log.d(TAG, "Password onFocusChange Enter|isFocus = " + isFocus);
                }
                mPasswordEditFocus = isFocus;
                if (mPasswordEditFocus && !Utils.isNullText(mPasswordEditText.getText().toString())) {
                    mClearButtonPassword.setVisibility(View.VISIBLE);
                } else {
                    mClearButtonPassword.setVisibility(View.GONE);
                }
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The password clear icon follows the same rule as the account one: the field must
                // have focus and non-empty trimmed text.
                if (mPasswordEditFocus && !Utils.isNullText(s.toString().trim())) {
                    mClearButtonPassword.setVisibility(View.VISIBLE);
                } else {
                    mClearButtonPassword.setVisibility(View.GONE);
                }
                // Mirrors the username watcher, because either field may be the last one filled;
                // the button looks active only when both trimmed values are non-empty.
                if (!Utils.isNullText(s.toString().trim())
                        && !Utils.isNullText(mUsernameEditText.getText().toString().trim())) {
                    mLoginBtn.setBackgroundResource(R.drawable.ic_btm_aph100);
                    mLoginBtn.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                } else {
                    if (LOG) {
                        Log.d(TAG, "Password afterTextChanged Enter|");
                    }

                    mLoginBtn.setBackgroundResource(R.drawable.ic_btm_aph50);
                    mLoginBtn.setTextColor(getResources().getColor(R.color.color_white));
                }
            }
        });

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // The keyboard's Done action on the password field runs the same login() as the
                // button; returning true consumes it, and any other action returns false and is
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    handled = true;
                }
                return handled;
            }
        });

        // Pre-fills the saved phone number and puts the cursor after it, e.g. an 11-character
        // number gives selection index 11.
        mStrUserName = UserUtils.getSavedPhoneNo(this);
        mUsernameEditText.setText(mStrUserName);
        mUsernameEditText.setSelection(mUsernameEditText.getText().toString().length());
        // The saved password is filled back in only after a logout; any other entry starts with an
        // empty password field.
        if ("FromLogoutStart".equals(mFromPage)) {
            mPasswordEditText.setText(UserUtils.getSavedPassword(this));
        } else {
            mPasswordEditText.setText("");
        }

        // Clears the logged-in flag as soon as the screen is created; only a successful "signin"
        // response sets it back to true.
        UserUtils.saveIsLoginFlag(this, false);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the username only when the new intent carries USER_NAME, so the current text is
        // kept otherwise.
        if (newIntent.hasExtra("USER_NAME")) {
            mUsernameEditText.setText(newIntent.getStringExtra("USER_NAME"));
        }
        // Both values are overwritten even when the extras are absent, which resets them to -1 and
        // null.
        mIntentStartType = newIntent.getIntExtra("StartActivityType", -1);
        mFromPage = newIntent.getStringExtra("StartDalbevioLogin_FromPage");
        Log.d(TAG, "onNewIntent Leave|mIntentStartType = " + mIntentStartType);
    }

    /**
     * Returns true when every character is an ASCII letter, a digit or one of !@#$%^&.*_, because
     * the negated class finds any other character; "ab_1" gives true, "a b" gives false on the
     * space, and an empty string gives true since nothing is found.
     */
    public boolean stringFilter(CharSequence str) {
        boolean flag = true;
        String regEx = "[^a-z!@#$%^&.*A-Z0-9_]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        if (mat.find()) {
            flag = false;
        }
        return flag;
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_login_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView) {}

    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.login_back_btn:
                // After a logout or a gesture-verify exit, backing out signs in as a guest,
                // through the same CDN check then login chain, instead of just closing the screen.
                if ("FromLogoutStart".equals(mFromPage) || "FromGestureVerify_ForgetGesture".equals(mFromPage)
                        || "FromGestureVerify_OtherAccount".equals(mFromPage)) {
                    mIsGuestLogin = true;
                    CheckCdnRequest cdnRequest = new CheckCdnRequest();
                    cdnRequest.setVerNo(Utils.getCdnVerNo(this));
                    makeJSONRequest(cdnRequest);
                    showWaitingDialog(R.string.marked_words_signing_in);
                } else {
                    finish();
                }
                break;
            case R.id.clear_button_account:
                mUsernameEditText.setText("");
                mUsernameEditText.setFocusable(true);
                mUsernameEditText.requestFocus();
                break;
            case R.id.clear_button_password:
                mPasswordEditText.setText("");
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.requestFocus();
                break;
            case R.id.show_button_password:
                // Switches between masked and plain text input and swaps the eye icon;
                // mIsShowPassword tracks which of the two states is current.
                if (mIsShowPassword) {
                    mIsShowPassword = false;
                    mPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mShowButtonPassword.setImageResource(R.drawable.ic_unvisible);
                } else {
                    mIsShowPassword = true;
                    mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    mShowButtonPassword.setImageResource(R.drawable.ic_invisible);
                }
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.registe_button:
                // Registration replaces this screen, so it is finished, while the forgot-password
                // screen below opens on top of it with the trimmed phone number passed as
                // PHONE_NUM.
                Intent intent = new Intent(this, UserRegisterOrForgetPasswordActivity.class);
                intent.putExtra("StartUserRegister_FromPage", "UserRegister");
                startActivity(intent);
                finish();
                break;
            case R.id.forget_password:
                Intent intent1 = new Intent(this, ResetPasswordActivity.class);
                intent1.putExtra("PHONE_NUM", mUsernameEditText.getText().toString().trim());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Validates in order (phone empty, phone format, password empty) and stops at the first
     * failure with a popup, so no request is sent for bad input.
     */
    public void login() {
        // 手机号进行判空
        mStrUserName = mUsernameEditText.getText().toString().trim();
        if (Utils.isNullText(mStrUserName)) {
            showPopupHint(R.string.popup_hint_username_null);
            return;
        }
        // 手机号格式校验
        if (!Utils.isMobileNumber(mStrUserName)) {
            showPopupHint(R.string.popup_hint_username_invalid);
            return;
        }

        // 密码进行判空
        mStrPassword = mPasswordEditText.getText().toString().trim();
        if (Utils.isNullText(mStrPassword)) {
            showPopupHint(R.string.popup_hint_password_null);
            return;
        }
        // Only the MD5 digest goes into the login request; the plain password is kept to be saved
        // after success.
        mStrPasswordMD5 = Utils.getMd5(mStrPassword);

        // Marks this as an account sign-in, then sends the CDN check first; the login request
        // itself is sent from the response handlers.
        mIsGuestLogin = false;
        CheckCdnRequest cdnRequest = new CheckCdnRequest();
        cdnRequest.setVerNo(Utils.getCdnVerNo(this));
        makeJSONRequest(cdnRequest);
        showWaitingDialog(R.string.marked_words_signing_in);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity responseEntity) {
        // A CDN check reply stores the returned version and replaces the stored base URLs only
        // when the update flag is set and a list came back, then always goes on to the login
        // request.
        if ("checkCdn".equals(responseHeader.getRequestId())) {
            CheckCdnResponse cdnResponse = CheckCdnResponse.class.cast(responseEntity);
            Utils.saveCdnVerNo(this, cdnResponse.getVerNo());
            if (cdnResponse.isUpdateFlag() && cdnResponse.getCdnList() != null) {
                DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).updateServiceBaseUrlList(
                        cdnResponse.getCdnList());
            }
            sendLoginRequest();
        } else {

            // The waiting dialog shown by login() or the back button stays up through the CDN step
            // and is closed here, once any non-CDN reply arrives.
            dismissWaitingDialog();
            if ("signin".equals(responseHeader.getRequestId())) {
                LoginResponse loginResponse = LoginResponse.class.cast(responseEntity);
                // 验证登录逻辑返回验证。
                if ((null == loginResponse.getUser())
                        || (loginResponse.getUser().isActiveFlag() && loginResponse.getEmployee() == null)) {
                    showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
                } else {
                    // Persists the session: login flag, token, push account, user info, the phone
                    // number with the MD5 digest, and the plain password that onCreate later fills
                    // back in after a logout.
                    UserUtils.saveIsLoginFlag(this, true);
                    UserUtils.saveUserToken(this, loginResponse.getToken());
                    UserUtils.saveOpenfireUser(this, loginResponse.getOpenfireUser(), loginResponse.getOpenfirePassword());
                    UserUtils.saveLoggedInUserInfo(loginResponse.getUser(), this);
                    UserUtils.saveRememberPasswordInfo(this, mStrUserName, mStrPasswordMD5);
                    UserUtils.savePassword(this, mStrPassword);

                    // Starts the in-app push service inside this package and passes it the push
                    // username and password from the reply.
                    Intent serviceIntent = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
                    serviceIntent.putExtra(PushServiceBase.OPENFIRE_USERNAME, loginResponse.getOpenfireUser());
                    serviceIntent.putExtra(PushServiceBase.OPENFIRE_PASSWORD, loginResponse.getOpenfirePassword());
                    startService(serviceIntent);
                    UserUtils.saveIsActiveflag(this, loginResponse.getUser().isActiveFlag());
                    DatabaseHelper helper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
                    helper.addOrUpdateUserInfo(loginResponse.getUser());
                    // Active users get their employee record stored in the database and in
                    // preferences; for inactive users any stored employee data is deleted, so
                    // nothing stale from an earlier account is left.
                    if (loginResponse.getUser().isActiveFlag()) {
                        helper.addEmployeeInfo(loginResponse.getUser().getUserId(), loginResponse.getEmployee());
                        UserUtils.saveEmployeeInfo(loginResponse.getEmployee(), this);
                    } else {
                        helper.deleteEmployeeInfo(loginResponse.getUser().getUserId());
                        UserUtils.clearEmployeeInfo(this);
                    }

                    // A forgotten gesture leads to gesture setup, a tourist-origin login just
                    // closes, and any other origin opens the main screen with the original start
                    // type.
                    if ("FromGestureVerify_ForgetGesture".equals(mFromPage)) {
                        Intent intent1 = new Intent(this, GestureEditActivity.class);
                        intent1.putExtra("StartGestureEdit_FromPage", "SignupSuccess");
                        startActivity(intent1);
                    } else if (!"FromTouristLogin".equals(mFromPage)) {
                        Intent intent = new Intent(this, DalbevioMainActivity.class);
                        intent.putExtra("StartActivityType", mIntentStartType);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader responseHeader, JSONObject responseBody) {
        // A failed CDN check still goes on to sign in, so the CDN step never blocks login.
        if ("checkCdn".equals(responseHeader.getRequestId())) {
            sendLoginRequest();
        } else {
            // For a failed "signin" the base handling runs first, then the token, the password
            // field and the remembered credentials are cleared so the next try starts fresh.
            super.handleExceptionResponse(responseHeader, responseBody);
            if ("signin".equals(responseHeader.getRequestId())) {
                UserUtils.clearUserToken(this);
                mPasswordEditText.setText("");
                UserUtils.clearRememberPasswordInfo(this);
            }
        }
        // Returns true for every request id.
        return true;
    }

    private void sendLoginRequest() {
        // The guest request sends the stored guest credentials, while the account request sends
        // the phone number, the MD5 digest and also the guest user name; both send the device id,
        // OS value 1 and the OS version string.
        if (mIsGuestLogin) {
            GuestSigninRequest request = new GuestSigninRequest();
            request.setUserName(UserUtils.getGuestUserName(this));
            request.setPassword(UserUtils.getGuestUserPsd(this));
            request.setDeviceId(Utils.getIMEICode(this));
            request.setOs(1);
            request.setOsVersion(Utils.getOsVersionString());
            makeJSONRequest(request);
        } else {
            LoginRequest body = new LoginRequest();
            body.setUserName(mStrUserName);
            body.setPasswordMD5(mStrPasswordMD5);
            body.setGuestUserName(UserUtils.getGuestUserName(this));
            body.setDeviceId(Utils.getIMEICode(this));
            body.setOs(1);
            body.setOsVersion(Utils.getOsVersionString());
            makeJSONRequest(body);
        }
    }

    @Override
    public void handleGuestSignin() {
        Intent intent = new Intent(this, DalbevioMainActivity.class);
        intent.putExtra("StartActivityType", mIntentStartType);
        startActivity(intent);
        finish();
    }
}
