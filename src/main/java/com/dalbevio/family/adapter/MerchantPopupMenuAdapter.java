/*
 * Populates a popup list of category names and marks the chosen row, for one of three lists picked
 * by a tag value of 0, 1 or 2. Each tag keeps its own selected index, so switching lists with
 * setData or setItemSelectedIndex restores that list's earlier choice. Binding a highlighted row
 * while both popup-open flags are false posts work that closes the popup and copies the row's name
 * onto the registered title text and icon. That path needs registerTextAndIcon and
 * setPopupInstance to have been called first.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.OldMerchantListActivity;
import com.dalbevio.family.fragment.MerchantFragment;

import java.util.ArrayList;

public class MerchantPopupMenuAdapter extends BaseAdapter {
	private LayoutInflater 	mInflater 	= null;
	/**
	 * Created at construction, so posted work runs on the looper of the thread that built the
	 * adapter, after the current binding pass returns.
	 */
	private Handler 		mHandler 	= new Handler();
	private Activity 		mActivity 	= null;
	/**
	 * Chooses which of the three selected indexes applies; values other than 0, 1 or 2 match none
	 * of them, so no row is highlighted.
	 */
	private int				mListTag				    = 0;
    private PopupWindow     mTitlePopUpWindow           = null;
    private TextView	    mText                       = null;
    private ImageView	    mIcon                       = null;
    private int 			mItemIndex_clicksort	    = 0;
    private int 			mItemIndex_allclassify	    = 0;
    private int 			mItemIndex_allbussiness	    = 0;
    private ArrayList<OldMerchantListActivity.Category> mTitleNames   = null;
	
	public MerchantPopupMenuAdapter(Activity parents, ArrayList<OldMerchantListActivity.Category> mapEntities ){
		mActivity 			= parents;
		mInflater 			= LayoutInflater.from(parents);
		mTitleNames 		= mapEntities;
        
    }
	
    public void registerTextAndIcon(TextView text, ImageView icon){
        mText = text;
        mIcon = icon;
    }

    @Override
	public int getCount() {
		return mTitleNames.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Category stored at it.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	public ArrayList<OldMerchantListActivity.Category> getData() {
		return mTitleNames;
	}
	public void setData(ArrayList<OldMerchantListActivity.Category> titleNames, int listTag) {
		// The tag is stored before notifyDataSetChanged so the redraw compares rows against the
		// matching list's index.
		mListTag  = listTag;
		mTitleNames = titleNames;
		this.notifyDataSetChanged();
	}
    public void setPopupInstance(PopupWindow TitlePopUpWindow){
        mTitlePopUpWindow = TitlePopUpWindow;
    }
	
	public class ViewHolder{
		public TextView		name	= null;
		public ImageView    select  = null;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// Only new rows are inflated; recycled rows keep their ViewHolder tag and are just
			// rebound.
			if (convertView == null){
			    convertView = createView(position);
			}

			bindView(convertView, position);
    	
		return convertView;
	}
	
	@SuppressLint("InflateParams")
	private View createView(int position) {
		ViewHolder	viewHolder = new ViewHolder();
		View 		convertView = mInflater.inflate(R.layout.popup_list_item, null);
		viewHolder.select  = (ImageView)convertView.findViewById(R.id.popup_item_select_icon);
		viewHolder.name = (TextView)convertView.findViewById(R.id.popup_item_title);
		convertView.setTag(viewHolder);
		
		return convertView;
	}
	
	private void bindView(View v, final int position) {
		// Relies on createView having set the ViewHolder tag on every view passed here.
		ViewHolder holder = (ViewHolder)v.getTag();
			
		if (mTitleNames  != null){
			holder.name.setText(mTitleNames.get(position).mCategoryName);
			// For example, with mListTag 1 and mItemIndex_allclassify 3, only row 3 is
			// highlighted; under tag 0 the same rows compare against mItemIndex_clicksort instead.
			if ((mListTag == 0 && position == mItemIndex_clicksort) || 
			        (mListTag == 1 && position == mItemIndex_allclassify) || 
			        (mListTag == 2 && position == mItemIndex_allbussiness)) { 
				holder.name.setTextColor(mActivity.getResources().getColor(R.color.color_button_bg_normal));
				holder.select.setVisibility(View.VISIBLE);
				// This check runs on every bind of the selected row, so any redraw while both
				// flags are false posts the dismiss again.
				if(!OldMerchantListActivity.isOpenPopupWindow && !MerchantFragment.isOpenPopupWindow){
					mHandler.post(new Runnable(){
						@Override
						public void run() {
                            mTitlePopUpWindow.dismiss();
                            mText.setText(mTitleNames.get(position).mCategoryName);
                            mText.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                            mIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
						}
					});
				}
			} else {
				// Resetting color and hiding the icon is needed because a recycled view may still
				// carry an earlier highlight.
				holder.name.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				holder.select.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * An unknown tag still replaces mListTag but stores no index.
	 */
	public void setItemSelectedIndex(int listTag, int selectedindex){
		mListTag  = listTag;
		if (listTag == 0) {
			mItemIndex_clicksort = selectedindex;
		} else if (listTag == 1) {
			mItemIndex_allclassify = selectedindex;
		} else if (listTag == 2) {
			mItemIndex_allbussiness = selectedindex;
		}
		this.notifyDataSetChanged();
	}
	
	
}
