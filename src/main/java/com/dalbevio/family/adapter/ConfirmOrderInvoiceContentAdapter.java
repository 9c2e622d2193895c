/*
 * Single-choice list of invoice content options. bindView marks the row at mCurrentPosition with
 * the selected icon and every other row with the unselected one. A tap stores the row's position,
 * reports it to the hosting activity's setListChoosePosition and redraws the list so that only
 * that row is marked.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.entity.response.embedded.order.OrderReceiptContent;

import java.util.ArrayList;

/**
 * 确认订单的发票内容选择: 选中的位置报告给所在的Activity(setListChoosePosition)
 */
public class ConfirmOrderInvoiceContentAdapter extends BaseAdapter
{
	/**
	 * Needed both to inflate rows and to report the chosen position back.
	 */
	private BaseActivity mContext = null;
	private ArrayList<OrderReceiptContent> mDataList = new ArrayList<OrderReceiptContent>();
	/** 选中的位置, -1为未选 */
	private int mCurrentPosition = -1;
	
	public ConfirmOrderInvoiceContentAdapter(BaseActivity p_oContext)
	{
		mContext = p_oContext;
	}
	
	/**
	 * Replaces the data but keeps mCurrentPosition, so the same index stays marked after the new
	 * data is shown.
	 */
	public void updateDate(ArrayList<OrderReceiptContent> dataList)
	{
		mDataList.clear();
		if (dataList != null)
			mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mDataList.size();
	}

	@Override
	public Object getItem(int p_iPosition)
	{
		return mDataList.get(p_iPosition);
	}

	@Override
	public long getItemId(int p_iPosition)
	{
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int p_iPosition, View p_oView, ViewGroup p_oParent)
	{
		if (p_oView == null)
			p_oView = createView();
		bindView(p_oView, p_iPosition);
		return p_oView;
	}

	@SuppressLint("InflateParams")
	private View createView()
	{
		View oView = LayoutInflater.from(mContext).inflate(R.layout.invoice_information_item, null);
		ViewHolder oViewHolder = new ViewHolder();
		oViewHolder.mView = (LinearLayout) oView.findViewById(R.id.invoice_information_item);
		oViewHolder.mInvoiceItemIcon = (ImageView) oView.findViewById(R.id.invoice_item_img);
		oViewHolder.mInvoiceItemText = (TextView) oView.findViewById(R.id.invoice_item_text);
		oView.setTag(oViewHolder);
		return oView;
	}

	private void bindView(View p_oView, final int p_iPosition)
	{
		ViewHolder oViewHolder = (ViewHolder)p_oView.getTag();
		// Both branches set an icon, so a recycled row never keeps the mark of the row it showed
		// before.
		if(mCurrentPosition == p_iPosition)
		{
			oViewHolder.mInvoiceItemIcon.setImageResource(R.drawable.ic_selected_cy);
		}
		else
		{
			oViewHolder.mInvoiceItemIcon.setImageResource(R.drawable.ic_selected_cg);
		}
		oViewHolder.mInvoiceItemText.setText(mDataList.get(p_iPosition).getName());
		
		// The listener sits on the row's inner layout, not on the root view, and is set again on
		// each bind so that it holds the current position.
		oViewHolder.mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				mCurrentPosition = p_iPosition;
				mContext.setListChoosePosition(mCurrentPosition);
				// Redrawing clears the mark from the previously chosen row.
				notifyDataSetChanged();
			}
		});
	}
	
	private class ViewHolder
	{
		private LinearLayout mView = null;
		private ImageView mInvoiceItemIcon = null;
		private TextView mInvoiceItemText = null;
	}
}
