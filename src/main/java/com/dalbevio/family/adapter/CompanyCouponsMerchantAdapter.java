/*
 * Adapter that shows one merchant name per row for a company voucher's detail screen, refilled as
 * a whole through setList.
 */
package com.dalbevio.family.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;

import java.util.ArrayList;

/**
 * 企业券详情中可使用的商户名称
 */
public class CompanyCouponsMerchantAdapter extends BaseAdapter {
    private LayoutInflater                mInflater      = null;
    /**
     * The adapter keeps its own copy; setList with null leaves it empty.
     */
    private ArrayList<MerchantRecharge>   mMerchantList  = new ArrayList<MerchantRecharge>();

    public CompanyCouponsMerchantAdapter(Activity ac){
        mInflater = LayoutInflater.from(ac);
    }

    public void setList(ArrayList<MerchantRecharge> list) {
        mMerchantList.clear();
        if (list != null)
            mMerchantList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMerchantList.size();
    }

    @Override
    public MerchantRecharge getItem(int position) {
        return mMerchantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching, so the row gets the list's layout
            // params.
            convertView = mInflater.inflate(R.layout.company_coupons_merchant_item, parent, false);
        }
        ((TextView)convertView).setText(mMerchantList.get(position).getName());
        return convertView;
    }
}
