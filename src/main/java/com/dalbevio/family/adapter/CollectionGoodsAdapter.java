/*
 * Fills a list of favourited products. Each row shows the name, merchant, introduction and image,
 * and then either prices with pickup and post markers or a deadline, depending on the product's
 * list style. Rows whose product is disabled show an invalid marker. The owning
 * CollectionGoodsFragment's mIsEdit flag switches rows between two modes: in edit mode taps toggle
 * each entry's select flag, and in browse mode tapping an enabled product opens
 * ProductDetailActivity. The hosting Activity must be a HasJSONRequestActivity because images load
 * through its getImage.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.entity.response.embedded.product.ProductItemInfo;
import com.dalbevio.family.entity.response.embedded.product.ProductList;
import com.dalbevio.family.fragment.collection.CollectionGoodsFragment;

import java.util.ArrayList;

public class CollectionGoodsAdapter extends BaseAdapter {
	
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private CollectionGoodsFragment mGoodsFragment = null;
	/**
	 * Starts empty; setData replaces it with the caller's list rather than a copy, so select flags
	 * toggled here are written into the caller's objects.
	 */
	private ArrayList<ProductList> mGoodsList = new ArrayList<ProductList>();
	
	public class ViewHolder {
		public LinearLayout selectLayout;
		public ImageView select;
		public RelativeLayout goodsLayout;
		public ImageView goodsImage;
		public TextView goodsName;
		public TextView goodsDesc;
		public RelativeLayout goodsPriceInfo;
		public TextView goodsDiscountPrice;
		public TextView goodsOriginalPrice;
		public TextView pickup;
		public TextView post;
		public TextView goodsStore;
		public TextView goodsSaleNum;
		public ImageView goodsInvalid;
	}
	
	/**
	 * 收藏商品数据适配器初始化
	 * @param ac 父Activity实例
	 */
	public CollectionGoodsAdapter(Activity ac, CollectionGoodsFragment goodsFragment) {
		mActivity = ac;
		mInflater = LayoutInflater.from(mActivity);
		mGoodsFragment = goodsFragment;
	}

	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public ProductList getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	public void setData(ArrayList<ProductList> list) {
		mGoodsList = list;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.collection_goods_item, null);
			viewHolder.goodsImage = (ImageView)convertView.findViewById(R.id.goods_image);
			viewHolder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
			viewHolder.goodsDesc = (TextView)convertView.findViewById(R.id.goods_desc);
			viewHolder.goodsPriceInfo = (RelativeLayout)convertView.findViewById(R.id.goods_price_info);
			viewHolder.goodsDiscountPrice = (TextView)convertView.findViewById(R.id.goods_discount_price);
			viewHolder.goodsOriginalPrice = (TextView)convertView.findViewById(R.id.goods_original_price);
			// The strike-through is set only at inflation, because a recycled row keeps the same
			// TextView and Paint.
			viewHolder.goodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.selectLayout = (LinearLayout)convertView.findViewById(R.id.select_layout);
			viewHolder.select = (ImageView)convertView.findViewById(R.id.select);
			viewHolder.goodsLayout = (RelativeLayout)convertView.findViewById(R.id.enter_goods_layout);
			viewHolder.post = (TextView)convertView.findViewById(R.id.post);
			viewHolder.pickup = (TextView)convertView.findViewById(R.id.pickup);
			viewHolder.goodsStore = (TextView)convertView.findViewById(R.id.goods_store);
			viewHolder.goodsSaleNum = (TextView)convertView.findViewById(R.id.goods_sale_num);
			viewHolder.goodsInvalid = (ImageView)convertView.findViewById(R.id.goods_invalid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The ProductList wrapper holds the product plus an optional discount; most fields below
		// come from the product.
		ProductItemInfo product = mGoodsList.get(position).getProduct();
		
		viewHolder.goodsName.setText(product.getProductName());
		viewHolder.goodsStore.setText(product.getMerchantName());
		viewHolder.goodsDesc.setText(product.getIntroduction());
		((HasJSONRequestActivity) mActivity).getImage(product.getImageUrl(),
			viewHolder.goodsImage, R.drawable.default_, R.drawable.default_);
		// List style 1 shows the sale count, prices and delivery markers; any other style hides
		// the price block and shows the end time after the deadline label instead.
		if(product.getListStyle() == 1) {
			viewHolder.goodsDesc.setLines(1);
			viewHolder.goodsDesc.setSingleLine(true);
			viewHolder.goodsSaleNum.setText(mActivity.getResources().getString(R.string.product_sold_label)
					+ product.getSaleCount()); 
			viewHolder.goodsPriceInfo.setVisibility(View.VISIBLE);
			// Prices are formatted with two decimals, so 12.5 becomes "12.50"; the struck-through
			// original price always comes from getPrice.
			viewHolder.goodsOriginalPrice.setText(String.format("%.2f", product.getPrice()));
			// A discount's member price takes precedence over the product's sale price for the
			// main displayed price.
			if(mGoodsList.get(position).getDiscount() != null) {
				viewHolder.goodsDiscountPrice.setText(String.format("%.2f", mGoodsList.get(position).getDiscount().getMemberPrice()));
			} else {
				viewHolder.goodsDiscountPrice.setText(String.format("%.2f", product.getSalePrice()));
			}
			// Pickup and post markers are shown only for a flag value of exactly 1; any other
			// value hides them.
			if (product.getCanPickUp() == 1) {
				viewHolder.pickup.setVisibility(View.VISIBLE);
			} else {
				viewHolder.pickup.setVisibility(View.GONE);
			}
			if (product.getCanPost() == 1) {
				viewHolder.post.setVisibility(View.VISIBLE);
			} else {
				viewHolder.post.setVisibility(View.GONE);
			}
		} else {
			viewHolder.goodsDesc.setLines(2);
			viewHolder.goodsDesc.setSingleLine(false);
			viewHolder.goodsDesc.setText(product.getIntroduction());
			viewHolder.goodsSaleNum.setText(mActivity.getResources().getString(R.string.product_deadline_label)
					+ product.getEndTime());
			viewHolder.goodsPriceInfo.setVisibility(View.GONE);
		}
		// Disabled value 0 hides the invalid marker; any other value shows it.
		if(product.getDisabled() == 0) {
			viewHolder.goodsInvalid.setVisibility(View.GONE);
		} else {
			viewHolder.goodsInvalid.setVisibility(View.VISIBLE);
		}
		if(mGoodsFragment.mIsEdit) {
			viewHolder.selectLayout.setVisibility(View.VISIBLE);
			// An unselected entry shows ic_selected_cg and a selected one ic_selected_cy, the same
			// icons the click handlers below switch between.
			if(!mGoodsList.get(position).isSelect()) {
				viewHolder.select.setImageResource(R.drawable.ic_selected_cg);
			} else {
				viewHolder.select.setImageResource(R.drawable.ic_selected_cy);
			}
			// The content block's left margin is dimen0_0dp in edit mode and dimen10_0dp in browse
			// mode, and it is set on every bind because rows are recycled across modes.
			android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)viewHolder.goodsLayout.getLayoutParams();
			int leftMargin = (int) this.mActivity.getResources().getDimension(R.dimen.dimen0_0dp);
			lp.leftMargin = leftMargin;
			// Handlers capture this holder and position. Both the check icon and the whole content
			// block toggle the same select flag and repaint the icon directly, without
			// notifyDataSetChanged.
			final ViewHolder holder = viewHolder;
			viewHolder.select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!mGoodsList.get(position).isSelect()) {
						mGoodsList.get(position).setSelect(true);
						holder.select.setImageResource(R.drawable.ic_selected_cy);
					} else {
						mGoodsList.get(position).setSelect(false);
						holder.select.setImageResource(R.drawable.ic_selected_cg);
					}
				}
			});
			viewHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!mGoodsList.get(position).isSelect()) {
						mGoodsList.get(position).setSelect(true);
						holder.select.setImageResource(R.drawable.ic_selected_cy);
					} else {
						mGoodsList.get(position).setSelect(false);
						holder.select.setImageResource(R.drawable.ic_selected_cg);
					}
				}
			});
		} else {
			viewHolder.selectLayout.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)viewHolder.goodsLayout.getLayoutParams();
			int leftMargin = (int) this.mActivity.getResources().getDimension(R.dimen.dimen10_0dp);
			lp.leftMargin = leftMargin;
			// Listeners are cleared or replaced on each bind, so a recycled row never keeps a
			// handler from another position or mode.
			viewHolder.select.setOnClickListener(null);
			if(product.getDisabled() == 0) {
				// Only enabled products, where disabled is 0, open the detail screen, with the
				// product ID and product type passed as extras.
				viewHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 进入商品详情
						Intent intent = new Intent(mActivity, ProductDetailActivity.class);
						intent.putExtra("startProductDetailId",
								mGoodsList.get(position).getProduct().getProductId());
						intent.putExtra("startProductDetailType",
								mGoodsList.get(position).getProduct().getProductType());
						mActivity.startActivity(intent);
					}
				});
			} else {
				viewHolder.goodsLayout.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
