/*
 * Shows a two-page swipeable introduction that SplashActivity opens on first start. initView
 * inflates both pages, finds the pager and builds the adapter around a list that is still empty.
 * initData then adds the pages and attaches the adapter, so the list is filled before the pager
 * first asks for pages. The start button on the second page opens DalbevioMainActivity and closes
 * the guide.
 */
package com.dalbevio.family.activity.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.adapter.GuideViewPagerAdapter;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private final String TAG = "GuideActivity";
	private final boolean LOG = true;
	
	private ViewPager viewPager;
	private GuideViewPagerAdapter vpAdapter;
	private ArrayList<View> views;
	private View view1 , view2;
	private Button startBt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG) Log.d(TAG, "onCreate Enter|");
		
		// The layout must be set before initView, because findViewById looks up guide_viewpager
		// inside it.
		setContentView(R.layout.guide_layout);
		
		initView();
		initData();
	}

	@SuppressLint("InflateParams") 
	private void initView() {
		LayoutInflater mLi = LayoutInflater.from(this);
		
		// Both pages are inflated without a parent and reach the pager only through the views
		// list.
		view1 = mLi.inflate(R.layout.guide_view1, null);
		view2 = mLi.inflate(R.layout.guide_view2, null);

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		
		views = new ArrayList<View>();
		
		// The list is empty at this point; initData adds view1 and view2 before setAdapter is
		// called.
		vpAdapter = new GuideViewPagerAdapter(views);
		
		// The button is looked up in view2, so it only appears on the last page.
		startBt = (Button) view2.findViewById(R.id.startBtn);
	}

	private void initData() {
		views.add(view1);
		views.add(view2);
		
		viewPager.setOnPageChangeListener(GuideActivity.this);
		viewPager.setAdapter(vpAdapter);
		startBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this , DalbevioMainActivity.class);
				startActivity(intent);
				
				// Finishing removes the guide from the back stack, so Back from the main screen
				// does not return to it.
				finish();
			}
		});
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		
	}

	@Override
	protected void handleClicked(View view) {
		
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.guide_layout;
	}
}
