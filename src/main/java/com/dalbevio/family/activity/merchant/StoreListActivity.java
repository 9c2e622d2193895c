/*
 * Shows a paged, pull-to-refresh list of stores in one of three modes chosen by the
 * "StartStoreList_Type" intent extra: stores of one merchant or near one store, a keyword search,
 * or browsing by merchant type with region, type and sort drop-downs. onCreate binds the views,
 * reads the extras for the chosen mode, fills the drop-down name lists from the local database and
 * requests the first page. requestData builds a GetStoresByMerchantRequest or a
 * GetStoresByTypeRequest from the shared selection fields, and the response handlers match on the
 * header's request id to replace or extend mStoreList. Every action that starts over (new filter,
 * new keyword, pull-down refresh, retry) sets mRefreshGetStoreByType and resets mCurrentStoreNum
 * to 0 before requesting, so the next successful response clears the list before adding rows.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.NeedLBSActivity;
import com.dalbevio.family.activity.main.SearchActivity;
import com.dalbevio.family.activity.map.StoreMapActivity;
import com.dalbevio.family.adapter.StoreListAdapter;
import com.dalbevio.family.adapter.StoreListPopupMenuAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.entity.request.store.GetStoresByMerchantRequest;
import com.dalbevio.family.entity.request.store.GetStoresByTypeRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.combine.StoreAndDiscount;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.store.GetStoresByMerchantResponse;
import com.dalbevio.family.entity.response.store.GetStoresByTypeResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 浏览商铺列表
 */
public class StoreListActivity extends NeedLBSActivity implements XListView.IXListViewListener {

    private final String TAG = "StoreListActivity";
    /**
     * Fixed at true, so the onCreate debug line is always logged.
     */
    private final boolean LOG = true;
    /**
     * Request codes that let onActivityResult tell a filter-screen result from a keyword-search
     * result; the two must stay different.
     */
    private int REQUEST_CODE_START_PRODUCT_FILTER = 10000;
    private int REQUEST_CODE_START_KEYWORD_SEARCH = 10001;

    private View mTitle = null;
    private TextView mTitleKeyWordText = null;

    //分类按钮区域
    private LinearLayout mClassifyView = null;
    //商圈分类
    private TextView mChooseBussinessText = null;
    private ImageView mChooseBussinessIcon = null;
    //品种分类
    private TextView mChooseVarietyText = null;
    private ImageView mChooseVarietyIcon = null;
    //排序分类
    private TextView mChooseOrderText = null;
    private ImageView mChooseOrderIcon = null;

    //无数据界面
    private View mNoDataView = null;
    //网络错误界面
    private View mNetworkErrorView = null;
    //进度条界面
    private View mProgressView = null;
    //layout Container, mStoreListView包含于此
    private FrameLayout mStoreListFrameView = null;
    private XListView mStoreListView = null;
    //非检索模式，需要地理位置
    private LinearLayout mLocationView = null;
    private TextView mLocationText = null;

    //进入页面方式
    private String mStartType = null;
    //检索关键字
    private String mKeyword = "";
    //根据品种检索特定商户类型的商铺
    private int mMerchantTypeId = 0;
    /**
     * Sent with every merchant or nearby request through setStoreId; it stays 0 when the extra is
     * absent.
     */
    private long mStoreId = 0;

    //根据MerchantID请求商铺
    private long mMerchantId = 0;
    //某个商铺的经纬度坐标
    private double mStoreLat = -1;
    /**
     * -1 acts as the "no coordinate given" marker: requestData sends the store position only when
     * neither value is -1.
     */
    private double mStoreLng = -1;

    //显示默认的全部品种商铺
    //选中的品种
    private int mSelectedTypeId = 0;
    //选中的商圈
    private int mSelectedRegionId = 0;
    //排序方式
    private int mSelectedSortId = 1;
    //当前已获取到的商铺列表数量
    private int mCurrentStoreNum = 0;
    //一次请求的分页数量
    private int mPageSize = 10;
    //全线下还是全线上，缺省为全部
    private int mAllowFlashPay = -1;
    /**
     * Set only from a filter-screen result and handed back to the filter screen on the next open,
     * so that screen can show the current choice.
     */
    private String mMerchantName = null;
    //是否首次从第一页开始请求列表
    private boolean mRefreshGetStoreByType = false;

    //商圈信息
    private ArrayList<RegionInfo> mRegioninfos = null;
    //邻近商铺列表
    private ArrayList<StoreAndDiscount> mStoreList = new ArrayList<StoreAndDiscount>();
    //邻近商铺列表适配器
    private StoreListAdapter mAdapter = null;
    /**
     * One adapter serves all three drop-downs; pumpMethod swaps its data and tag each time a
     * classify button is pressed.
     */
    private StoreListPopupMenuAdapter mStoreListPopupMenuAdapter = null;
    /**
     * Full-screen backdrop holding the drop-down list; touches and the back key on it close the
     * popup.
     */
    private LinearLayout mPopupWindowLayout = null;
    //弹出菜单PopupWindow
    private PopupWindow mPopUpWindow = null;
    //弹出菜单PopupWindow列表
    private ListView mPopupMenuList = null;
    //品种分类数据
    private ArrayList<MerchantType> mMerchantTypeList = null;
    //品种名称
    private ArrayList<String> mMerchantTypeNameList = new ArrayList<String>();
    //商圈名称
    private ArrayList<String> mBussinessNameList = new ArrayList<String>();
    //排序列表
    private ArrayList<String> mSortTypeList = new ArrayList<String>();
    //用于标志现在点击了哪个分类按钮
    private int mListTag = 0;
    //用于标志是否打开了分类弹出窗口
    public static boolean isOpenPopupWindow = false;
    //Title弹出窗口
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    //Title弹出窗口数据
    private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

    /**
     * Steps run in order: bind views and listeners, attach the list adapter, read the
     * mode-specific extras, then request page one at offset 0. The progress view stays up until
     * one of the response handlers hides it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LOG) Log.d(TAG, "onCreate Enter|");

        // Must run before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.store_list_layout);

        //标题区域
        mTitle = findViewById(R.id.store_list_title_view);
        mTitle.findViewById(R.id.title_store_list_back_button).setOnClickListener(this);
        mTitle.findViewById(R.id.title_store_list_keyword).setOnClickListener(this);
        mTitle.findViewById(R.id.title_store_list_right_btn).setOnClickListener(this);
        mTitle.findViewById(R.id.title_store_list_location_btn).setOnClickListener(this);
        mTitleKeyWordText = (TextView) mTitle.findViewById(R.id.title_store_list_keyword_text);

        //分类按钮区域
        mClassifyView = (LinearLayout) this.findViewById(R.id.store_list_classify_view);
        this.findViewById(R.id.store_list_variety_view).setOnClickListener(this);
        mChooseVarietyText = (TextView) this.findViewById(R.id.store_list_variety_text);
        mChooseVarietyIcon = (ImageView) this.findViewById(R.id.store_list_variety_icon);

        this.findViewById(R.id.store_list_bussiness_view).setOnClickListener(this);
        mChooseBussinessText = (TextView) this.findViewById(R.id.store_list_bussiness_text);
        mChooseBussinessIcon = (ImageView) this.findViewById(R.id.store_list_bussiness_icon);

        this.findViewById(R.id.store_list_sort_view).setOnClickListener(this);
        mChooseOrderText = (TextView) this.findViewById(R.id.store_list_sort_text);
        mChooseOrderIcon = (ImageView) this.findViewById(R.id.store_list_sort_icon);

        this.findViewById(R.id.store_list_filter_view).setOnClickListener(this);

        //主体区域
        mStoreListFrameView = (FrameLayout) this.findViewById(R.id.store_list_frame_view);
        mStoreListView = (XListView) this.findViewById(R.id.store_list_view);

        //没有网络 异常界面和数据为空界面
        mNoDataView = this.findViewById(R.id.store_list_nodata);
        mNetworkErrorView = this.findViewById(R.id.store_list_network_error);
        // Tapping the error view retries from the first page (see the store_list_network_error
        // case in handleClicked).
        mNetworkErrorView.setOnClickListener(this);

        ((ImageView) mNoDataView.findViewById(R.id.inframe_nodata_icon)).setImageResource(R.drawable.ic_cafei_gg);
        ((TextView) mNoDataView.findViewById(R.id.nodata)).setText(R.string.string_data_empty);

        //加载中 进度条界面
        mProgressView = this.findViewById(R.id.store_list_progress);

        //地理位置区域
        mLocationView = (LinearLayout) this.findViewById(R.id.store_list_location_view);
        mLocationText = (TextView) this.findViewById(R.id.store_list_location_address);
        this.findViewById(R.id.store_list_location_request).setOnClickListener(this);

        //初始化Title弹出框
        initTitlePopwindow();

        //商铺列表区域
        mAdapter = new StoreListAdapter(this);
        // The adapter is attached before any request is made, so the response handlers always have
        // a target for updateItems.
        mStoreListView.setAdapter(mAdapter);
        //设置上拉加载和下拉刷新
        mStoreListView.setXListViewListener(this);
        // Load-more starts enabled and is turned off by a response whose isHasMore is false.
        mStoreListView.setPullLoadEnable(true);
        mStoreListView.setPullRefreshEnable(true);

        //获取StartType
        mStartType = getIntent().getStringExtra("StartStoreList_Type");
        // Both of these modes go through the merchant request path in requestData; the region,
        // type and sort bar and the address row are hidden because those filters are not sent with
        // that request.
        if ("MerchantOrStore".equals(mStartType) || "NearStore".equals(mStartType)) {
            //附近商铺或本商户的全部商铺列表
            //隐藏商圈pulldownMenu 隐藏地址
            mClassifyView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.GONE);
            //获得请求的MerchantId和StoreId
            mMerchantId = getIntent().getLongExtra("StartStoreList_MerchantId", 0);
            mStoreId = getIntent().getLongExtra("StartStoreList_StoreId", 0);

            // A missing extra leaves the -1 marker, so NearStore requests then carry no store
            // coordinates.
            mStoreLat = getIntent().getDoubleExtra("STORE_LAT", -1);
            mStoreLng = getIntent().getDoubleExtra("STORE_LNG", -1);
        } else if ("KeywordSearch".equals(mStartType)) {
            //根据关键字搜索商户
            //隐藏商圈pulldownMenu 隐藏地址
            mClassifyView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.GONE);
            //请求某商户类下的商家
            mMerchantTypeId = getIntent().getIntExtra("StartStoreList_MerchantTypeId", 0);
            // When Utils.isNullText flags the extra, mKeyword stays the empty string, so
            // setKeyword never receives null from this path.
            mKeyword = Utils.isNullText(getIntent().getStringExtra("StartStoreList_Keyword")) ? "" : getIntent().getStringExtra("StartStoreList_Keyword");
        } else {
            //按品种浏览时，显示当前地址，可以点击地址重新定位
            //获得品种分类
            MerchantType merchantType = getIntent().getParcelableExtra("MERCHANT_TYPE");
            // Any other start type, including a missing one, is browse mode. Without a
            // MERCHANT_TYPE extra the selected type stays 0, the same value the "all categories"
            // row sets.
            if (merchantType != null) {
                mSelectedTypeId = merchantType.getMerchantTypeId();
                mChooseVarietyText.setText(merchantType.getMerchantTypeName());
            }

            // The order of this list fixes the drop-down positions of the type entries.
            mMerchantTypeList = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS)
                    .getAllMerchantTypes();

            // The "all categories" entry at index 0 shifts every type down by one, which is why
            // the click handler reads mMerchantTypeList.get(position - 1); for example position 3
            // selects the type at index 2.
            mMerchantTypeNameList.add(this.getResources().getString(R.string.string_all_category));
            for (int i = 0; i < mMerchantTypeList.size(); i++) {
                mMerchantTypeNameList.add(mMerchantTypeList.get(i).getMerchantTypeName());
            }

            //获取商圈列表
            mBussinessNameList = getAllBussinessData();

            // Sort positions map to order ids in the click handler: position 0 gives 1 and
            // position 1 gives 2.
            mSortTypeList.add(this.getResources().getString(R.string.string_default_sort));
            mSortTypeList.add(this.getResources().getString(R.string.string_distance_sort));

            // Must come after the name lists are filled, because the popup adapter is built from
            // mMerchantTypeNameList and its size decides the list height.
            initPopwindow();
            // A cached reverse-geocode address is shown at once. Otherwise a placeholder is shown
            // and a location request is made, and the address later arrives in
            // onReverseGeoCodeResult.
            ReverseGeoCodeResult result = getLastReverseGeoCodeResult();
            if (result != null)
                mLocationText.setText(result.getAddress());
            else {
                mLocationText.setText(R.string.marked_words_positioning);
                requestLocation();
            }
        }

        //如果来自SearchActivity，把KeyWord显示出来供修改
        if ("SearchStore".equals(getIntent().getStringExtra("StartStoreList_FromPage"))) {
            // The keyword is shown in the title only when the caller passed "SearchStore" as the
            // source page; otherwise the title text is cleared, though mKeyword is still sent with
            // type requests.
            mTitleKeyWordText.setText(mKeyword);
        } else {
            mTitleKeyWordText.setText("");
        }

        //获取商铺列表
        requestData(mCurrentStoreNum, mPageSize);
        // Runs after the request is issued and shows only the progress view until a response comes
        // back.
        refreshRequestStoreListUI();
    }

    /**
     * 显示弹出框
     */
    private void showPopupWindow() {
        // 菜单已打开则关闭，否则打开菜单
        if (mPopUpWindow != null) {
            // The static flag is the only record of whether the popup is open, so every dismiss
            // path (backdrop touch, back key, item click) clears it; if one did not, the next
            // button press would try to dismiss instead of show.
            if (isOpenPopupWindow) {
                mPopUpWindow.dismiss();
                mPopUpWindow.update();
                isOpenPopupWindow = false;
            } else {
                // Anchored under the classify bar so the three buttons stay visible above the
                // list.
                mPopUpWindow.showAsDropDown(mClassifyView, 0, 0);
                mPopUpWindow.update();
                isOpenPopupWindow = true;
            }

        }

    }

    /**
     * 初始化品种和商圈弹出框
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void initPopwindow() {
        // The adapter starts with the type names; pumpMethod later replaces its data with
        // whichever list the pressed button uses.
        mStoreListPopupMenuAdapter = new StoreListPopupMenuAdapter(this, mMerchantTypeNameList);
        //品种初始选中就是当前选中品种，找不到时为0
        if (null != mMerchantTypeList) {
            // Searches mMerchantTypeList for the type passed in the intent and marks that index
            // under tag 1; pos stays 0 when nothing matches or the list is empty.
            int pos = 0;
            for (int i = 0; i < mMerchantTypeList.size(); i++) {
                if (mMerchantTypeList.get(i).getMerchantTypeId() == mSelectedTypeId) {
                    pos = i;
                    break;
                }
            }
            mStoreListPopupMenuAdapter.setItemSelectedIndex(1, pos);
        }

        // Inflated with no parent, which is what the InflateParams suppression covers.
        mPopupWindowLayout = (LinearLayout) ((LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_list_layout, null);
        mPopupWindowLayout.setFocusable(true);
        mPopupWindowLayout.setFocusableInTouchMode(true);
        // Any touch that reaches the backdrop closes the popup and clears the open flag; returning
        // false leaves the event unconsumed.
        mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOpenPopupWindow = false;
                mPopUpWindow.dismiss();
                return false;
            }
        });
        // The layout is focusable in touch mode so it can receive the back key; the flag is
        // cleared here too so the next button press shows the popup again.
        mPopupWindowLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                        mPopUpWindow.isShowing()) {
                    isOpenPopupWindow = false;
                    mPopUpWindow.dismiss();
                }
                return false;
            }
        });

        mPopupMenuList = (ListView) mPopupWindowLayout.findViewById(R.id.popup_list_view);
        mPopupMenuList.setAdapter(mStoreListPopupMenuAdapter);
        mPopupMenuList.setFocusableInTouchMode(true);

        // Marks the chosen row under the current mListTag, closes the popup, resets paging to the
        // first page with the refresh flag set, shows progress, then updates the selection id and
        // button label for that tag and requests again.
        mPopupMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                mStoreListPopupMenuAdapter.setItemSelectedIndex(mListTag, position);
                mPopUpWindow.dismiss();
                isOpenPopupWindow = false;

                //获取现在点击的是哪种分类按钮
                mRefreshGetStoreByType = true;
                mCurrentStoreNum = 0;
                refreshRequestStoreListUI();
                String tagString = "";
                switch (mListTag) {
                    // Tag 0 is the region list. Position 0 means all regions (id 0); any other
                    // position maps to mRegioninfos at position - 1, so position 2 selects the
                    // second stored region.
                    case 0://选择商圈
                        tagString = StoreListActivity.this.getResources().getString(R.string.string_all_business);
                        if (position == 0)
                            mSelectedRegionId = 0;
                        else {
                            mSelectedRegionId = mRegioninfos.get(position - 1).getID();
                            tagString = mRegioninfos.get(position - 1).getRegionName();
                        }

                        // The chosen button's text colour and arrow icon are restyled after a
                        // choice.
                        mChooseBussinessText.setTextColor(StoreListActivity.this.getResources().getColor(R.color.color_button_bg_normal));
                        mChooseBussinessIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                        mChooseBussinessText.setText(tagString);
                        requestData(mCurrentStoreNum, mPageSize);
                        break;
                    case 1:
                        tagString = StoreListActivity.this.getResources().getString(R.string.string_all_category);
                        if (position == 0)
                            mSelectedTypeId = 0;
                        else {
                            mSelectedTypeId = mMerchantTypeList.get(position - 1).getMerchantTypeId();
                            tagString = mMerchantTypeList.get(position - 1).getMerchantTypeName();
                        }
                        //品种
                        mChooseVarietyText.setTextColor(StoreListActivity.this.getResources().getColor(R.color.color_button_bg_normal));
                        mChooseVarietyIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                        mChooseVarietyText.setText(tagString);
                        requestData(mCurrentStoreNum, mPageSize);
                        break;
                    // Tag 2 is the sort list: position 0 sets order id 1 and any other position
                    // sets 2; requestData sends this id through setOrderBy in browse mode.
                    case 2:
                        tagString = StoreListActivity.this.getResources().getString(R.string.string_default_sort);
                        if (position == 0) {
                            mSelectedSortId = 1;
                        } else {
                            mSelectedSortId = 2;
                            tagString = StoreListActivity.this.getResources().getString(R.string.string_distance_sort);
                        }
                        //排序
                        mChooseOrderText.setTextColor(StoreListActivity.this.getResources().getColor(R.color.color_button_bg_normal));
                        mChooseOrderIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                        mChooseOrderText.setText(tagString);
                        requestData(mCurrentStoreNum, mPageSize);
                        break;
                }
            }

        });

        // The popup fills the screen so the backdrop layout covers everything below the bar and
        // catches outside touches.
        mPopUpWindow = new PopupWindow(mPopupWindowLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Hands the popup to the adapter along with the rows it shows.
        mStoreListPopupMenuAdapter.setPopupInstance(mPopUpWindow);

        // Lists of eight or more names get the fixed dimen360_0dp height instead of growing;
        // pumpMethod reapplies this rule each time the list changes.
        if (mMerchantTypeNameList.size() >= 8) {
            ViewGroup.LayoutParams layoutParams = mPopupMenuList.getLayoutParams();
            layoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
            mPopupMenuList.setLayoutParams(layoutParams);
        }
        // Focusable so the popup takes key events, which lets the back-key listener above run.
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setFocusable(true);
    }

    /**
     * 服务器返回请求结果
     */
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        // Both pull indicators stop and the progress view hides for every success, whichever
        // request it answers.
        mStoreListView.stopRefresh();
        mStoreListView.stopLoadMore();
        mProgressView.setVisibility(View.GONE);

        if ("getStoresByType".equals(header.getRequestId())) {
            GetStoresByTypeResponse getStoresByTypeResponse = GetStoresByTypeResponse.class.cast(body);
            // An empty page only clears the screen when it was the first page (offset 0); an empty
            // later page leaves the rows already loaded in place.
            if (getStoresByTypeResponse.getList() == null || getStoresByTypeResponse.getList().size() == 0) {
                if (mCurrentStoreNum == 0) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mNetworkErrorView.setVisibility(View.GONE);
                    mStoreListFrameView.setVisibility(View.GONE);
                    //刷新页面时清空列表
                    mStoreList.clear();
                    mAdapter.updateItems(mStoreList);
                }
            } else {
                mNoDataView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
                mStoreListFrameView.setVisibility(View.VISIBLE);
                //如果刷新首页，则先清空
                if (mRefreshGetStoreByType) {
                    mStoreList.clear();
                }
                mStoreList.addAll(getStoresByTypeResponse.getList());
                mAdapter.updateItems(mStoreList);
                //scroll to the top
                if (mCurrentStoreNum == 0)
                    mStoreListView.setSelection(0);
            }
            //每次请求之后恢复标志位
            mRefreshGetStoreByType = false;
            // With no more data, load-more is disabled and the offset returns to 0; otherwise the
            // next offset is the list size, so after two full pages of 10 the next load-more asks
            // from index 20.
            if (!getStoresByTypeResponse.isHasMore()) {
                mStoreListView.setPullLoadEnable(false);
                //再次刷新请求第一页数据
                mCurrentStoreNum = 0;
            } else {
                mStoreListView.setPullLoadEnable(true);
                //记录当前请求的商铺数量
                mCurrentStoreNum = mStoreList.size();

            }

        } else if ("getStoresByMerchant".equals(header.getRequestId())) {
            // Handles merchant and nearby results the same way as the type branch, except there is
            // no scroll back to the top.
            GetStoresByMerchantResponse getStoresByMerchantResponse =
                    GetStoresByMerchantResponse.class.cast(body);
            if (getStoresByMerchantResponse.getList() == null || getStoresByMerchantResponse.getList().size() == 0) {
                if (mCurrentStoreNum == 0) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mNetworkErrorView.setVisibility(View.GONE);
                    mStoreListFrameView.setVisibility(View.GONE);
                    //刷新页面时清空列表
                    mStoreList.clear();
                    mAdapter.updateItems(mStoreList);
                }
            } else {
                mNoDataView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
                mStoreListFrameView.setVisibility(View.VISIBLE);
                //如果刷新首页，则先清空
                if (mRefreshGetStoreByType) {
                    mStoreList.clear();
                }
                mStoreList.addAll(getStoresByMerchantResponse.getList());
                mAdapter.updateItems(mStoreList);
            }
            //每次请求之后恢复标志位
            mRefreshGetStoreByType = false;
            if (!getStoresByMerchantResponse.isHasMore()) {
                mStoreListView.setPullLoadEnable(false);
                //再次刷新请求第一页数据
                mCurrentStoreNum = 0;
            } else {
                mStoreListView.setPullLoadEnable(true);
                //记录当前请求的商铺数量
                mCurrentStoreNum = mStoreList.size();

            }

        }
    }

    /**
     * For the two list requests this clears the refresh flag and stops the indicators, and shows
     * the no-data view only when no rows are loaded, so rows already on screen stay visible. A
     * failure dialog with the header's exception text appears only when the base handler returns
     * false, and the method always returns true.
     */
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
        if ("getStoresByType".equals(header.getRequestId()) || "getStoresByMerchant".equals(header.getRequestId())) {
            //每次请求之后恢复标志位
            mRefreshGetStoreByType = false;

            mStoreListView.stopLoadMore();
            mStoreListView.stopRefresh();
            mProgressView.setVisibility(View.GONE);
            mNetworkErrorView.setVisibility(View.GONE);
            if (mStoreList == null || mStoreList.size() == 0) {
                mStoreListFrameView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }
        //提示异常结果
        if (!super.handleExceptionResponse(header, response)) {
            showHintDialog(R.drawable.failure, header.getExeption());
        }
        return true;
    }

    /**
     * Unlike the exception path, a network error replaces the whole list area with the error view
     * even when rows were already loaded; tapping that view restarts from page one.
     */
    @Override
    public void handleVolleyError(VolleyError error) {
        super.handleVolleyError(error);
        //每次请求之后恢复标志位
        mRefreshGetStoreByType = false;

        mStoreListView.stopLoadMore();
        mStoreListView.stopRefresh();
        mNoDataView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mStoreListFrameView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getRootLayoutId() {
        // Gives the base activity the id of this layout's root view.
        return R.id.store_list_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
    }

    /**
     * mListTag is set first because the item click handler reads it to decide which selection a
     * row changes. showPopupWindow toggles, so pressing the same button again closes the list.
     * Eight or more entries get the fixed height, and fewer wrap their content.
     */
    private void pumpMethod(int listTag, TextView chooseText, ImageView chooseIcon, ArrayList<String> dataList) {
        mListTag = listTag;
        showPopupWindow();
        mStoreListPopupMenuAdapter.registerTextAndIcon(chooseText, chooseIcon);
        mStoreListPopupMenuAdapter.setData(dataList, mListTag);

        ViewGroup.LayoutParams layoutParams = mPopupMenuList.getLayoutParams();
        if (dataList.size() >= 8) {
            layoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mPopupMenuList.setLayoutParams(layoutParams);
    }

    /**
     * The tags passed to pumpMethod (0 region, 1 type, 2 sort) must match the cases in the popup's
     * item click handler.
     */
    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.store_list_variety_view:
                pumpMethod(1, mChooseVarietyText, mChooseVarietyIcon, mMerchantTypeNameList);
                break;
            case R.id.store_list_bussiness_view:
                pumpMethod(0, mChooseBussinessText, mChooseBussinessIcon, mBussinessNameList);
                break;
            case R.id.store_list_sort_view:
                pumpMethod(2, mChooseOrderText, mChooseOrderIcon, mSortTypeList);
                break;
            // The filter screen receives the current payment filter and merchant; its answer comes
            // back through onActivityResult with REQUEST_CODE_START_PRODUCT_FILTER.
            case R.id.store_list_filter_view:
                Intent intent = new Intent(this, StoreFilterActivity.class);
                intent.putExtra("StartStoreFilter_AllowFlashPay", mAllowFlashPay);
                intent.putExtra("StartStoreFilter_MerchantID", mMerchantId);
                intent.putExtra("StartStoreFilter_MerchantName", mMerchantName);
                this.startActivityForResult(intent, REQUEST_CODE_START_PRODUCT_FILTER);
                break;
            // Retry: hides every state except progress, then requests page one with the refresh
            // flag set so the next success replaces the list.
            case R.id.store_list_network_error:
                mNoDataView.setVisibility(View.GONE);
                //加载中
                mProgressView.setVisibility(View.VISIBLE);
                mStoreListFrameView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
                //从第一页开始重新请求
                mRefreshGetStoreByType = true;
                mCurrentStoreNum = 0;
                requestData(mCurrentStoreNum, mPageSize);
                break;
            case R.id.store_list_location_request:
                mLocationText.setText(R.string.marked_words_positioning);
                requestLocation();
                break;
            case R.id.title_store_list_back_button:
                this.finish();
                break;
            case R.id.title_store_list_keyword:
                Intent intentSearch = new Intent(this, SearchActivity.class);
                intentSearch.putExtra("StartSearch_FromPage", "StoreList");
                this.startActivityForResult(intentSearch, REQUEST_CODE_START_KEYWORD_SEARCH);
                break;
            // The map opens only when the adapter holds at least one store; otherwise a hint tells
            // the user to refresh or change category.
            case R.id.title_store_list_location_btn:
                if (mAdapter.getCount() > 0) {
                    Intent intentToMap = new Intent(this, StoreMapActivity.class);
                    intentToMap.putParcelableArrayListExtra("STORES", mAdapter.getStores());
                    intentToMap.putExtra("startMapType", 8);
                    startActivity(intentToMap);
                } else {
                    showPopupHint("还没有商铺哦，请刷新或切换分类再试");
                }
                break;

            case R.id.title_store_list_right_btn:
                showTitlePopUpWindow();
                break;
        }

    }

    /**
     * Looks up the selected city's name, turns it into a region id, and loads the child regions of
     * that id into mRegioninfos. "All regions" is put at index 0, which matches the position - 1
     * lookup in the click handler.
     */
    private ArrayList<String> getAllBussinessData() {
        String cityName = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getSelectCity();
        int cityId = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getRegionIdByCityName(cityName);
        mRegioninfos = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionInfoByParentId(cityId);
        ArrayList<String> list = new ArrayList<String>();
        list.add(this.getResources().getString(R.string.string_all_business));
        for (int i = 0; i < mRegioninfos.size(); i++) {
            list.add(mRegioninfos.get(i).getRegionName());
        }
        return list;
    }

    @Override
    public void onLocation(BDLocation location) {
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * Replaces the placeholder address shown while location was pending.
     */
    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        mLocationText.setText(result.getAddress());
    }

    /**
     * 从第一页开始刷新UI
     */
    public void refreshRequestStoreListUI() {
        //加载中
        mProgressView.setVisibility(View.VISIBLE);
        // Hides every other state so only the progress view shows until a response arrives.
        mNoDataView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mStoreListFrameView.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //从第一页开始请求
        mRefreshGetStoreByType = true;
        //刷新时请求第一页数据
        mCurrentStoreNum = 0;
        // Offset 0 plus the refresh flag makes the next success clear the list before adding page
        // one.
        requestData(mCurrentStoreNum, mPageSize);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Uses the offset saved by the last success and leaves the refresh flag unset, so the new
        // page is appended.
        requestData(mCurrentStoreNum, mPageSize);
    }

    /**
     * 请求商铺数据
     *
     * @param storeNum 列表偏移
     * @param page     分页数量
     */
    private void requestData(int storeNum, int page) {
        // The last stored device position, read as latitude at index 0 and longitude at index 1;
        // when it is null no device coordinates are sent.
        double[] location = DatabaseHelper.getInstance(this.getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();
        if ("MerchantOrStore".equals(mStartType) || "NearStore".equals(mStartType)) {
            GetStoresByMerchantRequest request = new GetStoresByMerchantRequest();

            //使用商铺的经纬度，搜索一定距离内的商铺
            if ("NearStore".equals(mStartType)) {
                // Nearby mode uses the store's own coordinates when both were given, with merchant
                // id 0, the nearby type and distance 1.
                if (mStoreLat != -1 && mStoreLng != -1) {
                    request.setLatitude(String.valueOf(mStoreLat));
                    request.setLongitude(String.valueOf(mStoreLng));
                }
                //查询附近时，使用商户ID为0
                request.setType(request.TYPE_GET_NEARBY);
                request.setDistance(1);
                request.setMerchantId(0);
            } else {
                // Merchant mode sends the device position, type -1 and distance 0, and filters by
                // mMerchantId instead.
                if (location != null) {
                    request.setLatitude(String.valueOf(location[0]));
                    request.setLongitude(String.valueOf(location[1]));
                }
                //查询一个商户下的其他商铺时不根据距离
                request.setType(-1);
                request.setDistance(0);
                request.setMerchantId(mMerchantId);
            }

            // Both merchant-path modes send the originating store id, order id 1, and the offset
            // and page size given by the caller.
            request.setStoreId(mStoreId);
            request.setOrderBy(1);
            request.setStartIdx(storeNum);
            request.setPageSize(page);
            makeJSONRequest(request);
        } else {
            //获取品种列表的所有商铺
            GetStoresByTypeRequest request = new GetStoresByTypeRequest();
            // Keyword search always uses order 1, the type id from the intent and region 0. Browse
            // mode sends the current drop-down selections instead.
            if ("KeywordSearch".equals(mStartType)) {
                //通过关键字搜索时，只按品种id筛选，不限商圈
                request.setOrderBy(1);
                request.setMerchantTypeId(mMerchantTypeId);
                request.setRegionId(0);
            } else {
                request.setOrderBy(mSelectedSortId);
                request.setMerchantTypeId(mSelectedTypeId);
                request.setRegionId(mSelectedRegionId);
            }
            if (location != null) {
                request.setLatitude(String.valueOf(location[0]));
                request.setLongitude(String.valueOf(location[1]));
            }

            // The keyword, the merchant picked in the filter screen and the payment filter (-1 by
            // default) are sent in every type request, in both keyword and browse modes.
            request.setKeyword(mKeyword);
            request.setStartIdx(storeNum);
            request.setPageSize(page);
            request.setMerchantId(mMerchantId);
            request.setOfflinePayType(mAllowFlashPay);
            makeJSONRequest(request);
        }

    }

    /**
     * 初始化Title弹出框
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        // The title menu has one entry, the home item, so position 0 is the only position the
        // click handler acts on.
        TitleSelectPopupEntity home = new TitleSelectPopupEntity();
        home.setDrawableID(R.drawable.ic_home_b);
        home.setTitle(this.getResources().getString(R.string.main_first_tab));
        mTitleData.add(home);

        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                // The dialog is dismissed before navigating, whichever row was clicked.
                StoreListActivity.this.mTitlePopUpWindow.dismissTitlePopUpDialog();

                if (position == 0) {//首页
                    StoreListActivity.this.gotoHomePage();
                }
            }
        });
    }

    /**
     * 显示Title弹出框
     */
    private void showTitlePopUpWindow() {
        // The dialog is shown first and then given its rows.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle);
        mTitlePopUpWindow.setListData(mTitleData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_START_PRODUCT_FILTER) {
            // Missing extras read as 0. The list reloads only when the merchant or payment filter
            // actually changed; since mAllowFlashPay starts at -1, a first result carrying 0
            // already counts as a change.
            int flashPaySupport = data.getIntExtra("SetResult_AllowFlashPay", 0);
            long merchantId = data.getLongExtra("SetResult_MerchantID", 0);
            if (merchantId != mMerchantId || flashPaySupport != mAllowFlashPay) {
                mMerchantId = merchantId;
                mAllowFlashPay = flashPaySupport;
                mMerchantName = data.getStringExtra("SetResult_MerchantName");
                mRefreshGetStoreByType = true;
                mCurrentStoreNum = 0;
                requestData(mCurrentStoreNum, mPageSize);
            }
        } else if (requestCode == REQUEST_CODE_START_KEYWORD_SEARCH) {
            // A keyword result always reloads from page one, even when the keyword is unchanged.
            mKeyword = data.getStringExtra("SetResult_SearchKeyWord");
            mTitleKeyWordText.setText(mKeyword);
            mRefreshGetStoreByType = true;
            mCurrentStoreNum = 0;
            requestData(mCurrentStoreNum, mPageSize);
        }
    }
}
