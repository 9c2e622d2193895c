/*
 * Shows the user's favorited merchants in a pull-to-refresh list, fetched ten at a time, with an
 * edit mode for multi-select deletion. Loading starts the first time the fragment becomes visible.
 * onRefresh and onLoadMore set startIdx and send a request through the host activity, which is
 * cast to HasJSONRequestActivity. showDataListView is handed the response, replaces or extends
 * mMerchantsList, and picks one of three panes through showType. refreshListData switches edit
 * mode, and selectAll and deleteSelectData then work on each item's select flag; mActivity is only
 * non-null between onAttach and onDetach.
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
import com.dalbevio.family.activity.merchant.MerchantListActivity;
import com.dalbevio.family.adapter.CollectionMerchantAdapter;
import com.dalbevio.family.entity.request.favorite.GetFavoriteMerchantRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteMerchantRequest;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.entity.response.favorite.GetFavoriteMerchantResponse;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

public class CollectionMerchantFragment extends CollectionBaseFragment implements XListView.IXListViewListener,View.OnClickListener{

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
	 * Subtracts the items sent for deletion by the last deleteSelectData, which leaves them in the
	 * list; e.g. 12 loaded and 3 selected gives 9 until a first-page response resets mDelCount to
	 * 0.
	 */
	public int getMerchantCount(){
		return mMerchantsList.size()-mDelCount;
	}
	private View view;
	private final boolean LOG = true;
	private XListView mMerchantListView=null;
	private CollectionMerchantAdapter mCollectionMerchantAdapter=null;
	public boolean mIsEdit=false;
	public boolean mIsSelectAll=false;
	private ArrayList<MerchantAndDiscount> mMerchantsList = new ArrayList<MerchantAndDiscount>();
	/**
	 * Offset of the page last requested; 0 means a refresh, and showDataListView then replaces the
	 * list instead of appending.
	 */
	private int startIdx = 0;
	private final int pageSize = 10;
	/**
	 * Set after the first automatic load so later visibility changes do not reload.
	 */
	public boolean isRequest=false;
	private int mDelCount = 0;
	/**
	 * Last hasMore flag from the server, kept so leaving edit mode can restore pull-to-load.
	 */
	private boolean isHasMore=false;

	//fragment刚开始启动时不可见，在它可见时加载
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(LOG) Log.e("CollectionMerchantFragment--setUserVisibleHint--", String.valueOf(isVisibleToUser));
		if(LOG) Log.e("CollectionMerchantFragment", "collFragment------"+collFragment);
		// Needs mActivity attached, since it is cast to send the request.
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
		mMerchantListView=(XListView) view.findViewById(R.id.collection_goods_listview);
		mMerchantListView.setXListViewListener(this);
		mMerchantListView.setPullRefreshEnable(true);
		mMerchantListView.setPullLoadEnable(false);
		mCollectionMerchantAdapter = new CollectionMerchantAdapter(mActivity, this);
		mMerchantListView.setAdapter(mCollectionMerchantAdapter);
		view.findViewById(R.id.collection_to_guangguang).setOnClickListener(this);
		view.findViewById(R.id.include_collection_network_fail).setOnClickListener(this);
		// Starts on the empty pane, which also clears the list, until a response arrives.
		showType(2);
		return view;
	}

	//显示有数据、无数据、网络链接失败
	public void showType(int type){
		// 1 shows the list, 2 the empty pane and clears mMerchantsList, and any other value the
		// network-failure pane, which also stops both spinners.
		if (type == 1){
			//显示数据
			mMerchantListView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.GONE);
		}else if(type == 2){
			//显示空数据
			mMerchantsList.clear();
			mMerchantListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.VISIBLE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.GONE);
		}else{
			//显示网络链接失败
			mMerchantListView.stopLoadMore();
			mMerchantListView.stopRefresh();
			mMerchantListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_network_fail).setVisibility(View.VISIBLE);
		}
	}
	
	private void getMerchantData() {
		//分页获取收藏的商户
		GetFavoriteMerchantRequest request=new GetFavoriteMerchantRequest();
		request.setStartIdx(startIdx);
		request.setPageSize(pageSize);
		((HasJSONRequestActivity) mActivity).makeJSONRequest(request);
	}
	/** 每次加载数据都需要判断是否有后续内容 */
	public void showDataListView(GetFavoriteMerchantResponse response) {
		// An empty page changes the screen only when it was the first one; e.g. an empty page at
		// startIdx 10 keeps the 10 shown items and the old pull-to-load setting.
		if (response.getList() == null || response.getList().size() == 0){
			if(startIdx == 0){
				mMerchantsList.clear();
				mDelCount=0;
				showType(2);
			}
		}else{
			if(startIdx == 0){
				mMerchantsList.clear();
				mDelCount=0;
			}
			mMerchantsList.addAll(response.getList());
			isHasMore=response.isHasMore();
			// Pull-to-load stays off while editing; isHasMore still records the flag for
			// refreshListData(false).
			if(mIsEdit){
				mMerchantListView.setPullLoadEnable(false);
			}else{
				mMerchantListView.setPullLoadEnable(response.isHasMore());				
			}
			mCollectionMerchantAdapter.setData(mMerchantsList);
			showType(1);
		}
		// Spinners stop on both paths, including an empty later page.
		mMerchantListView.stopLoadMore();
		mMerchantListView.stopRefresh();
	}

	//点击“编辑”按钮时，改变此列表状态
	public void refreshListData(boolean state){
		mIsEdit=state;
		mIsSelectAll=false;
		if(mIsEdit){
			mMerchantListView.setPullRefreshEnable(false);
			mMerchantListView.setPullLoadEnable(false);
		}else{
			mMerchantListView.setPullRefreshEnable(true);
			mMerchantListView.setPullLoadEnable(isHasMore);
		}
		// Every select flag is cleared so no selection carries across a mode change.
		for(int i=0;i<mMerchantsList.size();i++){
			mMerchantsList.get(i).setSelect(false);
		}
		mCollectionMerchantAdapter.setData(mMerchantsList);
	}

	//全选或取消全选，返回是否全选
	public boolean selectAll(){
		// Toggles rather than sets: because refreshListData resets mIsSelectAll, the first call
		// after entering edit mode selects all and the second clears all.
		mIsSelectAll=!mIsSelectAll;
		for(int i=0;i<mMerchantsList.size();i++){
			mMerchantsList.get(i).setSelect(mIsSelectAll);
		}
		mCollectionMerchantAdapter.setData(mMerchantsList);
		return mIsSelectAll;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		default:
			break;
		case R.id.collection_to_guangguang://跳转到商户列表页
			intent = new Intent(mActivity,MerchantListActivity.class);
			startActivity(intent);
			break;
		// Retry reuses onRefresh, so it reloads from offset 0.
		case R.id.include_collection_network_fail://请求失败时重新加载数据
			((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_loading);
			this.onRefresh();
			break;
		}
	}

	@Override
	public void onRefresh() {
		this.startIdx = 0;
		getMerchantData();
	}

	@Override
	public void onLoadMore() {
		// Next offset is the number of items held; e.g. 20 loaded requests items 20 onward, ten at
		// a time.
		this.startIdx = mMerchantsList.size();
		getMerchantData();
	}

	/************************************编辑状态下的删除一些操作******************************************/

	@Override
	public void show() {
		
	}
	/**
	 * Joins the ids of selected items with commas, e.g. 5 and 9 give "5,9", and counts them in
	 * mDelCount; with nothing selected only a hint is shown and no request is sent.
	 */
	public void deleteSelectData(){
		String deleteIds="";
		mDelCount=0;
		for(int i=0;i<mMerchantsList.size();i++){
			MerchantAndDiscount s = mMerchantsList.get(i);
			if(s.isSelect()){
				// An empty string marks the first id, so no leading comma is written.
				if("".equals(deleteIds)){
					deleteIds=String.valueOf(s.getMerchant().getMerchantId());
				}else{
					deleteIds=deleteIds+","+s.getMerchant().getMerchantId();
				}
				mDelCount++;
			}
		}
		if("".equals(deleteIds)){
			((HasJSONRequestActivity) mActivity).showPopupHint(R.string.collection_select_delete_merchant);
		}else{
			((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_deleting);
			RemoveFavoriteMerchantRequest r=new RemoveFavoriteMerchantRequest();
			r.setMerchantIds(deleteIds);
			((HasJSONRequestActivity) mActivity).makeJSONRequest(r);
		}
	}

}
