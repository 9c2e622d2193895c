/*
 * Shows a list of RegionInfo entries for AddressChooseActivity. The row whose ID equals the region
 * ID passed to updateData gets a highlight color and a visible check icon. The activity supplies
 * data through updateData, and getView inflates a row once, keeps its views in a ViewHolder tag,
 * and refills them through bindView on every call. Tapping a row reports its position back through
 * setListChoosePosition and redraws the list.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.AddressChooseActivity;
import com.dalbevio.family.db.entity.RegionInfo;

import java.util.ArrayList;

public class AddressChooseAdapter extends BaseAdapter {

	// 数据
	private ArrayList<RegionInfo> mDataList = null;
	// 自身实例
	private AddressChooseActivity mContext = null;
	// 当前选择位置
	private int mCurrentPosition = -1;
	// 当前选择地区id
	private int mCurrentRegionId = 0;

	public AddressChooseAdapter(AddressChooseActivity context) {
		mContext = context;
	}

	public void updateData(ArrayList<RegionInfo> list, int id) {
		this.mDataList = list;
		this.mCurrentRegionId = id;
		// A new list resets the clicked position to -1, since an old position may not exist in the
		// new list.
		this.mCurrentPosition = -1;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public RegionInfo getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.address_choose_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mView = (LinearLayout) convertView
				.findViewById(R.id.address_item_view);
		viewHolder.mTextView = (TextView) convertView
				.findViewById(R.id.address_item_text);
		viewHolder.mSelectIcon = (ImageView) convertView
				.findViewById(R.id.address_item_select_icon);
		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * A row is highlighted when its region ID equals mCurrentRegionId; with id 5, only the entry
	 * whose getID() is 5 shows the icon and the highlight color.
	 */
	public void bindView(View view, final int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// 设置数据
		viewHolder.mTextView.setText(mDataList.get(position).getRegionName());
		// 是否被选中
		if (mCurrentRegionId == mDataList.get(position).getID()) {
			viewHolder.mTextView.setTextColor(mContext.getResources()
					.getColor(R.color.color_button_bg_normal));
			viewHolder.mSelectIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mTextView.setTextColor(mContext.getResources().getColor(
					R.color.color_black));
			viewHolder.mSelectIcon.setVisibility(View.GONE);
		}
		// 点击事件监听
		viewHolder.mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCurrentPosition = position;
				// 设置选择项目
				mContext.setListChoosePosition(mCurrentPosition);
				notifyDataSetChanged();
			}
		});
	}

	private class ViewHolder {
		private LinearLayout mView = null;
		private TextView mTextView = null;
		private ImageView mSelectIcon = null;
	}
}
