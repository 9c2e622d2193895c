/*
 * Shows a list of merchant voucher entries: each row has the merchant name, the wallet balance to
 * two decimals and an optional prompt, plus three tap targets that each start another screen for
 * that row's merchant id. The adapter keeps its own list and fills it from the second constructor
 * or from setData, so adding to or removing from the caller's list does not reach the rows until
 * setData runs again. getView inflates a row only once, through createView, which stores a
 * ViewHolder as the view's tag. bindView then reads that tag and rebinds the listeners and text
 * for the current position on every call.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.wallet.CouponsHistoryListActivity;
import com.dalbevio.family.activity.wallet.MerchantRechargeActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.embedded.wallet.MerchantVoucherItem;

import java.util.ArrayList;

public class MerchantCouponsAdapter extends BaseAdapter {
    private Activity                                  mActivity   = null;
    private LayoutInflater                            mInflater   = null;
    /**
     * Never null, because the constructors and setData only clear it or add to it, so getCount
     * works before any data arrives and a null argument leaves it empty.
     */
    private ArrayList<MerchantVoucherItem>            mVoucherList      = new ArrayList<MerchantVoucherItem>();

    public MerchantCouponsAdapter(Activity ac){
        mActivity = ac;
        mInflater = LayoutInflater.from(ac);
    }

    public MerchantCouponsAdapter(Activity ac, ArrayList<MerchantVoucherItem> data){
        mActivity = ac;
        if (data != null)
            mVoucherList.addAll(data);
        mInflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return mVoucherList.size();
    }

    @Override
    public MerchantVoucherItem getItem(int position) {
        return mVoucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id; callers must use the
        // position.
        return 0;
    }

    /**
     * Replaces the whole content instead of appending; for example, after a list of 3,
     * setData(null) leaves getCount at 0.
     */
    public void setData(ArrayList<MerchantVoucherItem> data) {
        mVoucherList.clear();
        if (data != null)
            mVoucherList.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder{
        public LinearLayout mMerchantView       = null;
        public TextView     mMerchantName       = null;
        public TextView     mCouponsBalance     = null;
        public TextView     mCouponsBalanceLabel       = null;
        public LinearLayout mCouponsDescView     = null;
        public TextView     mCouponsDescLabel   = null;
        public TextView     mCouponsDesc        = null;
        public Button       mDetailBtn          = null;
        public Button       mRechargeBtn        = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Only a new view is built here; a recycled view already carries the ViewHolder tag
            // from an earlier createView call, and bindView depends on that tag.
            convertView = createView(position);
        }
        bindView(convertView, position);
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View createView(final int position) {
        // Inflated without a parent, which is what the InflateParams suppression above covers.
        View convertView = mInflater.inflate(R.layout.merchant_coupons_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mMerchantView    = (LinearLayout)convertView.findViewById(R.id.merchant_coupons_merchant_name_view);
        viewHolder.mMerchantName    = (TextView)convertView.findViewById(R.id.merchant_coupons_merchant_name);
        viewHolder.mCouponsBalance  = (TextView)convertView.findViewById(R.id.merchant_coupons_item_balance);
        viewHolder.mCouponsBalanceLabel  = (TextView)convertView.findViewById(R.id.merchant_coupons_item_balance_label);
        viewHolder.mCouponsDescView  = (LinearLayout)convertView.findViewById(R.id.merchant_coupons_item_desc_view);
        viewHolder.mCouponsDescLabel  = (TextView)convertView.findViewById(R.id.merchant_coupons_item_desc_label);
        viewHolder.mCouponsDesc  = (TextView)convertView.findViewById(R.id.merchant_coupons_item_desc);
        viewHolder.mDetailBtn       = (Button)convertView.findViewById(R.id.merchant_coupons_item_detail_btn);
        viewHolder.mRechargeBtn     = (Button)convertView.findViewById(R.id.merchant_coupons_item_recharge_btn);

        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, final int position) {
        ViewHolder viewHolder = (ViewHolder)v.getTag();
        // Listeners are set again on each bind because a recycled row may have served another
        // position; each closure captures position and reads mVoucherList on click, so it sees the
        // list as it is at click time.
        viewHolder.mMerchantView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MerchantDetailActivity.class);
                intent.putExtra("MERCHANTID", mVoucherList.get(position).getMerchantId());
                mActivity.startActivity(intent);
            }
        });
        // The extra key strings in these intents must match what the started screens read back.
        viewHolder.mDetailBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CouponsHistoryListActivity.class);
                intent.putExtra("StartCouponsHistoryList_Type", 6);
                intent.putExtra("StartCouponsHistoryList_MerchantId", mVoucherList.get(position).getMerchantId());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.mRechargeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MerchantRechargeActivity.class);
                intent.putExtra("StartMerchantRecharge_MerchantId", mVoucherList.get(position).getMerchantId());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.mMerchantName.setText(mVoucherList.get(position).getMerchantName());
        // Double.valueOf gives %.2f a Double to format, so a value of 3.5 shows as 3.50; the
        // default locale decides the decimal separator.
        viewHolder.mCouponsBalance.setText(String.format("%.2f", Double.valueOf(mVoucherList.get(position).getWalletItem().getMoney())));
        viewHolder.mCouponsBalanceLabel.setText("[" + mActivity.getResources().getString(R.string.string_available_balance) + "]");
        // The whole description block is hidden when Utils.isNullText judges the prompt empty, and
        // it is made VISIBLE again on each bind because a recycled row may arrive hidden.
        if (!Utils.isNullText(mVoucherList.get(position).getPrompt())) {
            viewHolder.mCouponsDescView.setVisibility(View.VISIBLE);
            // The label ends with a full-width colon character, not an ASCII one.
            viewHolder.mCouponsDescLabel.setText(mActivity.getResources().getString(R.string.merchant_coupons_description_label) + "：");
            viewHolder.mCouponsDesc.setText(mVoucherList.get(position).getPrompt());
        } else {
            viewHolder.mCouponsDescView.setVisibility(View.GONE);
        }
    }
}
