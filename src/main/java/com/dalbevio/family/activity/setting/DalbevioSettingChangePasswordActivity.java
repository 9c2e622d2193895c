/*
 * Lets the user change the login password. The current, new and confirm fields are checked
 * locally, and only then is a changePassword request sent with MD5 digests of the new and old
 * passwords. On success the saved password MD5 is cleared, a hint dialog is shown and successFlag
 * is set. The new credentials are saved only when that dialog is dismissed, in onDismiss, which
 * then finishes. The values are trimmed both when sent and when saved, so the stored password
 * matches what was sent.
 */
package com.dalbevio.family.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.user.ChangePasswordRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class DalbevioSettingChangePasswordActivity extends HasJSONRequestActivity {

    private final String TAG = "DalbevioSettingChangePasswordActivity";
    private boolean LOG = true;

    private EditText mCurrentPasswordText = null;
    private EditText mNewPasswordText = null;
    private EditText mConfirmPasswordText = null;
    /**
     * Set only after a successful change; it gates the save-and-finish step in onDismiss, so
     * dismissing any dialog before success does nothing.
     */
    private boolean successFlag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (LOG) Log.d(TAG, "onCreate Enter|");

        setContentView(R.layout.change_password);

        mCurrentPasswordText = (EditText) findViewById(R.id.current_password);
        mNewPasswordText = (EditText) findViewById(R.id.new_password);
        mConfirmPasswordText = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.change_pwd_sure).setOnClickListener(this);
        // Cleared on every creation, so a new instance never finishes on its first dismiss.
        successFlag = false;

    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        if ("changePassword".equals(header.getRequestId())) {
            // Closes the waiting dialog shown by handleClicked before the result hint appears.
            dismissWaitingDialog();

            // The old remembered MD5 is cleared first; the new one is written in onDismiss.
            UserUtils.clearSavedPasswordMD5(DalbevioSettingChangePasswordActivity.this);
            showHintDialog(R.drawable.success, R.string.change_pwd_success);
            successFlag = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dialog dismissal. After success it stores the saved phone number with the
        // MD5 of the trimmed new password, saves the plain trimmed password, and finishes. It
        // rereads mNewPasswordText, so that field must still hold the text that was sent.
        if(successFlag) {
            UserUtils.saveRememberPasswordInfo(this,UserUtils.getSavedPhoneNo(this),Utils.getMd5(mNewPasswordText.getText().toString().trim()));
            UserUtils.savePassword(this,mNewPasswordText.getText().toString().trim());
            finish();
        }
    }


    @Override
    protected int getRootLayoutId() {
        return R.id.change_password_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setTitleName(R.string.title_change_pwd);
        title.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void handleClicked(View v) {
        // The confirm button is the only view registered with this listener.
        if (v.getId() == R.id.change_pwd_sure) {
            String currentPassword = mCurrentPasswordText.getText().toString().trim();
            String newPassword = mNewPasswordText.getText().toString().trim();
            String confirmPassword = mConfirmPasswordText.getText().toString().trim();

            // Checks stop at the first failure and show one hint: empty current, empty new, empty
            // confirm, then mismatch. With new "abc" and confirm "abd", only the mismatch hint
            // shows and no request is sent.
            if (Utils.isNullText(currentPassword)) {
                showPopupHint(R.string.change_pwd_original_pwd_no_empty);
            } else if (Utils.isNullText(newPassword)) {
                showPopupHint(R.string.change_pwd_new_pwd_no_empty);
            } else if (Utils.isNullText(confirmPassword)) {
                showPopupHint(R.string.change_pwd_agin_new_pwd_no_empty);
            } else if (!newPassword.equals(confirmPassword)) {
                showPopupHint(R.string.change_pwd_no_consistently);
            } else {
                ChangePasswordRequest request = new ChangePasswordRequest();
                // Only MD5 digests of the trimmed values go into the request; the current password
                // is not compared locally.
                request.setPasswordMD5(Utils.getMd5(newPassword));
                request.setOldPasswordMD5(Utils.getMd5(currentPassword));
                makeJSONRequest(request);
                // On success this waiting dialog is dismissed in handleSuccessResponse.
                showWaitingDialog(R.string.change_pwd_changing_pwd);
            }
        }


    }
}
