/*
 * Shows the stores passed in the launching intent as map markers, together with the user's current
 * address. The map is built in code only when the store list is non-empty, centred on the first
 * store. Otherwise mapView stays null and each lifecycle forward to it is skipped. The address
 * comes from getLastReverseGeoCodeResult when one exists. If none exists, the screen shows a
 * pending state and calls requestLocation, and onReverseGeoCodeResult fills in the address when a
 * non-null result arrives. Tapping the location row opens RelocateActivity, and a result code of
 * 100 starts the lookup again.
 */
package com.dalbevio.family.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.NeedLBSActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.Store;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class StoreMapActivity extends NeedLBSActivity{
	
	/**
	 * Request code for RelocateActivity. onActivityResult checks it before it looks at the result
	 * code.
	 */
	protected final int RELOCATION = 0;
	
	private TitleView title;
	/**
	 * Comes from the "startMapType" extra, which defaults to 7. Only the value 8 changes the title
	 * bar: the back button is hidden and a list button is shown on the right.
	 */
	private int mStartType = 0;
	private MapView mapView;
	private BaiduMap map;
	// 当前位置定位
	private View relocatingProgressBar;
	private View relocatedImage;
	private TextView currentAddress;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent startIntent = this.getIntent();
		mStartType = startIntent.getIntExtra("startMapType", 7);
		setContentView(R.layout.map_store_layout);
		ViewGroup mapContainer = (ViewGroup) findViewById(R.id.map_container);

		BaiduMapOptions mapOptions = new BaiduMapOptions();
		MapStatus.Builder statusBuilder = new MapStatus.Builder();
		// The first store sets the initial camera target at zoom 15. A null or empty list skips
		// map creation, leaving both mapView and map null and placing no markers.
		ArrayList<Store> storeList = startIntent.getParcelableArrayListExtra("STORES");
		if (storeList != null && storeList.size() > 0) {
			double latitude = storeList.get(0).getLatitude();
			double longitude = storeList.get(0).getLongitude();
			statusBuilder.target(new LatLng(latitude, longitude)).zoom(15.0f);
			mapOptions.compassEnabled(true).mapType(1).mapStatus(statusBuilder.build());

			// The MapView is built with the prepared options instead of being inflated, then added
			// into the map_container view.
			mapView = new MapView(this, mapOptions);
			mapContainer.addView(mapView);
			map = mapView.getMap();
			
			for(Store store:storeList){
				latitude = store.getLatitude();
				longitude = store.getLongitude();
				LatLng ll = new LatLng(latitude, longitude);
				// A descriptor is built for each store from the same drawable. The anchor (0.5,
				// 1.0) places the bottom-centre of the icon on the store's coordinates.
				BitmapDescriptor bitmap = BitmapDescriptorFactory
					    .fromResource(R.drawable.store_location);
				OverlayOptions option = new MarkerOptions()
					    .position(ll)
					    .icon(bitmap)
					    .anchor(0.5f, 1.0f);
				map.addOverlay(option);
			}
		}
		// 恢复之前保存的位置
		relocatingProgressBar = findViewById(R.id.relocating);
		relocatedImage = findViewById(R.id.relocated);
		currentAddress = (TextView) findViewById(R.id.current_address);
		// A cached result fills the address at once and no new request is made. requestLocation is
		// called only when the result is null.
		ReverseGeoCodeResult lastResult = getLastReverseGeoCodeResult();
		if ( lastResult != null ) {
			currentAddress.setText(lastResult.getAddress());
			relocatingProgressBar.setVisibility(View.GONE);
			relocatedImage.setVisibility(View.VISIBLE);
		} else {
			// Pending state while locating. onActivityResult sets the same text and visibility
			// pair before it requests a relocation.
			currentAddress.setText("\u6b63\u5728\u5b9a\u4f4d\u4e2d...");
			relocatingProgressBar.setVisibility(View.VISIBLE);
			relocatedImage.setVisibility(View.GONE);
			// 需要重新定位
			requestLocation();
		}

		findViewById(R.id.request_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StoreMapActivity.this, RelocateActivity.class);
				// The choice comes back in onActivityResult under the RELOCATION request code.
				startActivityForResult(intent, RELOCATION);
			}
		});
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity responseEntity) {
		
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.map_store_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		this.title = title;
		this.title.setTitleName("\u95e8\u5e97\u5730\u56fe");
		// Start type 8 swaps the back button for a right-hand list button. Both buttons send their
		// clicks to handleClicked.
		if(mStartType == 8){
			this.title.setLButtonVisibility(View.GONE);
			this.title.setRButtonVisibility(View.VISIBLE);
			this.title.setRButtonDrawableResoure(R.drawable.ic_list_gray);
			this.title.setRButtonOnClickListener(this);
		} else {
			this.title.setRButtonVisibility(View.GONE);
			this.title.setLButtonVisibility(View.VISIBLE);
			this.title.setLButtonDrawableResoure(R.drawable.back_vector);
			this.title.setLButtonOnClickListener(this);
		}
	}

	@Override
	protected void handleClicked(View view) {
		// Either title button just closes the map, because only one of them is visible for a given
		// start type.
		if(view.getId() == title.getLeftImageButtonId() || view.getId() == title.getRightImageButtonId()){
			this.finish();
		}
	}

	@Override
	public void onLocation(BDLocation bdLocation) {

	}

	@Override
	public void onGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result leaves the pending text and spinner showing.
		if ( result != null ) {
			currentAddress.setText(result.getAddress());
			relocatingProgressBar.setVisibility(View.GONE);
			relocatedImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 没有门店时不会创建地图
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// The map is released only if it was created, and this happens before super.onDestroy.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 restarts location. Code 101 (cancel or back) and any other code
		// leave the shown address unchanged.
		if ( requestCode == RELOCATION ) {
			switch( resultCode ){
				case 100: {
					currentAddress.setText("\u6b63\u5728\u5b9a\u4f4d\u4e2d...");
					relocatingProgressBar.setVisibility(View.VISIBLE);
					relocatedImage.setVisibility(View.GONE);
					// 需要重新定位
					requestLocation();
					break;
				}
			}
		}
	}
}
