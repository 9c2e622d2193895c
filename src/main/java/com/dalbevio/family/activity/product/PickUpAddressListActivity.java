/*
 * Lists the pickup points of one merchant, filtered by a province, city and area chosen in a
 * popup, and returns the chosen point to the caller. onCreate resolves the starting region from
 * the saved city, builds the popup, and requests the pickup points of the whole city. The header
 * bar and popup tabs call pumpMethod, which loads one region level into the popup list and sets
 * mListTag. The list's item listener reads mListTag to go from province to city to area. Only the
 * final area pick triggers getPickUpListData, whose reply lands in handleSuccessResponse and fills
 * the adapter.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.PickUpAddressListAdapter;
import com.dalbevio.family.adapter.PickUpPopupListAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.entity.request.pickup.GetPickUpListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;
import com.dalbevio.family.entity.response.pickup.GetPickUpListResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

/**
 * 自提点列表页面
 */
public class PickUpAddressListActivity extends HasJSONRequestActivity {

    /* Activity Tag */
    private final String TAG = PickUpAddressListActivity.class.getSimpleName();
    /**
     * Switches the debug logging in onCreate on or off.
     */
    private final boolean LOG = true;

    /* 全地区对应的地区ID偏移量 */
    private final int ALL_AREA_REGION_ID = 10000;
    //------------------------------------------Title-----------------------------------------
    /* 标题栏控件 */
    private TitleView mTitle = null;


    //------------------------------------------地区筛选栏-------------------------------------
    private PopupWindow mPopupWindow = null;
    /**
     * Holds one region level at a time; which level is decided by mListTag.
     */
    private ListView mPopupMenuList = null;

    /* 列表弹窗状态标识符, false:关闭; true:开启 */
    private boolean isOpenPopupWindow = false;

    /**
     * Shared by all three region levels; pumpMethod swaps its data and highlighted row.
     */
    private PickUpPopupListAdapter mPopupAdapter = null;

    /* 最外层布局 */
    private LinearLayout mPopupWindowLayout = null;
    /* 地区筛选栏点击监听 */
    private RelativeLayout mProvinceView = null;
    /**
     * The header bar texts change only when an area is finally picked, so while the popup is
     * mid-way they can show older names than the current IDs.
     */
    private TextView mProvinceText = null;
    private RelativeLayout mCityView = null;
    private TextView mCityText = null;
    private RelativeLayout mAreaView = null;
    private TextView mAreaText = null;

    /* 弹框内容 */
    public TextView mPopProvinceText = null;
    public TextView mPopCityText = null;
    public TextView mPopAreaText = null;
    public ImageView mPopProvinceIcon = null;
    public ImageView mPopCityIcon = null;
    public ImageView mPopAreaIcon = null;

    //---------------------------------------自提点列表-----------------------------------------
    private ListView mAddressListView = null;

    /**
     * Shown instead of the list when the reply holds no pickup points.
     */
    private View mNoDataView = null;
    private TextView mNoDataText = null;


    /**
     * Shown while a request is pending; getPickUpListData shows it and handleSuccessResponse hides
     * it.
     */
    private LinearLayout mProgressView = null;

    /**
     * Last list returned by the server; setListChoosePosition indexes into it, so positions must
     * come from this same list.
     */
    private ArrayList<PickUpAddressEntity> mDataList = null;


    /**
     * Built in onCreate with mFormPage, so the list view and the popup tell the adapter which page
     * opened this screen.
     */
    private PickUpAddressListAdapter mAdapter = null;

    /**
     * Index into mDataList of the chosen pickup point, or -1 when none matches or none is chosen.
     */
    private int mSelectPosition = -1;

    /**
     * 记录点击地区列表的标识符.<br/>
     */
    private int mListTag = 0;
    /**
     * 省份列表
     */
    private ArrayList<RegionInfo> mProvinceList = null;
    /**
     * 城市列表
     */
    private ArrayList<RegionInfo> mCityList = null;
    /**
     * 区县列表
     */
    private ArrayList<RegionInfo> mAreaList = null;

    /**
     * 记录当前所选择的省份ID.<br/>
     */
    private int mCurrentProvinceID = -1;
    /**
     * 记录当前所选择的城市ID.<br/>
     */
    private int mCurrentCityID = -1;
    /**
     * 记录当前所选择的区县ID.<br/>
     */
    private int mCurrentAreaID = -1;


    /**
     * Sent with every request so only this merchant's pickup points are listed; 0 when the caller
     * gave no extra.
     */
    private long mMerchantId = 0;

    /**
     * Pickup point the caller already had selected; handleSuccessResponse looks it up to preselect
     * its row, -1 when absent.
     */
    private long mSelectPickUpId = -1;

    /* 上一个Activity传过来的自提点页面标识符 */
    private int mFormPage = 0;

    /**
     * The views must be found and the region IDs resolved before initPopwindow, which reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG)
            Log.d(TAG, "onCreate Entre|");

        setContentView(R.layout.pickup_address_list_layout);

        mProvinceView = (RelativeLayout) findViewById(R.id.pickup_address_province_view);
        mProvinceView.setOnClickListener(this);
        mProvinceText = (TextView) findViewById(R.id.pickup_address_province_text);

        mCityView = (RelativeLayout) findViewById(R.id.pickup_address_city_view);
        mCityView.setOnClickListener(this);
        mCityText = (TextView) findViewById(R.id.pickup_address_city_text);

        mAreaView = (RelativeLayout) findViewById(R.id.pickup_address_area_view);
        mAreaView.setOnClickListener(this);
        mAreaText = (TextView) findViewById(R.id.pickup_address_area_text);


        mAddressListView = (ListView) findViewById(R.id.pickup_address_list_view);

        mNoDataView = findViewById(R.id.pickup_address_list_nodata);
        mNoDataText = (TextView) mNoDataView.findViewById(R.id.nodata);
        mNoDataText.setText(R.string.pickup_address_data_empty);
        mProgressView = (LinearLayout) findViewById(R.id.pickup_address_list_progress);

        /*① 仅显示单级地址 */
        /*获取当前选择城市信息*/
        String selectCity = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getSelectCity();
        // Resolves the saved city name to its region ID, then its parent to the province ID.
        mCurrentCityID = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
        mCurrentProvinceID = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getParentIdByRegionId(mCurrentCityID);
        // The area starts as the synthetic "all areas" ID, city ID plus 10000; for city 320 that
        // is 10320, the same ID getAreaList gives its first row, so that row is preselected.
        mCurrentAreaID = mCurrentCityID + 10000;

        mProvinceText.setText(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCurrentProvinceID).getRegionName());

        mCityText.setText(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCurrentCityID).getRegionName());
        mAreaText.setText(R.string.string_all_area);

        // mTitle is used just below, so handleTitleInflated must already have run by this point.
        initPopwindow();

        // The "ConfirmOrder_…" extras default to merchant 0 and no selected pickup point (-1).
        mMerchantId = getIntent().getLongExtra("ConfirmOrder_MerchantId", 0);
        mSelectPickUpId = getIntent().getLongExtra("ConfirmOrder_PickUpId", -1);

        // A missing extra defaults to 16, which takes the "check" title; only 15 gives the
        // "choose" title.
        mFormPage = getIntent().getIntExtra("startPickUpAddressListPage", 16);
        if (mFormPage == 15) {
            mTitle.setTitleName(R.string.title_choose_pickup_address);
        } else {
            mTitle.setTitleName(R.string.title_check_pickup_address);
        }

        mAdapter = new PickUpAddressListAdapter(this, mFormPage);
        mAddressListView.setAdapter(mAdapter);

        // The first load asks for the whole city, matching the "all areas" label set above.
        getPickUpListData(mCurrentCityID);
    }

    /* ****************************************地区******************************************* */
    //<editor-fold defaultstate="collapsed" desc="地区筛选">

    /***
     * Method description: 获取省级列表数据
     */
    private ArrayList<RegionInfo> getProvinceList() {
        // The list object is reused across calls; clearing it keeps the adapter and the item
        // listener, which both read it, on the same instance.
        if (mProvinceList == null) {
            mProvinceList = new ArrayList<RegionInfo>();
        }

        /*②只显示单级地址*/
        mProvinceList.clear();
        // Single-level mode: the province list holds only the current province, so the first tab
        // offers no real choice.
        RegionInfo item = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCurrentProvinceID);
        mProvinceList.add(item);
        return mProvinceList;
    }

    /***
     * Method description: 获取市级数据
     */
    private ArrayList<RegionInfo> getCityList() {
        // Children of the current province; with mCurrentProvinceID at -1 this asks for children
        // of -1.
        if (mCityList == null) {
            mCityList = new ArrayList<RegionInfo>();
        }
        mCityList.clear();
        mCityList.addAll(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionInfoByParentId(mCurrentProvinceID));
        return mCityList;
    }

    /***
     * Method description: 获取区县级数据
     */
    private ArrayList<RegionInfo> getAreaList() {
        // Rebuilt on each call so the synthetic first row always matches the current city.
        if (mAreaList == null) {
            mAreaList = new ArrayList<RegionInfo>();
        }
        mAreaList.clear();

        // First row means "whole city", with ID city plus 10000 so it can't collide with a real
        // area ID as long as real IDs stay below that offset; the item listener tests for exactly
        // this ID.
        RegionInfo areaInfo = new RegionInfo();
        areaInfo.setRegionName(getResources().getString(R.string.string_all_area));
        areaInfo.setID(mCurrentCityID + 10000);
        mAreaList.add(areaInfo);
        mAreaList.addAll(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionInfoByParentId(mCurrentCityID));
        return mAreaList;
    }

    /**
     * 请求地址列表数据
     */
    private void getPickUpListData(int regionID) {
        // Hides both the list and the empty view so only the progress view shows until
        // handleSuccessResponse runs.
        mNoDataView.setVisibility(View.GONE);
        mAddressListView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);

        GetPickUpListRequest getPickUpListRequest = new GetPickUpListRequest();

        getPickUpListRequest.setMerchantId(mMerchantId);
        // Region ID may be a city ID or an area ID; the synthetic "all areas" ID is never sent,
        // the city ID is used instead.
        getPickUpListRequest.setRegionId(regionID);

        makeJSONRequest(getPickUpListRequest);
    }

    /**
     * Method description: 弹框状态标识符, 便于在其他地方当做参数传递.
     */
    public boolean isOpenPopupWindow() {
        // Flag is set true in showPopupWindow and false wherever this class dismisses the popup.
        return isOpenPopupWindow;
    }

    /***
     * Method description: 展示弹框
     */
    private void showPopupWindow() {
        // Anchors the full-screen popup below the title bar; does nothing before initPopwindow has
        // created it.
        if (mPopupWindow != null) {
            /*显示弹出菜单*/
            mPopupWindow.showAsDropDown(mTitle, 0, 0);
            mPopupWindow.update();
            isOpenPopupWindow = true;
        }
    }

    /***
     * Method description: 初始化弹框控件
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void initPopwindow() {
        // Builds the popup once; pumpMethod later fills it for each region level.
        mPopupAdapter = new PickUpPopupListAdapter(this);

        mPopupWindowLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.merchant_popup_list_view, null);

        // The three popup tabs reach handleClicked through this activity as click listener, just
        // as the header bar views do.
        mPopupWindowLayout.findViewById(R.id.popup_menu_first_view).setOnClickListener(this);
        mPopupWindowLayout.findViewById(R.id.popup_menu_second_view).setOnClickListener(this);
        mPopupWindowLayout.findViewById(R.id.popup_menu_third_view).setOnClickListener(this);

        mPopProvinceText = (TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_first_text);
        mPopCityText = (TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_second_text);
        mPopAreaText = (TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_third_text);

        mPopProvinceIcon = (ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_first_icon);
        mPopCityIcon = (ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_second_icon);
        mPopAreaIcon = (ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_third_icon);

        // Tab labels start from the same province, city and "all areas" that onCreate put in the
        // header bar.
        mPopProvinceText.setText(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCurrentProvinceID).getRegionName());
        mPopCityText.setText(DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionById(mCurrentCityID).getRegionName());
        mPopAreaText.setText(R.string.string_all_area);


        // Touches that reach the outer layout, around the list, close the popup; returning false
        // leaves the event unconsumed.
        mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOpenPopupWindow = false;
                mPopupWindow.dismiss();
                return false;
            }
        });

        mPopupMenuList = (ListView) mPopupWindowLayout.findViewById(R.id.merchant_popup_list_view);
        mPopupMenuList.setAdapter(mPopupAdapter);
        mPopupMenuList.setFocusableInTouchMode(true);

        // Advances through the levels: province → city list, city → area list, area → close and
        // load data.
        mPopupMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int position, long id) {

                switch (mListTag) {
                    // Picking a different province clears the city and area (-1) and resets their
                    // labels; picking the same one keeps them. Either way the city list opens
                    // next.
                    case 0:
                        /*处理省份列表信息*/
                        if (mProvinceList.get(position).getID() != mCurrentProvinceID) {
                            mCurrentCityID = -1;
                            mCurrentAreaID = -1;
                            mCurrentProvinceID = mProvinceList.get(position).getID();
                            mPopProvinceText.setText(DatabaseHelper.getInstance(PickUpAddressListActivity.this, DatabaseHelper.REGION).queryRegionById(mCurrentProvinceID).getRegionName());
                            mPopCityText.setText(R.string.string_choose_city);
                            mPopAreaText.setText(R.string.string_choose_area);
                        }
                        pumpMethod(1, getCityList());
                        break;
                    // A new city clears the area to -1; the area list then opens with no row
                    // highlighted, since -1 matches no ID.
                    case 1:
                        /*处理城市列表*/
                        if (mCityList.get(position).getID() != mCurrentCityID) {
                            mCurrentCityID = mCityList.get(position).getID();
                            mCurrentAreaID = -1;
                            mPopCityText.setText(DatabaseHelper.getInstance(PickUpAddressListActivity.this, DatabaseHelper.REGION).queryRegionById(mCurrentCityID).getRegionName());
                            mPopAreaText.setText(R.string.string_choose_area);
                        }
                        pumpMethod(2, getAreaList());
                        break;
                    // The popup closes even if the same area is picked again, but a reload happens
                    // only when the area ID changed.
                    case 2:
                        isOpenPopupWindow = false;
                        mPopupWindow.dismiss();
                        mPopupAdapter.setItemSelectedIndex(mListTag, position);
                        /*加载数据*/
                        if (mAreaList.get(position).getID() != mCurrentAreaID) {
                            mCurrentAreaID = mAreaList.get(position).getID();
                            mProvinceText.setText(DatabaseHelper.getInstance(PickUpAddressListActivity.this, DatabaseHelper.REGION).queryRegionById(mCurrentProvinceID).getRegionName());
                            mCityText.setText(DatabaseHelper.getInstance(PickUpAddressListActivity.this, DatabaseHelper.REGION).queryRegionById(mCurrentCityID).getRegionName());
                            // The synthetic row loads the whole city: with city 320 and area
                            // 10320, the request goes out for 320.
                            if (mCurrentAreaID == mCurrentCityID + 10000) {
                                mPopAreaText.setText(R.string.string_all_area);
                                mAreaText.setText(R.string.string_all_area);
                                getPickUpListData(mCurrentCityID);
                            } else {
                                // A real area is looked up by ID for its name and sent as the
                                // request region.
                                String area_name = DatabaseHelper.getInstance(PickUpAddressListActivity.this, DatabaseHelper.REGION).queryRegionById(mCurrentAreaID).getRegionName();
                                mPopAreaText.setText(area_name);
                                mAreaText.setText(area_name);
                                getPickUpListData(mCurrentAreaID);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Full-screen size lets the outer layout catch touches outside the list for dismissal.
        mPopupWindow = new PopupWindow(mPopupWindowLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupAdapter.setPopupWindowInstance(mPopupWindow);

        mPopupWindow.setTouchable(true);
        // Focusable lets the popup take input focus away from the activity while it is shown.
        mPopupWindow.setFocusable(true);

    }

    /***
     * Method description: 数据填充
     */
    public void pumpMethod(int list_Tag, ArrayList<RegionInfo> data) {
        // Stored before showing so the item listener knows which level a later tap belongs to; 0
        // province, 1 city, 2 area.
        mListTag = list_Tag;

        // Stays -1 when the current ID for this level is not in data, so no row is highlighted.
        int item_index = -1;

        switch (mListTag) {
            // The active tab gets the button color and the other icon, the other two go black.
            case 0:
                mPopProvinceText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mPopCityText.setTextColor(getResources().getColor(R.color.color_black));
                mPopAreaText.setTextColor(getResources().getColor(R.color.color_black));

                mPopProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                mPopCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                mPopAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);

                for (int i = 0; i < data.size(); i++) {
                    if (mCurrentProvinceID == data.get(i).getID()) {
                        item_index = i;
                        break;
                    }
                }

                break;
            case 1:
                mPopProvinceText.setTextColor(getResources().getColor(R.color.color_black));
                mPopCityText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mPopAreaText.setTextColor(getResources().getColor(R.color.color_black));

                mPopProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                mPopCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                mPopAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);

                for (int i = 0; i < data.size(); i++) {
                    if (mCurrentCityID == data.get(i).getID()) {
                        item_index = i;
                        break;
                    }
                }

                break;
            case 2:
                mPopProvinceText.setTextColor(getResources().getColor(R.color.color_black));
                mPopCityText.setTextColor(getResources().getColor(R.color.color_black));
                mPopAreaText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));

                mPopProvinceIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                mPopCityIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                mPopAreaIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);

                for (int i = 0; i < data.size(); i++) {
                    if (mCurrentAreaID == data.get(i).getID()) {
                        item_index = i;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        showPopupWindow();

        // With 8 or more rows the list gets a fixed height and scrolls; with fewer it wraps its
        // rows, e.g. 3 areas take only their own height.
        if (data.size() >= 8) {
            ViewGroup.LayoutParams params = mPopupMenuList.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
            mPopupMenuList.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mPopupMenuList.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mPopupMenuList.setLayoutParams(params);
        }
        // Data goes to the adapter after the popup is shown, with the level tag and the row to
        // highlight.
        mPopupAdapter.updateData(data, mListTag, item_index);

    }

    //</editor-fold>


    /* ****************************************基类方法******************************************* */
    //<editor-fold defaultstate="collapsed" desc="基类方法">

    /**
     * {@inheritDoc}
     * 处理Get请求返回值
     */
    @Override
    protected void handleSuccessResponse(final CommonResponseHeader header, BaseResponseEntity body) {
        // Only the pickup list reply is handled here; other request IDs are ignored.
        if ("getPickUPList".equals(header.getRequestId())) {
            GetPickUpListResponse response = GetPickUpListResponse.class.cast(body);
            mDataList = response.getPickup();

            // A null or empty list shows the empty view with the text set in onCreate.
            if (mDataList == null || mDataList.size() == 0) {
                mNoDataView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                mAddressListView.setVisibility(View.GONE);

            } else {
                mNoDataView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                mAddressListView.setVisibility(View.VISIBLE);

                // Reset before the search so a new region without the caller's point leaves
                // nothing selected.
                mSelectPosition = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mSelectPickUpId == mDataList.get(i).getId()) {
                        mSelectPosition = i;
                        break;
                    }
                }

                mAdapter.updateData(mDataList, mSelectPosition);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getRootLayoutId() {
        // Root layout ID handed to the base activity.
        return R.id.pickup_address_list_layout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleTitleInflated(TitleView title) {
        // Stored so showPopupWindow can anchor the popup under the title bar.
        this.mTitle = title;

        mTitle.setRButtonVisibility(View.GONE);

        mTitle.setLButtonVisibility(View.VISIBLE);
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back button closes without setting a result.
                finish();
            }
        });
    }

    /***
     * Method description: 返回cell选中的位置
     */
    @Override
    public void setListChoosePosition(int position) {
        // Called with the row the user picked in the pickup list.
        mSelectPosition = position;
        if (mDataList != null && mDataList.size() > 0) {
            // A negative position only shows a hint and leaves the screen open.
            if (mSelectPosition < 0) {
                showPopupHint(R.string.popup_hint_choose_pickup_address);
                return;
            } else {
                Intent intent = new Intent();
                // Returns the chosen point as a bundle under "PickUpAddress_PickUpInfo" with
                // result code 1204.
                intent.putExtra("PickUpAddress_PickUpInfo", mDataList.get(mSelectPosition).toBundle());
                setResult(1204, intent);
                finish();
            }
        }
        // Reached when there is no data, so the screen closes without a result.
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_menu_first_view:
                pumpMethod(0, getProvinceList());
                break;
            case R.id.popup_menu_second_view:
                // The city tab needs a province; otherwise it shows a hint.
                if (mCurrentProvinceID != -1) {
                    pumpMethod(1, getCityList());
                } else {
                    showPopupHint(R.string.string_choose_province);
                }
                break;
            case R.id.popup_menu_third_view:
                // The area tab opens only while an area ID is set; after a new city is picked it
                // is -1 until an area is chosen.
                if (mCurrentAreaID != -1) {
                    pumpMethod(2, getAreaList());
                } else {
                    showPopupHint(R.string.string_choose_city);
                }
                break;
            // Header bar views open the same levels as the popup tabs, but without the -1 checks.
            case R.id.pickup_address_province_view:
                pumpMethod(0, getProvinceList());
                break;
            case R.id.pickup_address_city_view:
                pumpMethod(1, getCityList());
                break;
            case R.id.pickup_address_area_view:
                pumpMethod(2, getAreaList());
                break;
            default:
                break;
        }

    }
    //</editor-fold>

}
