/*
 * Lists the products of one order on a detail screen. setData copies the given products into an
 * owned list and redraws. getView inflates a row only when none is recycled and caches its views
 * in a ViewHolder, and bindView then fills the image, name, description, count and price.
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

public class OrderProductsAdapter extends BaseAdapter {
    private Activity mActivity = null;
    private LayoutInflater mInflater = null;
    /**
     * Owned list that is never null; setData refills it, so a caller's list is copied, not kept.
     */
    private ArrayList<OrderProduct> mProductList = new ArrayList<OrderProduct>();

    public OrderProductsAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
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
        // Always 0; rows carry no distinct ids.
        return 0;
    }

    public void setData(ArrayList<OrderProduct> data){
        mProductList.clear();
        // A null argument just clears the list, leaving no rows.
        if(data != null)
            mProductList.addAll(data);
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

    @SuppressLint("InflateParams")
    private View createView(int position) {
        final ViewHolder viewHolder = new ViewHolder();
        View convertView = mInflater.inflate(
                R.layout.order_detail_special_product_list_item, null);
        viewHolder.mProductLogo = (ImageView) convertView
                .findViewById(R.id.product_image);
        viewHolder.mProductName = (TextView) convertView
                .findViewById(R.id.product_name);
        viewHolder.mProductDescription = (TextView) convertView
                .findViewById(R.id.product_description);
        viewHolder.mProductPromotionPrice = (TextView) convertView
                .findViewById(R.id.total);
        viewHolder.mProductCount = (TextView) convertView
                .findViewById(R.id.count);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindView(View v, final int position) {
        // Row views come from the tag set in createView. The host activity is cast to
        // HasJSONRequestActivity to load the image through its getImage, so it must be one, and
        // default_ is passed for both drawable arguments.
        final ViewHolder viewHolder = (ViewHolder) v.getTag();

        ((HasJSONRequestActivity) mActivity).getImage(mProductList
                        .get(position).getHttpImageUrl(), viewHolder.mProductLogo,
                R.drawable.default_, R.drawable.default_);

        viewHolder.mProductName.setText(mProductList.get(position)
                .getProductName());
        viewHolder.mProductDescription.setText(mProductList.get(position)
                .getIntroduction());
        // The count is prefixed with x, e.g. an amount of 3 shows "x3".
        viewHolder.mProductCount.setText("x"
                + mProductList.get(position).getAmount());
        // A discount price of exactly 0 shows a dash; any other value shows two decimals, e.g. 9.9
        // gives "9.90".
        if (mProductList.get(position).getDiscountPrice() == 0) {
            viewHolder.mProductPromotionPrice.setText(String.format("-"));
        } else {
            viewHolder.mProductPromotionPrice.setText(String.format("%.2f",
                    mProductList.get(position).getDiscountPrice()));
        }
    }

    /**
     * Holds one row's child views, stored as that row's tag by createView.
     */
    public class ViewHolder {
        public ImageView mProductLogo = null;
        public TextView mProductName = null;
        public TextView mProductDescription = null;
        public TextView mProductPromotionPrice = null;
        public TextView mProductCount = null;
    }
}
