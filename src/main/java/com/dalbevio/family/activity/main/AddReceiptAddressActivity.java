/*
 * Lets the user create a new delivery address or edit an existing one, then submits it to the
 * server. onCreate binds the form and, when the caller passes an address bundle, switches to edit
 * mode and fills every field from it. The region is picked in AddressChooseActivity, and its id
 * and name come back through onActivityResult. Tapping save runs checkValidity, builds an add or
 * update request from the form text plus mReceiptType, mRegionId and mDefaultSelected, and sends
 * it. handleSuccessResponse then returns result 2001 to the caller and closes the screen.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.user.AddUserAddressRequest;
import com.dalbevio.family.entity.request.user.UpdateUserAddressRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;
import com.dalbevio.family.view.TitleView;

public class AddReceiptAddressActivity extends HasJSONRequestActivity {
	
	private final String TAG = "AddReceiptAddressActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle = null;
	
	private RelativeLayout mRegionChooseView = null;
	private TextView mRegionChooseText = null;
	private EditText mRegionDetailText = null;
	
	private EditText mRegionNameText = null;
	private EditText mRegionPhoneText = null;
	private EditText mReceiptPostCodeText = null;
	
	private LinearLayout mReceiptTypeCompanyView = null;
	private ImageView mReceiptTypeCompanyIcon = null;
	private LinearLayout mReceiptTypeHomeView = null;
	private ImageView mReceiptTypeHomeIcon = null;
	
	private LinearLayout mReceiptTypeOtherView = null;
	private ImageView mReceiptTypeOtherIcon = null;
	private LinearLayout mReceiptTypeOther = null;
	private EditText mReceiptTypeOtherText = null;
	
	private RelativeLayout mReceiptDefaultView = null;
	private ImageView mReceiptDefaultIcon = null;
	
	private boolean mModifyType = false;	// false是新增收货地址，true是修改
	/**
	 * -1 means no region has been chosen yet, and checkValidity blocks saving while it stays -1.
	 */
	private int mRegionId = -1;
	/**
	 * Set only from the region picker's result; in edit mode the region label comes from the
	 * stored address's full region name instead.
	 */
	private String mRegionName = null;
	/**
	 * Drives both validation and the tag name sent on save; only type 3 reads the free-text field.
	 */
	private int mReceiptType = 1;	// 1:公司	2:家	3:其他
	private boolean mDefaultSelected = false;
	/**
	 * Holds the address being edited, and its address id is what the update request targets; it is
	 * non-null whenever mModifyType is true.
	 */
	private UserAddress mUserAddressInfo = null;
	private boolean mIsFirstAddress = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG) Log.d(TAG, "onCreate Entre|");
		setContentView(R.layout.add_receipt_address_layout);

		mRegionChooseView = (RelativeLayout)findViewById(R.id.region_choose_view);
		mRegionChooseView.setOnClickListener(this);
		mRegionChooseText = (TextView)findViewById(R.id.region_choose_text);
		mRegionDetailText = (EditText)findViewById(R.id.address_detail_text);
		mRegionNameText = (EditText)findViewById(R.id.receipt_name_text);
		mRegionPhoneText = (EditText)findViewById(R.id.receipt_phone_text);
		mReceiptPostCodeText = (EditText)findViewById(R.id.receipt_post_code_text);
		mReceiptTypeCompanyView = (LinearLayout)findViewById(R.id.receipt_type_company_view);
		mReceiptTypeCompanyView.setOnClickListener(this);
		mReceiptTypeCompanyIcon = (ImageView)findViewById(R.id.receipt_type_company_icon);
		mReceiptTypeHomeView = (LinearLayout)findViewById(R.id.receipt_type_home_view);
		mReceiptTypeHomeView.setOnClickListener(this);
		mReceiptTypeHomeIcon = (ImageView)findViewById(R.id.receipt_type_home_icon);
		mReceiptTypeOtherView = (LinearLayout)findViewById(R.id.receipt_type_other_view);
		mReceiptTypeOtherView.setOnClickListener(this);
		mReceiptTypeOtherIcon = (ImageView)findViewById(R.id.receipt_type_other_icon);
		mReceiptTypeOther = (LinearLayout)findViewById(R.id.receipt_type_other);
		mReceiptTypeOtherText = (EditText)findViewById(R.id.receipt_type_other_text);
		mReceiptDefaultView = (RelativeLayout)findViewById(R.id.receipt_default_view);
		mReceiptDefaultIcon = (ImageView)findViewById(R.id.receipt_default_icon);
		View saveTextView = findViewById(R.id.receipt_address_save);
		saveTextView.setOnClickListener(this);
		// A caller's first address must become the default, so the switch is shown on and its
		// click listener is never attached, which means it cannot be turned off.
		mIsFirstAddress = getIntent().getBooleanExtra("StartAddReceiptAddress_IsFirstAddress", false);
		if(mIsFirstAddress){
			mDefaultSelected = true;
			mReceiptDefaultIcon.setImageResource(R.drawable.switch_on);
		}else{
			mDefaultSelected = false;
			mReceiptDefaultIcon.setImageResource(R.drawable.switch_off);
			mReceiptDefaultView.setOnClickListener(this);
		}
		
		// A non-null bundle means edit mode; without it the form stays empty and saving creates a
		// new address.
		Bundle modifyBundleInfo = getIntent().getBundleExtra("GoodReceiptAddress_OrderPostInfo");
		if(modifyBundleInfo != null){
			mModifyType = true;
			// mTitle is assigned only in handleTitleInflated, so this check skips the retitle if
			// that has not run yet.
			if(mTitle != null){
				mTitle.setTitleName(R.string.title_modify_receipt_address);
			}
			mUserAddressInfo = new UserAddress();
			mUserAddressInfo.fromBundle(modifyBundleInfo);
			mRegionId = mUserAddressInfo.getRegionId();
			mRegionChooseText.setText(mUserAddressInfo.getRegionFullName());
			mRegionDetailText.setText(mUserAddressInfo.getAddress());
			mRegionNameText.setText(mUserAddressInfo.getFullName());
			mRegionPhoneText.setText(mUserAddressInfo.getPhoneNo());
			mReceiptPostCodeText.setText(mUserAddressInfo.getPostcode());
			// Any tag name other than the two fixed ones falls into type 3, and the stored text is
			// copied into the free-text field so it is sent back unchanged on save.
			if("单位".equals(mUserAddressInfo.getTagName())){
				mReceiptType = 1;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOther.setVisibility(View.GONE);
			}else if("家".equals(mUserAddressInfo.getTagName())){
				mReceiptType = 2;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOther.setVisibility(View.GONE);
			}else{
				mReceiptType = 3;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeOther.setVisibility(View.VISIBLE);
				mReceiptTypeOtherText.setText(mUserAddressInfo.getTagName());
			}
			// An address that is already the default hides the switch so it cannot be unset here,
			// and mDefaultSelected is set true so the update keeps it default.
			if(mUserAddressInfo.isDefault()){
				mDefaultSelected = true;
				mReceiptDefaultView.setVisibility(View.GONE);
			}else{
				mReceiptDefaultView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1100 matches the request code used to open AddressChooseActivity, and 1101 is the result
		// code it sets after an area is picked. Any other outcome, such as backing out, leaves the
		// previous region untouched.
		if(data != null && requestCode == 1100 && resultCode == 1101){
			mRegionId = data.getIntExtra("AddressRegionID", -1);
			mRegionName = data.getStringExtra("AddressRegionName");
			mRegionChooseText.setText(mRegionName);
		}
	}
	
	@Override
	protected void handleSuccessResponse(
			CommonResponseHeader requestHeader, BaseResponseEntity result) {
		// The waiting dialog shown on save is dismissed for every success response, whatever its
		// request id.
		dismissWaitingDialog();
		// Only add and update replies close the screen; result 2001 with the refresh flag tells
		// the caller to reload its address list.
		if("updateUserAddress".equals(requestHeader.getRequestId()) || 
				"addUserAddress".equals(requestHeader.getRequestId())){
			Intent intent = new Intent();
			intent.putExtra("AddReceiptAddress_Refresh", true);
			setResult(2001, intent);
			finish();
		}
	}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.add_receipt_address_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName(R.string.title_add_receipt_address);
		titleView.setRButtonVisibility(View.GONE);
		titleView.setLButtonDrawableResoure(R.drawable.back_vector);
		titleView.setLButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Kept so onCreate can retitle the screen for edit mode.
		mTitle = titleView;
	}
	
	/**
	 * Checks the fields in a fixed order and shows a hint only for the first one that fails. For
	 * example, an empty name and an empty phone yield only the name hint. The postcode is never
	 * required.
	 */
	private boolean checkValidity(){
		boolean result = true;
		if(Utils.isNullText(mRegionNameText.getText().toString())){
			result = false;
			showPopupHint(R.string.popup_hint_input_receipt_person);
		}else if(Utils.isNullText(mRegionPhoneText.getText().toString())){
			result = false;
			showPopupHint(R.string.popup_hint_input_phonenum);
		}else if(mRegionId == -1){
			result = false;
			showPopupHint(R.string.input_hint_choose_city);
		}else if(Utils.isNullText(mRegionDetailText.getText().toString())){
			result = false;
			showPopupHint(R.string.popup_hint_input_detailed_address);
		}else if(mReceiptType == 3 && Utils.isNullText(mReceiptTypeOtherText.getText().toString())){
			result = false;
			showPopupHint(R.string.input_hint_input_label);
		}
		return result;
	}
	
	@Override
	protected void handleClicked(View v) {
		switch(v.getId()){
		case R.id.region_choose_view:
			// Passes the current region id so the picker can reopen at the saved province, city
			// and area; -1 starts at the province list.
			Intent intent = new Intent(AddReceiptAddressActivity.this, AddressChooseActivity.class);
			intent.putExtra("AddReceiptAddress_RegionId", mRegionId);
			startActivityForResult(intent, 1100);
			break;
			
		// Reached only when the listener was attached, that is, not for a first address.
		case R.id.receipt_default_view:
			if(mDefaultSelected){
				mDefaultSelected = false;
				mReceiptDefaultIcon.setImageResource(R.drawable.switch_off);
			}else{
				mDefaultSelected = true;
				mReceiptDefaultIcon.setImageResource(R.drawable.switch_on);
			}
			break;
			
		case R.id.receipt_type_company_view:
			// Each type case repaints all three icons so that exactly one shows as selected, and
			// the free-text row is visible only for type 3.
			if(mReceiptType != 1){
				mReceiptType = 1;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOther.setVisibility(View.GONE);
			}
			break;
			
		case R.id.receipt_type_home_view:
			if(mReceiptType != 2){
				mReceiptType = 2;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOther.setVisibility(View.GONE);
			}
			break;
			
		case R.id.receipt_type_other_view:
			if(mReceiptType != 3){
				mReceiptType = 3;
				mReceiptTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeHomeIcon.setImageResource(R.drawable.ic_selected_cg);
				mReceiptTypeOtherIcon.setImageResource(R.drawable.ic_selected_cy);
				mReceiptTypeOther.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.receipt_address_save:
			if(checkValidity()){
				// Edit mode sends an update carrying the stored address id; otherwise an add
				// request with the same fields is sent. Only the postcode is trimmed, while name,
				// phone and address go as typed.
				if(mModifyType){
					UpdateUserAddressRequest updateUserEntity = new UpdateUserAddressRequest();
					updateUserEntity.setAddressId(mUserAddressInfo.getAddressId());
					updateUserEntity.setRegionId(mRegionId);
					updateUserEntity.setAddress(mRegionDetailText.getText().toString());
					updateUserEntity.setFullName(mRegionNameText.getText().toString());
					updateUserEntity.setPhoneNo(mRegionPhoneText.getText().toString());
					updateUserEntity.setPostcode(mReceiptPostCodeText.getText().toString().trim());
					// Types 1 and 2 send a fixed tag string from resources, and type 3 sends the
					// user's text.
					if(mReceiptType == 1){
						updateUserEntity.setTagName(getResources().getString(R.string.address_receipt_company));
					}else if(mReceiptType == 2){
						updateUserEntity.setTagName(getResources().getString(R.string.address_receipt_home));
					}else if(mReceiptType == 3){
						updateUserEntity.setTagName(mReceiptTypeOtherText.getText().toString());
					}
					updateUserEntity.setDefault(mDefaultSelected);
					// The request goes out before the dialog appears, and handleSuccessResponse is
					// what dismisses it.
					makeJSONRequest(updateUserEntity);
					showWaitingDialog(R.string.marked_words_submit);
				}else{
					AddUserAddressRequest addUserEntity = new AddUserAddressRequest();
					addUserEntity.setRegionId(mRegionId);
					addUserEntity.setAddress(mRegionDetailText.getText().toString());
					addUserEntity.setFullName(mRegionNameText.getText().toString());
					addUserEntity.setPhoneNo(mRegionPhoneText.getText().toString());
					addUserEntity.setPostcode(mReceiptPostCodeText.getText().toString().trim());
					if(mReceiptType == 1){
						addUserEntity.setTagName(getResources().getString(R.string.address_receipt_company));
					}else if(mReceiptType == 2){
						addUserEntity.setTagName(getResources().getString(R.string.address_receipt_home));
					}else if(mReceiptType == 3){
						addUserEntity.setTagName(mReceiptTypeOtherText.getText().toString());
					}
					addUserEntity.setDefault(mDefaultSelected);
					makeJSONRequest(addUserEntity);
					showWaitingDialog(R.string.marked_words_submit);
				}
			}
			break;
		}
	}

}
