/*
 * Shows a vertical list of top-level product categories as centred text rows, one of which is
 * marked as selected. updateData replaces the categories and updatePosition moves the selection;
 * both redraw the list. The selected row gets a selection drawable as its background, and every
 * other row gets the page background colour.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;

import java.util.ArrayList;

public class ProductFirstCategoryAdapter extends BaseAdapter {

	/** Var for Context */
	private Activity mActivity = null;

	/** Var for Category List */
	private ArrayList<ProductCategoryList> mDataList = new ArrayList<ProductCategoryList>();
	
	/**
	 * Starts at 0, so the first row is marked before any call to updatePosition; a position
	 * outside the list marks no row.
	 */
	private int mSelectPosition = 0;


	/** Constructor */
	public ProductFirstCategoryAdapter(Activity ac) {

		super();
		this.mActivity = ac;

	}
		
	/** Update data */
	public void updateData(ArrayList<ProductCategoryList> dataList) {

		mDataList.clear();
		
		// Null or empty input leaves the adapter with no rows.
		if (dataList != null && dataList.size() > 0) {
			
			mDataList.addAll(dataList);
		}
		
		notifyDataSetChanged();
	}
	
	public void updatePosition(int position) {
		
		this.mSelectPosition = position;
		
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
		
		if (convertView == null) {
			
			convertView = createView(position);
		}
		
		bindView(convertView, position);
		
		return convertView;
	}

	/** Method for inflating the item view */
	@SuppressLint("InflateParams")
    private View createView(int position) {

		View convertView = LayoutInflater.from(mActivity).inflate(
				R.layout.search_item_view, null);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.mKeyText = (TextView) convertView
				.findViewById(R.id.search_item_text);
		viewHolder.mKeyText.setGravity(Gravity.CENTER);
		
		// The cast works only if the text view's parent in search_item_view is a LinearLayout; the
		// row height is then fixed to the dimension resource.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.mKeyText.getLayoutParams();
		linearParams.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.dimen46_0dp);
		viewHolder.mKeyText.setLayoutParams(linearParams);
		
		convertView.setTag(viewHolder);

		return convertView;
	}

	/** Method for binding data with view */
	private void bindView(View view, int position) {

		ViewHolder viewHolder = (ViewHolder) view.getTag();
		
		// Both branches set the background, so a recycled row never keeps a selection it showed
		// earlier.
		if (mSelectPosition == position) {
			
			viewHolder.mKeyText.setBackgroundResource(R.drawable.ic_classification_sel);
			
		} else {
			
			viewHolder.mKeyText.setBackgroundColor(mActivity.getResources().getColor(R.color.color_page_background));
		}

		viewHolder.mKeyText.setText(mDataList.get(position).getName());
	}

	/** Class for holding the view element */
	public class ViewHolder {

		public TextView mKeyText = null;

	}

}
