/*
 * Lists the user's favorited stores in a pull-to-refresh list fetched ten at a time, following the
 * same flow as the merchant list but with store ids and a location-aware request. The first time
 * the fragment becomes visible it calls onRefresh; onRefresh and onLoadMore set startIdx and call
 * getStoreData, which sends the request through the host HasJSONRequestActivity. showDataListView
 * merges the response into mStoreList and picks a pane through showType. refreshListData enters or
 * leaves edit mode, where selectAll and deleteSelectData act on per-item select flags; mActivity
 * is only non-null between onAttach and onDetach, and every request path casts it.
 */
package com.dalbevio.family.fragment.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.StoreListActivity;
import com.dalbevio.family.adapter.StoreListAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.favorite.GetFavoriteStoreRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteStoreRequest;
import com.dalbevio.family.entity.response.embedded.combine.StoreAndDiscount;
import com.dalbevio.family.entity.response.favorite.GetFavoriteStoreResponse;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

public class CollectionStoreFragment extends CollectionBaseFragment implements XListView.IXListViewListener,View.OnClickListener{

	protected  Activity mActivity;  
	@Override
	public void onAttach(final Activity activity) {  
		super.onAttach(activity);  
		mActivity = activity;  
	}
	@Override 
	public void onDetach() { 
		super.onDetach();
		mActivity = null;
	}
	/**
	 * Items sent for deletion stay in mStoreList, so their count is subtracted; e.g. 15 loaded and
	 * 4 deleted gives 11 until a first-page response resets mDelCount.
	 */
	public int getStoreCount(){
		return mStoreList.size()-mDelCount;
	}
	private View view;
	private final boolean LOG = true;
	private XListView mStoreListView=null;
	private StoreListAdapter mCollectionStoreAdapter=null;
	public boolean mIsEdit=false;
	public boolean mIsSelectAll=false;
	private int startIdx = 0;
	private final int pageSize = 10;
	/**
	 * Guards the automatic first load so it runs once per fragment instance.
	 */
	public boolean isRequest=false;
	private int mDelCount = 0;
	/**
	 * Remembered so refreshListData(false) can restore pull-to-load after edit mode.
	 */
	private boolean isHasMore=false;
	private ArrayList<StoreAndDiscount> mStoreList = new ArrayList<StoreAndDiscount>();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(LOG) Log.e("CollectionStoreFragment--setUserVisibleHint--", String.valueOf(isVisibleToUser));
		// The cast of mActivity requires the fragment to be attached here.
		if(isVisibleToUser && !isRequest){
			((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_loading);
			this.onRefresh();
			isRequest=true;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collection_list, null);
		if(LOG) Log.e("CollectionStoreFragment", "--onCreateView--");
		mStoreListView=(XListView) view.findViewById(R.id.collection_goods_listview);
		mStoreListView.setXListViewListener(this);
		mStoreListView.setPullRefreshEnable(true);
		mStoreListView.setPullLoadEnable(false);
		mCollectionStoreAdapter = new StoreListAdapter(mActivity, this);
		mStoreListView.setAdapter(mCollectionStoreAdapter);
		view.findViewById(R.id.collection_to_guangguang).setOnClickListener(this);
		view.findViewById(R.id.include_collection_network_fail).setOnClickListener(this);
		// The empty pane, which also clears mStoreList, shows until the first response.
		showType(2);
		return view;
	}
	//显示有数据、无数据、网络链接失败
	public void showType(int type){
		// 1 shows the list, 2 the empty pane and clears mStoreList, and any other value the
		// network-failure pane, which also stops both spinners.
		if (type == 1){
			//显示数据
			mStoreListView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.GONE);
		}else if(type == 2){
			//显示空数据
			mStoreList.clear();
			mStoreListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.VISIBLE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.GONE);
		}else{
			//显示网络链接失败页面
			mStoreListView.stopLoadMore();
			mStoreListView.stopRefresh();
			mStoreListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.VISIBLE);
		}
	}
	
	private void getStoreData() {
		// The stored position may be null; then the request carries no coordinates. Index 0 is
		// used as latitude and index 1 as longitude.
		double[] latlng = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getLastGeoPos();
		GetFavoriteStoreRequest r=new GetFavoriteStoreRequest();
		r.setStartIdx(startIdx);
		r.setPageSize(pageSize);
		r.setOrderBy(1);
		if(latlng != null){
			r.setLatitude(latlng[0]);
			r.setLongitude(latlng[1]);
		}
		((HasJSONRequestActivity) mActivity).makeJSONRequest(r);
	}
	
	public void showDataListView(GetFavoriteStoreResponse response) {
		// Only an empty first page switches to the empty pane; an empty later page keeps the
		// stores already shown.
		if (response.getList() == null || response.getList().size() == 0){
			if(startIdx == 0){
				mStoreList.clear();
				mDelCount=0;
				showType(2);
			}
		}else{
			if(startIdx == 0){
				mStoreList.clear();
				mDelCount=0;
			}
			mStoreList.addAll(response.getList());
			isHasMore=response.isHasMore();
			// While editing, pull-to-load stays off even if more pages exist.
			if(mIsEdit){
				mStoreListView.setPullLoadEnable(false);
			}else{
				mStoreListView.setPullLoadEnable(response.isHasMore());				
			}
			mCollectionStoreAdapter.updateItems(mStoreList);
			showType(1);
		}
		mStoreListView.stopLoadMore();
		mStoreListView.stopRefresh();
	}

	public void refreshListData(boolean state){
		mIsEdit=state;
		mIsSelectAll=false;
		// Edit mode turns off both pull gestures so the list cannot change under a selection.
		if(mIsEdit){
			mStoreListView.setPullRefreshEnable(false);
			mStoreListView.setPullLoadEnable(false);
		}else{
			mStoreListView.setPullRefreshEnable(true);
			mStoreListView.setPullLoadEnable(isHasMore);
		}
		// Selections are cleared on every mode change.
		for(int i=0;i<mStoreList.size();i++){
			mStoreList.get(i).setSelect(false);
		}
		mCollectionStoreAdapter.updateItems(mStoreList);
	}

	//全选或取消全选，返回是否全选
	public boolean selectAll(){
		// Toggles, so repeated calls alternate between selecting and clearing all.
		mIsSelectAll=!mIsSelectAll;
		for(int i=0;i<mStoreList.size();i++){
			mStoreList.get(i).setSelect(mIsSelectAll);
		}
		mCollectionStoreAdapter.updateItems(mStoreList);
		return mIsSelectAll;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		default:
			break;
		case R.id.collection_to_guangguang://跳转到门店列表页
			intent = new Intent(mActivity,StoreListActivity.class);
			startActivity(intent);
			break;
		case R.id.include_collection_network_fail://请求失败时重新加载数据
			((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_loading);
			this.onRefresh();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Unlike onLoadMore, a refresh clears isHasMore first, so leaving edit mode before the
		// reply keeps pull-to-load off.
		this.isHasMore=false;
		this.startIdx = 0;
		getStoreData();
	}

	@Override
	public void onLoadMore() {
		// Offset equals the number of stores held, counting any sent for deletion.
		this.startIdx = mStoreList.size();
		getStoreData();
	}

	
	/************************************编辑状态下的删除一些操作******************************************/

	@Override
	public void show() {
		
	}

	/**
	 * Builds a comma-separated id list of selected stores, e.g. 3 and 7 give "3,7", counting them
	 * in mDelCount; with none selected only a hint appears and no request is sent.
	 */
	public void deleteSelectData(){
		String deleteIds="";
		mDelCount=0;
		for(int i=0;i<mStoreList.size();i++){
			StoreAndDiscount s = mStoreList.get(i);
			if(s.isSelect()){
				// The empty-string test marks the first id so no leading comma is added.
				if("".equals(deleteIds)){
					deleteIds=String.valueOf(s.getStore().getStoreId());
				}else{
					deleteIds=deleteIds+","+String.valueOf(s.getStore().getStoreId());
				}
				mDelCount++;
			}
		}
		if("".equals(deleteIds)){
			((HasJSONRequestActivity) mActivity).showPopupHint(R.string.collection_select_delete_store);
		}else{
			((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_deleting);
			RemoveFavoriteStoreRequest r=new RemoveFavoriteStoreRequest();
			r.setStoreIds(deleteIds);
			((HasJSONRequestActivity) mActivity).makeJSONRequest(r);
		}
	}
}
