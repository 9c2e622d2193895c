/*
 * Three-tab filter bar for an order list: the left tab picks an order status, the middle a time
 * range and the right a merchant category. Clicking a tab highlights it and opens a drop-down
 * popup under the bar listing that tab's options. Picking a different option stores its index in
 * mCurrentMenuSelection, relabels the tab and notifies the MenuSelectListener. Views and the
 * status and time arrays load in onFinishInflate, merchant types are reread from the database
 * whenever a popup adapter is built, and dismissing the popup resets every tab's icon and text
 * color.
 */
package com.dalbevio.family.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;

import java.util.ArrayList;

/**
 * 用于订单查询的过滤
 */
public class OrderListTab extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
    private final String TAG = "OrderListTab";
    private final boolean LOG = true;
    private LinearLayout mLeftView = null;// 左侧
    private LinearLayout mMiddleView = null;// 中间
    private LinearLayout mRightView = null;// 右侧
    private TextView mLeftText = null;
    private TextView mMiddleText = null;
    private TextView mRightText = null;
    private ImageView mLeftIcon = null;
    private ImageView mMiddleIcon = null;
    private ImageView mRightIcon = null;
    private String[] STATUS_ORDER_STATUS_ITEMS = null;
    private String[] STATUS_TIME_LIMIT_ITEMS = null;
    /**
     * Filled only when an OrderFilterConditionAdapter is constructed, and shared by that adapter
     * and updateTabValue. It therefore holds the merchant types read when the latest popup was
     * built.
     */
    private ArrayList<MerchantType> STATUS_MERCHANT_TYPE_ITEMS = null;
    /**
     * One selected index per tab: [0] status, [1] time range, [2] category, where 0 means all
     * categories and n means merchant type n minus 1. All entries start at 0, which matches the
     * labels set in init.
     */
    private int[] mCurrentMenuSelection = new int[3];
    private MenuSelectListener menuSelectListener = null;
    /**
     * The open (or last opened) popup, or null. Its tag holds the tab type it was built for.
     */
    private MyPopupWindow popupMenu = null;

    public OrderListTab(Context context) {
        super(context);
        if (LOG) Log.d(TAG, "OrderListTab Enter|context = " + context);

    }

    public OrderListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (LOG) Log.d(TAG, "OrderListTab Enter|attrs = " + attrs);

    }

    @SuppressLint("NewApi")
    public OrderListTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (LOG) Log.d(TAG, "OrderListTab Enter|defStyle = " + defStyle);

    }

    @Override
    protected void onFinishInflate() {
        if (LOG) Log.d(TAG, "onFinishInflate Enter|");
        super.onFinishInflate();
        // init runs after super.onFinishInflate, when the child views from the layout can be
        // found.
        init();
    }

    private void init() {
        if (LOG) Log.d(TAG, "init Enter|");
        mLeftView = (LinearLayout) findViewById(R.id.order_list_tab_left_view);
        mLeftView.setOnClickListener(this);
        mMiddleView = (LinearLayout) findViewById(R.id.order_list_tab_mid_view);
        mMiddleView.setOnClickListener(this);
        mRightView = (LinearLayout) findViewById(R.id.order_list_tab_right_view);
        mRightView.setOnClickListener(this);
        mLeftText = (TextView) findViewById(R.id.order_list_tab_left_text);
        mMiddleText = (TextView) findViewById(R.id.order_list_tab_mid_text);
        mRightText = (TextView) findViewById(R.id.order_list_tab_right_text);
        mLeftIcon = (ImageView) findViewById(R.id.order_list_tab_left_icon);
        mMiddleIcon = (ImageView) findViewById(R.id.order_list_tab_mid_icon);
        mRightIcon = (ImageView) findViewById(R.id.order_list_tab_right_icon);

        STATUS_TIME_LIMIT_ITEMS = getResources().getStringArray(R.array.order_time_limit_enum);
        STATUS_ORDER_STATUS_ITEMS = getResources().getStringArray(R.array.order_status_enum);

        // The left and middle tabs start with entry 0 of their arrays. The right tab uses the
        // all-category string instead, because category options are not loaded yet.
        mLeftText.setText(STATUS_ORDER_STATUS_ITEMS[0]);
        mMiddleText.setText(STATUS_TIME_LIMIT_ITEMS[0]);
        mRightText.setText(getResources().getString(R.string.string_all_category));
    }

    /**
     * Register a callback to be invoked when the menu select change
     */
    public void setMenuSelectListener(MenuSelectListener l) {
        menuSelectListener = l;
    }

    /**
     * type must be 0, 1 or 2 and value a valid option index for that tab. Unlike a popup pick,
     * this does not call the listener.
     */
    public void setCurrentMenuSelection(int type, int value) {
        mCurrentMenuSelection[type] = value;
        updateTabValue(type);
    }

    /**
     * Returns the live array, so writes by a caller change the stored selection without relabeling
     * the tabs.
     */
    public int[] getCurrentSelection() {
        return mCurrentMenuSelection;
    }

    @Override
    public void onClick(View v) {
        // The text colors set here mark the clicked tab; showPopupMenu then sets its icon as well.
        int type = 0;
        switch (v.getId()) {
            case R.id.order_list_tab_left_view:
                type = 0;
                mLeftText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mMiddleText.setTextColor(getResources().getColor(R.color.color_black));
                mRightText.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case R.id.order_list_tab_mid_view:
                type = 1;
                mLeftText.setTextColor(getResources().getColor(R.color.color_black));
                mMiddleText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mRightText.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case R.id.order_list_tab_right_view:
                type = 2;
                mLeftText.setTextColor(getResources().getColor(R.color.color_black));
                mMiddleText.setTextColor(getResources().getColor(R.color.color_black));
                mRightText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                break;
        }
        showPopupMenu(type);
    }

    public boolean isMenuShowing() {
        return popupMenu != null && popupMenu.isShowing();
    }

    public void dismissMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void showPopupMenu(final int type) {
        // The popup is rebuilt when the existing one is hidden or belongs to another tab, and left
        // alone when it is showing for the same tab. For example, with tab 0's popup open, a click
        // on tab 1 dismisses it and opens tab 1's, while a second click on tab 0 returns here.
        if (popupMenu != null) {
            Integer lastType = (Integer) popupMenu.getTag();
            if (!popupMenu.isShowing() || (lastType != null && lastType != type)) {
                dismissMenu();
            } else {
                return;
            }
        }

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_list_layout, null);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup; returning false still lets the key go on to other
                // handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 所按的键是回退键
                    if (popupMenu.isShowing()) {
                        dismissMenu();
                    }
                }
                return false;
            }
        });

        // Handles touches that reach the content view itself, in coordinates where the popup's top
        // edge is y 0 and the tab bar spans from y equal to minus tabHeight up to 0.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                int tabHeight = OrderListTab.this.getHeight();
                // For a touch on the bar, y is shifted down by the bar height and the event is
                // re-dispatched to the bar, so the user can switch tabs while a menu is open. For
                // example, with tabHeight 120, a touch at y -50 reaches the bar at y 70. Any touch
                // outside that band closes the menu.
                if (y < -tabHeight || y >= 0) {// 点击范围在下拉框外
                    dismissMenu();
                } else {// 点击范围在上下拉框，转移事件给顶栏
                    MotionEvent e1 = MotionEvent.obtain(event);
                    e1.setLocation(event.getX(), y + tabHeight);
                    OrderListTab.this.dispatchTouchEvent(e1);
                }
                return false;
            }
        });

        final ListView menuItems = (ListView) contentView.findViewById(R.id.popup_list_view);
        menuItems.setFocusableInTouchMode(true);

        // Only the opened tab's icon and color change here; onDismiss restores all three.
        switch (type) {
            case 0:
                mLeftIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                mLeftText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                break;
            case 1:
                mMiddleIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                mMiddleText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                break;
            case 2:
                mRightIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                mRightText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                break;
        }
        // Building the adapter reloads the merchant types from the database into
        // STATUS_MERCHANT_TYPE_ITEMS.
        menuItems.setAdapter(new OrderFilterConditionAdapter(getContext(), type));
        menuItems.setClickable(true);
        menuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the option that is already selected only closes the popup, with no
                // callback.
                if (position != mCurrentMenuSelection[type]) {
                    mCurrentMenuSelection[type] = position;
                    if (menuSelectListener != null) {
                        // The listener runs before the label is updated, but the new index is
                        // already stored, so getCurrentSelection inside the callback sees it.
                        menuSelectListener.onMenuSelectChange();
                    }
                    updateTabValue(type);
                }
                dismissMenu();
            }
        });

        // The popup is sized to match its parent in both directions, so it covers the area below
        // the bar and the touch listener receives touches there.
        popupMenu = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupMenu.setOnDismissListener(this);
        popupMenu.setFocusable(true);
        popupMenu.setTouchable(true);
        // The tab type is stored in the tag and compared with the next clicked tab to decide
        // whether to rebuild.
        popupMenu.setTag(type);
        // Anchoring to this view places the popup directly below the tab bar.
        popupMenu.showAsDropDown(this);
    }

    /**
     * Relabels one tab from its stored index. For the category tab, index 0 shows the all-category
     * string, and for example index 3 shows the third merchant type, at list position 2.
     */
    private void updateTabValue(int type) {
        int position = mCurrentMenuSelection[type];
        switch (type) {
            case 0:
                mLeftText.setText(STATUS_ORDER_STATUS_ITEMS[position]);
                break;
            case 1:
                mMiddleText.setText(STATUS_TIME_LIMIT_ITEMS[position]);
                break;
            case 2:
                if (position == 0) {
                    mRightText.setText(getResources()
                            .getString(R.string.string_all_category));
                } else {
                    MerchantType item = STATUS_MERCHANT_TYPE_ITEMS.get(position - 1);
                    mRightText.setText(item.getMerchantTypeName());
                }
                break;
        }
    }

    /**
     * Runs on every dismissal, including those from dismissMenu, and resets all three tabs
     * regardless of which one was open.
     */
    @Override
    public void onDismiss() {
        mLeftIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
        mMiddleIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
        mRightIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
        mLeftText.setTextColor(getResources().getColor(R.color.color_black));
        mMiddleText.setTextColor(getResources().getColor(R.color.color_black));
        mRightText.setTextColor(getResources().getColor(R.color.color_black));
    }

    /**
     * PopupWindow with an extra tag slot, used to remember which tab the popup belongs to.
     */
    class MyPopupWindow extends PopupWindow {

        private Object tag = null;

        public final Object getTag() {
            return tag;
        }

        public final void setTag(Object tag) {
            this.tag = tag;
        }

        public MyPopupWindow() {
        }

        public MyPopupWindow(View contentView, int width, int height,
                             boolean focusable) {
            super(contentView, width, height, focusable);
        }

        public MyPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        public MyPopupWindow(View contentView) {
            super(contentView);
        }

        public MyPopupWindow(int width, int height) {
            super(width, height);
        }

        @SuppressLint("NewApi")
        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MyPopupWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyPopupWindow(Context context) {
            super(context);
        }

    }

    /**
     * Lists one tab's options from the outer class's arrays and marks the row whose index equals
     * that tab's stored selection.
     */
    public class OrderFilterConditionAdapter extends BaseAdapter {

        // 上下文
        private Context context = null;
        private int type = 0;

        public OrderFilterConditionAdapter(Context context, int type) {
            this.context = context;
            this.type = type;

            // The result replaces the outer field shared with updateTabValue, so it also decides
            // which names the category tab label can show.
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS);
            STATUS_MERCHANT_TYPE_ITEMS = databaseHelper.getAllMerchantTypes();
        }

        @SuppressLint("InflateParams") @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused when a convertView is passed in, so every branch below must reset
            // the text and the highlight.
            if (null == convertView) {
                // 缓存convertView
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.popup_list_item, null);
            }

            TextView text = (TextView) convertView.findViewById(R.id.popup_item_title);
            switch (type) {
                case 0:
                    text.setText(STATUS_ORDER_STATUS_ITEMS[position]);
                    break;
                case 1:
                    text.setText(STATUS_TIME_LIMIT_ITEMS[position]);
                    break;
                case 2:
                    if (position == 0) {
                        text.setText(getResources()
                                .getString(R.string.string_all_category));
                    } else {
                        MerchantType item = STATUS_MERCHANT_TYPE_ITEMS.get(position - 1);
                        text.setText(item.getMerchantTypeName());
                    }
                    break;
            }
            // The highlight, color and icon, is applied only when the row layout has the select
            // icon. Without it, the text color is left unchanged.
            View select = convertView.findViewById(R.id.popup_item_select_icon);
            if (mCurrentMenuSelection[type] == position) {
                if (select != null) {
                    text.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                    select.setVisibility(View.VISIBLE);
                }
            } else {
                if (select != null) {

                    text.setTextColor(getResources().getColor(R.color.color_black));
                    select.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are returned; clicks are handled by position alone.
            return null;
        }

        @Override
        public int getCount() {
            int count = 0;
            switch (type) {
                case 0:
                    count = STATUS_ORDER_STATUS_ITEMS.length;
                    break;
                case 1:
                    count = STATUS_TIME_LIMIT_ITEMS.length;
                    break;
                case 2:
                    // The category list has one extra leading row for all categories. For example,
                    // 4 merchant types give 5 rows, and a null list gives only the all row.
                    count = STATUS_MERCHANT_TYPE_ITEMS == null ? 1 : STATUS_MERCHANT_TYPE_ITEMS.size() + 1;
                    break;
            }
            return count;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup reference is dropped on detach, so the next showPopupMenu call builds a new
        // popup.
        popupMenu = null;
    }

    /**
     * Called only when a popup pick changes a tab's stored selection.
     */
    public interface MenuSelectListener {
        void onMenuSelectChange();
    }
}
