/*
 * Shows recharge options as rows with price, sale price and optional discount text, and grays out
 * any option above a limit. setList supplies both the options and the limit. The type given to the
 * constructor decides whether the limit is checked against the price (type 1) or the sale price
 * (any other type, 0 by default). Rows are inflated once and restyled on each bind.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeOptions;

import java.util.ArrayList;

public class RechargeFeeListAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater lInflater = null;
	private ArrayList<RechargeOptions> mList = new ArrayList<RechargeOptions>();
	/**
	 * Upper limit set by setList. Rows whose compared price is above it are drawn gray.
	 */
	private double mMaxAmount = 0;
	//type:1=按原价比较上限,其他=按售价比较上限
	private int mType = 0;

	private class ViewHolder {
		private LinearLayout mRootView = null;
		private TextView rMoney = null;
		private TextView rRealMoney = null;
		private TextView rCont = null;

	}

	public RechargeFeeListAdapter(Context context) {
		this.mType = 0;
		this.mContext = context;
		this.lInflater = LayoutInflater.from(context);
	}

	public RechargeFeeListAdapter(Context context, int type) {
		this.mType = type;
		this.mContext = context;
		this.lInflater = LayoutInflater.from(context);
	}
	
	/**
	 * The limit is stored before notifying, so every rebound row is checked against the new value.
	 * A null list empties the adapter.
	 */
	public void setList(ArrayList<RechargeOptions> list, double maxAmount) {
		this.mMaxAmount = maxAmount;
		
		mList.clear();
		if (null != list) {
			mList.addAll(list);			
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.createView(position);
		}

		this.bindView(convertView, position);

		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = lInflater.inflate(R.layout.recharge_fee_item, null);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.mRootView = (LinearLayout) convertView.findViewById(R.id.recharge_fee_item);
		viewHolder.rMoney = (TextView) convertView.findViewById(R.id.recharge_fee_money);
		viewHolder.rRealMoney = (TextView) convertView.findViewById(R.id.recharge_fee_real_money);
		viewHolder.rCont = (TextView) convertView.findViewById(R.id.recharge_fee_cont);

		convertView.setTag(viewHolder);
		return convertView;
	}

	public void bindView(View view, int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		// Both prices are printed with two decimals, so 50 shows as 50.00.
		viewHolder.rMoney.setText(String.format("%.2f", mList.get(position).getPrice()));
		viewHolder.rRealMoney.setText(String.format("%.2f", mList.get(position).getSalePrice()));
		
		//充值额度不超过上限则为正常背景，否则灰色
		if ((mType == 1 && mList.get(position).getPrice() <= this.mMaxAmount) || 
			(mType != 1 && mList.get(position).getSalePrice() <= this.mMaxAmount)) {
			// Example with price 100, sale price 98 and limit 99: type 0 compares 98 and takes
			// this branch, while type 1 compares 100 and goes gray. Both branches set all three
			// styles, so a recycled row loses its old look.
			viewHolder.mRootView.setBackgroundResource(R.drawable.ic_zc_bg);
			viewHolder.rMoney.setBackgroundResource(R.drawable.ic_zc_bgl);
			viewHolder.rRealMoney.setTextColor(mContext.getResources().getColor(R.color.color_button_bg_normal));
		} else {
			viewHolder.mRootView.setBackgroundResource(R.drawable.ic_zc_gray);
			viewHolder.rMoney.setBackgroundResource(R.drawable.ic_zc_bgl_gray);
			viewHolder.rRealMoney.setTextColor(mContext.getResources().getColor(R.color.color_black));
		}
		
		// Discount text is wrapped in parentheses, so x shows as (x). Without it the view is GONE,
		// so a reused row does not keep an older discount.
		if (mList.get(position).getDiscountInfo() != null && !mList.get(position).getDiscountInfo().equals("")) {
			viewHolder.rCont.setText("(" +mList.get(position).getDiscountInfo() +")");
			viewHolder.rCont.setVisibility(View.VISIBLE);
		} else {
			viewHolder.rCont.setVisibility(View.GONE);
		}
	}
}
