/*
 * Lists merchants by name and marks at most one as chosen by highlighting its name and showing the
 * select icon. setItemSelectedIndex sets the chosen index and whether a choice is active, then
 * redraws the list. Whenever the chosen row is bound, the registered getMerchantNameItf is told
 * that merchant's id and name. setData swaps in the list by reference, and getData returns that
 * same reference.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.BindMerchantChoiceActivity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;

import java.util.ArrayList;

public class MerchantChoiseAdapter extends BaseAdapter
{
	public BindMerchantChoiceActivity activity;
	Context mActivity;
	private LayoutInflater mInflater = null;
	public ImageView mIcon;
	public ArrayList<MerchantAndDiscount> merchantlist;
	public TextView mText;
	/**
	 * Callback that receives the chosen merchant's id and name each time that merchant's row is
	 * bound.
	 */
	public interface getMerchantNameItf
	{
		void getMerchantName(long p_oMerchantId,String name);
	}
	public Handler mHandler = new Handler();
	public getMerchantNameItf nameItf;
	public boolean mIsChoise;
	public int mItemIndex;
	public MerchantChoiseAdapter(Context parents)
	{
		mActivity = parents;
		mInflater = LayoutInflater.from(parents);
	}
	public void setActivityInstance(getMerchantNameItf p_oActivity)
	{
		nameItf = p_oActivity;
	}
	/**
	 * Passing false clears the highlight on every row while keeping the stored index.
	 */
	public void setItemSelectedIndex(int index, boolean isChoise)
	{
		mItemIndex = index;
		mIsChoise = isChoise;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return merchantlist == null ? 0 : merchantlist.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the merchant at that position.
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	public ArrayList<MerchantAndDiscount> getData()
	{
		return merchantlist;
	}

	public void setData(ArrayList<MerchantAndDiscount> data)
	{
		merchantlist = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = createView(position);
		bindView(convertView, position);
		return convertView;
	}
	@SuppressLint("InflateParams")
	private View createView(int position)
	{
		ViewHolder oViewHolder = new ViewHolder();
		View retView = null;
		retView = mInflater.inflate(R.layout.search_merchant_result_item, null);
		oViewHolder.select = (ImageView) retView.findViewById(R.id.select);
		oViewHolder.name = (TextView) retView.findViewById(R.id.title_popup_menu_name);
		oViewHolder.menuItem = (LinearLayout) retView.findViewById(R.id.menuItem);
		
		retView.setTag(oViewHolder);
		return retView;
	}


	private void bindView(View v, int index)
	{
		ViewHolder oViewHolder = (ViewHolder) v.getTag();
		if (merchantlist != null)
		{
			oViewHolder.name.setText(merchantlist.get(index).getMerchant().getName());
			// The callback fires on every bind of the chosen row, including during scrolling, so
			// nameItf must be set before a choice is shown and may receive the same merchant
			// repeatedly.
			if (mIsChoise && index == mItemIndex)
			{
				oViewHolder.name.setTextColor(mActivity.getResources().getColor(R.color.color_button_bg_normal));
				oViewHolder.select.setVisibility(View.VISIBLE);
				nameItf.getMerchantName(merchantlist.get(index).getMerchant().getMerchantId(), merchantlist.get(index).getMerchant().getName());
			}
			else
			{
				// Rows that are not chosen are reset to black text with no icon, which recycled
				// rows that were once chosen need.
				oViewHolder.name.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				oViewHolder.select.setVisibility(View.GONE);
			}

		}
	}

	public class ViewHolder
	{
		public ImageView select;
		public TextView name;
		public LinearLayout menuItem;
	}
}
