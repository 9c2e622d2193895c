/*
 * Lists the balance changes of the user's vouchers for one payment type read from the intent (5
 * and 6 pick title and hint texts). One getWalletItemChangeList request asks for the first 200
 * entries. A non-empty reply fills the list, while an empty reply or a failure swaps the list for
 * a no-data view with a matching message. Pull-to-refresh sends the same request again. Tapping an
 * entry opens PointHistoryDetailActivity with that entry's fields as extras, and the right title
 * button opens a one-item menu that leads to the home page.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.request.wallet.GetWalletItemChangeListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.wallet.WalletItemChangeEntity;
import com.dalbevio.family.entity.response.wallet.GetWalletItemChangeListResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CouponsHistoryListActivity extends HasJSONRequestActivity implements XListView.IXListViewListener{
	private final String TAG = "CouponsHistoryListActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle = null;
		
	private View mProgressView = null;//查询是否有记录时，显示进度
	private View mNoDataView = null;//如果无记录，显示无记录提示
	
	private XListView mRecordList = null;
	private CouponsHistoryListAdapter mAdapter = null;
	
	/**
	 * Defaults to 0 when the intent has no type. Only 5 and 6 change the title and the empty-list
	 * text; other values leave both as set in the layout.
	 */
	private int mPaymentType = 0;
	
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG)Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.point_history_layout);

		mProgressView = this.findViewById(R.id.point_history_progress);
		mNoDataView = this.findViewById(R.id.point_history_nodata);
		
		mRecordList = (XListView)this.findViewById(R.id.point_history_list_view);
		mRecordList.setXListViewListener(this);
		// Paging is off because each request fetches one fixed page from index 0, which is also
		// why onLoadMore is empty.
		mRecordList.setPullRefreshEnable(true);
		mRecordList.setPullLoadEnable(false);
		mAdapter = new CouponsHistoryListAdapter(this, mRecordList);
		mRecordList.setAdapter(mAdapter);
		
		mPaymentType = this.getIntent().getIntExtra("StartCouponsHistoryList_Type", 0);
		// mTitle is set only in handleTitleInflated, so the title name is changed here only if
		// that callback has already run.
		if(mTitle != null && mPaymentType == 5){//企业券
			mTitle.setTitleName(R.string.title_company_coupons_history);
		}else if(mTitle != null && mPaymentType == 6){//商户卡券
			mTitle.setTitleName(R.string.title_merchant_coupons_history);
		}
		
		// The popup must exist before the right title button can call showTitlePopUpWindow.
		initTitlePopwindow();
		
		getHistoryListData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(LOG)Log.d(TAG, "onDestroy Enter|");
	}
    
	/**
	 * nodata true means the reply had no entries and shows a type-specific hint; false means the
	 * request failed and shows the failure hint. For an empty reply with a type other than 5 or 6,
	 * the text is left unchanged.
	 */
	private void showNoData(boolean nodata){
		mProgressView.setVisibility(View.GONE);
		mRecordList.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
		if(nodata){
			if(mPaymentType == 5){
				((TextView)mNoDataView.findViewById(R.id.nodata)).setText(R.string.company_coupons_history_none_hint);
			}else if(mPaymentType == 6){
				((TextView)mNoDataView.findViewById(R.id.nodata)).setText(R.string.merchant_coupons_history_none_hint);
			}
		}else{
			((TextView)mNoDataView.findViewById(R.id.nodata)).setText(R.string.company_coupons_history_failed_hint);
		}
	}
	
    private void getHistoryListData(){
		GetWalletItemChangeListRequest listRequest = new GetWalletItemChangeListRequest();
		
		listRequest.setPageSize(200);
		listRequest.setStartIdx(0);
		listRequest.setPaymentType(mPaymentType);
		// Falls back to merchant id 0 when the intent does not carry one.
		listRequest.setMerchantId(this.getIntent().getLongExtra("StartCouponsHistoryList_MerchantId", 0));
		makeJSONRequest(listRequest);
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,BaseResponseEntity BODY) {
		// The waiting dialog is dismissed for every successful response, whichever request it
		// belongs to.
		dismissWaitingDialog();
		if("getWalletItemChangeList".equals(header.getRequestId())){
			GetWalletItemChangeListResponse data = (GetWalletItemChangeListResponse)BODY;

			// A null body, a null list and an empty list all lead to the same empty state.
			if(data != null && data.getList() != null && data.getList().size() > 0){
				mProgressView.setVisibility(View.GONE);
				mNoDataView.setVisibility(View.GONE);
				mRecordList.setVisibility(View.VISIBLE);
				mAdapter.setData(data.getList());
			}else{
				showNoData(true);
			}

			// Ends the pull-to-refresh animation after both a filled reply and an empty reply.
			mRecordList.stopRefresh();
		}
	}
	
	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,JSONObject BODY) {
		// Shows the failure state only for this screen's request; the return value still comes
		// from the base class.
		if("getWalletItemChangeList".equals(header.getRequestId())){
			showNoData(false);
		}
		return super.handleExceptionResponse(header, BODY);
	}
	
	@Override
	public void onErrorResponse(Request<?> request, VolleyError error) {
		super.onErrorResponse(request, error);
		// A network error shows the failure state whichever request it belongs to.
		showNoData(false);
	}
	
	
	@Override
	public void onRefresh() {
		getHistoryListData();
	}
	
	@Override
	public void onLoadMore() {
	}

	
	/**
	 * Keeps its own list of entries that setData replaces. getItem returns null, so the code reads
	 * entries from mData by position instead.
	 */
	private class CouponsHistoryListAdapter extends BaseAdapter{
		private Context mContext = null;
		private ListView mParent = null;
		private ArrayList<WalletItemChangeEntity> mData = new ArrayList<WalletItemChangeEntity>();

		public CouponsHistoryListAdapter(Context context, ListView parent) {
			mParent = parent;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Clears first, so each reply replaces the old rows instead of being added to them;
		 * passing null leaves the list empty.
		 */
		public void setData(ArrayList<WalletItemChangeEntity> data){
			mData.clear();
			if(data != null){
				mData.addAll(data);
			}
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when there is none to reuse, but every row is rebound so
			// a reused view never shows the old entry's data.
			if(null == convertView) {
				convertView = createView(position);
			}
			bindView(convertView, position);
			return convertView;
		}
		
		private View createView( int position ) {
			ViewHolder holder = new ViewHolder();
			// Inflating against the list with attach set to false gives the row the list's layout
			// params without adding it to the list.
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.point_history_item, mParent, false);
			holder.pointItemView = (LinearLayout)convertView.findViewById(R.id.point_history_item);
			holder.name = (TextView)convertView.findViewById(R.id.point_history_item_name);
			holder.time = (TextView)convertView.findViewById(R.id.point_history_item_time);
			holder.amount = (TextView)convertView.findViewById(R.id.point_history_item_amount);
			holder.type = (TextView)convertView.findViewById(R.id.point_history_item_type);
			convertView.setTag(holder);
			return convertView;
		}

		private void bindView(View convertView, final int position) {
			ViewHolder holder = (ViewHolder)convertView.getTag();
			holder.name.setVisibility(View.VISIBLE);
			
			holder.name.setText(mData.get(position).getVoucherName());
			holder.time.setText(mData.get(position).getCtime());
			// Negative amounts already carry their own minus sign, and all other amounts get a
			// "+": -3.5 shows "-3.50", 3.5 shows "+3.50" and 0 shows "+0.00".
			if(mData.get(position).getInoutMoney() < 0){//支出
				holder.amount.setText(String.format("%.2f", mData.get(position).getInoutMoney()));
			}else{//收入
				holder.amount.setText("+" + String.format("%.2f", mData.get(position).getInoutMoney()));
			}
			holder.type.setText(mData.get(position).getTypeStr());
			
			// The listener is set again on every bind so that a reused row opens the entry now at
			// this position.
			holder.pointItemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PointHistoryDetailActivity.class);
					// The origin extra is only added for types 5 and 6, so other types start the
					// detail screen without it.
					if(mPaymentType == 5){//企业券
						intent.putExtra("StartPointHistoryDetail_FromPage", "CompanyCouponsHistory");
					}else if(mPaymentType == 6){//商户卡券
						intent.putExtra("StartPointHistoryDetail_FromPage", "MerchantCouponsHistory");
					}
					intent.putExtra("StartPointHistoryDetail_Name", mData.get(position).getVoucherName());
					intent.putExtra("StartPointHistoryDetail_Company", mData.get(position).getIssuerName());
					intent.putExtra("StartPointHistoryDetail_IgcgTime", mData.get(position).getCtime());
					intent.putExtra("StartPointHistoryDetail_IgcgDescribe", mData.get(position).getDescription());
					// This amount is sent without the "+" prefix, so 3.5 is sent as "3.50".
					intent.putExtra("StartPointHistoryDetail_PointAmount", String.format("%.2f", mData.get(position).getInoutMoney()));
					intent.putExtra("StartPointHistoryDetail_PointType", mData.get(position).getTypeStr());
					mContext.startActivity(intent);
				}
			});
		}
		
		private class ViewHolder{
			public LinearLayout pointItemView;
			public TextView name;
			public TextView time;
			public TextView amount;
			public TextView type;
		}
	}

	@Override
	protected void handleClicked(View view) {
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.point_history_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		// Kept so that onCreate can set the title name and showTitlePopUpWindow can find the right
		// button to anchor the popup.
		mTitle = title;
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title.setRButtonDrawableResoure(R.drawable.ic_more_b);
		title.setRButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showTitlePopUpWindow();
			}
		});
	}
	
	
	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		// The menu has a single entry, so position 0 is the home item.
		TitleSelectPopupEntity homeEntity = new TitleSelectPopupEntity();
		homeEntity.setDrawableID(R.drawable.ic_home_b);
		homeEntity.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(homeEntity);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The popup is closed before moving to the home page, for any tapped item.
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if(position == 0){
					gotoHomePage();
				}
			}
		});
	}
	
	private void showTitlePopUpWindow(){
		// The popup is anchored to the right title button, and its list is filled with mTitleData
		// each time it is shown.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(this.findViewById(mTitle.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}
}
