/*
 * Lets the user pick a city from a server-supplied list of open cities and returns it to the
 * calling activity as a result. onCreate builds the list, the alphabet side bar and the hot-city
 * grid, then sends a GetIsOpenCitysRequest. handleSuccessResponse stores the returned list in
 * mOpenCityList and hands the same list to the adapter. The item click handler and the adapter
 * therefore index one shared list. Of the location callbacks, only the reverse-geocode result
 * changes the screen, by showing the detected city name.
 */
package com.dalbevio.family.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.NeedLBSActivity;
import com.dalbevio.family.adapter.OpenCityAdapter;
import com.dalbevio.family.adapter.main.CityChooseHotGridAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.region.GetIsOpenCitysRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.region.OpenCity;
import com.dalbevio.family.entity.response.region.GetIsOpenCitysResponse;
import com.dalbevio.family.view.SideBarView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.WrapContentGridView;

import java.util.ArrayList;

public class CityChooseActivity extends NeedLBSActivity {

    final private String TAG        = "CityChooseActivity";
    final private boolean LOG       = true;

    private TextView mLocationCity  = null;
    
    private ListView mCityListView  = null;
    private SideBarView mSideBarView = null;
    private TextView mSideDialog = null;
    private WrapContentGridView mHotCityGridView = null;
    private CityChooseHotGridAdapter mHotCityAdapter = null;
    private OpenCityAdapter mAdapter = null;
    
    /**
     * Starts empty and is replaced, not appended to, by each successful "getCitys" response. Click
     * positions index into it, so it must stay the list the adapter was last given.
     */
    private ArrayList<OpenCity> mOpenCityList = new ArrayList<OpenCity>();
    
    public CityChooseActivity() {
        super();
        mLocationCity = null;
        mCityListView = null;
        mSideBarView  = null;
        mSideDialog   = null;
        mHotCityGridView = null;
        mHotCityAdapter  = null;
        mAdapter         = null;
    }

    @SuppressLint("InflateParams") 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate Enter|");
        
        setContentView(R.layout.activity_city_choose_layout);

        mLocationCity = (TextView)findViewById(R.id.city_choose_location_text);
        
        mCityListView = (ListView)findViewById(R.id.city_choose_list_view);
        mAdapter = new OpenCityAdapter(this);
        mCityListView.setAdapter(mAdapter);
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches an entry here only because handleSuccessResponse passes
                // this same list to the adapter. For example, tapping the third row returns
                // mOpenCityList.get(2).
                OpenCity tempCity = mOpenCityList.get(position);
                Intent backIntent = new Intent();
                // The caller reads the chosen city as a Bundle under the "CityChoose_City" key,
                // together with RESULT_OK.
                backIntent.putExtra("CityChoose_City",tempCity.toBundle());
                setResult(Activity.RESULT_OK,backIntent);
                finish();
            }
        });
        
        mSideBarView = (SideBarView)findViewById(R.id.city_choose_list_sidebar);
        // Side bar labels run A to Z plus "#". Each label is a single character, which the touch
        // listener relies on when it reads charAt(0).
        String[] remarkS = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
        mSideBarView.setRemarkText(remarkS);
        mSideDialog = (TextView)findViewById(R.id.city_choose_list_dialog);
        mSideBarView.setTextView(mSideDialog);
        mSideBarView.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no city falls under the touched letter. In
                // that case the list stays where it is instead of being scrolled.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mCityListView.setSelection(position);
                }
            }
        });
        
        // The grid is taken from a view inflated with a null parent, which is the case the
        // InflateParams suppression on onCreate covers.
        mHotCityGridView = (WrapContentGridView)getLayoutInflater().inflate(R.layout.city_choose_hot_view, null).findViewById(R.id.city_choose_hot_grid_view);
        mHotCityAdapter = new CityChooseHotGridAdapter(this);
        mHotCityGridView.setAdapter(mHotCityAdapter);
        
        GetIsOpenCitysRequest initRequest = new GetIsOpenCitysRequest();
        makeJSONRequest(initRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,"onResume Enter|");
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity entity) {
        // Only responses tagged "getCitys" are handled. The cast assumes that tag always carries a
        // GetIsOpenCitysResponse.
        if ("getCitys".equals(header.getRequestId())) {
            GetIsOpenCitysResponse response =  GetIsOpenCitysResponse.class.cast(entity);
            // A null city list leaves the previous list and adapter contents unchanged.
            if (response.getOpenCitys() != null) {
                mOpenCityList = response.getOpenCitys();
                mAdapter.updateListView(mOpenCityList);
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_city_choose_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_select_city);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    @Override
    protected void handleClicked(View view) {
    }

    /**
     * This callback and onGeoCodeResult only log. The location label is filled solely from reverse
     * geocoding.
     */
    @Override
    public void onLocation(BDLocation location) {
        Log.d(TAG,"onLocation Enter|");
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {
        Log.d(TAG,"onGeoCodeResult Enter|");
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Log.d(TAG,"onReverseGeoCodeResult Enter|");
        // Each level is checked because any of the result, its address detail or the city name may
        // be missing. In any of those cases the label keeps its previous text.
        if (result != null) {
            if (result.getAddressDetail() != null) {
                if (!Utils.isNullText(result.getAddressDetail().city)) {
                    mLocationCity.setText(result.getAddressDetail().city);
                }
            }
        }
    }
}
