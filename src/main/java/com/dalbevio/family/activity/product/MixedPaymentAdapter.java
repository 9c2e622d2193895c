/*
 * Backs a single-choice list of online payment ways, showing each name with a selected or
 * unselected icon. createView inflates a row once, and bindView refreshes it and stores the row's
 * current position in the ViewHolder tag. The click listener reads that position back, toggles
 * mCurrentPosition and reports the choice to the owning activity through setListChoosePosition,
 * where -1 means nothing is chosen. setData and setCurrentPosition let the owner replace the
 * entries or the selection from outside.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;

import java.util.ArrayList;

public class MixedPaymentAdapter extends BaseAdapter {
	/**
	 * The adapter's own list, filled by setData; the caller's list object is not kept.
	 */
	private ArrayList<OnlinePaymentWay> mDataList = null;
	
	private BaseActivity mActivity = null;
	
	/**
	 * Index of the selected row, or -1 for none; bindView compares each row against it to pick the
	 * icon.
	 */
	private int mCurrentPosition = -1;
	
	public MixedPaymentAdapter(BaseActivity activity) {
		mActivity = activity;
		
		mDataList = new ArrayList<OnlinePaymentWay>();
	}

	/**
	 * A null list is ignored and leaves the entries unchanged; an empty list clears them.
	 */
	public void setData(ArrayList<OnlinePaymentWay> dataList) {
		if (dataList != null) {
			if (mDataList == null) {
				mDataList = new ArrayList<OnlinePaymentWay>();
			}

			mDataList.clear();
			mDataList.addAll(dataList);

			notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike a row click, this does not call back into the activity.
	 */
	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its holder and click listener and is only rebound.
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams") private View createView(final int position) {
		View convertView = LayoutInflater.from(mActivity)
				.inflate(R.layout.mixed_payment_list_item, null);
		ViewHolder viewHolder = new ViewHolder();
		
		viewHolder.mPaymentName = 
				(TextView)convertView.findViewById(R.id.mixed_payment_item_name);
		viewHolder.mSelectImg = 
				(ImageView)convertView.findViewById(R.id.mixed_payment_item_select);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position comes from the tag and not from the createView argument, because a
				// recycled view may now show another row; bindView keeps the tag current.
				int position = ((ViewHolder) v.getTag()).mPosition;
				// Tapping a new row selects it; tapping the selected row again clears the choice
				// and reports -1.
				if (mCurrentPosition != position) {
					mCurrentPosition = position;
					mActivity.setListChoosePosition(position);
				} else {
					mCurrentPosition = -1;
					mActivity.setListChoosePosition(mCurrentPosition);
				}
				
				notifyDataSetChanged();
			}
		});
		
		convertView.setTag(viewHolder);

		return convertView;
	}

	public void bindView(View convertView, final int position) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.mPosition = position;
		viewHolder.mPaymentName.setText(mDataList.get(position).getPayName());
		if (mCurrentPosition == position) {
			viewHolder.mSelectImg.setImageResource(R.drawable.ic_selected_cy);
		} else {
			viewHolder.mSelectImg.setImageResource(R.drawable.ic_selected_cg);
		}
	}

	public class ViewHolder {
		public TextView mPaymentName;
		public ImageView mSelectImg;
		public int mPosition;
	}
}
