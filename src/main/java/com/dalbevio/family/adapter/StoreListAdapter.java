/*
 * Shows a list of stores, each entry a StoreAndDiscount, with logo, name, label, flash-pay badge,
 * address, distance and a disabled marker. The adapter owns its list, and updateItems clears it
 * and copies the given entries in. How a row reacts to clicks depends on the optional
 * CollectionStoreFragment. When that fragment is set and its mIsEdit flag is true, rows show a
 * selection box and a click toggles the entry's select flag. Otherwise a click on an enabled store
 * opens StoreDetailActivity, and a disabled store ignores clicks. The hosting Activity must be a
 * HasJSONRequestActivity, because bindView casts it to load the logos.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.embedded.combine.StoreAndDiscount;
import com.dalbevio.family.entity.response.embedded.merchant.Store;
import com.dalbevio.family.fragment.collection.CollectionStoreFragment;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter {

    // ///////////////////////////////////////////////////////////////////////////
    // Variables
    // ///////////////////////////////////////////////////////////////////////////

    private Activity mActivity = null;
    private LayoutInflater mInflater = null;
    /**
     * Stays null when the one-argument constructor is used, which keeps every row out of edit
     * mode.
     */
    private CollectionStoreFragment mCollectionStoreFragment = null;

    /**
     * Owned by the adapter: updateItems copies entries into it, so the caller's list is never
     * kept.
     */
    private ArrayList<StoreAndDiscount> mDataList = new ArrayList<StoreAndDiscount>();



    // ///////////////////////////////////////////////////////////////////////////
    // Constructors
    // ///////////////////////////////////////////////////////////////////////////

    public StoreListAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }


    public StoreListAdapter(Activity activity,CollectionStoreFragment storeFragment) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mCollectionStoreFragment = storeFragment;
    }
    // ///////////////////////////////////////////////////////////////////////////
    // Method Overrides
    // ///////////////////////////////////////////////////////////////////////////

    public ArrayList<Store> getStores() {
        // Builds a new list on each call, holding the Store of each entry in display order. Adding
        // to or removing from the result does not change the adapter, but the Store objects
        // themselves are shared with it.
        ArrayList<Store> stores = new ArrayList<Store>();
        for (StoreAndDiscount storeAndDiscount: mDataList) {
            stores.add(storeAndDiscount.getStore());
        }

        return stores;
    }


    /**
     * Update items in adapter.
     * @param data
     */
    public void updateItems(ArrayList<StoreAndDiscount> data) {
        // Passing null leaves the list empty instead of failing.
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its ViewHolder tag, so only new views are inflated. bindView then
        // resets every widget and listener for the new position.
        if (convertView == null) {
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    // ///////////////////////////////////////////////////////////////////////////

    @SuppressLint("InflateParams")
    private View createView(int position) {
        ViewHolder viewHolder = new ViewHolder();

        View convertView = mInflater.inflate(R.layout.store_list_item, null);
        viewHolder.storeSelectView = (LinearLayout) convertView.findViewById(R.id.store_item_select_layout);
        viewHolder.storeSelectIcon = (ImageView) convertView.findViewById(R.id.store_item_select_icon);
        viewHolder.storeItemView = (LinearLayout) convertView.findViewById(R.id.store_list_item_view);
        viewHolder.storeLogo = (ImageView) convertView.findViewById(R.id.store_list_item_logo);
        viewHolder.storeName = (TextView) convertView.findViewById(R.id.store_item_name);
        viewHolder.storeCategory = (TextView) convertView.findViewById(R.id.store_item_category);

        //TODO: Biz Logic
        viewHolder.storeDiscount = (TextView) convertView.findViewById(R.id.store_item_discount_icon);

        viewHolder.storeFlashPay = (TextView) convertView.findViewById(R.id.store_item_flashpay_icon);
        viewHolder.storeAddress = (TextView) convertView.findViewById(R.id.store_item_address);
        viewHolder.storeDistance = (TextView) convertView.findViewById(R.id.store_item_distance);
        viewHolder.storeInvalid = (ImageView) convertView.findViewById(R.id.store_invalid);

        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();

        //设置Logo, 默认显示ic_default_image.bg.png,下载图片失败时也显示ic_default_image.bg.png
        ((HasJSONRequestActivity)mActivity).getImage(mDataList.get(position).getStore().getLogoUrl(), viewHolder.storeLogo, R.drawable.ic_default_image, R.drawable.ic_default_image);


        //设置店名
        viewHolder.storeName.setText(mDataList.get(position).getStore().getName());

        //设置店名下标签，所有
        viewHolder.storeCategory.setText(mDataList.get(position).getStore().getMerchantLabel());

        //设置商家折扣信息图示，所有
        //TODO: Biz Logic
        viewHolder.storeDiscount.setVisibility(View.GONE);

        // 设置快捷支付服务图示，判断这个店是否支持闪付
        if(mDataList.get(position).getStore().getOfflinePayType() == 2){//2: 该门店支持闪付
            viewHolder.storeFlashPay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeFlashPay.setVisibility(View.GONE);
        }

        //设置地址
        viewHolder.storeAddress.setText(mDataList.get(position).getStore().getAddress());

        //设置距离
        viewHolder.storeDistance.setText(Utils
                .isNullText(mDataList.get(position).getStore()
                        .getDistanceDisplay()) ? "0.0km" : mDataList
                .get(position).getStore().getDistanceDisplay());


        // A value of 0 means the store is usable. Any other value shows the invalid mark, and
        // outside edit mode it also leaves the row without a detail click.
        if (mDataList.get(position).getStore().getDisabled() == 0) {
            viewHolder.storeInvalid.setVisibility(View.GONE);
        } else {
            viewHolder.storeInvalid.setVisibility(View.VISIBLE);
        }

        //当商家收藏页面选择商家时，显示商家选取框
        if (mCollectionStoreFragment != null && mCollectionStoreFragment.mIsEdit) {

            viewHolder.storeSelectView.setVisibility(View.VISIBLE);

            // The icon follows the select flag stored in the entry, so a recycled view shows the
            // right state for its new position.
            if (mDataList.get(position).isSelect()) {
                viewHolder.storeSelectIcon
                        .setImageResource(R.drawable.ic_selected_cy);
            } else {
                viewHolder.storeSelectIcon
                        .setImageResource(R.drawable.ic_selected_cg);
            }
            //设置选择图标监听
            viewHolder.storeSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mDataList.get(position).isSelect()) {
                        mDataList.get(position).setSelect(true);
                        viewHolder.storeSelectIcon
                                .setImageResource(R.drawable.ic_selected_cy);
                    } else {
                        mDataList.get(position).setSelect(false);
                        viewHolder.storeSelectIcon
                                .setImageResource(R.drawable.ic_selected_cg);
                    }
                }
            });

            //设置整个Item的监听，和图标的监听一样
            viewHolder.storeItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!mDataList.get(position).isSelect()) {
                        mDataList.get(position).setSelect(true);
                        viewHolder.storeSelectIcon
                                .setImageResource(R.drawable.ic_selected_cy);
                    } else {
                        mDataList.get(position).setSelect(false);
                        viewHolder.storeSelectIcon
                                .setImageResource(R.drawable.ic_selected_cg);
                    }
                }
            });

        } else {
            //不是“商家收藏页面选择”时，隐藏选取框
            viewHolder.storeSelectView.setVisibility(View.GONE);
            // Removes the listener that may remain from a view last bound in edit mode.
            viewHolder.storeSelectIcon.setOnClickListener(null);

            if(mDataList.get(position).getStore().getDisabled() == 0) {

                //设置整个Item的监听，跳转到门店详情页面
                viewHolder.storeItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Sends the entry as a bundle together with its store id.
                        Intent intent = new Intent(mActivity, StoreDetailActivity.class);

                        intent.putExtra("STORE_AND_DISCOUNT", mDataList.get(position).toBundle());
                        intent.putExtra("SCANNED_STORE_ID", mDataList.get(position).getStore().getStoreId());
                        mActivity.startActivity(intent);
                    }

                });
            } else {

                // Removes a detail listener left on a view recycled from an enabled store's row.
                viewHolder.storeItemView.setOnClickListener(null);
            }

        }

    }

    public class ViewHolder {
        public LinearLayout storeSelectView;
        public ImageView storeSelectIcon;
        public LinearLayout storeItemView;
        public ImageView storeLogo;
        public TextView storeName;
        public TextView storeCategory;
        public TextView storeDiscount;
        public TextView storeFlashPay;
        public TextView storeAddress;
        public TextView storeDistance;
        public ImageView storeInvalid;

    }
}
