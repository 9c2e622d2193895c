/*
 * Supplies the cells of a grid of second-level product categories, each made of an icon and a
 * name. updateData replaces the categories and redraws the grid, and a null input becomes an empty
 * list. Icons are fetched through the hosting activity's getImage, so the activity passed in must
 * be a HasJSONRequestActivity, otherwise binding fails with a cast error.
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
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;

import java.util.ArrayList;

public class ProductSecondCategoryGridAdapter extends BaseAdapter {

	private Activity mActivity = null;

	private ArrayList<ProductCategoryList> mDataList = new ArrayList<ProductCategoryList>();

	public ProductSecondCategoryGridAdapter(Activity ac) {

		super();
		
		this.mActivity = ac;

	}

	public void updateData(ArrayList<ProductCategoryList> dataList) {
		
		// Swapping null for an empty list lets the same clear-and-add path run, so null simply
		// empties the grid.
		if (dataList == null) {
			
			dataList = new ArrayList<ProductCategoryList>();
		}
		
		mDataList.clear();
		
		mDataList.addAll(dataList);
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mDataList == null ? 0 : mDataList.size();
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

		// Recycled cells keep their old holder, and bindView then rewrites both the name and the
		// icon.
		if (convertView == null) {
			
			convertView = createView(position);
		}
		
		bindView(convertView, position);
		
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		
		View convertView = LayoutInflater.from(mActivity).inflate(
				R.layout.fragment_second_category_grid_item, null);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.second_category_icon);

		viewHolder.mName = (TextView) convertView.findViewById(R.id.second_category_name_text);

		convertView.setTag(viewHolder);

		return convertView;
	}

	private void bindView(View view, int position) {

		ViewHolder viewHolder = (ViewHolder) view.getTag();

		// Both fields are set on every bind so that a recycled cell never shows the previous
		// category; the same default drawable is passed for both image arguments.
		viewHolder.mName.setText(mDataList.get(position).getName());

		((HasJSONRequestActivity) mActivity).getImage(mDataList.get(position).getIconUrl(), viewHolder.mIcon,R.drawable.default_, R.drawable.default_);

	}

	public class ViewHolder {
		
		public ImageView mIcon = null;

		public TextView mName = null;

	}

}
