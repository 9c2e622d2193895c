/*
 * Backs a list of saved delivery addresses. Each row shows the name, tag, phone and address, plus
 * either a selection marker or, in edit mode, controls for setting the default, deleting and
 * editing. The activity supplies the list and the chosen address id through updateData. getView
 * inflates a row once, keeps its child views in a ViewHolder tag, and then rebinds the text, icons
 * and click listeners for the current position. Every tap is passed to the activity as a list
 * position, so the activity's list and this adapter's list must stay in the same order.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.GoodReceiptAddressActivity;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;

import java.util.ArrayList;

public class GoodReceiptAddressAdapter extends BaseAdapter
{
	/**
	 * Receives every row callback; it is typed to the activity because the confirm, default,
	 * delete and edit handlers are called on it directly.
	 */
	private GoodReceiptAddressActivity mContext = null;
	private ArrayList<UserAddress> mAddressList = null;
	
	/**
	 * Position of the row the user last tapped; it is reset to -1 whenever new data arrives.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Address id whose row shows the selection marker outside edit mode; -1 marks no row as long
	 * as no address carries that id.
	 */
	private long mSelectedId = -1;
	/**
	 * Fixed at construction; when true, every row shows the edit controls instead of the selection
	 * marker.
	 */
	private boolean mIsEdit = false;
	
	
	public GoodReceiptAddressAdapter(GoodReceiptAddressActivity p_oContext, boolean isEdit)
	{
		mContext = p_oContext;
		mIsEdit = isEdit;
	}
	
	/**
	 * Stores the caller's list reference rather than a copy, so that list is read on every bind.
	 */
	public void updateData(ArrayList<UserAddress> addressList, long selectedId)
	{
		mAddressList = addressList;
		mCurrentPosition = -1;
		mSelectedId = selectedId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// An adapter that has no data yet reports zero rows instead of failing.
		return mAddressList == null ? 0 : mAddressList.size();
	}

	@Override
	public Object getItem(int p_iPosition)
	{
		return mAddressList.get(p_iPosition);
	}

	@Override
	public long getItemId(int p_iPosition)
	{
		// Rows have no stable ids; every callback identifies a row by its position.
		return 0;
	}

	@Override
	public View getView(int p_iPosition, View p_oView, ViewGroup p_oParent)
	{
		// A recycled row already carries its ViewHolder, so only a fresh row is inflated, while
		// binding runs in both cases.
		if (p_oView == null)
			p_oView = createView(p_iPosition);
		bindView(p_oView, p_iPosition);
		return p_oView;
	}
	@SuppressLint("InflateParams")
	private View createView(int p_iPosition)
	{
		View oView = LayoutInflater.from(mContext).inflate(R.layout.address_receipt_item, null);
		ViewHolder oViewHolder = new ViewHolder();
		{
			oViewHolder.mView = (LinearLayout) oView.findViewById(R.id.receipt_item_view);
			
			oViewHolder.mAddressNameText = (TextView) oView.findViewById(R.id.receipt_name_text);
			
			oViewHolder.mAddressPhoneText = (TextView) oView.findViewById(R.id.receipt_phone_text);
			
			oViewHolder.mAddressDetailText = (TextView) oView.findViewById(R.id.receipt_detail_text);
			
			oViewHolder.mDefaultAddressIcon = (TextView) oView.findViewById(R.id.receipt_default_address_icon);
			
			oViewHolder.mSelectedView = (LinearLayout) oView.findViewById(R.id.receipt_item_selected_view);
			
			oViewHolder.mAddressEditView = (RelativeLayout) oView.findViewById(R.id.address_receipt_edit_view);
			
			oViewHolder.mSetDafualtView = (LinearLayout) oView.findViewById(R.id.receipt_default_set_view);
			
			oViewHolder.mSetDefaultAddressImg = (ImageView) oView.findViewById(R.id.receipt_default_address_select);
			
			oViewHolder.mSetDefaultAddressText = (TextView) oView.findViewById(R.id.receipt_default_address_text);
			
			oViewHolder.mDeleteAddress = (TextView) oView.findViewById(R.id.address_receipt_delete);
			
			oViewHolder.mEditAddress = (TextView) oView.findViewById(R.id.address_receipt_edit);
		}
		oView.setTag(oViewHolder);
		return oView;
	}

	public void bindView(View p_oView, final int position)
	{
		ViewHolder oViewHolder = (ViewHolder)p_oView.getTag();
		// The name line reads as the full name followed by the tag in brackets; for example, a tag
		// of Home gives Name(Home).
		oViewHolder.mAddressNameText.setText(new StringBuilder().append(mAddressList.get(position).getFullName()).append("(").append(mAddressList.get(position).getTagName()).append(")").toString());
		oViewHolder.mAddressPhoneText.setText(mAddressList.get(position).getPhoneNo());
		// The postcode is appended after the region and street only when it is non-null and
		// non-empty, so no trailing space appears without one.
		if(mAddressList.get(position).getPostcode() != null && !"".equals(mAddressList.get(position).getPostcode()))
		{
			oViewHolder.mAddressDetailText.setText(new StringBuilder().append(mAddressList.get(position).getRegionFullName()).append(" ").append(mAddressList.get(position).getAddress()).append(" ").append(mAddressList.get(position).getPostcode()).toString());
		}
		else
		{
			oViewHolder.mAddressDetailText.setText(new StringBuilder().append(mAddressList.get(position).getRegionFullName()).append(" ").append(mAddressList.get(position).getAddress()).toString());			
		}
		if(mAddressList.get(position).isDefault())
		{
			oViewHolder.mDefaultAddressIcon.setVisibility(View.VISIBLE);
			oViewHolder.mSetDefaultAddressImg.setImageResource(R.drawable.ic_selected_cy);
			oViewHolder.mSetDefaultAddressText.setText(R.string.address_receipt_is_default);
		}
		else
		{
			oViewHolder.mDefaultAddressIcon.setVisibility(View.GONE);
			oViewHolder.mSetDefaultAddressImg.setImageResource(R.drawable.ic_selected_cg);
			oViewHolder.mSetDefaultAddressText.setText(R.string.address_receipt_set_default);
		}
		// Edit mode hides the default badge again even for the default address, because the
		// set-default control already shows that state.
		if(mIsEdit)
		{
			oViewHolder.mAddressEditView.setVisibility(View.VISIBLE);
			oViewHolder.mSelectedView.setVisibility(View.GONE);
			oViewHolder.mDefaultAddressIcon.setVisibility(View.GONE);
		}
		else
		{
			oViewHolder.mAddressEditView.setVisibility(View.GONE);
			if(mAddressList.get(position).getAddressId() == mSelectedId)
			{
				oViewHolder.mSelectedView.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the marker's space, so selected and unselected
				// rows stay aligned.
				oViewHolder.mSelectedView.setVisibility(View.INVISIBLE);
			}
		}
		// Listeners are set again on every bind because a recycled row would otherwise report the
		// position it was first bound to.
		oViewHolder.mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				mCurrentPosition = position;
				mContext.confirmReceiptAddress(mCurrentPosition);
			}
		});
		oViewHolder.mSetDafualtView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				mCurrentPosition = position;
				mContext.setDefaultAddress(position);
			}
		});
		oViewHolder.mDeleteAddress.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p_oView)
			{
				mCurrentPosition = position;
				mContext.deleteReceiptAddress(position);
			}
		});
		oViewHolder.mEditAddress.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p_oView)
			{
				mCurrentPosition = position;
				mContext.editReceiptAddress(position);
			}
		});
	}
	
	/**
	 * Caches a row's child views so that binding skips findViewById; createView stores it as the
	 * row's tag.
	 */
	private class ViewHolder
	{
		private LinearLayout mView = null;
		private TextView mAddressNameText = null;
		private TextView mAddressPhoneText = null;
		private TextView mAddressDetailText = null;
		private TextView mDefaultAddressIcon = null;

		private LinearLayout mSelectedView = null;
		private RelativeLayout mAddressEditView = null;
		private LinearLayout mSetDafualtView = null;
		private ImageView mSetDefaultAddressImg = null;
		private TextView mSetDefaultAddressText = null;
		private TextView mDeleteAddress = null;
		private TextView mEditAddress = null;
	}
}
