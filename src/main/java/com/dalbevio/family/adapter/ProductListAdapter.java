/*
 * Builds product rows for a list screen and opens ProductDetailActivity when a row is tapped,
 * passing the product's id and type as extras. Data comes in through the constructor or setData,
 * which add the given products to the adapter's own list. Each row loads the product logo through
 * the hosting activity, which must be a HasJSONRequestActivity, and fills in the product name and
 * merchant. The product's list style chooses between two layouts inside the same row: style 1
 * shows a single-line description, the sold count, both prices and the pickup and delivery icons,
 * and any other style shows a multi-line description and the end time.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.entity.response.embedded.product.ProductList;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	private Activity mActivity = null;

	private LayoutInflater mInflater = null;

	private ArrayList<ProductList> mProductList = new ArrayList<ProductList>();

	/**
	 * Starts with no rows; fill it with setData.
	 */
	public ProductListAdapter(Activity ac) {

		super();
		
		this.mActivity = ac;
		
		mInflater = LayoutInflater.from(ac);

	}

	public ProductListAdapter(Activity ac, ArrayList<ProductList> data) {
	
		super();
		
		this.mActivity = ac;
		
		if (data != null) {
			
			mProductList.addAll(data);
		}
		
		mInflater = LayoutInflater.from(ac);
	}

	@Override
	public int getCount() {

		return mProductList.size();
	}

	@Override
	public ProductList getItem(int position) {

		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	
	/**
	 * Null clears every row.
	 */
	public void setData(ArrayList<ProductList> data) {

		mProductList.clear();
		
		if (data != null) {
			
			mProductList.addAll(data);
		}
		
		notifyDataSetChanged();
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row still holds the previous product's texts and visibilities until bindView
		// overwrites them.
		if (convertView == null) {
			
			convertView = createView(position);
		}

		bindView(convertView, position);

		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {

		ViewHolder viewHolder = new ViewHolder();

		View convertView = mInflater.inflate(R.layout.product_list_item, null);

		viewHolder.mProductItemView = (LinearLayout) convertView.findViewById(R.id.product_list_item);
		
		viewHolder.mProductName = (TextView) convertView.findViewById(R.id.product_name);
		
		viewHolder.mProductDescriptionMulti = (TextView) convertView.findViewById(R.id.product_description_multi);
		
		viewHolder.mProductDescriptionView = (LinearLayout) convertView.findViewById(R.id.product_description);

		viewHolder.mProductDescriptionSingle = (TextView) convertView.findViewById(R.id.product_description_single);

		viewHolder.mProductPromotionPrice = (TextView) convertView.findViewById(R.id.product_promotion_price);

		viewHolder.mProductOriginalPrice = (TextView) convertView.findViewById(R.id.product_original_price);

		// Set once when the row is inflated; recycling reuses the same TextView, so the
		// strike-through stays.
		viewHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		viewHolder.mPickupIcon = (TextView) convertView.findViewById(R.id.product_post_type_pickup_icon);

		viewHolder.mDeliveryIcon = (TextView) convertView.findViewById(R.id.product_post_type_delivery_icon);

		viewHolder.mMarchantName = (TextView) convertView.findViewById(R.id.merchant_name);

		viewHolder.mDeadLine = (TextView) convertView.findViewById(R.id.product_deadline);

		viewHolder.mProductLogo = (ImageView) convertView.findViewById(R.id.product_logo);

		convertView.setTag(viewHolder);

		return convertView;
	}

	private void bindView(View v, final int position) {

		ViewHolder viewHolder = (ViewHolder) v.getTag();

		// A new listener is set on every bind, so a recycled row opens the product at its current
		// position. The listener looks up the list when clicked, not when bound.
		viewHolder.mProductItemView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mActivity, ProductDetailActivity.class);
				intent.putExtra("startProductDetailId", mProductList.get(position).getProduct().getProductId());
				intent.putExtra("startProductDetailType",mProductList.get(position).getProduct().getProductType());
				mActivity.startActivity(intent);
				
			}
		});
		
		((HasJSONRequestActivity) mActivity).getImage(mProductList.get(position).getProduct().getImageUrl(),
				viewHolder.mProductLogo, R.drawable.default_, R.drawable.default_);

		viewHolder.mProductName.setText(mProductList.get(position).getProduct().getProductName());
		
		viewHolder.mMarchantName.setText(mProductList.get(position).getProduct().getMerchantName());
		
		// Any value other than 1 takes the multi-line branch.
		if (mProductList.get(position).getProduct().getListStyle() == 1) {
			
			viewHolder.mProductDescriptionMulti.setVisibility(View.GONE);
			
			viewHolder.mProductDescriptionView.setVisibility(View.VISIBLE);
			
			viewHolder.mProductDescriptionSingle.setText(mProductList.get(position).getProduct().getIntroduction());
			
			viewHolder.mDeadLine.setText(mActivity.getResources().getString(R.string.product_sold_label)
					                 + String.valueOf(mProductList.get(position).getProduct().getSaleCount()));

			// Prices are formatted with two decimals, for example 12.5 becomes "12.50"; the
			// default locale decides the decimal separator.
			viewHolder.mProductOriginalPrice.setText(String.format("%.2f",mProductList.get(position).getProduct().getPrice()));
			
			// When a discount is present, its member price replaces the sale price as the promoted
			// price.
			if (mProductList.get(position).getDiscount() != null) {
				
					viewHolder.mProductPromotionPrice.setText(String.format("%.2f",
							                                                mProductList.get(position).getDiscount().getMemberPrice()));
			} else {
				
					viewHolder.mProductPromotionPrice.setText(String.format("%.2f",
							                                                mProductList.get(position).getProduct().getSalePrice()));
			}
			
			// Each icon is shown only when its flag equals exactly 1.
			if (mProductList.get(position).getProduct().getCanPickUp() == 1) {
				
				viewHolder.mPickupIcon.setVisibility(View.VISIBLE);
				
			} else {
				
				viewHolder.mPickupIcon.setVisibility(View.GONE);
			}

			if (mProductList.get(position).getProduct().getCanPost() == 1) {

				viewHolder.mDeliveryIcon.setVisibility(View.VISIBLE);

			} else {

				viewHolder.mDeliveryIcon.setVisibility(View.GONE);
			}
			
		} else {
			
			viewHolder.mProductDescriptionView.setVisibility(View.GONE);
			
			viewHolder.mProductDescriptionMulti.setVisibility(View.VISIBLE);
			
			viewHolder.mProductDescriptionMulti.setText(mProductList.get(position).getProduct().getIntroduction());
			
			// The end time is appended to the label exactly as the product returns it.
			viewHolder.mDeadLine.setText(mActivity.getResources().getString(R.string.product_deadline_label)
					                     + mProductList.get(position).getProduct().getEndTime());
		}
	}

	public class ViewHolder {

		public LinearLayout mProductItemView = null;
		
		public ImageView mProductLogo = null;

		public TextView mProductName = null;
		
		public TextView mProductDescriptionMulti = null;
		
		public LinearLayout mProductDescriptionView = null;

		public TextView mProductDescriptionSingle = null;

		public TextView mProductPromotionPrice = null;

		public TextView mProductOriginalPrice = null;

		public TextView mPickupIcon = null;

		public TextView mDeliveryIcon = null;

		public TextView mMarchantName = null;

		public TextView mDeadLine = null;

	}
	
}
