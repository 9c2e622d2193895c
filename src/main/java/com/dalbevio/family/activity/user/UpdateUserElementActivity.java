/*
 * Edits one field of the user's profile (email, name, gender or ID document), chosen by the
 * StartUpdateUserElement_ModifyTag extra and starting from the user record passed as a bundle
 * extra. onCreate shows only the section for that tag, and clicks then update mGender, mIdType or
 * the inputs. On commit the tagged field is validated, then an UpdateUserInfoRequest is sent that
 * carries every other field unchanged from the passed record. A usable response refreshes the
 * stored user and employee data and shows a success hint; mIsChangeSuccess then makes onDismiss
 * return RESULT_OK and close.
 */
package com.dalbevio.family.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.user.UpdateUserInfoRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.user.GetUserInfoResponse;
import com.dalbevio.family.entity.response.user.UpdateUserInfoResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.ListChooseDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UpdateUserElementActivity extends HasJSONRequestActivity {
	private final String TAG = "UpdateUserElementActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle;
	private LinearLayout mNameOrEmailView;
	private TextView mNameOrEmailLabel;
	private TextView mNameOrEmailText;
	private TextView mNameOrEmailNewLabel;
	private EditText mNameOrEmailNewEdit;
	private LinearLayout mUpdateGender;
	private LinearLayout mUpdateCredentials;
	
	private ImageView mWomanImg = null;
	private ImageView mManImg = null;
	private TextView mCredentialsType = null;
	private EditText mCredentialsNum = null;
    private TextView mRemarkText;

	/**
	 * List picker for the ID type; the chosen position comes back through setListChoosePosition.
	 */
	private ListChooseDialog mIdTypeDialog = null;
	/**
	 * Gender code as sent in the request, seeded from the passed user; only 2 or 3 pass the Gender
	 * check on commit.
	 */
	private int mGender;
	/**
	 * ID type code, equal to the position in mIdTypeList plus one, so 1 is identity card and 2 is
	 * passport; 0 fails the Credentials check on commit.
	 */
	private int mIdType = 0;
	/**
	 * One of Email, Name, Gender or Credentials; any other value leaves every section's visibility
	 * untouched.
	 */
	private String mUpdateTag;
	
	/**
	 * Display names in code order, with index i holding code i+1, which the dialog positions rely
	 * on.
	 */
	private ArrayList<String> mIdTypeList = new ArrayList<String>();
	private HashMap<String, String> IdTypeMap;
	/**
	 * User record passed in; its values fill every request field that the current tag does not
	 * edit.
	 */
	private GetUserInfoResponse getUserInfoResponse;
    /**
     * True only between a successful update and the next commit, so dismissing a failure hint does
     * not close the screen.
     */
    private boolean mIsChangeSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (LOG) Log.d(TAG, "onCreate Enter|");

		setContentView(R.layout.activity_update_user_element_layout);
		
		// getExtras() is read without a null check, so the launching intent must carry extras.
		mUpdateTag = getIntent().getExtras().getString("StartUpdateUserElement_ModifyTag");
		
		mNameOrEmailView = (LinearLayout) findViewById(R.id.update_name_or_email_view);
		mNameOrEmailLabel = (TextView) findViewById(R.id.update_name_or_email_old_label);
		mNameOrEmailText = (TextView) findViewById(R.id.update_name_or_email_old_text);
		mNameOrEmailNewLabel = (TextView) findViewById(R.id.update_name_or_email_new_label);
		mNameOrEmailNewEdit = (EditText) findViewById(R.id.update_name_or_email_new_edit);
		
		mUpdateGender = (LinearLayout) findViewById(R.id.update_gender_view);
		findViewById(R.id.sex_women_select).setOnClickListener(this);
		findViewById(R.id.sex_man_select).setOnClickListener(this);
		mWomanImg = (ImageView) findViewById(R.id.sex_woman_img);
		mManImg = (ImageView) findViewById(R.id.sex_man_img);
		
		mUpdateCredentials = (LinearLayout) findViewById(R.id.update_credentials_view);
		findViewById(R.id.update_credentials_type_view).setOnClickListener(this);
		mCredentialsType = (TextView) findViewById(R.id.update_credentials_type_text);
		mCredentialsNum = (EditText) findViewById(R.id.update_credentials_num);
		findViewById(R.id.update_user_element_commit_btn).setOnClickListener(this);

        mRemarkText = (TextView) findViewById(R.id.update_user_element_remark_text);
		
		mIdTypeDialog = new ListChooseDialog(this, R.style.Choose_dialog);
		
		IdTypeMap = new HashMap<String, String>();
		IdTypeMap.put("1", getResources().getString(R.string.identity_card));
		IdTypeMap.put("2", getResources().getString(R.string.passport));
		
		mIdTypeList.add(IdTypeMap.get("1"));
		mIdTypeList.add(IdTypeMap.get("2"));
		
		getUserInfoResponse = new GetUserInfoResponse();
		Bundle bundle = (Bundle) getIntent().getExtras().getBundle("StartUpdateUserElement_UserInfo");
		if (bundle != null)
			getUserInfoResponse.fromBundle(bundle);
		mIdType = getUserInfoResponse.getUser().getIdType();
		mGender = getUserInfoResponse.getUser().getGender();
		
		// mTitle must already hold the title view from handleTitleInflated here, since it is used
		// without a check.
		if ("Email".equals(mUpdateTag)) {
			mTitle.setTitleName(getResources().getString(R.string.title_alter_email));			
			
			mNameOrEmailView.setVisibility(View.VISIBLE);
			mNameOrEmailLabel.setText(getResources().getString(R.string.setting_alter_email));
			mNameOrEmailText.setText(getUserInfoResponse.getUser().getEmail());
			
			mNameOrEmailNewLabel.setText(getResources().getString(R.string.setting_alter_new_email));
			mNameOrEmailNewEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mNameOrEmailNewEdit.setHint(getResources().getString(R.string.setting_alter_new_email));
			
			mUpdateCredentials.setVisibility(View.GONE);
			mUpdateGender.setVisibility(View.GONE);
		} else if ("Name".equals(mUpdateTag)) {
			mTitle.setTitleName(getResources().getString(R.string.title_alter_name));
			
			mNameOrEmailView.setVisibility(View.VISIBLE);
			mNameOrEmailLabel.setText(getResources().getString(R.string.setting_person_real_name));
			mNameOrEmailText.setText(getUserInfoResponse.getUser().getFullName());
			
			mNameOrEmailNewLabel.setText(getResources().getString(R.string.alter_new_name));
			mNameOrEmailNewEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			mNameOrEmailNewEdit.setHint(getResources().getString(R.string.alter_input_new_name));
			
			mUpdateCredentials.setVisibility(View.GONE);
			mUpdateGender.setVisibility(View.GONE);
		} else if ("Gender".equals(mUpdateTag)) {
			mTitle.setTitleName(getResources().getString(R.string.title_alter_sex));
			
			mUpdateGender.setVisibility(View.VISIBLE);
            // 0 and 1 mean no gender chosen yet; 2 is male, 3 is female
            if (mGender == 0 || mGender == 1) {
                mWomanImg.setVisibility(View.GONE);
                mManImg.setVisibility(View.GONE);
            } else if (mGender == 2) {
                mWomanImg.setVisibility(View.GONE);
                mManImg.setVisibility(View.VISIBLE);
            } else if (mGender == 3) {
                mWomanImg.setVisibility(View.VISIBLE);
                mManImg.setVisibility(View.GONE);
            }
			
			mNameOrEmailView.setVisibility(View.GONE);
			mUpdateCredentials.setVisibility(View.GONE);
		} else if ("Credentials".equals(mUpdateTag)) {
			mTitle.setTitleName(getResources().getString(R.string.title_alter_papers));
			
			mUpdateCredentials.setVisibility(View.VISIBLE);
			// Only codes 1 and 2 have a display name; for example stored idType 2 looks up "2" and
			// shows the passport name, while any other code leaves the type text as it was.
			if (IdTypeMap.containsKey(Integer.toString(getUserInfoResponse.getUser().getIdType()))) {
				mCredentialsType.setText(IdTypeMap.get(Integer.toString(getUserInfoResponse.getUser().getIdType())));
			}
			if (getUserInfoResponse.getUser().getIdNum() != null && !"".equals(getUserInfoResponse.getUser().getIdNum())) {
				mCredentialsNum.setText(getUserInfoResponse.getUser().getIdNum());
			}
			
			mNameOrEmailView.setVisibility(View.GONE);
			mUpdateGender.setVisibility(View.GONE);
		}

        // Inactive users see a note loaded from an HTML raw resource; active users get an empty
        // remark.
        if (UserUtils.getIsActiveflag(this)) {
            mRemarkText.setText("");
        } else {
            InputStream inputStream = getResources().openRawResource(R.raw.updatephoneno);
            String htmlStr = "";
            try {
                // The whole resource is read in one call into a buffer sized by available() and
                // decoded as UTF-8 before HTML parsing.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                htmlStr = new String(buffer, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRemarkText.setText(Html.fromHtml(htmlStr));
        }
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader responseHeader,
			BaseResponseEntity responseEntity) {
		dismissWaitingDialog();
		UpdateUserInfoResponse response = (UpdateUserInfoResponse) UpdateUserInfoResponse.class.cast(responseEntity);

        // Same acceptance rule as at login: a missing user, or an active user with no employee,
        // counts as failure and nothing is stored.
        if (response.getUser() == null || (response.getUser() != null && response.getUser().isActiveFlag() && response.getEmployee() == null)) {
            showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
        } else {
            // 修改数据之后刷新之前的用户信息
            UserUtils.saveIsActiveflag(this, response.getUser().isActiveFlag());
            UserUtils.saveFullName(UpdateUserElementActivity.this, response.getUser().getFullName());
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS);
            databaseHelper.addOrUpdateUserInfo(response.getUser());

            // 保存用户角色信息到数据库
            if (response.getUser().isActiveFlag()) {
                UserUtils.saveEmployeeInfo(response.getEmployee(), this);
                databaseHelper.addEmployeeInfo(response.getUser().getUserId(), response.getEmployee());
            } else {
                UserUtils.clearEmployeeInfo(this);
                databaseHelper.deleteEmployeeInfo(response.getUser().getUserId());
            }

            showHintDialog(R.drawable.success, R.string.hint_dialog_modify_user_info_success);
            // Set after the hint is shown; onDismiss reads it when the hint is closed.
            mIsChangeSuccess = true;
        }
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_update_user_element_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		mTitle = titleView;
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setRButtonVisibility(View.GONE);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {
		// Tapping a gender shows only its mark and stores its code; tapping the gender already
		// chosen keeps it as it is.
		case R.id.sex_man_select:
			if (mGender != 2) {
				mManImg.setVisibility(View.VISIBLE);
				mGender = 2;
			} 
            mWomanImg.setVisibility(View.GONE);
			break;
		case R.id.sex_women_select:
			if (mGender != 3) {
				mWomanImg.setVisibility(View.VISIBLE);
				mGender = 3;
			}
            mManImg.setVisibility(View.GONE);
			break;
		case R.id.update_credentials_type_view:
			mIdTypeDialog.show();
			// Preselects the stored type, so idType 2 gives row 1, and codes without a name open
			// with no row chosen; this uses the passed record's type, not a type picked earlier on
			// this screen.
			if (IdTypeMap.containsKey(Integer.toString(getUserInfoResponse.getUser().getIdType()))) {
				mIdTypeDialog.setListData(mIdTypeList, getUserInfoResponse.getUser().getIdType() - 1);
			} else {
				mIdTypeDialog.setListData(mIdTypeList, -1);
			}
			break;
		case R.id.update_user_element_commit_btn:
			// Checks run in order and stop at the first problem: Gender needs code 2 or 3, Email
			// and Name need non-blank trimmed text, and Credentials needs a type and a non-blank
			// number.
			if ("Gender".equals(mUpdateTag) && (mGender != 2 && mGender != 3)) {
                showPopupHint(R.string.popup_hint_select_sex_plesase);
			} else if (("Email".equals(mUpdateTag) || "Name".equals(mUpdateTag)) 
					&& Utils.isNullText(mNameOrEmailNewEdit.getText().toString().trim())) {
				showPopupHint(R.string.marked_words_write_cont);
			} else {
				if ("Credentials".equals(mUpdateTag) && mIdType == 0) {
					showPopupHint(R.string.setting_alter_credentials_type_hint);
				} else if ("Credentials".equals(mUpdateTag) 
						&& Utils.isNullText(mCredentialsNum.getText().toString().trim())) {
					showPopupHint(R.string.setting_alter_pager_hint);
				} else {
					// The request carries the full profile, with the edited field taken from the
					// inputs and the rest from the passed record; gender and ID type always come
					// from mGender and mIdType, which start at the stored values.
					UpdateUserInfoRequest request = new UpdateUserInfoRequest();
					request.setNickName(getUserInfoResponse.getUser().getNickName());
					if ("Email".equals(mUpdateTag))
						request.setEmail(mNameOrEmailNewEdit.getText().toString().trim());
					else
						request.setEmail(getUserInfoResponse.getUser().getEmail());
					if ("Name".equals(mUpdateTag))
						request.setFullName(mNameOrEmailNewEdit.getText().toString().trim());
					else
						request.setFullName(getUserInfoResponse.getUser().getFullName());
					request.setGender(mGender);
					request.setBirthday(getUserInfoResponse.getUser().getBirthday());
					request.setIdType(mIdType);
					// The number is taken from the input only for Credentials, and is sent
					// untrimmed; other tags resend the stored number.
					request.setIdNum("Credentials".equals(mUpdateTag) ? mCredentialsNum.getText().toString() : getUserInfoResponse.getUser().getIdNum());
					request.setHeadPhotoId(getUserInfoResponse.getUser().getHeadPhotoId());
					request.setHeadPhotoUrl(getUserInfoResponse.getUser().getHeadPhotoUrl());
					makeJSONRequest(request);
					showWaitingDialog(getResources().getString(R.string.marked_words_altering));
                    // Cleared on each commit so that a dismissal before the new response does not
                    // close the screen.
                    mIsChangeSuccess = false;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setListChoosePosition(int position) {
		if (mIdTypeDialog != null && mIdTypeDialog.isShowing())
			mIdTypeDialog.dismiss();
		// Dialog positions start at 0 while codes start at 1: position 1 becomes code 2 and shows
		// the passport name.
		mIdType = position + 1;
		mCredentialsType.setText(IdTypeMap.get(Integer.toString(mIdType)));
	}

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // RESULT_OK is returned and the screen closed only after a successful update; other
        // dismissals leave it open.
        if (mIsChangeSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
