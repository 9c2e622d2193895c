/*
 * Shows merchants with a letter header over the first row of each letter group, and highlights the
 * selected merchant. updateListView replaces the rows and the selected id together.
 * getSectionForPosition gives a row's first-letter char code and getPositionForSection finds the
 * first row with that letter. bindView compares the two to decide whether a row shows the header.
 * getSections returns null, so no section labels are offered.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;

import java.util.ArrayList;

public class RechargeMerchantAdapter extends BaseAdapter implements SectionIndexer {
	private Activity mContext;
	private ArrayList<MerchantRecharge> mDataList = new ArrayList<MerchantRecharge>();
	/**
	 * Id of the merchant drawn as selected. It stays 0 until updateListView sets it.
	 */
	private long mMerchantId = 0;

	public RechargeMerchantAdapter(Activity context, ArrayList<MerchantRecharge> list) {
		this.mContext = context;
		
		if (list == null) {
			list = new ArrayList<MerchantRecharge>();
		}
		mDataList.addAll(list);
	}

	public void updateListView(ArrayList<MerchantRecharge> list, long merchantId) {
		if (list == null) {
			list = new ArrayList<MerchantRecharge>();
		}

		mDataList.clear();
		mDataList.addAll(list);
		mMerchantId = merchantId;

		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	public Object getItem(int position) {
		return mDataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = this.createView(position);
		}

		this.bindView(convertView, position);

		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.recharge_merchant_item, null);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mLetterView = (LinearLayout) convertView.findViewById(R.id.recharge_merchant_item_letter_view);
		viewHolder.mLetter = (TextView) convertView.findViewById(R.id.recharge_merchant_item_letter);
		viewHolder.mMerchantName = (TextView) convertView.findViewById(R.id.recharge_merchant_item_name);
		viewHolder.mSelectIcon = (ImageView) convertView.findViewById(R.id.recharge_merchant_item_select);

		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * Example with first letters A, A, B: position 1 has section 65, and getPositionForSection(65)
	 * returns 0, so its header is hidden. Position 2 has section 66, which returns 2, so its
	 * header shows. A letter gets one header only when its rows are adjacent.
	 */
	private void bindView(View view, int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		// 根据position获取分类的首字母的Char ascii值
		int section = this.getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == this.getPositionForSection(section)) {
			viewHolder.mLetterView.setVisibility(View.VISIBLE);
			viewHolder.mLetter.setText(mDataList.get(position).getFirstLetter());
		} else {
			viewHolder.mLetterView.setVisibility(View.GONE);
		}

		viewHolder.mMerchantName.setText(mDataList.get(position).getName());
		// Both branches set the text color and the icon, so a recycled row does not keep the
		// highlight.
		if (mMerchantId == mDataList.get(position).getMerchantId()) {
			viewHolder.mMerchantName.setTextColor(mContext.getResources().getColor(R.color.color_button_bg_normal));
			viewHolder.mSelectIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mMerchantName.setTextColor(mContext.getResources().getColor(R.color.color_black));
			viewHolder.mSelectIcon.setVisibility(View.GONE);
		}
	}

	public Object[] getSections() {
		return null;
	}

	/**
	 * The section is the char code of the first letter, not an index. A letter that
	 * Utils.isNullText reports as empty gives 0.
	 */
	public int getSectionForPosition(int position) {
		return Utils.isNullText(mDataList.get(position).getFirstLetter()) ? 0 : (int) mDataList.get(position).getFirstLetter().charAt(0);
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = mDataList.get(i).getFirstLetter();
			if (!Utils.isNullText(sortStr)) {
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}

		return -1;
	}

	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	public class ViewHolder {
		public LinearLayout mLetterView = null;
		public TextView mLetter = null;
		public TextView mMerchantName = null;
		public ImageView mSelectIcon = null;
	}
}
