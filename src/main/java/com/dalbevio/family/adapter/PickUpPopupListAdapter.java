/*
 * Supplies the rows of a popup list that shows one level of a region hierarchy at a time, chosen
 * by a list tag of 0, 1 or 2, which the fields name province, city and area. Callers pass in
 * RegionInfo lists with updateData, or move the highlight with setItemSelectedIndex; both store
 * the selected index for that level and trigger a redraw. Each row shows a region name, and the
 * row whose position matches the stored index for the current level is drawn highlighted with a
 * colour and an icon. When such a row is bound while the activity reports the popup as not open, a
 * dismissal of the window given to setPopupWindowInstance is posted through the adapter's handler.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.product.PickUpAddressListActivity;
import com.dalbevio.family.db.entity.RegionInfo;

import java.util.ArrayList;

public class PickUpPopupListAdapter extends BaseAdapter {

    /**
     * Owning activity, used both for colour resources and for asking whether the popup should stay
     * open.
     */
    private         PickUpAddressListActivity   mActivity                   = null;
    
    private         LayoutInflater              mInflater                   = null;
    
    /**
     * Must be set through setPopupWindowInstance before a highlighted row is bound while the popup
     * is closed, because the posted dismissal calls it directly.
     */
    private         PopupWindow                 mPopUpWindow                = null;
    
    
    private         ArrayList<RegionInfo>       mDataList                   = new ArrayList<RegionInfo>();
    
    /**
     * Stored selection for each level, where -1 matches no position because positions start at 0.
     * Each index is kept while another level's list is shown, so switching back to a level
     * restores its highlight.
     */
    private         int                         mCurrentProvincePosition    = -1;
    
    private         int                         mCurrentCityPosition        = -1;

    private         int                         mCurrentAreaPosition        = -1;
    
    
    /**
     * Selects which of the three stored indexes bindView compares against; any value other than 0,
     * 1 or 2 highlights no row.
     */
    private         int                         mListTag                    = 0;
    
    /**
     * Created when the adapter is built, so posted work runs on the looper of the thread that
     * constructed it.
     */
    private         Handler                     mHandler                    = new Handler();
    
    public PickUpPopupListAdapter(PickUpAddressListActivity parents) {
        
        mActivity   = parents;
        mInflater   = LayoutInflater.from(parents);
        
    }
    
    
    @Override
    public int getCount() {
        
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        return 0;
    }

    
    /**
     * A tag outside 0 to 2 changes no stored index but still becomes mListTag, so nothing is
     * highlighted. Example: updateData(cities, 1, 3) stores 3 as the city index, replaces the rows
     * and highlights the fourth city.
     */
    public void updateData(ArrayList<RegionInfo> data, int listTag, int selectIndex) {
        
        
        switch (listTag) {
            case 0:
                mCurrentProvincePosition = selectIndex;
                break;
            
            case 1:
                mCurrentCityPosition = selectIndex;
                break;
              
            case 2:
                mCurrentAreaPosition = selectIndex;
                break;
  

        }
        
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until the next update; null leaves the list empty.
        mDataList.clear();
       
        if (data != null) {
            
            mDataList.addAll(data);
        }
      
        mListTag = listTag;
        
        notifyDataSetChanged();
        
    }
    
    public void setPopupWindowInstance(PopupWindow popUpWindow) {
        
        mPopUpWindow = popUpWindow;
        
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Recycled rows keep the colour and icon of whatever they showed before, so bindView must
        // set both on every call.
        if(convertView == null){
            
            convertView = createView(position);
            
        }
        
        bindView(convertView, position);
        
        return convertView;
        
    }
    
    @SuppressLint("InflateParams") 
    private View createView(int position) {
     
        ViewHolder viewHolder = new ViewHolder();
        
        View convertView = mInflater.inflate(R.layout.popup_list_item, null);
    
        viewHolder.mItemView    = (LinearLayout)convertView.findViewById(R.id.popup_list_item);
        
        viewHolder.mSelectIcon  = (ImageView) convertView.findViewById(R.id.popup_item_select_icon);
        
        viewHolder.mName        = (TextView) convertView.findViewById(R.id.popup_item_title);
        
        
        convertView.setTag(viewHolder);
        
        return convertView;
    }
    
    private void bindView(View v, final int position) {
       
        ViewHolder viewHolder = (ViewHolder)v.getTag();
        
        viewHolder.mName.setText(mDataList.get(position).getRegionName());
        
        // Only the index for the level currently shown counts; for example, with tag 1 a stored
        // province index of 2 does not highlight row 2.
        if (   (mListTag == 0 && position == mCurrentProvincePosition)
            || (mListTag == 1 && position == mCurrentCityPosition)
            || (mListTag == 2 && position == mCurrentAreaPosition)) {
            
            viewHolder.mName.setTextColor(mActivity.getResources().getColor(R.color.color_button_bg_normal));
            
            viewHolder.mSelectIcon.setVisibility(View.VISIBLE);
     
            // Posting defers the dismissal until the current binding has returned, rather than
            // tearing down the window in the middle of getView. Each highlighted row bound while
            // the popup is closed posts its own dismissal.
            if (!mActivity.isOpenPopupWindow()) {
               
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        
                        mPopUpWindow.dismiss();
                    }
                });
                
            }
            
            
        } else {
            
            // Resets a recycled row that may previously have been the highlighted one.
            viewHolder.mName.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            viewHolder.mSelectIcon.setVisibility(View.GONE);
        }
        
        
    }
    
   
    
    
    /**
     * Does the same as updateData but keeps the current rows. The tag is stored before the switch,
     * so an out-of-range tag also clears the highlight here.
     */
    public void setItemSelectedIndex(int listTag, int selectedindex) {
        
        
        mListTag = listTag;
        
        switch (listTag) {
            case 0:
                mCurrentProvincePosition = selectedindex;
                break;
            
            case 1:
                mCurrentCityPosition = selectedindex;
                break;
              
            case 2:
                mCurrentAreaPosition = selectedindex;
                break;
  

        }

        notifyDataSetChanged();
    }
    
    
    
    public class ViewHolder {
    
        public LinearLayout mItemView      = null;
    
        public ImageView    mSelectIcon     = null;
        
        public TextView     mName           = null;
    
    }
    
}
