/*
 * Shows a single-choice list of invoice option strings, with a selected icon on the chosen row,
 * and reports taps back to the invoice activity. Each adapter is built for one list type and
 * passes that type back with every chosen position, so the activity can tell its lists apart.
 * updateData resets the choice to the first row, and updateDataPosition moves it without a tap.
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
import com.dalbevio.family.activity.main.InvoiceInformationActivity;

import java.util.ArrayList;

public class InvoiceInformationAdapter extends BaseAdapter
{
	public static final int INVOICE_TYPE = 1;
	public static final int INVOICE_CONTENT = 2;
	
	private InvoiceInformationActivity mContext = null;
	private ArrayList<String> mDataList = null;
	/**
	 * Selected row; it starts at 0, so the first entry shows as chosen until another one is
	 * picked.
	 */
	private int mCurrentPosition = 0;
	/**
	 * The type given at construction, sent with every selection callback, for example INVOICE_TYPE
	 * or INVOICE_CONTENT.
	 */
	private int mCurrentType = 0;
	
	public InvoiceInformationAdapter(InvoiceInformationActivity p_oContext, int type)
	{
		mContext = p_oContext;
		mCurrentType = type;
	}
	
	public void updateData(ArrayList<String> dataList)
	{
		mDataList = dataList;
		// New data always starts with the first row selected, whatever was chosen in the previous
		// list.
		mCurrentPosition = 0;
		notifyDataSetChanged();
	}
	
	public void updateDataPosition(int dataPosition)
	{
		mCurrentPosition = dataPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int p_iPosition)
	{
		return mDataList.get(p_iPosition);
	}

	@Override
	public long getItemId(int p_iPosition)
	{
		return 0;
	}

	@Override
	public View getView(int p_iPosition, View p_oView, ViewGroup p_oParent)
	{
		if (p_oView == null)
			p_oView = createView(p_iPosition);
		bindView(p_oView, p_iPosition);
		return p_oView;
	}
	@SuppressLint("InflateParams")
	private View createView(int p_iPosition)
	{
		View oView = LayoutInflater.from(mContext).inflate(R.layout.invoice_information_item, null);
		ViewHolder oViewHolder = new ViewHolder();
		{
			oViewHolder.mView = (LinearLayout) oView.findViewById(R.id.invoice_information_item);
			
			oViewHolder.mInvoiceItemIcon = (ImageView) oView.findViewById(R.id.invoice_item_img);
			
			oViewHolder.mInvoiceItemText = (TextView) oView.findViewById(R.id.invoice_item_text);
		}
		oView.setTag(oViewHolder);
		return oView;
	}

	public void bindView(View p_oView, final int p_iPosition)
	{
		ViewHolder oViewHolder = (ViewHolder)p_oView.getTag();
		// Only the row matching mCurrentPosition gets the selected icon; every other row is reset
		// to the unselected one, which recycled rows need.
		if(mCurrentPosition == p_iPosition)
		{
			oViewHolder.mInvoiceItemIcon.setImageResource(R.drawable.ic_selected_cy);
		}
		else
		{
			oViewHolder.mInvoiceItemIcon.setImageResource(R.drawable.ic_selected_cg);
		}
		oViewHolder.mInvoiceItemText.setText(mDataList.get(p_iPosition));
		
		oViewHolder.mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Stores the choice before calling the activity, then redraws so the old row loses
				// its icon and the new one gains it.
				mCurrentPosition = p_iPosition;
				mContext.confirmListPosition(mCurrentType, mCurrentPosition);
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
