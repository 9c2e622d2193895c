/*
 * Shows the signed-in user's profile and lets each row open an editor, reloading the profile from
 * the server whenever an editor or the photo upload finishes. onCreate wires the rows and calls
 * getUserInfo. handleSuccessResponse stores the getUserInfo reply in mUserInfoResponse, mirrors it
 * into UserUtils and the database, and fills the views. Clicks are ignored until that reply has
 * been stored. A new head photo goes through the chooser screen, then the camera or gallery, then
 * postHeadPhoto; the upload reply feeds an updateUserInfo request, whose success calls getUserInfo
 * again and closes the loop.
 */
package com.dalbevio.family.activity.user;

import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.setting.SelectOrCaptureHeadPhotoActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.user.GetUserInfoRequest;
import com.dalbevio.family.entity.request.user.UpdateUserInfoRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.user.GetUserInfoResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.volleywrapper.PostImageRequest;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import java.io.File;
import java.io.IOException;

/**
 * 个人资料：头像、姓名、性别、手机、邮箱、证件
 */
public class EditPersonInfoActivity extends HasJSONRequestActivity {
	private final String TAG = "EditPersonInfoActivity";
	/**
	 * Gates the debug log written in onCreate.
	 */
	private final boolean LOG = true;

	/**
	 * Request codes that onActivityResult uses to tell apart the five screens this activity
	 * starts, so each must stay distinct.
	 */
	private final int REQUEST_UPDATE_USER_ELEMENT = 10000;
	private final int REQUEST_UPDATE_PHONE_NO = 10001;
	private final int REQUEST_HEAD_PHOTO = 10002;
	private final int REQUEST_HEAD_PHOTO_CAMREA = 10003;
	private final int REQUEST_HEAD_PHOTO_SELECTED = 10004;

	private ImageView mHeadPhoto = null;
	private TextView mNameText = null;
	private TextView mGenderText = null;
	private TextView mPhoneText = null;
	private TextView mEmailText = null;
	private TextView mCredentialsText = null;

	/**
	 * The last valid getUserInfo reply, null until the first one arrives. The editors and
	 * postHeadPhoto read the current user from it.
	 */
	private GetUserInfoResponse mUserInfoResponse = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.activity_edit_person_info_layout);

		mHeadPhoto = (ImageView) findViewById(R.id.edit_person_info_photo);
		mNameText = (TextView) findViewById(R.id.edit_person_info_name_text);
		mGenderText = (TextView) findViewById(R.id.edit_person_info_gender_text);
		mPhoneText = (TextView) findViewById(R.id.edit_person_info_phone_text);
		mEmailText = (TextView) findViewById(R.id.edit_person_info_email_text);
		mCredentialsText = (TextView) findViewById(R.id.edit_person_info_credentials_text);

		findViewById(R.id.edit_person_info_photo_view).setOnClickListener(this);
		findViewById(R.id.edit_person_info_name_view).setOnClickListener(this);
		findViewById(R.id.edit_person_info_gender_view).setOnClickListener(this);
		findViewById(R.id.edit_person_info_phone_view).setOnClickListener(this);
		findViewById(R.id.edit_person_info_email_view).setOnClickListener(this);
		findViewById(R.id.edit_person_info_credentials_view).setOnClickListener(this);

		getUserInfo();
	}

	/**
	 * Sends the profile request and shows the loading dialog. handleSuccessResponse dismisses the
	 * dialog when a getUserInfo reply arrives. This runs on create, after an editor returns and
	 * after an updateUserInfo success.
	 */
	private void getUserInfo() {
		GetUserInfoRequest request = new GetUserInfoRequest();
		makeJSONRequest(request);
		showWaitingDialog(R.string.marked_words_loading);
	}

	/**
	 * Copies one User into the row views. getImage is given the default user drawable in both of
	 * its drawable slots.
	 */
	private void updateUserInfoView(User user) {
		getImage(user.getHeadPhotoUrl(), mHeadPhoto, R.drawable.ic_users_big, R.drawable.ic_users_big);
		mNameText.setText(user.getFullName());
		// 0 and 1 mean no gender chosen yet; 2 is male, 3 is female
		if (user.getGender() == 2) {
			mGenderText.setText("男");
		} else if (user.getGender() == 3) {
			mGenderText.setText("女");
		} else {
			mGenderText.setText("");
		}
		mPhoneText.setText(user.getPhoneNo());
		mEmailText.setText(user.getEmail());
		// idType 1 shows the identity card label and 2 the passport label, each followed by a
		// space and the number. For example, type 2 with number A123 gives the passport label then
		// " A123". Any other type leaves the row blank.
		if (user.getIdType() == 1) {
			mCredentialsText.setText(getResources().getString(R.string.identity_card) + " " + user.getIdNum());
		} else if (user.getIdType() == 2) {
			mCredentialsText.setText(getResources().getString(R.string.passport) + " " + user.getIdNum());
		} else {
			mCredentialsText.setText("");
		}
	}

	/**
	 * Dispatches on the request id in the response header. An updateUserInfo success only reloads
	 * the profile, so the waiting dialog stays up until the following getUserInfo reply dismisses
	 * it.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		if ("updateUserInfo".equals(header.getRequestId())) {
			getUserInfo();
		} else if ("getUserInfo".equals(header.getRequestId())) {
			dismissWaitingDialog();
			GetUserInfoResponse response = GetUserInfoResponse.class.cast(body);
			// A reply counts as failed when it has no user, or when the user is active but no
			// employee came with it. In that case mUserInfoResponse keeps its previous value.
			if (response.getUser() == null
					|| (response.getUser().isActiveFlag() && response.getEmployee() == null)) {
				showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
			} else {
				// Stored before the views update, so clicks work from here on. The active flag
				// decides whether employee data is saved to, or cleared from, both UserUtils and
				// the database, keyed by the user id.
				mUserInfoResponse = response;
				UserUtils.saveIsActiveflag(this, response.getUser().isActiveFlag());
				UserUtils.saveFullName(this, response.getUser().getFullName());
				DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS);
				databaseHelper.addOrUpdateUserInfo(response.getUser());
				if (response.getUser().isActiveFlag()) {
					UserUtils.saveEmployeeInfo(response.getEmployee(), this);
					databaseHelper.addEmployeeInfo(response.getUser().getUserId(), response.getEmployee());
				} else {
					UserUtils.clearEmployeeInfo(this);
					databaseHelper.deleteEmployeeInfo(response.getUser().getUserId());
				}
				updateUserInfoView(response.getUser());
			}
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_edit_person_info_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("个人资料");
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonVisibility(View.GONE);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		// Every branch below leads to code that reads mUserInfoResponse, either directly, through
		// startUpdateUserElement or later in postHeadPhoto. Clicks before the first valid profile
		// reply therefore do nothing.
		if (mUserInfoResponse == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.edit_person_info_photo_view:
			// The camera writes to a file on external storage (see imgPath), so the photo row
			// opens the chooser only when that storage is mounted.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				startActivityForResult(new Intent(this, SelectOrCaptureHeadPhotoActivity.class),
						REQUEST_HEAD_PHOTO);
			} else {
				showPopupHint("SD卡未准备好，请准备好SD卡再进行拍照");
			}
			break;
		case R.id.edit_person_info_name_view:
			startUpdateUserElement("Name");
			break;
		case R.id.edit_person_info_gender_view:
			startUpdateUserElement("Gender");
			break;
		case R.id.edit_person_info_email_view:
			startUpdateUserElement("Email");
			break;
		case R.id.edit_person_info_credentials_view:
			startUpdateUserElement("Credentials");
			break;
		case R.id.edit_person_info_phone_view:
			// Phone number changes go through the register or forgot-password screen in its update
			// mode, given the current number. Its return is handled before the result code check
			// in onActivityResult.
			Intent intent = new Intent(this, UserRegisterOrForgetPasswordActivity.class);
			intent.putExtra("StartUserRegister_FromPage", "UpdatePhoneNo");
			intent.putExtra("StartUserRegister_OldPhoneNo", mUserInfoResponse.getUser().getPhoneNo());
			startActivityForResult(intent, REQUEST_UPDATE_PHONE_NO);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the shared field editor for one field, named by modifyTag (Name, Gender, Email or
	 * Credentials), with the whole profile reply packed as a Bundle. A RESULT_OK return from the
	 * editor triggers a reload.
	 */
	private void startUpdateUserElement(String modifyTag) {
		Intent intent = new Intent(this, UpdateUserElementActivity.class);
		intent.putExtra("StartUpdateUserElement_ModifyTag", modifyTag);
		intent.putExtra("StartUpdateUserElement_UserInfo", mUserInfoResponse.toBundle());
		startActivityForResult(intent, REQUEST_UPDATE_USER_ELEMENT);
	}

	/**
	 * Returns the temp image folder Android/data/<package>/img_temp under external storage,
	 * creating it on first use. The camera capture and the later upload both build user_head.jpg
	 * inside this folder, so the two file names must match.
	 */
	private String imgPath() {
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/Android/data/" + this.getPackageName() + "/img_temp";

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the phone number screen hands back no result of its own: it just finishes after the new number's screen
		if (requestCode == REQUEST_UPDATE_PHONE_NO) {
			getUserInfo();
		}
		// Everything after this needs RESULT_OK, so a cancelled chooser, camera or gallery uploads
		// nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_UPDATE_USER_ELEMENT) {
			getUserInfo();
		} else if (requestCode == REQUEST_HEAD_PHOTO && data != null) {
			String selectResult = data.getStringExtra("selectResult");
			if ("capture".equals(selectResult)) {
				File pictureHead = new File(imgPath(), "user_head.jpg");
				// The camera writes straight to user_head.jpg in the temp folder through
				// EXTRA_OUTPUT, so the CAMREA branch below reads the file by path rather than from
				// the result Intent.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureHead)),
						REQUEST_HEAD_PHOTO_CAMREA);
			} else if ("select".equals(selectResult)) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_HEAD_PHOTO_SELECTED);
			}
		} else if (requestCode == REQUEST_HEAD_PHOTO_CAMREA) {
			postHeadPhoto(imgPath() + "/user_head.jpg");
		} else if (requestCode == REQUEST_HEAD_PHOTO_SELECTED && data != null) {
			// The gallery returns a content Uri, which is resolved to a file path. Nothing is
			// uploaded when no path can be found.
			String path = getAbsoluteImagePath(data.getData());
			if (path != null) {
				postHeadPhoto(path);
			}
		}
	}

	/**
	 * Looks up the file path held in the media DATA column for a content Uri. Returns null when
	 * the query gives no cursor, the column is absent or there is no row. Once a cursor is opened,
	 * it is closed on every return path.
	 */
	private String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index < 0 || !cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 上传头像图片，得到图片ID后修改用户信息
	 */
	private void postHeadPhoto(String path) {
		// The EXIF orientation tag value of the image, passed on to PostImageRequest. It stays 0
		// when the tag is missing or the file cannot be read.
		int rotation = 0;
		try {
			rotation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The upload URL is the image service base URL with type=png added as a query parameter.
		Uri.Builder builder = Uri.parse(PropertyHelper.getImageServiceBaseUrl()).buildUpon();
		builder.appendQueryParameter("type", "png");

		PostImageRequest request = new PostImageRequest(builder.build().toString(), path,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						// Both listener forms end in the two-argument method, which receives a
						// null request here.
						onResponse(null, response);
					}

					@Override
					public void onResponse(final Request<String> request, final String response) {
						// The service answers with text, and a reply starting with "success:"
						// carries the new photo id after that prefix; for example, "success:8812"
						// gives head photo id "8812". The update request resends the other profile
						// fields from mUserInfoResponse, so only the photo changes.
						if (response.startsWith("success:")) {
							User user = mUserInfoResponse.getUser();
							UpdateUserInfoRequest updateRequest = new UpdateUserInfoRequest();
							updateRequest.setNickName(user.getNickName());
							updateRequest.setEmail(user.getEmail());
							updateRequest.setFullName(user.getFullName());
							updateRequest.setGender(user.getGender());
							updateRequest.setBirthday(user.getBirthday());
							updateRequest.setIdType(user.getIdType());
							updateRequest.setIdNum(user.getIdNum());
							updateRequest.setHeadPhotoId(response.replace("success:", ""));
							makeJSONRequest(updateRequest);
						} else {
							// Any other reply ends the upload by closing the dialog and showing a
							// server error hint.
							dismissWaitingDialog();
							showHintDialog(R.drawable.failure, R.string.hint_dialog_server_error);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Error callbacks also funnel into the two-argument form and then into the
						// base class handler.
						onErrorResponse(null, error);
					}

					@Override
					public void onErrorResponse(Request<?> request, VolleyError error) {
						handleVolleyError(error);
					}
				}, rotation);

		VolleyWrapper.postImage(request);
		// The dialog is shown after the request is queued. It stays up through the update and
		// reload until the getUserInfo reply dismisses it, unless the failure branch above
		// dismisses it first.
		showWaitingDialog("图片正在上传...");
	}
}
