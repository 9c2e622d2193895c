/*
 * Adapter for the products on the confirm order screen. The merchant name from setData is shown
 * only above the first row. Each row loads the product image through the hosting activity and
 * shows the name, the introduction, the discount price to two decimals and the quantity. Rows are
 * built once by createView with a ViewHolder tag and refilled by bindView.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;

import java.util.ArrayList;

/**
 * 确认订单的商品列表, 第一项上方显示商户名称
 */
public class ConfirmOrderProductAdapter extends BaseAdapter {
    /**
     * Must be a HasJSONRequestActivity, because bindView casts it to load images; any other
     * activity would throw a ClassCastException there.
     */
    private Activity mActivity = null;
    private LayoutInflater mInflater = null;
    /**
     * Null until setData is called; the constructor does not set it.
     */
    private String mMerchantName = null;
    private ArrayList<OrderProduct> mProductList = new ArrayList<OrderProduct>();

    public ConfirmOrderProductAdapter(Activity activity, ArrayList<OrderProduct> data) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        if (data != null)
            mProductList.addAll(data);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public OrderProduct getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the merchant name and the products together and redraws; null data leaves the list
     * empty.
     */
    public void setData(String merchantName, ArrayList<OrderProduct> data){
        mMerchantName = merchantName;
        mProductList.clear();
        if(data != null)
            mProductList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView();
        }
        bindView(convertView, position);
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View createView() {
        final ViewHolder viewHolder = new ViewHolder();
        View convertView = mInflater.inflate(
                R.layout.confirm_order_product_list_item, null);
        viewHolder.mMerchantName = (TextView) convertView
                .findViewById(R.id.confirm_order_product_merchant_name);
        viewHolder.mProductLogo = (ImageView) convertView
                .findViewById(R.id.confirm_order_product_logo);
        viewHolder.mProductName = (TextView) convertView
                .findViewById(R.id.confirm_order_product_name);
        viewHolder.mProductDescription = (TextView) convertView
                .findViewById(R.id.confirm_order_product_description);
        viewHolder.mProductPromotionPrice = (TextView) convertView
                .findViewById(R.id.confirm_order_product_promotion_price);
        viewHolder.mProductCount = (TextView) convertView
                .findViewById(R.id.confirm_order_product_count);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        OrderProduct product = mProductList.get(position);

        // Visibility is set on every bind, so a recycled first row does not keep the header when
        // it is reused further down.
        viewHolder.mMerchantName.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.mMerchantName.setText(mMerchantName);
        ((HasJSONRequestActivity) mActivity).getImage(product.getHttpImageUrl(), viewHolder.mProductLogo,
                R.drawable.default_, R.drawable.default_);
        viewHolder.mProductName.setText(product.getProductName());
        viewHolder.mProductDescription.setText(product.getIntroduction());
        viewHolder.mProductPromotionPrice.setText(String.format("%.2f", product.getDiscountPrice()));
        // Quantity is shown as "x" followed by the amount, for example "x3".
        viewHolder.mProductCount.setText("x" + product.getAmount());
    }

    public class ViewHolder {
        public TextView mMerchantName = null;
        public ImageView mProductLogo = null;
        public TextView mProductName = null;
        public TextView mProductDescription = null;
        public TextView mProductPromotionPrice = null;
        public TextView mProductCount = null;
    }
}
