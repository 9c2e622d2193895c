/*
 * Shows a list of strings, one per row, in the single TextView of search_item_view. updateData
 * swaps the content and notifies the list. getView inflates a row only when none is recycled and
 * always rebinds its text.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevio.family.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private ArrayList<String> mDataList = new ArrayList<String>();

	public SearchAdapter(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Copies the given strings into the adapter's own list, and null empties it.
	 */
	public void updateData(ArrayList<String> dataList) {
		if (dataList == null) {
			dataList = new ArrayList<String>();
		}

		mDataList.clear();
		mDataList.addAll(dataList);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mDataList == null ? 0 : mDataList.size());
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = this.createView(position);
		}

		this.bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = LayoutInflater.from(mActivity).inflate(R.layout.search_item_view, null);
		// The holder keeps the TextView, so findViewById runs once per inflated row and not on
		// every bind.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mSearchText = (TextView) convertView.findViewById(R.id.search_item_text);
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View view, final int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.mSearchText.setText(mDataList.get(position));
	}

	public class ViewHolder {
		public TextView mSearchText = null;
	}
}
