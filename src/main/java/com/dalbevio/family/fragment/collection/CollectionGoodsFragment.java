/*
 * Shows the user's favorite products in a pull-to-refresh list and lets the user select and delete
 * them in an edit mode. Pages of ten are requested through the host activity, which is cast to
 * HasJSONRequestActivity, and a GetFavoriteProductResponse is handed to showDataListView. That
 * method replaces the list when startIdx is zero and appends to it otherwise. The first visible
 * hint triggers one initial load. showType switches between the list, empty and network-failure
 * panels, and mIsEdit together with isHasMore decides which pull gestures are allowed.
 */
package com.dalbevio.family.fragment.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.adapter.CollectionGoodsAdapter;
import com.dalbevio.family.entity.request.favorite.GetFavoriteProductRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteProductRequest;
import com.dalbevio.family.entity.response.embedded.product.ProductList;
import com.dalbevio.family.entity.response.favorite.GetFavoriteProductResponse;
import com.dalbevio.family.xlistview.XListView;
import com.dalbevio.family.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;

public class CollectionGoodsFragment extends CollectionBaseFragment implements
		OnClickListener, IXListViewListener {

	private final boolean LOG = true;

	protected Activity mActivity;

	private View view;

	private LinearLayout mNetworkFail;

	/** 商品资讯列表 */
	private XListView mGoodsListView = null;

	private CollectionGoodsAdapter mCollectionGoodsAdapter = null;

	/** 收藏编辑模式状态 */
	public boolean mIsEdit = false;
	public boolean mIsSelectAll = false;

	private ArrayList<ProductList> mGoodsList = new ArrayList<ProductList>();
	private final int pageSize = 10;
	/**
	 * Offset of the next page to request; zero marks a refresh, whose response replaces the list
	 * instead of appending to it.
	 */
	private int startIdx = 0;

	// 首次可见时才发起请求，避免重复请求
	public boolean isRequest = false;

	// 删除的数据数量
	private int mDelCount = 0;

	/**
	 * Kept from the last non-empty response so that leaving edit mode can restore pull-to-load.
	 */
	private boolean isHasMore = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.mActivity = null;

	}

	/**
	 * mDelCount is set when the delete request is sent and reset only when a first page arrives,
	 * so 12 loaded items with 3 selected for deletion give 9.
	 */
	public int getGoodsCount() {
		return mGoodsList.size() - mDelCount;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		Log.e("CollectionGoodsFragment--setUserVisibleHint--",
				String.valueOf(isVisibleToUser));
		Log.e("CollectionGoodsFragment--getUserVisibleHint--",
				String.valueOf(getUserVisibleHint()));

		// Loads only on the first visible hint; mActivity must already be attached here for the
		// cast and the dialog call.
		if (isVisibleToUser && !isRequest) {
			((HasJSONRequestActivity) mActivity)
					.showWaitingDialog(R.string.marked_words_loading);
			onRefresh();
			isRequest = true;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collection_list, null);
		mGoodsListView = (XListView) view
				.findViewById(R.id.collection_goods_listview);
		mGoodsListView.setXListViewListener(this);
		mGoodsListView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports that more data exists.
		mGoodsListView.setPullLoadEnable(false);
		// 设置数据适配器
		mCollectionGoodsAdapter = new CollectionGoodsAdapter(mActivity, this);
		mGoodsListView.setAdapter(mCollectionGoodsAdapter);

		view.findViewById(R.id.collection_to_guangguang).setOnClickListener(
				this);

		mNetworkFail = (LinearLayout) view
				.findViewById(R.id.include_collection_network_fail);
		mNetworkFail.setOnClickListener(this);

		// Starts on the empty panel, which also clears any leftover mGoodsList.
		showType(2);
		return view;
	}

	/** 显示效果：1 列表，2 无数据，其他 网络失败 */
	public void showType(int type) {
		if (type == 1) {
			mGoodsListView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(
					View.GONE);
			mNetworkFail.setVisibility(View.GONE);
		} else if (type == 2) {
			// The empty state drops loaded items, so the adapter's data and the no-data panel
			// never disagree.
			mGoodsList.clear();
			mGoodsListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(
					View.VISIBLE);
			mNetworkFail.setVisibility(View.GONE);
		} else {
			// Failure stops both loading indicators, since either a refresh or a load-more may be
			// pending.
			mGoodsListView.stopLoadMore();
			mGoodsListView.stopRefresh();
			mGoodsListView.setVisibility(View.GONE);
			view.findViewById(R.id.include_collection_nodata).setVisibility(
					View.GONE);
			mNetworkFail.setVisibility(View.VISIBLE);
		}
	}

	// 收藏商品数据
	private void getCollectionGoodsList() {
		GetFavoriteProductRequest request = new GetFavoriteProductRequest();
		request.setDesc("desc");
		request.setStartIdx(startIdx);
		request.setPageSize(pageSize);
		((HasJSONRequestActivity) mActivity).makeJSONRequest(request);
	}

	public void showDataListView(GetFavoriteProductResponse response) {
		if (response.getList() != null && response.getList().size() != 0) {
			// A first page replaces everything and forgets the pending deletion count.
			if (startIdx == 0) {
				mGoodsList.clear();
				mDelCount = 0;
			}
			mGoodsList.addAll(response.getList());

			// 记录是否有更多数据
			isHasMore = response.isHasMore();
			// 编辑状态下不允许上拉加载
			if (mIsEdit) {
				mGoodsListView.setPullLoadEnable(false);
			} else {
				mGoodsListView.setPullLoadEnable(response.isHasMore());
			}

			mCollectionGoodsAdapter.setData(mGoodsList);
			showType(1);
		} else {
			// An empty later page keeps the items already shown; only an empty first page switches
			// to the no-data panel.
			if (startIdx == 0) {
				mGoodsList.clear();
				mDelCount = 0;
				showType(2);
			}
		}
		// Both indicators are stopped, because the response does not say whether it answered a
		// refresh or a load-more.
		mGoodsListView.stopLoadMore();
		mGoodsListView.stopRefresh();

	}

	// 刷新状态
	public void refreshListData(boolean state) {
		// Edit mode blocks both pulls so the list cannot change while the user is selecting;
		// leaving it restores load-more from the last isHasMore. Every selection is cleared either
		// way.
		mIsEdit = state;
		mIsSelectAll = false;
		if (state) {
			mGoodsListView.setPullRefreshEnable(false);
			mGoodsListView.setPullLoadEnable(false);
		} else {
			mGoodsListView.setPullRefreshEnable(true);
			mGoodsListView.setPullLoadEnable(isHasMore);
		}

		for (int i = 0; i < mGoodsList.size(); i++) {
			mGoodsList.get(i).setSelect(false);
		}
		mCollectionGoodsAdapter.setData(mGoodsList);
	}

	// 全选或取消全选，返回是否全选
	public boolean selectAll() {
		// Toggles rather than sets, so right after refreshListData the first call selects all rows
		// and returns true, and the second call clears them.
		mIsSelectAll = !mIsSelectAll;
		for (int i = 0; i < mGoodsList.size(); i++) {
			mGoodsList.get(i).setSelect(mIsSelectAll);
		}
		mCollectionGoodsAdapter.setData(mGoodsList);
		return mIsSelectAll;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_collection_network_fail:
			((HasJSONRequestActivity) mActivity)
					.showWaitingDialog(R.string.marked_words_loading);
			onRefresh();
			break;
		case R.id.collection_to_guangguang:
			Intent in = new Intent(this.getActivity(), ProductListActivity.class);
			this.getActivity().startActivity(in);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Resets the paging state so that showDataListView treats the reply as the first page.
		isHasMore = false;
		startIdx = 0;
		getCollectionGoodsList();
	}

	@Override
	public void onLoadMore() {
		// The next offset equals the number of rows already loaded, for example 20 rows give
		// startIdx 20.
		startIdx = mGoodsList.size();
		getCollectionGoodsList();
	}

	// 删除收藏的数据
	public void deleteSelectData() {
		// Selected product ids are joined with commas in list order, so ids 5 and 9 become "5,9".
		String deleteIds = "";
		mDelCount = 0;

		for (int i = 0; i < mGoodsList.size(); i++) {
			ProductList product = mGoodsList.get(i);
			if (product.isSelect()) {
				if (deleteIds.equals("")) {
					deleteIds = String.valueOf(product.getProduct()
							.getProductId());
				} else {
					deleteIds += "," + product.getProduct().getProductId();
				}
				mDelCount += 1;
			}
		}
		// With nothing selected, a hint is shown and no request is sent.
		if ("".equals(deleteIds)) {
			((HasJSONRequestActivity) mActivity)
					.showPopupHint(R.string.collection_select_delete_product);
		} else {

			((HasJSONRequestActivity) mActivity)
					.showWaitingDialog(R.string.marked_words_deleting);
			RemoveFavoriteProductRequest request = new RemoveFavoriteProductRequest();
			request.setProductIds(deleteIds);
			((HasJSONRequestActivity) mActivity).makeJSONRequest(request);
		}
	}

	@Override
	public void show() {
	}

}
