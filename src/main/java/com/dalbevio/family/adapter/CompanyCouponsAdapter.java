/*
 * Adapter for the company voucher list. createView inflates a row and attaches a ViewHolder as its
 * tag, and bindView fills a new or recycled row from the voucher at that position. A tap on a row
 * opens CompanyCouponsDetailActivity with that voucher as a bundle. The voucher's wallet status
 * decides the status icon and the label next to the balance.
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
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.wallet.CompanyCouponsDetailActivity;
import com.dalbevio.family.entity.response.embedded.wallet.CompanyVoucherItem;

import java.util.ArrayList;

/**
 * 企业券列表: 点击一项打开企业券详情
 */
public class CompanyCouponsAdapter extends BaseAdapter {
    /**
     * Used to start the detail screen and to read string resources for the balance label.
     */
    private Activity                                  mActivity   = null;
    private LayoutInflater                            mInflater   = null;
    /**
     * The adapter keeps its own list: the constructor and setData copy the given items into it,
     * and null input leaves it empty.
     */
    private ArrayList<CompanyVoucherItem>             mVoucherList      = new ArrayList<CompanyVoucherItem>();

    public CompanyCouponsAdapter(Activity ac, ArrayList<CompanyVoucherItem> data){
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
    public CompanyVoucherItem getItem(int position) {
        return mVoucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so list code cannot tell rows apart by id.
        return 0;
    }

    /**
     * Replaces the whole list and redraws.
     */
    public void setData(ArrayList<CompanyVoucherItem> data) {
        mVoucherList.clear();
        if (data != null)
            mVoucherList.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder{
        public TextView     mCouponsName        = null;
        public TextView     mCouponsBalance     = null;
        public TextView     mCouponsBalanceLabel = null;
        public TextView     mCouponsTime        = null;
        public ImageView    mStatusIcon         = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are created only when there is none to recycle; bindView must therefore reset
        // everything a previous voucher may have changed.
        if (convertView == null){
            convertView = createView();
        }
        bindView(convertView, position);
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View createView() {
        View convertView = mInflater.inflate(R.layout.company_coupons_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mCouponsName         = (TextView)convertView.findViewById(R.id.company_coupons_item_name);
        viewHolder.mCouponsBalance      = (TextView)convertView.findViewById(R.id.company_coupons_item_balance);
        viewHolder.mCouponsBalanceLabel = (TextView)convertView.findViewById(R.id.company_coupons_item_balance_label);
        viewHolder.mCouponsTime         = (TextView)convertView.findViewById(R.id.company_coupons_item_time);
        viewHolder.mStatusIcon          = (ImageView)convertView.findViewById(R.id.company_coupons_item_status_icon);

        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View v, final int position) {
        // Relies on the tag set in createView, so only rows made by createView can be bound.
        ViewHolder viewHolder = (ViewHolder)v.getTag();
        final CompanyVoucherItem item = mVoucherList.get(position);
        // The click listener is set again on every bind because a recycled row would otherwise
        // open the voucher it showed before.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CompanyCouponsDetailActivity.class);
                intent.putExtra("StartCouponsDetail_DetailInfo", item.toBundle());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.mCouponsName.setText(item.getCompanyVoucher().getCompanyVoucherName());
        viewHolder.mCouponsBalance.setText(String.format("%.2f", item.getWalletItem().getMoney()));
        viewHolder.mCouponsTime.setText("有效期：" + item.getWalletItem().getStartTimeStr() + " 至 " + item.getWalletItem().getEndTimeStr());
        // The icon is made visible before the switch, since a recycled row may have been hidden
        // for an available voucher.
        viewHolder.mStatusIcon.setVisibility(View.VISIBLE);
        // Default label for the available and not-yet-valid states and for unknown statuses; only
        // the expired and paused states change it. Example: status -2 shows the gray expired icon
        // and the out-of-date balance label in brackets.
        int balanceLabel = R.string.string_available_balance;
        switch (item.getWalletItem().getStatus()) {
            case 1://券可用
                viewHolder.mStatusIcon.setVisibility(View.GONE);
                break;
            case -3://券不可用（未生效）
                viewHolder.mStatusIcon.setImageResource(R.drawable.ic_jjks_red);
                break;
            case -2://券不可用（已过期）
                viewHolder.mStatusIcon.setImageResource(R.drawable.ic_guoqi_gray);
                balanceLabel = R.string.company_coupons_out_date_balance;
                break;
            case 0://券不可用（已暂停）
                viewHolder.mStatusIcon.setImageResource(R.drawable.ic_tingyong_gray);
                balanceLabel = R.string.company_coupons_pause_balance;
                break;
            default:
                viewHolder.mStatusIcon.setVisibility(View.GONE);
                break;
        }
        viewHolder.mCouponsBalanceLabel.setText("[" + mActivity.getResources().getString(balanceLabel) + "]");
    }
}
