/*
 * Shows one CollectionFragment for the kind of favorites given by the intent extra
 * "Collection_Type" and forwards network results to it. Responses are routed by request id to the
 * matching fragment method. Network errors on the listing and removal endpoints make the fragment
 * show its failure state, but only while it is visible.
 */
package com.dalbevio.family.activity.collection;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.favorite.GetFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteProductResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteStoreResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteProductResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteStoreResponse;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.fragment.BaseFragment;
import com.dalbevio.family.fragment.CollectionFragment;
import com.dalbevio.family.view.TitleView;

/**
 * 收藏列表
 *
 */
public class CollectionActivity extends HasJSONRequestActivity {
	
	private BaseFragment mCollectionFrament;
	private FragmentManager mFragmentManager;
	/**
	 * Kind read from the intent; it defaults to 0 when the extra is missing.
	 */
	private int mCurrentCollection = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		mCurrentCollection = getIntent().getIntExtra("Collection_Type", 0);
		mFragmentManager = getSupportFragmentManager();
		Bundle bundle = new Bundle();
		// Values other than 0 and 1 collapse to 2, e.g. an extra of 5 gives COLLECTIONTYPE 2.
		if (mCurrentCollection == 0){
			bundle.putInt("COLLECTIONTYPE", 0);
		}else if(mCurrentCollection == 1){
			bundle.putInt("COLLECTIONTYPE", 1);
		}else {
			bundle.putInt("COLLECTIONTYPE", 2);
		}
		 mCollectionFrament= new CollectionFragment();
		 mCollectionFrament.setArguments(bundle);
			FragmentTransaction ft = mFragmentManager
					.beginTransaction();
			// replace swaps out any fragment already in the container, so the container holds only
			// this new fragment.
			ft.replace(R.id.collection_layout, mCollectionFrament).commit();
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_collection;
	}
 
	@Override
	protected void handleClicked(View view) {
		
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		// Dispatch is by the request id string, and ids not listed here are ignored. The field is
		// typed BaseFragment, so each branch casts it to CollectionFragment.
		if(header.getRequestId().equals("getFavoriteProduct")){
			GetFavoriteProductResponse response= GetFavoriteProductResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).showCollectionGoodsView(response);
		}else if(header.getRequestId().equals("getFavoriteStore")){
			GetFavoriteStoreResponse response= GetFavoriteStoreResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).showCollectionStoreView(response);
		}else if(header.getRequestId().equals("getFavoriteMerchant")){
			GetFavoriteMerchantResponse response= GetFavoriteMerchantResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).showCollectionMerchantView(response);
		}else if(header.getRequestId().equals("removeFavoriteProduct")){
			RemoveFavoriteProductResponse response= RemoveFavoriteProductResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).deleteGoodsResponse(response);
		}else if(header.getRequestId().equals("removeFavoriteStore")){
			RemoveFavoriteStoreResponse response= RemoveFavoriteStoreResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).deleteStoreResponse(response);
		}else if(header.getRequestId().equals("removeFavoriteMerchant")){
			RemoveFavoriteMerchantResponse response= RemoveFavoriteMerchantResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).deleteMerchantResponse(response);
		}else if(header.getRequestId().equals("getSummaryReport")){
			GetSummaryReportResponse response=GetSummaryReportResponse.class.cast(body);
			((CollectionFragment) mCollectionFrament).showCollectionNum(response);
		}
	}
	
	@Override
	protected void handleTitleInflated(TitleView title) {
		// Uses the fragment created in onCreate, so onCreate must already have run.
		mCollectionFrament.onTitleFinishedInflate(title);
	}
	
	@Override
	public void onErrorResponse(Request<?> request, VolleyError error) {
		// The parent handles the error first. The fragment is told only for the six favorites
		// endpoints, so a failed getSummaryReport request does not trigger networkfail. The
		// visibility check skips a fragment that is not on screen.
		super.onErrorResponse(request, error);
		if (request != null && request.getUrl() != null 
				&& (request.getUrl().contains("getFavoriteProduct.do")
						|| request.getUrl().contains("getFavoriteStore.do")
						|| request.getUrl().contains("getFavoriteMerchant.do")
						|| request.getUrl().contains("removeFavoriteProduct.do")
						|| request.getUrl().contains("removeFavoriteStore.do")
						|| request.getUrl().contains("removeFavoriteMerchant.do")) 
				&& mCollectionFrament != null && mCollectionFrament.isVisible()) {
			((CollectionFragment) mCollectionFrament).networkfail();
		}
	}
}
