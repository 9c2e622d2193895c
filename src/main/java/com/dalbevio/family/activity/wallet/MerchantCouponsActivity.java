/*
 * Shows the user's merchant vouchers as a paged list with pull-to-refresh and pull-up loading.
 * Every load goes through the same request, built from mStartIdx and a page size.
 * handleSuccessResponse replaces the list when the offset is 0, otherwise appends to it, and then
 * advances the offset by the number of items received. onResume reloads everything already shown
 * in a single request so the entries stay current after returning from another screen. Error
 * callbacks stop the list's refresh and load indicators and switch between the list, empty,
 * loading and network-error panels. The title's right button opens a popup with two entries.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.MerchantCouponsAdapter;
import com.dalbevio.family.entity.request.wallet.GetMerchantVoucherListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.wallet.MerchantVoucherItem;
import com.dalbevio.family.entity.response.wallet.GetMerchantVoucherListResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MerchantCouponsActivity extends HasJSONRequestActivity implements XListView.IXListViewListener{
	private final String TAG = "MerchantCouponsActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle = null;	
	
	private XListView mListView = null;
	private View mRefreshView = null;
	private View mNoDataView = null;
	private View mNetworkErrorView = null;
	
	/**
	 * Number of items asked for by pull-up loads, refreshes and retries; onResume uses the current
	 * list size instead.
	 */
	private int	mPageSize = 10;
	/**
	 * Offset of the next page to request. After each successful response it equals the number of
	 * vouchers held, and resetting it to 0 makes the next response replace the list rather than
	 * extend it.
	 */
	private int mStartIdx = 0;
	
	private MerchantCouponsAdapter mAdapter = null;
	/**
	 * The adapter is given this same list, and handleSuccessResponse passes it back after every
	 * change.
	 */
	private ArrayList<MerchantVoucherItem> mVoucherList = new ArrayList<MerchantVoucherItem>();
	
	//title上的popwindow
	private  TitleSelectPopupDialog mTitlePopUpWindow = null;
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Enter|");
		}
		setContentView(R.layout.merchant_coupons_layout);
		
		mRefreshView = findViewById(R.id.merchant_coupons_list_refresh_data);
		mNoDataView = findViewById(R.id.merchant_coupons_list_nodata);
		mNetworkErrorView = findViewById(R.id.merchant_coupons_list_network_error);
		// A tap on the error panel reaches handleClicked, which restarts loading from the first
		// page.
		mNetworkErrorView.setOnClickListener(this);
		
		mListView = (XListView)findViewById(R.id.merchant_coupons_list_view);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		
		mAdapter = new MerchantCouponsAdapter(this, mVoucherList);
		mListView.setAdapter(mAdapter);
		
		initTitlePopwindow();
		
		// First page at offset 0; the reload in onResume is skipped on this first pass because the
		// list is still empty.
		getListData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (LOG) {
			Log.d(TAG, "onResume Enter|");
		}
		// Reloads the whole loaded range in one request, e.g. after two pages of 10 it asks for 20
		// items from offset 0, so the response replaces the list and leaves mStartIdx at 20 again.
		if (mVoucherList.size() > 0) {
			mStartIdx = 0;
			GetMerchantVoucherListRequest listRequest = new GetMerchantVoucherListRequest();
			listRequest.setStartIdx(mStartIdx);
			listRequest.setPageSize(mVoucherList.size());
			makeJSONRequest(listRequest);
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		if ("getMerchantVoucherList".equals(header.getRequestId())) {
			GetMerchantVoucherListResponse response = GetMerchantVoucherListResponse.class.cast(body);
			
			// Pull-up loading stays enabled only while the server reports more data, so onLoadMore
			// is not reached past the last page.
			if (response.isHasMore() == false) {//没有更多的数据了
				mListView.setPullLoadEnable(false);
			} else {//还有更多的数据
				mListView.setPullLoadEnable(true);
			}
			
			// A null list leaves both the shown vouchers and the offset unchanged; the indicators
			// below are still stopped.
			if (response.getList() != null) {
				// Offset 0 comes from refresh, retry or the onResume reload, so old entries are
				// dropped and the view scrolls back to the top.
				if (mStartIdx == 0) {
					mVoucherList.clear();
					mVoucherList.addAll(response.getList());
					mAdapter.setData(mVoucherList);
					mListView.setSelection(0);
					
				} else {
					mVoucherList.addAll(response.getList());
					mAdapter.setData(mVoucherList);
				}
				
				// E.g. an offset of 10 followed by a 7-item page gives 17, which is where the next
				// load starts.
				mStartIdx +=  response.getList().size();
			}
			
			// Passing false selects either the list or the empty panel, depending on how many
			// items the adapter now holds.
			setViewStatus(false);
			mListView.stopRefresh();	
			mListView.stopLoadMore();
		}	
	}
	@Override
	public boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		// Only the voucher list request is handled here. Stopping the indicators lets the user
		// pull again, and the return value is left to the base class.
		if ("getMerchantVoucherList".equals(header.getRequestId())) {
			mListView.stopRefresh();	
			mListView.stopLoadMore();
			
			setViewStatus(false);
		}

		return super.handleExceptionResponse(header, response);
	}
	@Override
	protected void handleVolleyError(VolleyError error) {
		super.handleVolleyError(error);
		mListView.stopRefresh();	
		mListView.stopLoadMore();	
		// On a transport failure every other panel is hidden, so only the tappable network-error
		// view remains.
		mListView.setVisibility(View.GONE);
		mRefreshView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.GONE);
		mNetworkErrorView.setVisibility(View.VISIBLE);
	}
	@Override
	protected int getRootLayoutId() {
		return R.id.merchant_coupons_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
        mTitle.setTitleName(R.string.mine_merchant_coupons_label);
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTitlePopUpWindow();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.merchant_coupons_list_network_error:
			mRefreshView.setVisibility(View.VISIBLE);
			mNetworkErrorView.setVisibility(View.GONE);
	
			// The retry starts over from the first page, so the response replaces whatever was
			// shown before.
			mStartIdx = 0;
			getListData();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting the offset makes the response replace the current list instead of appending to
		// it.
		mStartIdx = 0;
		getListData();
	}
	@Override
	public void onLoadMore() {
		// Continues from the current offset without resetting it.
		getListData();
	}
	
	private void getListData() {		
		GetMerchantVoucherListRequest listRequest = new GetMerchantVoucherListRequest();
		listRequest.setStartIdx(mStartIdx);
		listRequest.setPageSize(mPageSize);
		makeJSONRequest(listRequest);
	}
	
	/**
	 * true shows only the loading panel; false shows the empty panel when the adapter is missing
	 * or has no rows, and the list otherwise. The network-error panel is always hidden first.
	 */
	private void setViewStatus(boolean refreshData) {
		if (LOG) {
			Log.d(TAG, "setViewStatus Entre|refreshData = " + refreshData);
		}
	
		mNetworkErrorView.setVisibility(View.GONE);

		
		if (refreshData == true) {
			mNoDataView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mRefreshView.setVisibility(View.VISIBLE);
		} else {
			if (mAdapter == null || mAdapter.getCount() == 0) {
				mRefreshView.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				mNoDataView.setVisibility(View.VISIBLE);
			} else {
				mNoDataView.setVisibility(View.GONE);
				mRefreshView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

			}
		}
	}

	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
		TitleSelectPopupEntity detailEntity = new TitleSelectPopupEntity();
		detailEntity.setDrawableID(R.drawable.ic_mx_black);
		detailEntity.setTitle(getResources().getString(R.string.string_detail));
		
		TitleSelectPopupEntity useEntity = new TitleSelectPopupEntity();
		useEntity.setDrawableID(R.drawable.ic_gz_black);
		useEntity.setTitle(getResources().getString(R.string.string_use_rules));
		
		mTitleData.add(detailEntity);
		mTitleData.add(useEntity);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				// Positions follow the order in which the entries were added to mTitleData: 0 is
				// the detail entry and 1 is the rules entry.
				if(position == 0) {
					//明细
					Intent intent = new Intent(MerchantCouponsActivity.this, CouponsHistoryListActivity.class);
					intent.putExtra("StartCouponsHistoryList_Type", 6);
					startActivity(intent);
				} else if (position == 1) {
					//使用规则
					Intent intent = new Intent(MerchantCouponsActivity.this, DalbevioWebviewActivity.class);
					intent.putExtra("WebViewTitle", "\u5546\u6237\u5238\u5361\u5238\u8bf4\u660e");
					intent.putExtra("loadUrl", PropertyHelper.getH5ServiceBaseUrl() + "/corporatebond/storeVouche.shtml?from=app");
					startActivity(intent);
				}
				
			}
		});
	}
	
	private void showTitlePopUpWindow() {
		// The popup is anchored to the title's right button, and its entries are set each time it
		// is shown.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(this.findViewById(mTitle.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}

}
