/*
 * Lists merchants from MerchantAndDiscount entries, showing name, label, logo, store count and
 * product count. A tap on a row opens MerchantDetailActivity with the entry and the merchant id. A
 * count that is zero or not applicable is shown as "-". The hosting Activity must be a
 * HasJSONRequestActivity, because bindView casts it to load the logo.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;

import java.util.ArrayList;

public class TenantItemAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater = null;
	private ArrayList<MerchantAndDiscount> mMerchantAndDiscounts = new ArrayList<MerchantAndDiscount>();

	public TenantItemAdapter(Activity ac) {
		mActivity = ac;
		mInflater = LayoutInflater.from(ac); // 初始化LayoutInflater
	}

	/**
	 * A non-null list is kept by reference, so later setData and addData calls clear and append to
	 * the caller's own list.
	 */
	public TenantItemAdapter(Activity ac, ArrayList<MerchantAndDiscount> data) {
		mActivity = ac;
		if (data != null) {
			mMerchantAndDiscounts = data;
		} else {
			mMerchantAndDiscounts = new ArrayList<MerchantAndDiscount>();
		}

		mInflater = LayoutInflater.from(ac); // 初始化LayoutInflater
	}

	@Override
	public int getCount() {
		return mMerchantAndDiscounts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * A null argument is ignored and the current rows stay; otherwise the list is refilled and
	 * redrawn.
	 */
	public void setData(ArrayList<MerchantAndDiscount> data) {
		if(data != null){
		mMerchantAndDiscounts.clear();
		mMerchantAndDiscounts.addAll(data);
		notifyDataSetChanged(); // 重新定义ListView item
		}
	}
	/**
	 * Appends after the existing rows. A null argument makes addAll throw a NullPointerException.
	 */
	public void addData(ArrayList<MerchantAndDiscount> data) {
		mMerchantAndDiscounts.addAll(data);
		notifyDataSetChanged(); // 重新定义ListView item
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {

		ViewHolder viewHolder = new ViewHolder();

		// 根据自定义的Item布局加载布局
		View convertView = mInflater.inflate(R.layout.collection_merchant_item,
				null);
		viewHolder.tenantItemLayout = (RelativeLayout) convertView
				.findViewById(R.id.enter_merchant_layout);
		viewHolder.type = (TextView) convertView
				.findViewById(R.id.merchant_desc);
		viewHolder.store_count = (TextView) convertView
				.findViewById(R.id.merchant_store_num);
		viewHolder.merchant_name = (TextView) convertView
				.findViewById(R.id.merchant_name);
		viewHolder.merchantLogo = (ImageView) convertView
				.findViewById(R.id.merchant_image);
		viewHolder.goods_num = (TextView) convertView
				.findViewById(R.id.merchant_goods_num);

		// 设置控件集到convertView
		convertView.setTag(viewHolder);
		return convertView;

	}

	private void bindView(View v, final int position) {
		// 获取每个条目中的控件ID
		ViewHolder viewHolder = (ViewHolder) v.getTag();

		// A new listener is set on every bind and captures the current position, so a recycled
		// view opens the merchant it now shows.
		viewHolder.tenantItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						MerchantDetailActivity.class);
				// The entry is cast to Parcelable for the extra, so MerchantAndDiscount must
				// implement it or the cast throws.
				intent.putExtra("MerchantAndDiscounts",
						(Parcelable) mMerchantAndDiscounts.get(position));
				intent.putExtra("MERCHANTID", mMerchantAndDiscounts.get(
						position).getMerchant().getMerchantId());
				mActivity.startActivity(intent);

			}

		});
		// TODO: mMerchantAndDiscounts 为空 异常
		// 商家名
		viewHolder.merchant_name.setText(mMerchantAndDiscounts.get(position)
				.getMerchant().getName());
		// 门店总数
		if (mMerchantAndDiscounts.get(position).getMerchant().isExistStore()
				&& mMerchantAndDiscounts.get(position).getMerchant()
						.getStoreCount2() != 0) {
			viewHolder.store_count.setText(String.valueOf(mMerchantAndDiscounts
					.get(position).getMerchant().getStoreCount2()));
		} else {
			viewHolder.store_count.setText("-");
		}
		// 商品总数
		if (mMerchantAndDiscounts.get(position).getMerchant().getProductCount() == 0) {
			viewHolder.goods_num.setText("-");
		} else {

			viewHolder.goods_num.setText(String.valueOf(mMerchantAndDiscounts.get(position)
					.getMerchant().getProductCount()));
		}
		// 经营类型
		viewHolder.type.setText(mMerchantAndDiscounts.get(position)
				.getMerchant().getLabel());
		// logo
		((HasJSONRequestActivity) mActivity).getSmallImage(
				mMerchantAndDiscounts.get(position).getMerchant().getLogoUrl(),
				viewHolder.merchantLogo);
	}

	/**
	 * Cached as the row's tag by createView and read back in bindView, so findViewById runs once
	 * for each inflated view.
	 */
	public class ViewHolder {

		public RelativeLayout tenantItemLayout;

		public ImageView merchantLogo;

		public TextView type;

		public TextView store_count;

		public TextView merchant_name;

		public TextView goods_num;

	}
}
