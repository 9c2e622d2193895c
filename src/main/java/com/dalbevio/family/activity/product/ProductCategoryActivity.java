/*
 * Shows ProductCategoryFragment inside the shopping_trolley layout and keeps it in step with the
 * "getSystemCache" request. A successful response records the load time and stores product
 * categories and merchant types in the business database. Success and failure both refresh the
 * fragment if it is visible, so it can show stored data even when the request fails. Title
 * inflation is passed on to the same fragment.
 */
package com.dalbevio.family.activity.product;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.system.GetSystemCacheResponse;
import com.dalbevio.family.fragment.BaseFragment;
import com.dalbevio.family.fragment.ProductCategoryFragment;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class ProductCategoryActivity extends HasJSONRequestActivity {
	private final String TAG = "ProductCategoryActivity";
	@SuppressWarnings("unused")
	private final boolean LOG = true;
	
	/**
	 * Support fragment manager, fetched in onCreate and used for the one transaction that installs
	 * the category fragment.
	 */
	private FragmentManager mFragmentManager = null;
	/**
	 * Held as BaseFragment but always created as ProductCategoryFragment, which is what makes the
	 * later casts hold.
	 */
	private BaseFragment mProductCategoryFrament = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.shopping_trolley);
		
		mFragmentManager = getSupportFragmentManager();
		
		mProductCategoryFrament = new ProductCategoryFragment();
		Bundle bundle = new Bundle();
		// Tells the fragment which host started it, under the key "StartCategoryFragment".
		bundle.putString("StartCategoryFragment", "CategoryActivity");
		mProductCategoryFrament.setArguments(bundle);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// Replace rather than add, so whatever already sits in the container is removed first.
		ft.replace(R.id.shopping_trolley_layout_fragment, mProductCategoryFrament);
		ft.commit();
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader commonHeader, BaseResponseEntity responseEntity) {
		dismissWaitingDialog();
		if ("getSystemCache".equals(commonHeader.getRequestId())) {
			// Stamps the time of this successful cache load through Utils before the data is
			// stored.
			Utils.setSystemCacheTimeTemp(System.currentTimeMillis());
			GetSystemCacheResponse response = GetSystemCacheResponse.class.cast(responseEntity);
			// Product categories and merchant types both go to the BUSENISS database instance,
			// which the fragment refresh below can then read.
			DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).addAllProductCategory(response.getProductCategoryList());
			DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).addAllMerchantTypes(response.getMerchantTypeList());
			
			// Refreshes only while the fragment is attached and shown; otherwise the stored data
			// waits for the fragment's own loading.
			if (mProductCategoryFrament != null && mProductCategoryFrament.isVisible()) {
				ProductCategoryFragment productCategoryFragment = (ProductCategoryFragment) mProductCategoryFrament;
				productCategoryFragment.updateProductCategoryView();
			}
		}
	}
	
	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader commonHeader, JSONObject response) {
		// Refresh the category view from local data even when the cache request fails
		if ("getSystemCache".equals(commonHeader.getRequestId())) {
			if (mProductCategoryFrament != null && mProductCategoryFrament.isVisible()) {
				ProductCategoryFragment productCategoryFragment = (ProductCategoryFragment) mProductCategoryFrament;
				productCategoryFragment.updateProductCategoryView();
			}
		}
		
		// After the local refresh, the base class still decides how the failure is handled and
		// what is returned.
		return super.handleExceptionResponse(commonHeader, response);
	}
	
	@Override
	protected void handleClicked(View v) {
				
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.shopping_trolley;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		// Passes the inflated title to the fragment created in onCreate, so the fragment sets up
		// its own title buttons.
		ProductCategoryFragment productCategoryFragment = (ProductCategoryFragment) mProductCategoryFrament;
		productCategoryFragment.onTitleFinishedInflate(titleView);
	}


}
