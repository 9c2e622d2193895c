/*
 * Shows pickup addresses for PickUpAddressListActivity, each with a name, phone, opening time,
 * address and call button. updateData sets the list and the selected position. In page type 15
 * each row shows a selection icon, and tapping a row moves the selection, reports it to the
 * activity and redraws. The call button opens the phone dialer with the address's number, or asks
 * the activity to show a hint when the number is empty.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.product.PickUpAddressListActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;

import java.util.ArrayList;

public class PickUpAddressListAdapter extends BaseAdapter{

    private PickUpAddressListActivity mActivity = null;
    private LayoutInflater mInflater = null;

    /**
     * Held by reference from updateData, not copied; null until then, which getCount treats as no
     * rows.
     */
    private ArrayList<PickUpAddressEntity> mDataList = null;
    /**
     * Index of the chosen row; -1 means none, so no row matches and every row shows the unselected
     * icon.
     */
    private int mCurrentPosition = -1;
    /**
     * Mode passed by the caller; only 15 enables the selection icon and row taps.
     */
    private int mPageType = 0;
    public PickUpAddressListAdapter(PickUpAddressListActivity context, int pagetype){
        mActivity = context;
        mPageType = pagetype;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public PickUpAddressEntity getItem(int position) {
        // Requires updateData to have run with a list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null list becomes an empty one, so later getCount and bindView calls never see null;
     * position may be -1 for no selection.
     */
    public void updateData(ArrayList<PickUpAddressEntity> datalist, int position){
        if(datalist == null){
            mDataList = new ArrayList<PickUpAddressEntity>();
        }
        else{
            mDataList = datalist;
        }
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is given; bindView refills the row in both cases.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }


    /**
     * Caches one row's child views; createView sets it as the row's tag.
     */
    public class ViewHolder {
        public ImageView mSelectIcon = null;
        public LinearLayout mContentView = null;
        public TextView mPhoneText = null;
        public TextView mOpenTimeText = null;
        public TextView mNameText = null;
        public TextView mDetailText = null;
        public ImageView mCallPhoneIcon = null;
    }

    @SuppressLint("InflateParams")
    private View createView(int position) {
        final ViewHolder viewHolder = new ViewHolder();
        View convertView = mInflater.inflate(
                R.layout.pickup_address_list_item, null);

        viewHolder.mContentView = (LinearLayout)convertView.findViewById(R.id.pickup_address_item_view);
        viewHolder.mSelectIcon = (ImageView) convertView.findViewById(R.id.pickup_address_select_img);
        viewHolder.mPhoneText = (TextView) convertView.findViewById(R.id.pickup_address_phone_text);
        viewHolder.mOpenTimeText = (TextView) convertView.findViewById(R.id.pickup_address_time_text);
        viewHolder.mNameText = (TextView) convertView.findViewById(R.id.pickup_address_name_text);
        viewHolder.mDetailText = (TextView) convertView.findViewById(R.id.pickup_address_detail_text);
        viewHolder.mCallPhoneIcon = (ImageView) convertView.findViewById(R.id.pickup_address_item_call_phone);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();

       // Text fields are set on every bind because a recycled row may still hold another address.
       viewHolder.mNameText.setText(mDataList.get(position).getName());
        viewHolder.mPhoneText.setText(mDataList.get(position).getPhoneNums());
        viewHolder.mOpenTimeText.setText(mDataList.get(position).getOpenTime());
        viewHolder.mDetailText.setText(mDataList.get(position).getAddress());

        // page type 15: address chooser mode
        if(mPageType == 15){
            viewHolder.mSelectIcon.setVisibility(View.VISIBLE);
            // Only the row at mCurrentPosition gets the selected icon; e.g. after row 2 is tapped,
            // rows 0, 1 and 3 show the plain icon.
            if(mCurrentPosition == position){
                viewHolder.mSelectIcon.setImageResource(R.drawable.ic_selected_cy);
            }
            else{
                viewHolder.mSelectIcon.setImageResource(R.drawable.ic_selected_cg);
            }
            viewHolder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The position is captured at bind time. The redraw rebinds all rows, so the
                    // previously selected row switches back to the plain icon.
                    mCurrentPosition = position;
                    mActivity.setListChoosePosition(mCurrentPosition);
                    notifyDataSetChanged();
                }
            });
        }
        else{
            viewHolder.mSelectIcon.setVisibility(View.GONE);
        }

        viewHolder.mCallPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the number passes the isNullText check, an ACTION_DIAL intent opens the
                // dialer with the number filled in, and the user still places the call.
                if(!Utils.isNullText(mDataList.get(position).getPhoneNums())){
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + mDataList.get(position).getPhoneNums()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
                else{
                    // Otherwise the activity shows its empty-phone hint and no intent is started.
                    mActivity.showPopupHint(R.string.popup_hint_phone_num_empty);
                }
            }
        });
    }
}
