/*
 * Lets a user whose phone number arrives in the PHONE_NUM extra reset a password by requesting a
 * verification code and then submitting a new password together with that code. onCreate wires
 * three text fields, each with a clear icon that is visible only while its field has focus and
 * holds non-blank text, and then requests a code at once by clicking the code button.
 * handleClicked builds the two JSON requests, and handleSuccessResponse tells their replies apart
 * by request id. After a successful reset, the next dialog dismissal opens the login screen with
 * the phone number filled in.
 */
package com.dalbevio.family.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.user.GetVerifyCodeRequest;
import com.dalbevio.family.entity.request.user.ResetPasswordRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TimeoutButton;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class ResetPasswordActivity extends HasJSONRequestActivity {

	private Button ConfirmButton;
	private TimeoutButton getVerifyCodeButton;
	private EditText codeEditText,passwordEditText,confirmPasswordEditText;
	private String phoneNum;
	
	private final boolean DEBUG_VERIFY_CODE = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_layout);

		ConfirmButton = (Button) findViewById(R.id.login_button);
		ConfirmButton.setText(R.string.string_ok);
		getVerifyCodeButton = (TimeoutButton)findViewById(R.id.getcode);
		
		getVerifyCodeButton.setOnClickListener(this);
		ConfirmButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// phoneNum is read once here and reused unchanged as the mobile number for the code
		// request and as the user name for the reset request.
		phoneNum = intent.getStringExtra("PHONE_NUM");
		codeEditText = (EditText)findViewById(R.id.code_edittext);
		passwordEditText = (EditText)findViewById(R.id.password_edittext);
		confirmPasswordEditText = (EditText)findViewById(R.id.password_confirm_edittext);
		
		mCodeClear   = (ImageView)findViewById(R.id.clear_button_code);
		mCodeClear.setOnClickListener(this);
		
		mPwdClear    = (ImageView)findViewById(R.id.clear_button_account);
		mPwdClear.setOnClickListener(this);
		
		mConfirmPwdClear = (ImageView)findViewById(R.id.clear_button_password);
		mConfirmPwdClear.setOnClickListener(this);
		
		// Each field gets the same pair of listeners. The focus listener stores focus in a flag
		// because TextWatcher callbacks carry no focus state, and the watcher reads that flag. For
		// example, tapping the clear icon calls setText(""), afterTextChanged sees blank text and
		// hides the icon.
		codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				codeEditTextFocus=hasFocus;
				if(hasFocus && !Utils.isNullText(codeEditText.getText().toString().trim())){
					mCodeClear.setVisibility(View.VISIBLE);
				}else{
					mCodeClear.setVisibility(View.GONE);
				}
			}
		});
		
		codeEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(codeEditTextFocus && !Utils.isNullText(s.toString().trim())){
					mCodeClear.setVisibility(View.VISIBLE);
				}else{
					mCodeClear.setVisibility(View.GONE);
				}
			}
		});
		
		passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				passwordEditTextFocus=hasFocus;
				if(hasFocus && !Utils.isNullText(passwordEditText.getText().toString().trim())){
					mPwdClear.setVisibility(View.VISIBLE);
				}else{
					mPwdClear.setVisibility(View.GONE);
				}
			}
		});
		
		passwordEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(passwordEditTextFocus && !Utils.isNullText(s.toString().trim())){
					mPwdClear.setVisibility(View.VISIBLE);
				}else{
					mPwdClear.setVisibility(View.GONE);
				}
			}
		});
		
		confirmPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				confirmPasswordEditTextFocus=hasFocus;
				if(hasFocus && !Utils.isNullText(confirmPasswordEditText.getText().toString().trim())){
					mConfirmPwdClear.setVisibility(View.VISIBLE);
				}else{
					mConfirmPwdClear.setVisibility(View.GONE);
				}
			}
		});
		
		confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(confirmPasswordEditTextFocus && !Utils.isNullText(s.toString().trim())){
					mConfirmPwdClear.setVisibility(View.VISIBLE);
				}else{
					mConfirmPwdClear.setVisibility(View.GONE);
				}
			}
		});
		
		// Runs after phoneNum and the click listener are set, so the code is requested as soon as
		// the screen opens, through the same handleClicked branch the button uses.
		getVerifyCodeButton.performClick();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Both requests end in this callback; the request id in the header decides which success hint
	 * is shown.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		
		if("getVerifyCode".equals(header.getRequestId())){
			showHintDialog(R.drawable.success, getResources().getString(R.string.marked_words_code_send));
		}else if("resetPassword".equals(header.getRequestId())){
			showHintDialog(R.drawable.success, getResources().getString(R.string.password_alter_sucess));
			// Set only after the success hint is shown, so the waiting dialog closed above does
			// not trigger navigation and the move to login happens on a later dismissal.
			shouldLoginAgain = true;
		}
	}
	private boolean shouldLoginAgain = false;
	/**
	 * Once a reset has succeeded, a dismissal opens the login screen with USER_NAME set to the
	 * phone number and finishes this activity, so back does not return to the reset form.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		if(shouldLoginAgain){
			Intent intent = new Intent(this, DalbevioLoginActivity.class);
			intent.putExtra("USER_NAME", phoneNum);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		return super.handleExceptionResponse(header, response);
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.reset_password_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
		mTitle.setTitleName(getResources().getString(R.string.title_change_pwd));
		mTitle.setRButtonVisibility(View.GONE);
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setLButtonOnClickListener(this);
	}
	
	private TitleView mTitle;
	private ImageView mCodeClear,mPwdClear,mConfirmPwdClear;
	/**
	 * Written by the focus listeners and read by the text watchers; they start false, so no clear
	 * icon appears before a field first gains focus.
	 */
	private boolean codeEditTextFocus=false,passwordEditTextFocus=false,confirmPasswordEditTextFocus=false;
	/**
	 * Dispatches on view id. The confirm button reuses the login_button id, each clear icon
	 * empties its own field, and ids with no matching branch are ignored.
	 */
	@Override
	protected void handleClicked(View v) {
		if(v.getId() == mTitle.getLeftImageButtonId()){
			finish();
		}else if(v.getId() == R.id.getcode){
			GetVerifyCodeRequest body = new GetVerifyCodeRequest();
			body.setMobile(phoneNum);
			body.setVerifyCodeType(2);
			// The waiting dialog opens after makeJSONRequest returns and is closed again in
			// handleSuccessResponse.
			makeJSONRequest(body);
			
			showWaitingDialog(getResources().getString(R.string.getting_code));
		}else if(v.getId() == R.id.login_button){
			String pwd = passwordEditText.getText().toString();
			String confirmPwd = confirmPasswordEditText.getText().toString();
			// Checks run in order: a blank field shows the empty-password hint, and only then is
			// equality tested, so "abc" and "abd" give the inconsistent-password hint.
			if(Utils.isNullText(pwd) || Utils.isNullText(confirmPwd)){
				showPopupHint(getResources().getString(R.string.password_no_null));
			}else if(!pwd.equals(confirmPwd)){
				showPopupHint(getResources().getString(R.string.password_inconsistent));
			}else{
				ResetPasswordRequest body = new ResetPasswordRequest();
				body.setUserName(phoneNum);
				// Only the MD5 digest of the password, as typed and untrimmed, goes into the
				// request.
				body.setNewPasswordMD5(Utils.getMd5(pwd));
				body.setVerifyCode(codeEditText.getText().toString());
				
				makeJSONRequest(body);
				
				showWaitingDialog(getResources().getString(R.string.altering_password));
			}
		}else if(v.getId() == R.id.clear_button_code){
			codeEditText.setText("");
		}else if(v.getId() == R.id.clear_button_account){
			passwordEditText.setText("");
		}else if(v.getId() == R.id.clear_button_password){
			confirmPasswordEditText.setText("");
		}
	}

}
