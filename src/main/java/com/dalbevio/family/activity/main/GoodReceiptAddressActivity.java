/*
 * Lists the user's saved receipt addresses and lets them add, edit, delete or make one default;
 * when not opened from the Mine page, it also returns the chosen address to the caller. onCreate
 * requests the list, and every successful list, delete or update response is treated as the full
 * list: it refills mPostList and redraws the screen. The public position-based methods index into
 * mPostList. Deletion is two steps: deleteReceiptAddress stores the position, and the confirm
 * dialog's left button sends the request for that stored position. Add and edit both start
 * AddReceiptAddressActivity with request code 2000 so that onActivityResult can reload the list.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.GoodReceiptAddressAdapter;
import com.dalbevio.family.entity.request.user.DelUserAddressRequest;
import com.dalbevio.family.entity.request.user.GetUserAddressListRequest;
import com.dalbevio.family.entity.request.user.UpdateUserAddressRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;
import com.dalbevio.family.entity.response.user.GetUserAddressListResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodReceiptAddressActivity extends HasJSONRequestActivity {

	private final String TAG = "GoodReceiptAddressActivity";
	private final boolean LOG = true;
	private TitleView mTitle = null;
	
	private ListView mAddressList = null;
	private View mNodataView = null;
	private TextView mNodataText = null;
	private View mNetworkErrorView = null;
	private View mProgressView = null;
	private GoodReceiptAddressAdapter mAdapter = null;
	private ArrayList<UserAddress> mPostList = new ArrayList<UserAddress>();
	/**
	 * Position awaiting delete confirmation, or -1 when none; set by deleteReceiptAddress and
	 * reset to -1 by either dialog button.
	 */
	private int mEditListPosition = -1;
	/**
	 * Set when the address being deleted is the currently selected one, so the back button then
	 * returns the first address instead.
	 */
	private boolean mDeleteSelectedAddress = false;
	
	/**
	 * -2 means no selection was passed in; -1 makes the first loaded address the selected one.
	 */
	private long mSelectedId = -2;
	private String mFromPage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(LOG) Log.d(TAG, "onCreate Entre|");
		
		this.setContentView(R.layout.address_receipt_layout);
		mAddressList = (ListView)this.findViewById(R.id.address_receipt_list);
		mNodataView = this.findViewById(R.id.address_receipt_nodata);
		mNodataText = (TextView)this.findViewById(R.id.nodata);
		mNetworkErrorView = this.findViewById(R.id.address_receipt_network_error);
		mNetworkErrorView.setOnClickListener(this);
		mProgressView = this.findViewById(R.id.address_receipt_refresh);
		this.findViewById(R.id.address_receipt_add_view).setOnClickListener(this);
		
		mSelectedId = this.getIntent().getLongExtra("ConfirmOrder_ReceiptAddressId", -2l);
		mFromPage = this.getIntent().getStringExtra("ConfirmOrder_FromPage");
		// From the Mine page the adapter gets true and confirmReceiptAddress returns nothing;
		// otherwise the page is used for choosing an address.
		if("FromMineActivity".equals(mFromPage)){
			mAdapter = new GoodReceiptAddressAdapter(this, true);
			// mTitle is assigned only in handleTitleInflated, so that callback must already have
			// run by this point.
			mTitle.setTitleName(R.string.title_receipt_address);
		}else {
			mAdapter = new GoodReceiptAddressAdapter(this, false);
			mTitle.setTitleName(R.string.title_choose_receipt_address);
		}
		mAddressList.setAdapter(mAdapter);
		
		this.initConfirmDialog(2);
		this.setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				
				// Must be checked before mEditListPosition is reset below, since both lines read
				// the stored position.
				if(mSelectedId == mPostList.get(mEditListPosition).getAddressId()){
					mDeleteSelectedAddress = true;
				}
				
				DelUserAddressRequest request = new DelUserAddressRequest();
				request.setAddressId(mPostList.get(mEditListPosition).getAddressId());
				makeJSONRequest(request);
				showWaitingDialog(R.string.marked_words_refresh);
				
				mEditListPosition = -1;
			}
		});
		this.setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				mEditListPosition = -1;
			}
		});
		
		GetUserAddressListRequest request = new GetUserAddressListRequest();
		makeJSONRequest(request);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent is ignored, so nothing is refreshed.
		if(data == null) return;

		// 2000: request code used to start AddReceiptAddressActivity, 2001: its result code
		if (requestCode == 2000
				&& resultCode == 2001) {
			// Only an explicit refresh flag from the add/edit page triggers a reload with a
			// waiting dialog.
			boolean refresh = data.getBooleanExtra("AddReceiptAddress_Refresh", false);
			if(refresh){
				GetUserAddressListRequest request = new GetUserAddressListRequest();
				makeJSONRequest(request);
				showWaitingDialog(R.string.marked_words_refresh);
			}
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		
		// Delete and update responses are cast to GetUserAddressListResponse too, so each of these
		// three calls replaces the whole list.
		if("getUserAddressList".equals(header.getRequestId()) || "delUserAddress".equals(header.getRequestId())
				|| "updateUserAddress".equals(header.getRequestId())){
			GetUserAddressListResponse response = GetUserAddressListResponse.class.cast(body);
			
			mPostList.clear();
			// A null or empty list leaves mPostList empty and falls into the no-data branch.
			if(response.getList() != null && response.getList().size() > 0)
				mPostList.addAll(response.getList());
			
			mProgressView.setVisibility(View.GONE);
			mNetworkErrorView.setVisibility(View.GONE);

			if(mPostList.size() == 0){
				mAddressList.setVisibility(View.GONE);
				mNodataView.setVisibility(View.VISIBLE);
				mNodataText.setVisibility(View.VISIBLE);
				mNodataText.setText(R.string.address_receipt_no_data);
			}else {
				mAddressList.setVisibility(View.VISIBLE);
				mNodataView.setVisibility(View.GONE);
				// Example: an incoming id of -1 and a first address with id 57 make 57 the
				// highlighted selection.
				if(mSelectedId == -1)
					mSelectedId = mPostList.get(0).getAddressId();
				mAdapter.updateData(mPostList, mSelectedId);
			}
		}
	}

	@Override
	public boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		// When the base class has already handled the error, the views are left unchanged.
		if(super.handleExceptionResponse(header, response)){
			return true;
		}
		
		mProgressView.setVisibility(View.GONE);
		mNetworkErrorView.setVisibility(View.GONE);
		
		// An address list that is already shown stays visible; the error text appears only when
		// nothing has been loaded.
		if(mPostList.size() == 0){
			mAddressList.setVisibility(View.GONE);
			mNodataView.setVisibility(View.VISIBLE);
			mNodataText.setVisibility(View.VISIBLE);
			mNodataText.setText(R.string.string_get_data_error);
		}
		
		return true;
	}
	
	@Override
	protected void handleVolleyError(VolleyError error) {
		super.handleVolleyError(error);

		mProgressView.setVisibility(View.GONE);
		mAddressList.setVisibility(View.GONE);
		mNodataView.setVisibility(View.GONE);
		mNetworkErrorView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.address_receipt_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
		
		mTitle.setLButtonVisibility(View.VISIBLE);
		mTitle.setRButtonVisibility(View.GONE);
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the selected address is deleted, or when exactly one address exists,
				// position 0 is returned before the page closes.
				if(mDeleteSelectedAddress || mPostList.size() == 1){
					confirmReceiptAddress(0);
				}
				
				GoodReceiptAddressActivity.this.finish();
			}
		});
	}
	
	public void confirmReceiptAddress(int position){
		if(LOG) Log.d(TAG, "confirmReceiptAddress Entre| position = " + position);
		
		if(!"FromMineActivity".equals(mFromPage)){
			Intent intent = new Intent();
			// With an empty list the result Intent carries no address extra.
			if(mPostList.size() > position)
			intent.putExtra("GoodReceiptAddress_PostInfo", mPostList.get(position).toBundle());
			// result code expected by the order confirmation page
			this.setResult(1203, intent);
			this.finish();
		}
	}
	
	public void editReceiptAddress(int position){
		Intent intent = new Intent(this, AddReceiptAddressActivity.class);
		// Reuses request code 2000 so that onActivityResult reloads the list after an edit.
		intent.putExtra("GoodReceiptAddress_OrderPostInfo", mPostList.get(position).toBundle());
		startActivityForResult(intent, 2000);
	}
	
	public void deleteReceiptAddress(int position){
		mEditListPosition = position;
		this.showConfirmDialog(R.string.dialog_content_delete_receipt_address, R.string.string_ok);
	}
	
	public void setDefaultAddress(int position){
		// An address that is already the default sends no request.
		if(! mPostList.get(position).isDefault()){
			UpdateUserAddressRequest request = new UpdateUserAddressRequest();
			request.setAddressId(mPostList.get(position).getAddressId());
			request.setRegionId(mPostList.get(position).getRegionId());
			request.setAddress(mPostList.get(position).getAddress());
			request.setFullName(mPostList.get(position).getFullName());
			request.setPhoneNo(mPostList.get(position).getPhoneNo());
			request.setPostcode(mPostList.get(position).getPostcode());
			request.setTagName(mPostList.get(position).getTagName());
			// All fields are resent unchanged except the default flag, and the response refreshes
			// the whole list.
			request.setDefault(true);
			makeJSONRequest(request);
			showWaitingDialog(R.string.marked_words_submit);
		}
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.address_receipt_add_view:
			// At most 10 addresses: once 10 are listed, a hint is shown instead of opening the add
			// page.
			if(mPostList.size() < 10){
				Intent intent = new Intent(this, AddReceiptAddressActivity.class);
				if(mPostList.size() == 0){
					// Marks the first address when the list is currently empty.
					intent.putExtra("StartAddReceiptAddress_IsFirstAddress", true);
				}
				startActivityForResult(intent, 2000);
			}else {
				showPopupHint(R.string.address_receipt_has_max_num);
			}
			break;
		case R.id.address_receipt_network_error:
			// Retry from the network-error view: only the progress view stays visible until the
			// response handlers choose the next view.
			GetUserAddressListRequest request = new GetUserAddressListRequest();
			makeJSONRequest(request);
			
			mProgressView.setVisibility(View.VISIBLE);
			mAddressList.setVisibility(View.GONE);
			mNodataView.setVisibility(View.GONE);
			mNetworkErrorView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
}
