/*
 * Shows the cart's invalid products as a list inside a LinearLayout, with a control that asks the
 * fragment to clear them. setMerchantObject stores the list and rebuilds the whole view, and the
 * inner adapter binds each Cart to a row with its total price, pickup and post badges and image.
 * Row behaviour depends on ShoppingTrolleyFragment.editMode, read at bind time: outside edit mode
 * a long press puts the fragment into edit mode and selects that row, and inside it the select
 * icon toggles the cart's selection. Each selection change is reported back through the fragment's
 * refreshEidtModeSelectView. The list is sized to the sum of its row heights so all rows show at
 * once.
 */
package com.dalbevio.family.activity.shoppingtrolley;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.embedded.cart.Cart;
import com.dalbevio.family.fragment.ShoppingTrolleyFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnvalidShoppingTrolleyItemView extends LinearLayout {

    /**
     * Null until setMerchantObject; the adapter holds this same list, so selection flags set from
     * rows change these Cart objects.
     */
    private ArrayList<Cart> cartList;
    /** shoppingTrolleyFragment */
    private ShoppingTrolleyFragment shoppingTrolleyFragment;

    private ListView listView;

    private TextView allCountView;

    private TextView productNumView;

    private ItemAdapter adapter;

    private TextView clearAllView;

    /**
     * Prints at least one integer digit and exactly two decimals, e.g. 37.5 becomes "37.50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("####0.00");
    /**
     * Kept for rebuilding in setMerchantObject and cast to HasJSONRequestActivity in bindView to
     * load images, so the view must be created with such an activity as context.
     */
    private Context context;

    /**
     * 构造
     * 
     * @param context context
     * @param attrs attrs
     * @param shoppingTrolleyFragment shoppingTrolleyFragment
     */
    public UnvalidShoppingTrolleyItemView(Context context, AttributeSet attrs,
            ShoppingTrolleyFragment shoppingTrolleyFragment) {
        super(context, attrs);
        this.context = context;
        this.shoppingTrolleyFragment = shoppingTrolleyFragment;
        initView(context);
    }

    /**
     * 构造
     * 
     * @param context context
     * @param shoppingTrolleyFragment shoppingTrolleyFragment
     */
    public UnvalidShoppingTrolleyItemView(Context context,
            ShoppingTrolleyFragment shoppingTrolleyFragment) {
        super(context);
        this.context = context;
        this.shoppingTrolleyFragment = shoppingTrolleyFragment;
        initView(context);
    }

    /**
     * 得到失效商品列表
     * @return 结果
     */
    public ArrayList<Cart> getStoreObject() {
        return cartList;
    }

    /**
     * 设置失效商品列表并重新初始化视图
     * @param item 失效商品列表
     */
    public void setMerchantObject(ArrayList<Cart> item) {
        this.cartList = item;
        initView(context);

    }

    private void initView(Context context) {
        // Clearing first stops repeated calls from stacking copies of the inflated layout.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.shopping_trolley_unvalid_item, this);
        listView = (ListView) findViewById(R.id.productlist);
        productNumView = (TextView) findViewById(R.id.num);
        allCountView = (TextView) findViewById(R.id.all_count);
        // The constructors run this while cartList is still null, so no adapter exists until
        // setMerchantObject passes a non-empty list.
        if (cartList != null && !cartList.isEmpty()) {
            adapter = new ItemAdapter(context, listView, cartList);
            listView.setAdapter(adapter);
            setListViewHeightBasedOnChildren(listView);
        }

        clearAllView = (TextView) findViewById(R.id.clear_unvalid_products);
        clearAllView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing is left to the fragment; this view does not change cartList itself.
                shoppingTrolleyFragment.tryClearUnvalidProducts();
            }

        });
        refreshNumAndCountView();
    }

    private void refreshEidtModeSelect() {
        shoppingTrolleyFragment.refreshEidtModeSelectView();
    }

    /**
     * @return 是否全部选中
     */
    public boolean isAllSelect() {
        // Starts true, so an empty list counts as all selected; once any cart is unselected, flag
        // && ... stays false for every later cart. cartList must be set before this is called.
        boolean flag = true;

        for (Cart cart : cartList) {
            if (!(flag && cart.isSelect())) {
                flag = false;
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * @param flag flag
     */
    public void selectAll(boolean flag) {
    }

    /**
     * 根据子项高度设置列表高度
     * @param listView listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int childrenCount = listAdapter.getCount();
        if (childrenCount > 0) {
            for (int i = 0; i < childrenCount; i++) {
                // Each row is built fresh with a null convertView and measured with spec 0, which
                // is MeasureSpec.UNSPECIFIED, so its natural content height is counted.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }

        // Worked example: three rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304 px.
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 刷新列表
     */
    public void refreshItemList() {
        // Works only after setMerchantObject received a non-empty list, because only then is
        // adapter created.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows are inflated once by createView and reused through the ViewHolder stored as each view's
     * tag.
     */
    private class ItemAdapter extends BaseAdapter {
        private ListView mParent = null;
        private ArrayList<Cart> mData = null;
        private Context mContext = null;
        private LayoutInflater mInflater;

        public ItemAdapter(Context context, ListView parent) {
            mInflater = LayoutInflater.from(context);
            mParent = parent;
            mContext = context;
        }

        public ItemAdapter(Context context, ListView parent, ArrayList<Cart> data) {
            this(context, parent);
            mData = data;
            mContext = context;
        }

        public void setData(ArrayList<Cart> data) {
            mData = data;
        }

        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            public ImageView productImage;
            public TextView productName;
            public TextView productPrice;
            public TextView productDesc;
            public LinearLayout productLayout;
            public LinearLayout editLayout;
            public TextView pickupImage;
            public TextView postImage;
            public ImageView selectImage;
            public TextView unvalidFlag;
            public RelativeLayout enterProductLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get their holder from createView, which stores it as the tag; reused rows
            // read it back, so every row view must come from createView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = createView(position, holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Binding runs for new and reused rows alike and resets visibility, listeners and the
            // select icon for the row's current cart.
            bindView(convertView, position, holder);
            return convertView;
        }

        /**
         * 将数据和视图绑定在一起
         * 
         * @param convertView View
         * @param position 列表中item的位置
         * @param viewHolder ViewHolder
         */
        public void bindView(View convertView, final int position, ViewHolder viewHolder) {
            
            final Cart cart = mData.get(position);
            final ViewHolder holder = viewHolder;

            double productPriceValue = cart.getProduct().getSalePrice();
            // 商品促销价不为空
            if (cart.getDiscount() != null) {
                // 使用商品的会员价格
                productPriceValue = cart.getDiscount().getMemberPrice();
            }
            // Worked example: a member price of 12.5 and an amount of 3 give 37.5, shown as
            // "37.50"; without a discount the sale price is used.
            productPriceValue = productPriceValue * cart.getCart().getAmount();
            holder.productName.setText(cart.getProduct().getProductName());
            holder.productPrice.setText(mDecimalFormat.format(productPriceValue));

            holder.productDesc.setText(cart.getProduct().getIntroduction());
            // Only the value 1 shows the badge; any other value hides it.
            if (cart.getProductDetail().getCanPickUp() == 1) {
                holder.pickupImage.setVisibility(View.VISIBLE);
            } else {
                holder.pickupImage.setVisibility(View.GONE);
            }

            if (cart.getProductDetail().getCanPost() == 1) {
                holder.postImage.setVisibility(View.VISIBLE);
            } else {
                holder.postImage.setVisibility(View.GONE);
            }
            
            // When the image URL is null or blank no load starts and the ImageView keeps what it
            // already shows.
            if (cart != null && cart.getProductDetail()!=null) {
                if (cart.getProductDetail().getImageUrl()!=null) {
                    if (!"".equals(cart.getProductDetail().getImageUrl().trim())) {
                        ((HasJSONRequestActivity) context).getImage(cart.getProductDetail()
                                .getImageUrl(), holder.productImage, 0, R.drawable.ad_default,
                                ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
            
            // editMode is read when the row is bound, so rows show a mode change only after they
            // are bound again, e.g. through refreshItemList.
            if (!ShoppingTrolleyFragment.editMode) {
                holder.selectImage.setVisibility(View.GONE);
                holder.unvalidFlag.setVisibility(View.VISIBLE);
                holder.selectImage.setOnClickListener(null);
                holder.enterProductLayout.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // The long press enters edit mode, marks this cart selected and notifies
                        // the fragment; returning false leaves the event unconsumed.
                        shoppingTrolleyFragment.longPressEnterEditMode();
                        holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
                        cart.setSelect(true);
                        refreshEidtModeSelect();
                        return false;
                    }

                });
            } else {
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.unvalidFlag.setVisibility(View.GONE);
                holder.selectImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is set from the old value and then the flag is flipped, so the
                        // icon ends up matching the new state.
                        boolean isSelect = cart.isSelect();
                        if(isSelect){
                            holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cg);
                        }else{
                            holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
                        }
                        cart.setSelect(!isSelect);
                        refreshEidtModeSelect();
                    }

                });
                // Cleared so that a reused row bound earlier outside edit mode cannot trigger the
                // long-press entry again.
                holder.enterProductLayout.setOnLongClickListener(null);
            }
            
            // ic_selected_cy marks selected carts and ic_selected_cg unselected ones, in both
            // modes.
            boolean isSelect = cart.isSelect();
            if(isSelect){
                holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
            }else{
                holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cg);
            }
        }

        /**
         * 将一个个视图填入组视图中
         * 
         * @param position 列表中item的位置
         * @param viewHolder ViewHolder
         * @return 组视图
         */
        public View createView(int position, ViewHolder viewHolder) {
            // The parent is passed with attachToRoot false so the row gets ListView layout params
            // while the ListView still attaches it.
            View convertView = mInflater.inflate(R.layout.shopping_trolley_unvalid_product_item, mParent,false);
            viewHolder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
            viewHolder.productDesc = (TextView) convertView.findViewById(R.id.product_desc);
            viewHolder.postImage = (TextView) convertView.findViewById(R.id.post);
            viewHolder.pickupImage = (TextView) convertView.findViewById(R.id.pickup);
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.select);
            viewHolder.unvalidFlag = (TextView) convertView.findViewById(R.id.unvalid_flag);
            viewHolder.enterProductLayout = (RelativeLayout)convertView.findViewById(R.id.enter_product_layout);
            convertView.setTag(viewHolder);
            return convertView;
        }

    }

    private void refreshNumAndCountView() {
    }
}
