/*
 * Lets the user drill down through a three-level region hierarchy of province, city and area,
 * loaded from the local region database, and returns the chosen area. Three tabs select which
 * level is listed, and mListTag records the active tab. Picking a row in setListChoosePosition
 * stores it, reloads the list with that row's children and advances to the next tab. Picking an
 * area ends the activity with result 1101, carrying the joined name and the area id. A region id
 * passed in fills the chain in advance by walking parent ids upward.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.adapter.AddressChooseAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class AddressChooseActivity extends BaseActivity {

	private final String TAG = "AddressChooseActivity";	
	private final boolean LOG = true;
	
	private LinearLayout mChooseProvince = null;
	private TextView mChooseProvinceText = null;
	private ImageView mChooseProvinceIcon = null;
	private LinearLayout mChooseCity = null;
	private TextView mChooseCityText = null;
	private ImageView mChooseCityIcon = null;
	private LinearLayout mChooseArea = null;
	private TextView mChooseAreaText = null;
	private ImageView mChooseAreaIcon = null;
	private ListView mListView = null;
	private AddressChooseAdapter mAdapter = null;
	private int mListTag = 0;	// 0:省列表  1:城市列表  2:地区列表
	
	/**
	 * Holds the children of whichever parent is listed now, at any level; setListChoosePosition
	 * indexes into it by the tapped position.
	 */
	private ArrayList<RegionInfo> mProvinceInfos = new ArrayList<RegionInfo>();
	private RegionInfo mProvince = null;
	private RegionInfo mCity = null;
	private RegionInfo mArea = null;
	/**
	 * -1 means the caller had no region yet.
	 */
	private int mRegionId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG) Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.address_choose_layout);
		mChooseProvince = (LinearLayout)findViewById(R.id.choose_province);
		mChooseProvinceText = (TextView)findViewById(R.id.choose_province_text);
		mChooseProvinceIcon = (ImageView)findViewById(R.id.choose_province_icon);
		mChooseCity = (LinearLayout)findViewById(R.id.choose_city);
		mChooseCityText = (TextView)findViewById(R.id.choose_city_text);
		mChooseCityIcon = (ImageView)findViewById(R.id.choose_city_icon);
		mChooseArea = (LinearLayout)findViewById(R.id.choose_area);
		mChooseAreaText = (TextView)findViewById(R.id.choose_area_text);
		mChooseAreaIcon = (ImageView)findViewById(R.id.choose_area_icon);

		mChooseProvince.setOnClickListener(this);
		mChooseCity.setOnClickListener(this);
		mChooseArea.setOnClickListener(this);
		
		mListView = (ListView)findViewById(R.id.address_list_view);
		mAdapter = new AddressChooseAdapter(this);
		mListView.setAdapter(mAdapter);
		mRegionId = getIntent().getIntExtra("AddReceiptAddress_RegionId", -1);
		if(mRegionId != -1){
			// Rebuilds the chain from the given region upward: a level-3 id costs two more
			// lookups, one for its city and one for that city's province. Any level other than 1
			// to 3 leaves all three null.
			RegionInfo regionInfo = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mRegionId);
			if(regionInfo.getRegionLevel() == 1){
				mProvince = regionInfo;
			}else if(regionInfo.getRegionLevel() == 2){
				mCity = regionInfo;
				mProvince = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCity.getParentId());
			}else if(regionInfo.getRegionLevel() == 3){
				mArea = regionInfo;
				mCity = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mArea.getParentId());
				mProvince = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCity.getParentId());
			}
			if(mProvince != null) mChooseProvinceText.setText(mProvince.getRegionName());
			if(mCity != null) mChooseCityText.setText(mCity.getRegionName());
			if(mArea != null) mChooseAreaText.setText(mArea.getRegionName());
		}
		// The screen always opens on the province tab, with the saved province marked if there is
		// one.
		setTabView(0);
		if(mProvince != null){
			// Parent id 0 lists the top-level provinces; the second argument is the id to mark as
			// current, or -1 for none.
			getAreaList(0, mProvince.getID());
		}else{
			getAreaList(0, -1);
		}
	}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.address_choose_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName("选择城市");
		titleView.setLButtonVisibility(View.VISIBLE);
		titleView.setRButtonVisibility(View.GONE);
		titleView.setLButtonDrawableResoure(R.drawable.back_vector);
		titleView.setLButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		switch(v.getId()){
		case R.id.choose_province:
			if(mListTag != 0){
				setTabView(0);
				if(mProvince != null){
					getAreaList(0, mProvince.getID());
				}else{
					getAreaList(0, -1);
				}
			}
			break;
		case R.id.choose_city:
			// The city tab needs a chosen province and the area tab needs a chosen city; tapping a
			// locked tab or the active one does nothing.
			if(mListTag != 1 && (mProvince != null)){
				setTabView(1);
				if(mCity != null){
					getAreaList(mProvince.getID(), mCity.getID());
				}else{
					getAreaList(mProvince.getID(), -1);
				}
			}
			break;
		case R.id.choose_area:
			if(mListTag != 2 && (mCity != null)){
				setTabView(2);
				if(mArea != null){
					getAreaList(mCity.getID(), mArea.getID());
				}else{
					getAreaList(mCity.getID(), -1);
				}
			}
			break;
		}
		
	}
	
	/**
	 * Replaces the shown list with the children of parentId and hands it to the adapter with
	 * currentId as the row to mark.
	 */
	private void getAreaList(int parentId, int currentId) {
		mProvinceInfos.clear();
		mProvinceInfos = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionInfoByParentId(parentId);
		mAdapter.updateData(mProvinceInfos, currentId);
	}
	
	private void setTabView(int tag){
		mListTag = tag;
		switch(mListTag){
		case 0:
			mChooseProvinceText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
			mChooseProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
			mChooseCityText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			mChooseAreaText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			break;
		case 1:
			mChooseProvinceText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			mChooseCityText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
			mChooseCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
			mChooseAreaText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			break;
		case 2:
			mChooseProvinceText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			mChooseCityText.setTextColor(getResources().getColor(R.color.color_black));
			mChooseCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			mChooseAreaText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
			mChooseAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
			break;
		}
	}

	@Override
	public void setListChoosePosition(int position) {
		// The position refers to the list loaded by the last getAreaList call, so it matches the
		// level in mListTag.
		int id = mProvinceInfos.get(position).getID();
		if(mListTag == 0){
			// Choosing a different province invalidates the lower levels, so city and area are
			// cleared and their labels reset; choosing the same province again keeps them.
			if(mProvince == null || id != mProvince.getID()){
				mCity = null;mArea = null;
				mChooseCityText.setText("选择城市");
				mChooseAreaText.setText("选择区域");
			}
			mProvince = mProvinceInfos.get(position);
			mChooseProvinceText.setText(mProvinceInfos.get(position).getRegionName());
			// The list is reloaded with the chosen province's cities before the tab switches, so
			// the city tab opens already filled.
			if(mCity != null){
				getAreaList(id, mCity.getID());
			}else{
				getAreaList(id, -1);
			}
		}else if(mListTag == 1){
			if(mCity == null || id != mCity.getID()){
				mArea = null;
				mChooseAreaText.setText("选择区域");
			}
			mCity = mProvinceInfos.get(position);
			mChooseCityText.setText(mProvinceInfos.get(position).getRegionName());
			if(mArea != null){
				getAreaList(id, mArea.getID());
			}else{
				getAreaList(id, -1);
			}
		}else if(mListTag == 2){
			// At area level the chain is complete. The result name joins the province, city and
			// area names with no separator, and only the area id is returned.
			mArea = mProvinceInfos.get(position);
			mChooseAreaText.setText(mProvinceInfos.get(position).getRegionName());
			Intent intent = new Intent();
			intent.putExtra("AddressRegionName", mProvince.getRegionName() + mCity.getRegionName() + mArea.getRegionName());
			intent.putExtra("AddressRegionID", mArea.getID());
			setResult(1101, intent);
			finish();
			return ;
		}
		// Moves from tab 0 to 1 or from 1 to 2; tab 2 returned above, so this never yields 3.
		setTabView(mListTag + 1);
	}

}
