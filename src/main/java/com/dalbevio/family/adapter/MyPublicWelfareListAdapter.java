/*
 * Shows the user's donation records; each row has an image loaded through the hosting activity, a
 * name, an amount to two decimals and a time string. setData replaces the list reference and
 * addData appends to it. getView fills a new row or reuses a recycled one through an inline
 * ViewHolder before binding the item at that position.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.embedded.publicwelfare.MyPublicWelfareItem;

import java.util.ArrayList;

public class MyPublicWelfareListAdapter extends BaseAdapter {
	private Activity  				mActivity 		= null;
	private LayoutInflater			mInflater		= null;
	/**
	 * Stays null until setData is called, and getCount reports 0 in the meantime; addData expects
	 * setData to have supplied a list already.
	 */
	private ArrayList<MyPublicWelfareItem>		mMyList			= null;

	public MyPublicWelfareListAdapter(Activity activity) {
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
	}

	public void setData(ArrayList<MyPublicWelfareItem> data) {
		// Stores the caller's list itself, so a later addData appends into that same list object.
		mMyList = data;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<MyPublicWelfareItem> data) {
		mMyList.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mMyList == null) {
            return 0;
        } else {
		    return mMyList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return mMyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The activity given to the constructor must be a HasJSONRequestActivity, because image
		// loading below casts it; any other activity type fails with ClassCastException at the
		// first row.
		MyPublicWelfareItem item = mMyList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mydonation_list_item, null);
			holder.mWelfareLogo  = (ImageView)convertView.findViewById(R.id.love_item_img);
			holder.mWelfareTitle = (TextView)convertView.findViewById(R.id.love_item_title);
			holder.mWelfareMoney = (TextView)convertView.findViewById(R.id.love_money);
			holder.mWelfareTime	 = (TextView)convertView.findViewById(R.id.love_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		((HasJSONRequestActivity)mActivity).getImage(item.getIcon(), holder.mWelfareLogo,
				                                     R.drawable.default_, R.drawable.default_,
				                                     mActivity.getResources().getDimensionPixelSize(R.dimen.dimen80_0dp),
				                                     mActivity.getResources().getDimensionPixelSize(R.dimen.dimen80_0dp));
		holder.mWelfareTitle.setText(item.getName());
		// Double.valueOf of the amount feeds %.2f, so an amount of 20 shows as 20.00.
		holder.mWelfareMoney.setText(String.format("%.2f", Double.valueOf(item.getAmount())));
		holder.mWelfareTime.setText(item.getDonationTime());
	
		return convertView;
	}

	public class ViewHolder {
		public ImageView		mWelfareLogo	= null;
		public TextView			mWelfareTitle	= null;
		public TextView 		mWelfareMoney	= null;
		public TextView 		mWelfareTime	= null;
	}
}
