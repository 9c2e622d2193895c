/*
 * Shows the account-security screen, with a link to change the login password and a gesture-lock
 * switch whose state is read from the business database for the current user. Turning the switch
 * on opens the gesture editor, and the switch flips to on only when that screen returns RESULT_OK
 * with data. Turning it off, or modifying the gesture, first requires the saved login password in
 * a shared input dialog. showInputDialogType records which of those two actions the dialog is
 * confirming, so it must be set before showInputDialog is called.
 */
package com.dalbevio.family.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.user.GestureEditActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class AccountSecurityActivity extends HasJSONRequestActivity {
	
	private final String 	TAG								= "AccountSecurityActivity";
	private final boolean 	LOG								= true;
	/**
	 * Both the enable path and the modify path use this request code, so onActivityResult cannot
	 * tell them apart; a success from either one shows the switch as on.
	 */
	private final int		REQUEST_CODE_START_GESTURE_EDIT = 10000;
	/**
	 * SHOW_INPUT_PSD_DIALOG_CLOSE and SHOW_INPUT_PSD_DIALOG_MODIFY are the values for
	 * showInputDialogType; 0 means no action is pending.
	 */
	private final int		SHOW_INPUT_PSD_DIALOG_CLOSE  = 1;
	private final int		SHOW_INPUT_PSD_DIALOG_MODIFY = 2;
	
	private RelativeLayout	mModifyGesturePsdView	= null;
	private Dialog			mInputPsdDialog			= null;
	private EditText		mInputDialogEdit		= null;
	private ImageView		mGestureSwitchIcon 		= null;
	
	/**
	 * Mirrors the stored gesture switch. onCreate shows it as on only for 1, while handleClicked
	 * opens the editor only for 0 and asks for the password for any other value.
	 */
	private int				mGestureSwitch			= 0;
	/**
	 * Tells the dialog's confirm button which action to run; it is reset to 0 after a correct
	 * password.
	 */
	private int				showInputDialogType		= 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (LOG) Log.d(TAG, "onCreate Enter|");
		
		setContentView(R.layout.activity_account_security);
		
		findViewById(R.id.account_security_modify_login_psd).setOnClickListener(this);
		findViewById(R.id.account_security_gesture_psd_switch).setOnClickListener(this);
		mModifyGesturePsdView = (RelativeLayout) findViewById(R.id.account_security_modify_gesture_psd);
		mModifyGesturePsdView.setOnClickListener(this);
		
		mGestureSwitchIcon = (ImageView) findViewById(R.id.account_security_gesture_switch_img);
		// Reads the switch stored for the user id from UserUtils; the icon and the modify-gesture
		// row are synced from this value.
		mGestureSwitch = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getGestureSwitchByID(UserUtils.getUserID(this));
		// Any value other than 1 falls to default, which shows the switch off and hides the modify
		// row because there is no gesture to change.
		switch (mGestureSwitch) {
		case 1:
			mGestureSwitchIcon.setImageResource(R.drawable.switch_on);
			mModifyGesturePsdView.setVisibility(View.VISIBLE);
			break;
		default:
			mGestureSwitchIcon.setImageResource(R.drawable.switch_off);
			mModifyGesturePsdView.setVisibility(View.GONE);
			break;
		}
		
		// Must run before any dialog button can be clicked, because handleClicked reads
		// mInputDialogEdit, which is set only in initInputPsdDialog.
		initInputPsdDialog();
	}
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.activity_account_security;
	}
	
	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setTitleName(getResources().getString(R.string.title_account_security));
		title.setRButtonVisibility(View.GONE);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void handleClicked(View view) {
		// Every click comes through this switch, including the two dialog buttons, which use this
		// activity as their listener.
		switch(view.getId()) {
        case R.id.account_security_modify_login_psd:
            Intent modifyIntent = new Intent(this,DalbevioSettingChangePasswordActivity.class);
            startActivity(modifyIntent);
            break;
        case R.id.account_security_gesture_psd_switch:
            // When the switch is off, the editor opens with no password check; the field and icon
            // change only later, in onActivityResult.
            if(0 == mGestureSwitch) {
                Intent intent = new Intent(this,GestureEditActivity.class);
                // The extra tells the editor which page started it.
                intent.putExtra("StartGestureEdit_FromPage","AccountSecurity");
                startActivityForResult(intent, REQUEST_CODE_START_GESTURE_EDIT);
            } else {
                // When the switch is on, the saved login password is needed before it can be
                // turned off.
                showInputDialogType = SHOW_INPUT_PSD_DIALOG_CLOSE;
                showInputDialog();
            }
            break;
        case R.id.account_security_modify_gesture_psd:
            showInputDialogType = SHOW_INPUT_PSD_DIALOG_MODIFY;
            showInputDialog();
            break;
        case R.id.dialog_input_left_btn:
            // Empty input shows a toast and returns, so the dialog stays open and the pending type
            // is kept.
            if(Utils.isNullText(mInputDialogEdit.getText().toString())) {
                Toast.makeText(this,R.string.popup_hint_password_null, Toast.LENGTH_SHORT).show();
                return;
            }
            // The typed text must match the saved password exactly, with no trimming; " abc" does
            // not match "abc".
            if(UserUtils.getSavedPassword(this).equals(mInputDialogEdit.getText().toString())) {
                if(showInputDialogType == SHOW_INPUT_PSD_DIALOG_MODIFY) {
                    Intent intent = new Intent(this,GestureEditActivity.class);
                    intent.putExtra("StartGestureEdit_FromPage","AccountSecurity");
                    startActivityForResult(intent, REQUEST_CODE_START_GESTURE_EDIT);
                } else if(showInputDialogType == SHOW_INPUT_PSD_DIALOG_CLOSE) {
                    // Closing updates the field, the icon and the row, then stores switch 0 with
                    // an empty gesture for this user.
                    mGestureSwitch = 0;
                    mGestureSwitchIcon.setImageResource(R.drawable.switch_off);
                    mModifyGesturePsdView.setVisibility(View.GONE);
                    DatabaseHelper.getInstance(this,DatabaseHelper.BUSENISS).addOrUpdateGestureInfoByID(UserUtils.getUserID(this),mGestureSwitch,"");
                }
                // The pending action is cleared so that a later confirm cannot repeat it without a
                // new type being set.
                showInputDialogType = 0;
                dismissInputDialog();
            } else {
                // A wrong password clears the field and leaves the dialog open for another try.
                mInputDialogEdit.setText("");
                Toast.makeText(this,R.string.login_input_psd_error, Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.dialog_input_right_btn:
            // Cancel only dismisses the dialog; showInputDialogType keeps its value until the next
            // open sets it.
            dismissInputDialog();
            break;
        default:
            break;
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result is applied only when data is non-null, so an OK result with no intent leaves
		// the switch unchanged.
		if(null != data) {
			if(requestCode == REQUEST_CODE_START_GESTURE_EDIT && resultCode == RESULT_OK) {
				// Only the field and the views are updated here; this class makes no database
				// write for the on state.
				mGestureSwitch = 1;
				mGestureSwitchIcon.setImageResource(R.drawable.switch_on);
				mModifyGesturePsdView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 初始化输入框
	 */
	@SuppressLint("InflateParams") 
	public void initInputPsdDialog() {
		// Built once per activity. Both buttons share this activity's listener so their ids reach
		// handleClicked, and the edit field is cached so the password can be read.
		mInputPsdDialog = new Dialog(this, R.style.Input_Dialog);
		mInputPsdDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_input_mutil_btn, null));
		mInputPsdDialog.findViewById(R.id.dialog_input_left_btn).setOnClickListener(this);
		mInputPsdDialog.findViewById(R.id.dialog_input_right_btn).setOnClickListener(this);
		mInputDialogEdit = ((EditText) (mInputPsdDialog.findViewById(R.id.dialog_input_edit)));
		mInputPsdDialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * 显示输入框
	 */
	private void showInputDialog() {
		// Dismissing first clears the text of a dialog that is already showing before it is shown
		// again.
		dismissInputDialog();
		mInputPsdDialog.show();
		// With the back key and outside touches disabled, the dialog closes only through its two
		// buttons.
		mInputPsdDialog.setCancelable(false);
		mInputPsdDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 隐藏输入框
	 */
	private void dismissInputDialog() {
		// Does nothing if the dialog is missing or hidden; the text is cleared only when a real
		// dismiss happens.
		if(null != mInputPsdDialog && mInputPsdDialog.isShowing()) {
			mInputPsdDialog.dismiss();
			mInputDialogEdit.setText("");
		}
	}
}
