/*
 * Fills a list of favourited merchants, showing each one's label, name, product count, store count
 * and logo, plus an invalid marker for disabled merchants. On each bind, the owning
 * CollectionMerchantFragment's mIsEdit flag picks the mode. In edit mode, taps toggle the entry's
 * select flag. In browse mode, tapping an enabled merchant opens MerchantDetailActivity with its
 * ID. Images load through the host Activity, which must be a HasJSONRequestActivity.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.fragment.collection.CollectionMerchantFragment;

import java.util.ArrayList;

public class CollectionMerchantAdapter extends BaseAdapter {

	private Activity mActivity  = null;
	private LayoutInflater mInflater = null;
	private CollectionMerchantFragment mMerchantFragment = null;
	/**
	 * setData swaps a null argument for an empty list, so getCount returns 0 rather than failing.
	 */
	private ArrayList<MerchantAndDiscount> mMerchantList = new ArrayList<MerchantAndDiscount>();
	
	public class ViewHolder {
		public LinearLayout selectLayout;
		public ImageView select;
		public RelativeLayout merchantLayout;
		public ImageView merchantImage;
		public TextView merchantName;
		public TextView merchantDesc;
		public TextView merchantGoodsNum;
		public TextView merchantStoreNum;
		public ImageView merchantInvalid;
	}
	
	
	/**
	 * 商家数据适配器初始化
	 * @param ac 父Activity实例
	 */
	public CollectionMerchantAdapter(Activity ac, CollectionMerchantFragment merchantFragment) {
		mActivity = ac;
		mInflater = LayoutInflater.from(mActivity);
		mMerchantFragment = merchantFragment;
	}

	@Override
	public int getCount() {
		return mMerchantList.size();
	}

	@Override
	public MerchantAndDiscount getItem(int position) {
		return mMerchantList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	public void setData(ArrayList<MerchantAndDiscount> data) {
		if (data == null) {
			mMerchantList = new ArrayList<MerchantAndDiscount>();
		} else {
			// A non-null list is kept as given, so select flags toggled by taps are written into
			// the caller's elements.
			mMerchantList = data;
		}
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.collection_merchant_item, null);
			viewHolder.selectLayout = (LinearLayout)convertView.findViewById(R.id.select_layout);
			viewHolder.select = (ImageView)convertView.findViewById(R.id.select);
			viewHolder.merchantLayout = (RelativeLayout)convertView.findViewById(R.id.enter_merchant_layout);
			viewHolder.merchantImage = (ImageView)convertView.findViewById(R.id.merchant_image);
			viewHolder.merchantName = (TextView)convertView.findViewById(R.id.merchant_name);
			viewHolder.merchantDesc = (TextView)convertView.findViewById(R.id.merchant_desc);
			viewHolder.merchantGoodsNum = (TextView)convertView.findViewById(R.id.merchant_goods_num);
			viewHolder.merchantStoreNum = (TextView)convertView.findViewById(R.id.merchant_store_num);
			viewHolder.merchantInvalid = (ImageView)convertView.findViewById(R.id.merchant_invalid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Final copies let the click handlers below capture the holder and row index.
		final ViewHolder holder = viewHolder;
		final int index = position;
		// Every displayed field is read through getMerchant(); the store count comes from
		// getStoreCount2.
		MerchantAndDiscount merchant = this.mMerchantList.get(index);
		viewHolder.merchantDesc.setText(merchant.getMerchant().getLabel());
		viewHolder.merchantName.setText(merchant.getMerchant().getName());
		viewHolder.merchantGoodsNum.setText(String.valueOf(merchant.getMerchant().getProductCount()));
		viewHolder.merchantStoreNum.setText(String.valueOf(merchant.getMerchant().getStoreCount2()));
		// The default image is set first, so a recycled row stops showing the previous merchant's
		// logo before getImage is called for this one.
		viewHolder.merchantImage.setImageResource(R.drawable.ic_default_image);
		((HasJSONRequestActivity) mActivity).getImage(merchant.getMerchant().getLogoUrl(),
				viewHolder.merchantImage, R.drawable.ic_default_image, R.drawable.ic_default_image);
		// Disabled value 0 hides the invalid marker; any other value shows it and, in browse mode,
		// leaves the row without a click handler.
		if(merchant.getMerchant().getDisabled() == 0) {
			viewHolder.merchantInvalid.setVisibility(View.GONE);
		} else {
			viewHolder.merchantInvalid.setVisibility(View.VISIBLE);
		}
		if(this.mMerchantFragment.mIsEdit) {
			holder.selectLayout.setVisibility(View.VISIBLE);
			// The left margin is dimen0_0dp in edit mode and dimen10_0dp in browse mode, and it is
			// reset on each bind because rows are recycled.
			android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)holder.merchantLayout.getLayoutParams();
			int leftMargin = (int) this.mActivity.getResources().getDimension(R.dimen.dimen0_0dp);
			lp.leftMargin = leftMargin;
			// Selection here sets the icon's background, not its image source: selected entries
			// show ic_selected_cy and unselected ones ic_selected_cg.
			if(merchant.isSelect()) {
				holder.select.setBackgroundResource(R.drawable.ic_selected_cy);
			} else {
				holder.select.setBackgroundResource(R.drawable.ic_selected_cg);
			}
			// Both the icon and the whole merchant block flip the same select flag and repaint
			// only this row's icon, without notifyDataSetChanged.
			holder.select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!mMerchantList.get(index).isSelect()) {
						mMerchantList.get(index).setSelect(true);
						holder.select.setBackgroundResource(R.drawable.ic_selected_cy);
					} else {
						mMerchantList.get(index).setSelect(false);
						holder.select.setBackgroundResource(R.drawable.ic_selected_cg);
					}
				}
			});
			holder.merchantLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!mMerchantList.get(index).isSelect()) {
						mMerchantList.get(index).setSelect(true);
						holder.select.setBackgroundResource(R.drawable.ic_selected_cy);
					} else {
						mMerchantList.get(index).setSelect(false);
						holder.select.setBackgroundResource(R.drawable.ic_selected_cg);
					}
				}
			});
		} else {
			holder.selectLayout.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)holder.merchantLayout.getLayoutParams();
			int leftMargin = (int) this.mActivity.getResources().getDimension(R.dimen.dimen10_0dp);
			lp.leftMargin = leftMargin;
			// Clearing the icon handler stops a recycled row from toggling selection outside edit
			// mode.
			holder.select.setOnClickListener(null);
			if(merchant.getMerchant().getDisabled() == 0) {
				viewHolder.merchantLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 进入该店铺
						Intent intent = new Intent(mActivity, MerchantDetailActivity.class);
						// The merchant ID is passed under the extra key MERCHANTID.
						intent.putExtra("MERCHANTID", mMerchantList.get(index).getMerchant().getMerchantId());
						mActivity.startActivity(intent);
					}
				});
			} else {
				viewHolder.merchantLayout.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
