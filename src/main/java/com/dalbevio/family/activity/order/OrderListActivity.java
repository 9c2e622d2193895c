/*
 * Shows the user's orders in a pull-to-refresh list, filtered by a tab of status, time range and
 * merchant type, and lets the user mark orders and delete them. Each load goes through
 * updateOrderListTimeLimit, which reads the tab selection, builds a request in getOrderListData
 * and sends it. The reply lands in handleSuccessResponse, onErrorResponse or
 * handleExceptionResponse, which switch between the progress, list and no-data views. Two flags
 * drive these steps. requestByRefresh decides whether the progress view is shown or the list's
 * refresh header is stopped. needRefreshWhenResume holds back an order-change reload until the
 * screen is on top and not in delete mode.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.adapter.OrderItemAdapter;
import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.order.DeleteOrderRequest;
import com.dalbevio.family.entity.request.order.GetMyOrdersRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.order.GetMyOrdersResponse;
import com.dalbevio.family.view.OrderListTab;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListActivity extends OrderDetailBaseActivity 
	implements XListView.IXListViewListener,OrderListTab.MenuSelectListener {
	private final String TAG = "OrderListActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle = null;
	private OrderItemAdapter mAdapter = null;
	private RelativeLayout mDeleteView = null;
	private TextView mCancelDelete = null;
	private TextView mDeleteText = null;
	private TextView mAllDelete = null;
	private XListView mOrderListView = null;
	private View mNodataView = null;
	private LinearLayout mProgressView = null;
	/**
	 * Set by onOrderMightChange when a reload can't run now; cleared only inside
	 * updateOrderListTimeLimit.
	 */
	private boolean needRefreshWhenResume = false;
	/**
	 * True after a pull-to-refresh and false after a tab change; it starts false, so the first
	 * load shows the progress view.
	 */
	private boolean requestByRefresh = false;
	/**
	 * Tracks the select-all toggle so the same button can both mark and unmark every order.
	 */
	private boolean mIsDeleteAllSelect = false;
	/**
	 * While true, broadcasts and onResume don't reload, so marks on the current list are not lost.
	 */
	private boolean mIsDeleteStatus = false;
	
	private ArrayList<OrderListItem> mOrderList = null;
	/**
	 * Comma-separated ids of the orders last sent for deletion.
	 */
	private String mDeletedOrderIds = "";
	private OrderListTab mFilterTab=null;
	/**
	 * Comma-separated order types sent with every list request; set once in onCreate.
	 */
	private String mOrderType="";
	
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.order_all_types_listpage);
		
		mFilterTab = (OrderListTab) findViewById(R.id.order_list_fliter_tab_view);
		mFilterTab.setMenuSelectListener(this);
		
		mDeleteView = (RelativeLayout) findViewById(R.id.order_list_delete_view);
		mCancelDelete = (TextView) findViewById(R.id.order_list_delete_cancel_text);
		mCancelDelete.setOnClickListener(this);
		mDeleteText = (TextView) findViewById(R.id.order_list_delete_text);
		mDeleteText.setOnClickListener(this);
		mAllDelete = (TextView) findViewById(R.id.order_list_delete_all_text);
		mAllDelete.setOnClickListener(this);
		
		mProgressView = (LinearLayout) findViewById(R.id.order_list_progress_view);
		
		mNodataView = findViewById(R.id.order_list_nodata);
		((ImageView) mNodataView.findViewById(R.id.inframe_nodata_icon)).setImageResource(R.drawable.ic_unorder_gray);
		((TextView) mNodataView.findViewById(R.id.nodata)).setText(R.string.order_detail_no_has_data);
		mNodataView.findViewById(R.id.inframe_nodata_goto_anywhere).setVisibility(View.VISIBLE);
		mNodataView.findViewById(R.id.inframe_nodata_goto_anywhere).setOnClickListener(this);
		((TextView) mNodataView.findViewById(R.id.inframe_nodata_goto_anywhere)).setText(R.string.trolley_hang);
		
		mOrderListView = (XListView) findViewById(R.id.order_list_view);
		mOrderListView.setXListViewListener(this);
		// Paging is off: each request asks for the first 100 orders and onLoadMore does nothing.
		mOrderListView.setPullLoadEnable(false);
		
		mAdapter = new OrderItemAdapter(this);
		mOrderListView.setAdapter(mAdapter);
		
		initTitlePopwindow();
	
		initConfirmDialog(2);
		// The left button confirms the deletion.
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				// Splits the list into orders to keep and orders marked for deletion, and gathers
				// the ids of the marked ones.
				ArrayList<OrderListItem> notDeleteOrderList = new ArrayList<OrderListItem>();
				mDeletedOrderIds = "";
				for (int i = 0; i < mOrderList.size(); i++) {
					if (!mOrderList.get(i).isDeleted()) {
						notDeleteOrderList.add(mOrderList.get(i));
					} else {
						mDeletedOrderIds += String.valueOf(mOrderList.get(i).getOrderId())+",";
					}
				}
				// Drops the trailing comma, e.g. ids 12 and 15 give "12,15," and then "12,15". In
				// this class the dialog opens only when at least one order is marked.
				mDeletedOrderIds = mDeletedOrderIds.substring(0, mDeletedOrderIds.length() - 1);
				DeleteOrderRequest requestData = new DeleteOrderRequest();
				requestData.setOrderIds(mDeletedOrderIds);
				makeJSONRequest(requestData);
				
				// The list is updated locally without waiting for the server; if the delete call
				// fails, onErrorResponse reloads from the server.
				mOrderList.clear();
				mOrderList.addAll(notDeleteOrderList);
				mAdapter.setData(mOrderList, false);
				if (mAdapter.getCount() == 0) {
					mOrderListView.setVisibility(View.GONE);
					mNodataView.setVisibility(View.VISIBLE);
				} else {
					mOrderListView.setVisibility(View.VISIBLE);
					mNodataView.setVisibility(View.GONE);
				}
			}
		});
		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
			}
		});
		//根据orderlist详情回填跳转时所带最类型设置不同的默认选中tab
		if ("OrderType_WaitToPay".equals(getIntent()
				.getStringExtra("StartOrderList_OrderType"))) {
			// The preselection is made before the first request at the end of onCreate, so that
			// request uses it.
			mFilterTab.setCurrentMenuSelection(0, 2);
		} else if ("OrderType_WaitToReceive"
				.equals(getIntent().getStringExtra(
						"StartOrderList_OrderType"))) {
			mFilterTab.setCurrentMenuSelection(0, 5);
		}
		
		if ("RechargeList_toOrderList".equals(getIntent().getStringExtra(
				"StartOrderList_FromPage"))) {
			// Opened from the recharge list, only order types 5 and 6 are requested; otherwise all
			// types 1 through 7.
			mOrderType="5,6";
		} else {
			mOrderType="1,2,3,4,5,6,7";
		}
		updateOrderListTimeLimit();
	}
	
	
	@Override
	public void onResume() {
		Log.d(TAG, "onResume Enter|");
		super.onResume();
		// Runs a reload deferred by onOrderMightChange, unless the user is marking orders.
		if (needRefreshWhenResume && !mIsDeleteStatus) {
			updateOrderListTimeLimit();
		}
	}
	
	@Override
	public void onPause() {
		Log.d(TAG, "onPause Enter|");
		super.onPause();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent Enter|");
		super.onNewIntent(intent);
		// A new intent resets the tab selection and reloads with it.
		mFilterTab.setCurrentMenuSelection(0, 0);
		updateOrderListTimeLimit();
	}
	
	/**
	 * True when this class is the top activity of the most recent task; getRunningTasks(1) returns
	 * at most one task, and an empty result gives false.
	 */
	private boolean IamTopActivity() {
		boolean topActivity = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1); 
		if(runningTaskInfos != null && runningTaskInfos.size() > 0) { 
			ActivityManager.RunningTaskInfo topTaskInfo = runningTaskInfos.get(0); 
			topActivity = getClass().getName().equals(topTaskInfo.topActivity.getClassName()); 
		} 
		return topActivity;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy Enter|");
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity responseEntity) {
		dismissWaitingDialog();		
		// The request id tells which call succeeded; only the order list call refills the list.
		if ("getMyOrders".equals(header.getRequestId())) { 
			GetMyOrdersResponse response = GetMyOrdersResponse.class.cast(responseEntity);
			
			// Replaces the list reference with the response's list; the delete handlers change
			// this list in place.
			mOrderList = response.getList();
			mAdapter.setData(mOrderList, false);
			mProgressView.setVisibility(View.GONE);
			// On a first load or tab change, updateOrderListTimeLimit hid the list, so it is shown
			// again; after pull-to-refresh it stayed visible and only the header is stopped.
			if (!requestByRefresh) {
				mOrderListView.setVisibility(View.VISIBLE);
			} else {
				mOrderListView.stopLoadMore();
				mOrderListView.stopRefresh();
			}
			if (mAdapter == null || mAdapter.getCount() == 0) {
				mOrderListView.setVisibility(View.GONE);
				mNodataView.setVisibility(View.VISIBLE);
			} else {
				mOrderListView.setVisibility(View.VISIBLE);
				mNodataView.setVisibility(View.GONE);
			}
		}else if ("".equals(header.getRequestId())&&needRefreshWhenResume){
			updateOrderListTimeLimit();
		}
	}
	
	@Override
	public void onErrorResponse(Request<?> request, VolleyError error) {
		super.onErrorResponse(request, error);
		// This handler matches the call by URL substring, not by request id like the others.
		if (request != null && request.getUrl() != null && request.getUrl().contains("getMyOrders.do")) {
			mProgressView.setVisibility(View.GONE);
			if (!requestByRefresh) {
				mOrderListView.setVisibility(View.GONE);
				mNodataView.setVisibility(View.VISIBLE);
			} else {
				mOrderListView.stopLoadMore();
				mOrderListView.stopRefresh();
			}
		}else if (request != null && request.getUrl() != null && request.getUrl().contains("deleteOrder.do")) {
			mProgressView.setVisibility(View.GONE);
			if (!requestByRefresh) {
				mOrderListView.setVisibility(View.GONE);
				mNodataView.setVisibility(View.VISIBLE);
			} else {
				mOrderListView.stopLoadMore();
				mOrderListView.stopRefresh();
			}
			// After a failed delete, a reload brings back any orders removed locally that the
			// server still has.
			updateOrderListTimeLimit();
		}
	}
	
	@Override
	public boolean handleExceptionResponse(CommonResponseHeader header, JSONObject exception) {
		// Base handling runs first, and this method always returns true.
		super.handleExceptionResponse(header, exception);
		if ("deleteOrder".equals(header.getRequestId())) {
			// A waiting reload takes priority; otherwise the views are reset as for a network
			// error.
			if(needRefreshWhenResume){
				updateOrderListTimeLimit();
			}else{
				mProgressView.setVisibility(View.GONE);
				if (!requestByRefresh) {
					mOrderListView.setVisibility(View.GONE);
					mNodataView.setVisibility(View.VISIBLE);
				} else {
					mOrderListView.stopLoadMore();
					mOrderListView.stopRefresh();
				}
			}
		}else if ("getMyOrders".equals(header.getRequestId())) {
			if(needRefreshWhenResume){
				updateOrderListTimeLimit();
			}else{
				mProgressView.setVisibility(View.GONE);
				if (!requestByRefresh) {
					mOrderListView.setVisibility(View.GONE);
					mNodataView.setVisibility(View.VISIBLE);
				} else {
					mOrderListView.stopLoadMore();
					mOrderListView.stopRefresh();
				}
			}
		}
		return true;
	}
	
	private void updateOrderListTimeLimit() {
		Log.d(TAG, "updateOrderListTimeLimit Enter|");
		// Closes any open delete confirmation before the list changes.
		dismissConfirmDialog();
		int[] selection = mFilterTab.getCurrentSelection();
		// The three selection values are the status, time and merchant type positions, in that
		// order.
		GetMyOrdersRequest requestData = getOrderListData(null,selection[0], selection[1], selection[2],mOrderType);
		makeJSONRequest(requestData);
		
		// A waiting reload shows the progress view even during a pull-to-refresh; the flag is
		// cleared only after the request has been sent.
		if (!requestByRefresh || needRefreshWhenResume) {
			needRefreshWhenResume = false;
			mOrderListView.setVisibility(View.GONE);
			mNodataView.setVisibility(View.GONE);
			mProgressView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.order_list_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
		mTitle.setTitleName(R.string.title_order_list_all);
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
		switch(view.getId()) {
		case R.id.inframe_nodata_goto_anywhere:
			Intent intent = new Intent(this,ProductListActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.order_list_delete_cancel_text:
			// Unmarks every order and runs any reload that was held back while marking.
			for (int i = 0; i < mOrderList.size(); i++) {
				mOrderList.get(i).setDeleted(false);
			}
			mAdapter.setData(mOrderList, false);
			if (needRefreshWhenResume) {
				updateOrderListTimeLimit();
			}
			break;
		case R.id.order_list_delete_text:
			// Nothing happens at zero marks; the count is also put into the dialog text.
			int deleteCount = checkDeleteStatus();
			if (deleteCount > 0) {
				showConfirmDialog(String.format(getResources().getString(R.string.dialog_content_delete_order_list),String.valueOf(deleteCount)), getResources().getString(R.string.string_delete));
			}
			break;
		case R.id.order_list_delete_all_text:
			// 全选 or 取消全选
			if (!mIsDeleteAllSelect) {
				// Marks or unmarks every order and flips the button label to match.
				mIsDeleteAllSelect = true;
				for (int i = 0; i < mOrderList.size(); i++) {
					mOrderList.get(i).setDeleted(true);
				}
				mAllDelete.setText(R.string.string_cancel_select_all);
			} else {
				mIsDeleteAllSelect = false;
				for (int i = 0; i < mOrderList.size(); i++) {
					mOrderList.get(i).setDeleted(false);
				}
				mAllDelete.setText(R.string.string_select_all);
			}
			mAdapter.setData(mOrderList, true);
			break;
		}
	}
	
	public void setDeleteStatus(boolean deleteStatus) {
		// Entering delete mode refreshes the delete bar's button states before showing it.
		mIsDeleteStatus = deleteStatus;
		if (deleteStatus) {
			checkDeleteStatus();
			mDeleteView.setVisibility(View.VISIBLE);
		} else {
			mDeleteView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counts marked orders, greys the delete button at zero and sets the select-all toggle; e.g. 3
	 * of 5 marked returns 3 with "select all" shown, and 5 of 5 shows "cancel select all". An
	 * empty list counts as all marked.
	 */
	public int checkDeleteStatus() {
		int count = 0;
		for (int i = 0; i < mOrderList.size(); i++) {
			if (mOrderList.get(i).isDeleted()) {
				count++;
			} 
		}
		if (count == 0) {
			mDeleteText.setTextColor(getResources().getColor(R.color.color_text_hint));
		} else {
			mDeleteText.setTextColor(getResources().getColor(R.color.color_black));
		}
		
		if (count == mOrderList.size()) {
			mIsDeleteAllSelect = true;
			mAllDelete.setText(R.string.string_cancel_select_all);
		} else {
			mIsDeleteAllSelect = false;
			mAllDelete.setText(R.string.string_select_all);
		}
		
		return count;
	}
	
	
	public int getCurrentOrderStatus(){
		return mFilterTab.getCurrentSelection()[0];
	}
	
	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh Enter|");
		// The flag stays true until a tab change sets it back to false.
		requestByRefresh = true;
		updateOrderListTimeLimit();
	}
	
	@Override
	public void onLoadMore() {
		Log.d(TAG, "onLoadMore Enter|");
	}
	
	/**
	 * Fills the given request, or a new one when it is null, from the tab positions and order
	 * types.
	 */
	private GetMyOrdersRequest getOrderListData(GetMyOrdersRequest requestData, int status,
			int time,int merchantType,String ordertypes ) {
		if (requestData == null)
			requestData = new GetMyOrdersRequest();
		
		DatabaseHelper businessDB = DatabaseHelper
				.getInstance(DalbevioFamilyApplication.instance()
						.getApplicationContext(), DatabaseHelper.BUSENISS);
		String merchantTypeIdString = "";
		ArrayList<MerchantType> merchants = businessDB
				.getAllMerchantTypes();
		if (merchants != null) {
			// Position 0 means no merchant filter; position n picks the (n-1)th merchant type from
			// the local database, e.g. 2 gives merchants.get(1). Out of range leaves the filter
			// unset.
			if (merchantType == 0) {
				merchantTypeIdString = "" ;
			} else {
				if (merchantType > 0 && merchantType - 1 < merchants.size()) {
					MerchantType merchant = merchants.get(merchantType - 1);
					merchantTypeIdString = String.valueOf(merchant
							.getMerchantTypeId());
				}
			}
			if (!"".equals(merchantTypeIdString)) {
				requestData.setMerchantTypeId(merchantTypeIdString);
			}
		}

		int daysAgo = 0;
		// Time positions 1, 2 and 3 map to 1, 7 and 30 days; any other value sends 0.
		switch (time) {
		case 1:
			daysAgo = 1;
			break;
		case 2:
			daysAgo = 7;
			break;
		case 3:
			daysAgo = 30;
			break;
		default:
			break;
		}
		requestData.inDays(daysAgo);
		
		int orderStatus = 0;
		int complete = 0;
		// Status positions map to server status codes, with 3 and above shifted by one, e.g. 3
		// becomes 4. Position 7 sends status 0 with complete set to 2 and then falls through to
		// default, which does nothing. Position 0 sends 0 and 0.
		switch (status) {
		case 1:
			orderStatus = 1;
			break;
		case 2:
			orderStatus = 2;
			break;
		case 3:
			orderStatus = 4;
			break;
		case 4:
			orderStatus = 5;
			break;
		case 5:
			orderStatus = 6;
			break;
		case 6:
			orderStatus = 7;
			break;
		case 7:
			orderStatus = 0;
			complete = 2;
		default:
			break;
		}
		requestData.setOrderTypes(ordertypes);
		requestData.setComplete(complete);
		requestData.setStatus(orderStatus);
		// Every request asks for the first page of 100 orders.
		requestData.setStartIndex(0);
		requestData.setPageSize(100);
		return requestData;
	}


	@Override
	public void onMenuSelectChange() {
		// A tab change is a full reload with the progress view.
		requestByRefresh = false;
		updateOrderListTimeLimit();		
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter menu before leaving the screen.
		if (mFilterTab.isMenuShowing()) {
			mFilterTab.dismissMenu();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onOrderMightChange(Intent data) {
		Log.d(TAG, "onOrderMightChange Enter|");
		// Reloads at once only when visible on top and not marking; otherwise onResume or a later
		// reply runs the reload.
		if(IamTopActivity() && !mIsDeleteStatus){
			updateOrderListTimeLimit();
		}else{
			needRefreshWhenResume = true;
		}
	}
	
	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
		// The popup holds one entry, home, at position 0, which the click handler below checks.
		TitleSelectPopupEntity home = new TitleSelectPopupEntity();
		home.setDrawableID(R.drawable.ic_home_b);
		home.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(home);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int iPos,
					long arg3) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if (iPos==0) {
					gotoHomePage();
				}
			}
		});
	}

	private void showTitlePopUpWindow() {
		// Anchored at the title's right button; the list data is set after showing.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}
}
