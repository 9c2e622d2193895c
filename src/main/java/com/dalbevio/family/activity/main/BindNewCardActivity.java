/*
 * Collects what is needed to apply for binding a membership card to a merchant: two card photos,
 * the merchant name, the user's full name, phone number and member number. Each photo slot runs a
 * chain of activity results: a chooser screen, then the camera or the gallery, then a grid
 * thumbnail and an upload. The upload reply gives an image UUID that is stored for that slot. The
 * bind button accepts the form only once both UUIDs are set and every field passes its check, then
 * sends a JSON request. On success a confirmation screen opens, and its result code decides
 * whether this screen closes.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.setting.SelectOrCaptureHeadPhotoActivity;
import com.dalbevio.family.adapter.VipCardPhotoItemAdapter;
import com.dalbevio.family.entity.request.member.ApplyBindCardRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.volleywrapper.PostImageRequest;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定新卡
 */
public class BindNewCardActivity extends HasJSONRequestActivity implements AdapterView.OnItemClickListener{
	
	private final String TAG = BindNewCardActivity.class.getSimpleName();
	private final boolean LOG = true;
	/**
	 * Disabled when the caller passes a merchant name, so the name cannot be edited in that case.
	 */
	private EditText Merchantname;
	private EditText UserFullName;
	private EditText UserPhoneno;
	private EditText MemberNo;
	private Button mBind_button;
	private GridView mVipCardItemGridView;
	private VipCardPhotoItemAdapter mItemAdapter;

	/**
	 * Both image UUIDs joined with a comma just before the bind request is sent.
	 */
	private String mImageIDs = null;
	/**
	 * Stays null until the upload for photo slot 0 replies with the "success:" prefix. The bind
	 * button refuses to submit while it is null.
	 */
	public  String mImageUUID_1 = null;
	/**
	 * Same as the first UUID, but for photo slot 1.
	 */
	public  String mImageUUID_2 = null;
	/**
	 * Left at 0 unless the starting intent carries a positive "MerchantId".
	 */
	private long merchantId;
	
	private ImageView mMerchantnameClear = null;
	private ImageView mUserFullNameClear = null;
	private ImageView mUserPhonenoClear = null;
	private ImageView mMemberNoClear = null;
	private ImageView mCaptureView = null;
	
	/**
	 * Read from the starting intent and passed through unchanged to the success screen.
	 */
	private int mPreTag//用于判断前一个activity的状态（是绑定新卡还是新卡列表或者已绑定卡列表）
	= 0;
	private int mCardType//用于判断是银卡还是VIP卡
	= 0;
	
	/**
	 * Codes 20000 and 20001 open the chooser for slots 0 and 1. The camera codes 4 and 5 also
	 * become the photo file suffix: onActivityResult rebuilds "user_pic" + requestCode + ".jpg",
	 * so changing them means changing the file names that the capture step writes.
	 */
	private final int REQUEST_HEAD_PHOTO_FIRST = 20000;
	private final int REQUEST_HEAD_PHOTO_SEC = 20001;
	private final int REQUEST_HEAD_PHOTO_FIRST_CAMREA = 4;
	private final int REQUEST_HEAD_PHOTO_SEC_CAMREA = 5;
	/**
	 * Gallery results for slots 0 and 1. Code 2 (success screen) and code 10 (scanner) are used as
	 * literals further down and must not clash with these.
	 */
	private final int REQUEST_HEAD_PHOTO_FIRST_SELECTED = 6;
	private final int REQUEST_HEAD_PHOTO_SEC_SELECTED = 7;
	private ArrayList<String> imageUUIDs = new ArrayList<String>(4);

	/**
	 * Wires up the views and reads the caller's extras. The grid spacing spreads the space left
	 * after whole thumbnails across the gaps between columns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG)
			Log.d(TAG, "onCreate Entre|");
		setContentView(R.layout.bind_new_card_layout);
		mItemAdapter = new VipCardPhotoItemAdapter(this);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int vipCardPhotoItemWidth = getResources()
				.getDimensionPixelSize(R.dimen.dimen100_0dp);
		int gridViewPadding = getResources().getDimensionPixelOffset(
				R.dimen.dimen10_0dp);
		// Example: 1080 px wide, 30 px padding, 300 px items gives (1080-60)/300 = 3 columns, and
		// (1020-900)/(3-1) = 60 px of spacing both ways.
		int columnNum = (dm.widthPixels - 2 * gridViewPadding)
				/ vipCardPhotoItemWidth;
		int widthAndHeightSpace = (dm.widthPixels - 2 * gridViewPadding
				- columnNum * vipCardPhotoItemWidth)
				/ (columnNum - 1);
		mVipCardItemGridView = (GridView) findViewById(R.id.vipcard_gridview);
		mVipCardItemGridView.setVerticalSpacing(widthAndHeightSpace);
		mVipCardItemGridView.setHorizontalSpacing(widthAndHeightSpace);
		mVipCardItemGridView.setAdapter(mItemAdapter);
		mVipCardItemGridView.setOnItemClickListener(this);
		imageUUIDs.clear();
		
		Intent intent = getIntent();
		String merchantname = intent.getStringExtra("MerchantName");
		long merchantid = intent.getLongExtra("MerchantId", 0L);
		// When the extra is missing, this defaults to the value of the slot-0 camera code (4), not
		// to a named screen state.
		mPreTag = intent.getIntExtra("startBindNewCardType", REQUEST_HEAD_PHOTO_FIRST_CAMREA);
		mCardType = intent.getIntExtra("startBindCardSuccessType", 6);

		if(merchantid > 0){
			merchantId = merchantid;
		}

		mBind_button = (Button) findViewById(R.id.bind_button);
		mBind_button.setOnClickListener(this);
		
		
		Merchantname = (EditText) findViewById(R.id.merchant_name);
		mMerchantnameClear = (ImageView) findViewById(R.id.merchant_name_clear_btn);
		mMerchantnameClear.setOnClickListener(this);
		UserFullName = (EditText) findViewById(R.id.userfullname);
		mUserFullNameClear = (ImageView) findViewById(R.id.userfull_name_clear_btn);
		mUserFullNameClear.setOnClickListener(this);
		UserPhoneno = (EditText) findViewById(R.id.userphoneno);
		mUserPhonenoClear = (ImageView) findViewById(R.id.user_phoneno_clear_btn);
		mUserPhonenoClear.setOnClickListener(this);
		
		// Keeps the phone field at 11 characters or fewer. Each deletion fires afterTextChanged
		// again, so pasting 13 digits trims to 12 and then to 11.
		UserPhoneno.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int len1,
					int len2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if (content == null) {
					content = "";
				} else {
					content = content.trim();
				}

				if (!"".equals(content)) {
					if (content.length() > 11) {
						// Removes one character at the end, using the trimmed length, so a long
						// paste is shortened one character per callback.
						s.delete(content.length() - 1, content.length());
					}
				}
			}
		});
		
		
		MemberNo = (EditText) findViewById(R.id.memberno);
		mMemberNoClear = (ImageView) findViewById(R.id.memberno_clear_btn);
		mMemberNoClear.setOnClickListener(this);
		
		// Example: "Store(North)" is shown as "Store". A name with no "(" is kept whole.
		if(merchantname != null && !"".equals(merchantname)){
			Merchantname.setEnabled(false);
			merchantname = countStr(merchantname, "(");
		}
		Merchantname.setText(merchantname);
		
		mCaptureView = (ImageView) findViewById(R.id.scanning_icon);
		mCaptureView.setOnClickListener(this);
		
		
	}
	
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Only the "applyBindCard" reply is acted on. It opens the success screen under request code
	 * 2, which onActivityResult reads back with codes 8 and 9.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		if ("applyBindCard".equals(header.getRequestId())) {
			Intent intent = new Intent(BindNewCardActivity.this,
					BindCardApplySuccessActivity.class);
			intent.putExtra("startBindNewCardType", mPreTag);
			intent.putExtra("startBindCardSuccessType", mCardType);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.bind_new_card_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("绑定新卡");
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonVisibility(View.GONE);	
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindNewCardActivity.this.finish();
			}
		});
	}

	/**
	 * Grid positions 0 and 1 are the two photo slots. Other positions do nothing. The chooser
	 * opens only while external storage is mounted, because captured photos are written there.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				Intent intent4 = new Intent(this,
						SelectOrCaptureHeadPhotoActivity.class);
				startActivityForResult(intent4, REQUEST_HEAD_PHOTO_FIRST);
			} else {
				showPopupHint("SD卡未准备好，请准备好SD卡再进行拍照"
						);

			}
		} else if (position == 1) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				Intent intent5 = new Intent(this,
						SelectOrCaptureHeadPhotoActivity.class);
				startActivityForResult(intent5, REQUEST_HEAD_PHOTO_SEC);
			} else {
				showPopupHint("SD卡未准备好，请准备好SD卡再进行拍照"
						);

			}
		}
	}

	/**
	 * Returns the app's temporary image directory on external storage and creates it, with any
	 * missing parents, on first use.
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


	// Returns the part of str before the first occurrence of key, or str itself
	private String countStr(String str, String key) {
		String value = str;
		if (str.indexOf(key) != -1) {
			value = str.substring(0, str.indexOf(key));
		}
		return value;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's photo map is static, so it is cleared here to keep thumbnails from leaking
		// into the next instance of this screen.
		if (VipCardPhotoItemAdapter.mImageTakenMap != null)
			VipCardPhotoItemAdapter.mImageTakenMap.clear();
	}

	/**
	 * Set from the chosen photo's path and read twice: for the thumbnail orientation and for the
	 * upload orientation.
	 */
	ExifInterface exif;

	/**
	 * Runs in two rounds per photo. The chooser result (20000/20001) starts the camera or the
	 * gallery. Their result (4 to 7) shows the thumbnail and uploads the image. This method also
	 * handles the success screen (2) and the scanner (10).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		if (data != null &&
				(requestCode == REQUEST_HEAD_PHOTO_FIRST || requestCode == REQUEST_HEAD_PHOTO_SEC)) {
			if (resultCode == RESULT_OK) {
				String vipcard = data.getStringExtra("selectResult");
				// The chooser reports "capture" or "select" in "selectResult". Any other value
				// starts nothing.
				if (vipcard.equals("capture")) {
					String path = imgPath();
					if (requestCode == REQUEST_HEAD_PHOTO_FIRST) {
						// The file name ends in 4 to match REQUEST_HEAD_PHOTO_FIRST_CAMREA, so the
						// second round can find it from the request code alone.
						File pictureHead = new File(new File(path), "user_pic4"
								+ ".jpg");
						startActivityForResult(new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(pictureHead)),
								REQUEST_HEAD_PHOTO_FIRST_CAMREA);
					} else if (requestCode == REQUEST_HEAD_PHOTO_SEC) {
						File pictureHead = new File(new File(path), "user_pic5"
								+ ".jpg");
						startActivityForResult(new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(pictureHead)),
								REQUEST_HEAD_PHOTO_SEC_CAMREA);
					}
				} else if (vipcard.equals("select")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");

					if (requestCode == REQUEST_HEAD_PHOTO_FIRST) {
						startActivityForResult(intent,
								REQUEST_HEAD_PHOTO_FIRST_SELECTED);
					} else if (requestCode == REQUEST_HEAD_PHOTO_SEC) {
						startActivityForResult(intent,
								REQUEST_HEAD_PHOTO_SEC_SELECTED);
					}

				}

			}

		}
		if (requestCode == REQUEST_HEAD_PHOTO_FIRST_CAMREA
				|| requestCode == REQUEST_HEAD_PHOTO_SEC_CAMREA
				|| requestCode == REQUEST_HEAD_PHOTO_FIRST_SELECTED
				|| requestCode == REQUEST_HEAD_PHOTO_SEC_SELECTED) {
			if (resultCode == RESULT_OK) {

				// present picture path
				String path = null;
				if (requestCode == REQUEST_HEAD_PHOTO_FIRST_CAMREA
						|| requestCode == REQUEST_HEAD_PHOTO_SEC_CAMREA) {
					// Rebuilds the same path the capture round gave the camera. If the camera
					// saved nothing, path stays null and the failure hint is shown.
					File pictureHead = new File(imgPath() + "/" + "user_pic"
							+ requestCode + ".jpg");
					if (pictureHead.exists()) {
						path = imgPath() + "/" + "user_pic" + requestCode
								+ ".jpg";
					}
				}

				if (requestCode == REQUEST_HEAD_PHOTO_FIRST_SELECTED
						|| requestCode == REQUEST_HEAD_PHOTO_SEC_SELECTED) {
					Uri imgeUri = data.getData();// 获取Uri
					// For gallery picks, the content URI is resolved to a file path through the
					// media store. It may come back null.
					path = getAbsoluteImagePath(imgeUri);
				}
				// update picture path to server then get the UUID
				if (path == null) {
					showPopupHint("图片获取失败，请重试");
					return;
				}

				try {
					exif = new ExifInterface(path);
				} catch (IOException e) {
					e.printStackTrace();
					showPopupHint("图片获取失败，请重试");
					return;
				}

				// Builds a 100dp-square thumbnail that takes the EXIF orientation into account,
				// with 0 when the tag is missing. It is placed in slot 0 or 1 before the upload,
				// so the photo shows even if the upload later fails.
				VipCardPhotoItemAdapter.ImageTaken imageTaken = new VipCardPhotoItemAdapter.ImageTaken(
						path,
						BindNewCardActivity.this,
						BindNewCardActivity.this
								.getResources()
								.getDimensionPixelSize(
										R.dimen.dimen100_0dp),
						BindNewCardActivity.this
								.getResources()
								.getDimensionPixelSize(
										R.dimen.dimen100_0dp),
						exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
				if (requestCode == REQUEST_HEAD_PHOTO_FIRST_CAMREA
						|| requestCode == REQUEST_HEAD_PHOTO_FIRST_SELECTED) {
					mItemAdapter.addImageTaken(0, imageTaken);
				}
				if (requestCode == REQUEST_HEAD_PHOTO_SEC_CAMREA || requestCode == REQUEST_HEAD_PHOTO_SEC_SELECTED) {
					mItemAdapter.addImageTaken(1, imageTaken);
				}

				Uri url = Uri
						.parse(PropertyHelper.getImageServiceBaseUrl());
				Uri.Builder builder = url.buildUpon();
				// Asks the image service for png, whatever the source file's format.
				builder.appendQueryParameter("type", "png");

				PostImageRequest printImageRequest = new PostImageRequest(builder
						.build().toString(), path,
						new Response.Listener<String>() {
							@Override
							public void onResponse(final String response) {
								onResponse(null, response);
							}

							@Override
							public void onResponse(final Request<String> request,
									final String response) {
								dismissWaitingDialog();
								// A reply such as "success:abc123" stores "abc123" as the UUID for
								// the slot that matches the captured requestCode. Any other reply
								// only closes the dialog and leaves the UUID as it was.
								if (response.contains("success:")) {								
									if (requestCode == REQUEST_HEAD_PHOTO_FIRST_CAMREA || requestCode == REQUEST_HEAD_PHOTO_FIRST_SELECTED) {
										mImageUUID_1 = response.replace(
								                "success:", "");
									} else if (requestCode == REQUEST_HEAD_PHOTO_SEC_CAMREA || requestCode == REQUEST_HEAD_PHOTO_SEC_SELECTED) {
										mImageUUID_2 = response.replace(
								                "success:", "");
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								onErrorResponse(null, error);
							}

							@Override
							public void onErrorResponse(Request<?> request,
									VolleyError error) {
								dismissWaitingDialog();
								// A failed upload keeps the thumbnail but sets no UUID, so binding
								// stays blocked until a retry succeeds.
								Toast.makeText(BindNewCardActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

				VolleyWrapper.postImage(printImageRequest);
				// The waiting dialog opens after the request is queued. Both callbacks close it.
				showWaitingDialog("图片正在上传...");

			}
		}
		// This empty branch keeps the photo codes out of the checks below.
		if (requestCode == REQUEST_HEAD_PHOTO_FIRST_CAMREA
				|| requestCode == REQUEST_HEAD_PHOTO_SEC_CAMREA
				|| requestCode == REQUEST_HEAD_PHOTO_FIRST_SELECTED
				|| requestCode == REQUEST_HEAD_PHOTO_SEC_SELECTED) {

		} else if (requestCode == 2 && resultCode == 8) {
			Intent intent = new Intent(BindNewCardActivity.this,
					BindMerchantChoiceActivity.class);
			intent.putExtra("CALLBACK", "FINISH");
			startActivity(intent);
			finish();
		} else if (requestCode == 2 && resultCode == 9) {
			finish();
		}
		else if (data != null && requestCode == 10 && resultCode == 1000) {
			String codeResult = data.getStringExtra("codeResult");
			if (codeResult != null) {
				MemberNo.setText(codeResult);
			}				
		}
	}

	/**
	 * Handles the clear buttons, the scanner icon and the bind button. Validation stops at the
	 * first failing check and shows a toast for it.
	 */
	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {
		case R.id.merchant_name_clear_btn:
			Merchantname.setText("");
			break;
		case R.id.userfull_name_clear_btn:
			UserFullName.setText("");
			break;
		case R.id.user_phoneno_clear_btn:
			UserPhoneno.setText("");
			break;
		case R.id.scanning_icon: {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("startCaptureType", 2);
			startActivityForResult(intent, 10);
		}
			break;
		case R.id.memberno_clear_btn:
			MemberNo.setText("");
			break;
		case R.id.bind_button:

			if(mImageUUID_1 == null)
			{
				Toast.makeText(this, "请先添加照片", Toast.LENGTH_SHORT).show();
				break;
			}
			if(mImageUUID_2 == null)
			{
				Toast.makeText(this, "请先添加照片", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if ("".equals(Merchantname.getText().toString())) {
				Toast.makeText(this, "请输入会员卡名称", Toast.LENGTH_SHORT).show();
				break;
			}
			if ("".equals(UserFullName.getText().toString())) {
				Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			final String phone = UserPhoneno.getText().toString();
			// The length test and isValidPhoneNumber together accept only exactly 11 ASCII digits.
			if(phone.length() != 11 || !isValidPhoneNumber(phone))
			{
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
				.show();
				break;
			}
			if ("".equals(MemberNo.getText().toString())) {
				Toast.makeText(this, "请输入您要绑定的会员卡号", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			
			// Example: UUIDs "a1" and "b2" become "a1,b2". Slot 0 always comes first.
			StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(mImageUUID_1);
            stringBuffer.append( ",");
            stringBuffer.append(mImageUUID_2);
			mImageIDs =  stringBuffer.toString();
			ApplyBindCardRequest body = new ApplyBindCardRequest();
			body.setMemberNo(MemberNo.getText().toString());
			body.setUserFullName(UserFullName.getText().toString());
			body.setUserPhoneNo(UserPhoneno.getText().toString());
			body.setImages(mImageIDs);
			body.setMerchantId(merchantId);
			body.setMerchantName(Merchantname.getText().toString());
			// The flag is always sent as 1 from this screen.
			body.setFlag(1);
			// The reply comes back in handleSuccessResponse, which closes the waiting dialog
			// opened on the next line.
			makeJSONRequest(body);
			showWaitingDialog("会员卡申请绑定中...");
			break;
		}
	}
	
	/**
	 * Looks up the file path in the media store's DATA column. Returns null if there is no cursor,
	 * the column is missing or the result has no rows.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null)
			return null;
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(column_index);
	}
	/**
	 * The do/while(false) works as a block that can be left with break: any failed check leaves
	 * bRet false. Strings of 9 characters or fewer are rejected before the regex runs. matches()
	 * needs the whole string to fit, so only 11 digits pass.
	 */
	private boolean isValidPhoneNumber(String sPhoneNumber) {
		boolean bRet = false;
		do
		{
			if(null == sPhoneNumber)
			{
				break ;
			}
			if(9 >= sPhoneNumber.length())
			{
				break ;
			}
			Pattern oPattern = null;
			oPattern = Pattern.compile("[0-9]{11}$");
			if(null == oPattern)
			{
				break ;
			}
			Matcher oMatcher = null;
			oMatcher = oPattern.matcher(sPhoneNumber);
			if(null == oMatcher)
			{
				break ;
			}
			bRet = oMatcher.matches() ;
		}while(false);
		return bRet;
	}
}
