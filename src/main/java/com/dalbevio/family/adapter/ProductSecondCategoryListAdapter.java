/*
 * Lists parent product categories, each row showing the parent's name, a second text view that
 * picks the parent, and a nested grid of its child categories. Callers fill the rows through
 * updateData. getView inflates a row and its grid adapter only when no recycled view is given, and
 * bindView then refreshes the name, the child data and both click listeners. Either click puts the
 * chosen category's bundle into an Intent under "StartProductList_CategoryInfo", and mFromPage
 * decides where that Intent goes.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;
import com.dalbevio.family.view.WrapContentGridView;

import java.util.ArrayList;

public class ProductSecondCategoryListAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private ArrayList<ProductCategoryList> mDataList = new ArrayList<ProductCategoryList>();
	/**
	 * Both click handlers compare this with "CategoryActivity". That value makes a click hand the
	 * chosen category back to the calling activity and close it. Any other value, including null,
	 * opens ProductListActivity instead.
	 */
	private String mFromPage = null;

	public ProductSecondCategoryListAdapter(Activity activity, String fromPage) {
		mActivity = activity;
		mFromPage = fromPage;
	}

	/**
	 * Replaces the rows with the contents of dataList, and null clears them. The adapter keeps its
	 * own list, so later changes to the caller's list only show after another call.
	 */
	public void updateData(ArrayList<ProductCategoryList> dataList) {
		if (dataList == null) {
			dataList = new ArrayList<ProductCategoryList>();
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
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_second_category_list_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mParentNameText = (TextView) convertView.findViewById(R.id.parent_category_name_text);
		viewHolder.mParentAllText = (TextView) convertView.findViewById(R.id.parent_first_category_all);

		viewHolder.mChildrenView = (WrapContentGridView) convertView.findViewById(R.id.children_category_list);
		// Each inflated row gets its own child adapter once. A recycled row keeps that adapter,
		// and bindView only swaps its data.
		viewHolder.mChildrenAdapter = new ProductSecondCategoryGridAdapter(mActivity);
		viewHolder.mChildrenView.setAdapter(viewHolder.mChildrenAdapter);

		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View view, final int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		viewHolder.mParentNameText.setText(mDataList.get(position).getName());
		// Listeners are replaced on every bind because a recycled row would otherwise still act on
		// the position it was first bound to.
		viewHolder.mParentAllText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("CategoryActivity".equals(mFromPage)) {
					Intent intent = new Intent();
					intent.putExtra("StartProductList_CategoryInfo", mDataList.get(position).toBundle());
					mActivity.setResult(Activity.RESULT_OK, intent);
					mActivity.finish();
				} else {
					Intent intent = new Intent(mActivity, ProductListActivity.class);
					intent.putExtra("StartProductList_CategoryInfo", mDataList.get(position).toBundle());
					mActivity.startActivity(intent);
				}
			}
		});

		// The click handler below reads getChildren() again at click time, so childPosition
		// indexes the children this row currently shows.
		viewHolder.mChildrenAdapter.updateData(mDataList.get(position).getChildren());
		viewHolder.mChildrenView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
				if ("CategoryActivity".equals(mFromPage)) {
					Intent intent = new Intent();
					intent.putExtra("StartProductList_CategoryInfo",
							mDataList.get(position).getChildren().get(childPosition).toBundle());
					mActivity.setResult(Activity.RESULT_OK, intent);
					mActivity.finish();
				} else {
					Intent intent = new Intent(mActivity, ProductListActivity.class);
					intent.putExtra("StartProductList_CategoryInfo",
							mDataList.get(position).getChildren().get(childPosition).toBundle());
					mActivity.startActivity(intent);
				}
			}
		});
	}

	public class ViewHolder {
		public TextView mParentNameText = null;
		public TextView mParentAllText = null;
		public WrapContentGridView mChildrenView = null;
		public ProductSecondCategoryGridAdapter mChildrenAdapter = null;
	}
}
