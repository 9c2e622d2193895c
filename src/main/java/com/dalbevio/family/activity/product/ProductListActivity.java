/*
 * Shows a paged, sortable product list, optionally scoped to a merchant, a keyword and a category
 * passed in the launching Intent. Sort tabs, the category and filter screens, and the search
 * screen each change shared query fields (mListTag, mProductCategoryIds, price range, pickup flag,
 * keyword, merchant), then call getListData, which turns those fields into a
 * GetProductListRequest. Results arrive in handleSuccessResponse, handleExceptionResponse or
 * handleVolleyError. These replace or append rows in mProductList, advance the mStartIdx page
 * offset and pick which of the loading, list, empty or network-error views is visible.
 * Pull-to-refresh resets the offset to zero while load-more keeps it, so one request builder
 * serves both first and later pages.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.SearchActivity;
import com.dalbevio.family.adapter.ProductListAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.product.GetProductListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;
import com.dalbevio.family.entity.response.embedded.product.ProductList;
import com.dalbevio.family.entity.response.product.GetProductListResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the XListView listener, so pull-down refresh and pull-up load-more arrive in onRefresh
 * and onLoadMore below.
 */
public class ProductListActivity extends HasJSONRequestActivity
    implements XListView.IXListViewListener
{
    private final String TAG = "ProductListActivity";
    private final boolean LOG = true;
    
    /* 筛选、关键字搜索、商品分组的请求码 */
    private int REQUEST_CODE_START_PRODUCT_FILTER = 10000;
    /**
     * The codes must stay distinct, since onActivityResult tells the returning screen apart only
     * by this value.
     */
    private int REQUEST_CODE_START_KEYWORD_SEARCH = 10001;
    private int REQUEST_CODE_START_PRODUCT_CATEGORY = 10002;

    private View mTitle = null;
    private TextView mTitleKeyWordText= null;
    
    /**
     * Exactly one of the loading view, the list frame, the no-data view and the network-error view
     * is made visible by setViewStatus or handleVolleyError.
     */
    private LinearLayout mRefreshDataView = null;
    private FrameLayout mProductListFrameView = null;
    private XListView mProductListView= null;
    private ImageView mToTopImage = null;

    private View mNoDataView = null;
    private View mNetworkErrorView = null;
    
    private LinearLayout mSaleCountView = null;
    private TextView mSaleCountText = null;
    
    private LinearLayout mPriceView = null;
    private TextView mPriceText= null;
    private ImageView mPriceUpIcon = null;
    private ImageView mPriceDownIcon = null;
    
    private LinearLayout mClassifyView = null;
    private TextView mClassifyText = null;
    private ImageView mClassifyIcon = null;
    
    private LinearLayout mFilterView = null;
    
    /**
     * Zero means no merchant; onCreate then starts on the sales tab instead of the default-order
     * tab, and the filter screen may replace the value.
     */
    private long mMerchantId = 0;  //所选商户的ID
    private String mMerchantName = null; //所选商户的名字
    /**
     * Sent as the request keyword only when Utils.isNullText returns false for it; the search
     * screen's result replaces it.
     */
    private String mSearchKeyWord = null;
    
    //商品列表数据集
    private ArrayList<ProductList> mProductList = new ArrayList<ProductList>();
    /**
     * Built over mProductList itself, and setData is handed that same list after every change.
     */
    private ProductListAdapter mAdapter = null;

    //列表类型：0表示销量；1表示价格升；2表示价格降；3表示分组；4表示综合
    public int mListTag = 4;
    
    //分组列表的返回集
    private ProductCategoryList mCategoryEntity = null;
    
    private TitleSelectPopupDialog mTitlePopUpWindow=null;
    private ArrayList<TitleSelectPopupEntity> mTitleData=new ArrayList<TitleSelectPopupEntity>();
    
    private final int mPageSize = 10;
    /**
     * Offset of the next page to request; reset to 0 for a fresh query and advanced by the rows
     * each success returns, e.g. 0, then 10 after a full first page of mPageSize 10.
     */
    private int mStartIdx = 0;
    /**
     * Zero means no category filter, because getListData only sets the category parameter when
     * this is non-zero.
     */
    private int mProductCategoryIds = 0;
    /**
     * Derived from mListTag in getListData each time; tag 3 has no mapping, so these keep whatever
     * the last sort set.
     */
    private String mOrderBy = "";
    private String mDesc = "";
    /**
     * The price range and pickup flag come back from the filter screen and are sent on every
     * request, including their 0 defaults.
     */
    private double mStartMoney = 0.00;
    private double mEndMoney = 0.00;
    private int mIsPickUp = 0;

    private boolean mScrollFlag = false;// 标记是否滑动
    private int mLastVisibleItemPosition = 0;// 标记上次滑动位置
    
    /**
     * Reads the merchant, keyword and category from the Intent before the first setTabView call,
     * because setTabView builds and sends the first request from those fields at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate Entre|");
        
        setContentView(R.layout.product_list_layout);

        // A missing extra reads as 0, the no-merchant value.
        mMerchantId = getIntent().getLongExtra("StartProductList_MerchantId", 0);
        mMerchantName = getIntent().getStringExtra("StartProductList_MerchantName");
        mSearchKeyWord = getIntent().getStringExtra("StartProductList_Keyword");
        
        mTitle = findViewById(R.id.product_list_title);
        mTitle.findViewById(R.id.title_normal_search_back_button).setOnClickListener(this);
        mTitle.findViewById(R.id.title_normal_search_keyword).setOnClickListener(this);
        mTitle.findViewById(R.id.title_normal_search_right_img).setOnClickListener(this);
        mTitleKeyWordText = (TextView) mTitle.findViewById(R.id.title_normal_search_keyword_text);
        
        mClassifyView = (LinearLayout) findViewById(R.id.pro_list_classify_view);
        mClassifyView.setOnClickListener(this);
        mClassifyText = (TextView) findViewById(R.id.pro_list_classify_text);
        mClassifyIcon = (ImageView) findViewById(R.id.pro_list_classify_icon);
        
        mSaleCountView = (LinearLayout) findViewById(R.id.pro_list_sale_count_view);
        mSaleCountView.setOnClickListener(this);
        mSaleCountText = (TextView) findViewById(R.id.pro_list_sale_count_text);
        
        mPriceView = (LinearLayout) findViewById(R.id.pro_list_price_view);
        mPriceView.setOnClickListener(this);
        mPriceText = (TextView) findViewById(R.id.pro_list_price_text);
        mPriceUpIcon = (ImageView) findViewById(R.id.pro_list_price_up);
        mPriceDownIcon = (ImageView) findViewById(R.id.pro_list_price_down);
        
        mFilterView = (LinearLayout) findViewById(R.id.pro_list_filter_view);
        mFilterView.setOnClickListener(this);
        
        mRefreshDataView = (LinearLayout) findViewById(R.id.product_list_refresh_data);
        mNoDataView = findViewById(R.id.product_list_nodata);
        mNetworkErrorView = findViewById(R.id.product_list_network_error);
        mNetworkErrorView.setOnClickListener(this);
        
        //设置无数据的提示
        TextView nodataText = (TextView) mNoDataView.findViewById(R.id.nodata);
        nodataText.setText(R.string.string_data_empty);
        
        mProductListFrameView = (FrameLayout) findViewById(R.id.product_list_frame_view);
        mProductListView = (XListView) findViewById(R.id.product_list_view);
        mToTopImage = (ImageView) findViewById(R.id.product_list_goto_top);
        mToTopImage.setOnClickListener(this);
        
        mProductListView.setXListViewListener(this);
        mProductListView.setPullLoadEnable(true);
        // Drives the back-to-top icon: it appears when a finger drag moves the list down or when
        // scrolling stops at the last row, and hides when scrolling stops at the top.
        mProductListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    //停止滑动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        mScrollFlag = false;
                        //当处于列表顶部时，置为正常显示，不显示返回列表顶部的图标
                        if (mProductListView.getFirstVisiblePosition() == 0)
                        {
                            mLastVisibleItemPosition = 0;
                            mToTopImage.setVisibility(View.GONE);
                        }
                        //当处于列表底部时，显示返回列表顶部的图标
                        if (mProductListView.getLastVisiblePosition() == (mProductListView
                                .getCount() - 1))
                        {
                            mToTopImage.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        mScrollFlag = true;
                        break;
                    //惯性滑动状态（抛）
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // Clearing the flag makes onScroll stop tracking while the list coasts, so
                        // the recorded position stays where the drag ended.
                        mScrollFlag = false;
                        break;
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Only finger drags count; e.g. dragging from first visible row 0 to 3 shows the
                // icon and records 3, while dragging back to 1 records 1 without hiding it.
                if (mScrollFlag)
                {
                    // 当第一个item大于标记的位置（下移）
                    if (firstVisibleItem > mLastVisibleItemPosition)
                    {
                        mToTopImage.setVisibility(View.VISIBLE);

                    };
                    mLastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        // 设置Adapter
        mAdapter = new ProductListAdapter(this, mProductList);
        mProductListView.setAdapter(mAdapter);
        
        //初始化Category值
        Bundle bundle = getIntent().getBundleExtra("StartProductList_CategoryInfo");  
        if (bundle != null)
        {
            mCategoryEntity = new ProductCategoryList();
            mCategoryEntity.fromBundle(bundle);
        }
        
        // With a category, its id scopes every request and the header is highlighted; otherwise 0
        // sends no category filter and the header reads all categories.
        if (mCategoryEntity != null)
        {
            mProductCategoryIds = mCategoryEntity.getProductCategoryId();
            mClassifyText.setText(mCategoryEntity.getName());
            mClassifyText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
            mClassifyIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
        }
        else
        {
        	mProductCategoryIds = 0;
            mClassifyText.setText(R.string.string_all_category);
        }
            
        // A merchant-scoped list starts on tag 4 (order_number ascending) and a general list on
        // tag 0 (sales descending); setTabView also sends the first request.
        if (mMerchantId != 0)
        {
            mListTag = 4;
            setTabView(4);
        }
        else
        {
            mListTag = 0;
            setTabView(0);
        }
        
        // The keyword text is only shown when launched from product search, but mSearchKeyWord is
        // sent in requests whatever the source.
        String fromPage = getIntent().getStringExtra("StartProductList_FromPage");
        if ("SearchProduct".equals(fromPage))
        {
            mTitleKeyWordText.setText(mSearchKeyWord);
        }
        else
        {
            mTitleKeyWordText.setText("");
        }
        
        initTitlePopwindow();
    }
    
    @SuppressLint("InflateParams")
    private void initTitlePopwindow()
    {
        TitleSelectPopupEntity homeEntity=new TitleSelectPopupEntity();
        homeEntity.setDrawableID(R.drawable.ic_home_b);
        homeEntity.setTitle(getResources().getString(R.string.main_first_tab));
        
        mTitleData.add(homeEntity);
        
        //创建PopWindow
        mTitlePopUpWindow=new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                
                if (position == 0)
                {
                    gotoHomePage();
                }
            }
        });
    }
    
    private void showTitlePopUpWindow()
    {
        // Anchors the menu to the title's right image, then hands it the entry list.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_normal_search_right_img));
        mTitlePopUpWindow.setListData(mTitleData);
    }
    
    /**
     *  设置视图之间的视图状态
     * @param refreshData
     */
    private void setViewStatus(boolean refreshData)
    {
        Log.d(TAG, "setViewStatus Entre|" + "refreshData = " + refreshData);
        mNetworkErrorView.setVisibility(View.GONE);
        if (refreshData)
        {
            mNoDataView.setVisibility(View.GONE);
            mProductListFrameView.setVisibility(View.GONE);
            mRefreshDataView.setVisibility(View.VISIBLE);
        }
        else if (mAdapter != null && mAdapter.getCount() != 0)
        {
            mNoDataView.setVisibility(View.GONE);
            mRefreshDataView.setVisibility(View.GONE);
            mProductListFrameView.setVisibility(View.VISIBLE);
        }
        else
        {
            mRefreshDataView.setVisibility(View.GONE);
            mProductListFrameView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Highlights the tab for index, then restarts paging at 0, sends the request and shows the
     * loading view. Index 3 only restyles the category header and leaves the sort colours as they
     * are; values outside 0 to 4 skip the styling but still reload.
     */
    private void setTabView(int index)
    {
        switch (index)
        {
            case 0:
                mSaleCountText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mPriceText.setTextColor(getResources().getColor(R.color.color_black));
                
                mPriceUpIcon.setImageResource(R.drawable.ic_forward_vector_up_sg);
                mPriceDownIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                break;

            case 1:
                mSaleCountText.setTextColor(getResources().getColor(R.color.color_black));
                mPriceText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                
                mPriceUpIcon.setImageResource(R.drawable.ic_forward_vector_up_sy);
                mPriceDownIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                break;

            case 2:
                mSaleCountText.setTextColor(getResources().getColor(R.color.color_black));
                mPriceText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                
                mPriceUpIcon.setImageResource(R.drawable.ic_forward_vector_up_sg);
                mPriceDownIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                break;

            case 3:
                mClassifyText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mClassifyIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);
                break;


            case 4:
                mSaleCountText.setTextColor(getResources().getColor(R.color.color_black));
                mPriceText.setTextColor(getResources().getColor(R.color.color_black));
                
                mPriceUpIcon.setImageResource(R.drawable.ic_forward_vector_up_sg);
                mPriceDownIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
                break;

            default:
                break;
        }
        // Every tab change is a new query, so paging restarts from the first item.
        mStartIdx = 0;
        getListData();
        setViewStatus(true);
    }
    
    /**
     * Builds the request only from the shared fields, so callers set mListTag, mStartIdx and the
     * filters first. Sort mapping: 0 is saleCount desc, 1 is price asc, 2 is price desc and 4 is
     * order_number asc.
     */
    private void getListData()
    {
        GetProductListRequest productsRequest = new GetProductListRequest();
        productsRequest.setMerchantId(mMerchantId);
        
        if (!Utils.isNullText(mSearchKeyWord))
        {
            productsRequest.setKeyword(mSearchKeyWord);
        }

        switch (mListTag)
        {
            case 0:
                mOrderBy = "saleCount";
                mDesc = "desc";
                break;
                
            case 1:
                mOrderBy = "price";
                mDesc = "asc";
                break;

            case 2:
                mOrderBy = "price";
                mDesc = "desc";
                break;
                
            case 4:
                mOrderBy = "order_number";
                mDesc = "asc";
                break;

            default:
                break;
        }
        productsRequest.setOrderBy(mOrderBy);
        productsRequest.setDesc(mDesc);
        productsRequest.setPageSize(mPageSize);
        productsRequest.setStartIdx(mStartIdx);
        productsRequest.setStartMoney(mStartMoney);
        productsRequest.setEndMoney(mEndMoney);
        productsRequest.setPickUp(mIsPickUp);

        // The id is sent as a string when set, e.g. 25 becomes "25".
        if (mProductCategoryIds != 0)
            productsRequest.setProductCategoryIds("" + mProductCategoryIds);
        
        makeJSONRequest(productsRequest);
    }
    
    @Override
    public boolean handleExceptionResponse(CommonResponseHeader cHeader, JSONObject jObj)
    {
        // Only getProducts responses stop the pull indicators and leave the loading view for the
        // existing rows or the empty view; the base class still gets every response and its result
        // is returned.
        if ("getProducts".equals(cHeader.getRequestId()))
        {
            mProductListView.stopRefresh();
            mProductListView.stopLoadMore();
            setViewStatus(false);
        }
        return super.handleExceptionResponse(cHeader, jObj);
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader commonResponseHeader, BaseResponseEntity responseBody)
    {
        // For getProducts responses, hasMore turns pull-up loading on or off so the list stops
        // asking once the server reports no more rows.
        if ("getProducts".equals(commonResponseHeader.getRequestId()))
        {
            GetProductListResponse goodsResponse = GetProductListResponse.class.cast(responseBody);
            
            if (!goodsResponse.isHasMore()) {
                mProductListView.setPullLoadEnable(false);
            }else{
                mProductListView.setPullLoadEnable(true);
            }
            
            if (goodsResponse.getList() != null)
            {
                // Offset 0 marks a fresh query, so old rows are dropped and the list jumps to the
                // top; later pages are appended.
                if (mStartIdx == 0)
                {
                    mProductList.clear();
                    mProductList.addAll(goodsResponse.getList());
                    mAdapter.setData(mProductList);
                    mProductListView.setSelection(0);
                }
                else
                {
                    mProductList.addAll(goodsResponse.getList());   
                    mAdapter.setData(mProductList);
                }
                
                // The offset grows by the rows actually received, e.g. 10 then 4 gives 14; a null
                // list leaves it unchanged, so the same page can be asked for again.
                mStartIdx += goodsResponse.getList().size();
            }
            // Runs even when the list is null, so the no-data view appears if nothing has been
            // loaded.
            setViewStatus(false);
            mProductListView.stopRefresh();
            mProductListView.stopLoadMore();
        }
    }
    
    @Override
    protected void handleVolleyError(VolleyError volleyError)
    {
        // Applies to any request that fails: after the base class handles the error, both pull
        // indicators stop and only the network-error view is shown, which a tap turns into a retry
        // from the first page.
        super.handleVolleyError(volleyError);
        mProductListView.stopRefresh();
        mProductListView.stopLoadMore();
        
        mRefreshDataView.setVisibility(View.GONE);
        mProductListFrameView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getRootLayoutId()
    {
        return R.id.product_list_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title)
    {
    }

    /**
     * Routes taps from every view that onCreate registers with this activity as click listener.
     */
    @Override
    protected void handleClicked(View v)
    {
        switch (v.getId())
        {
            case R.id.title_normal_search_back_button:
                finish();
                break;
            
            //分组界面
            case R.id.pro_list_classify_view:
            {
                Intent intent = new Intent(this, ProductCategoryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_PRODUCT_CATEGORY);
            }
                break;
            
            //销量筛选
            case R.id.pro_list_sale_count_view:
                // A repeat tap on sales is ignored, so no reload is sent.
                if (mListTag != 0)
                {
                    mListTag = 0;
                    setTabView(0);
                }
                break;
            //价格筛选
            case R.id.pro_list_price_view:
                //第2次点击“价格”时在列表中显示的是价格从高到低排序
                if (mListTag == 1)
                {
                    // Taps alternate: 1 goes to 2 here, and 2 or any other tag goes to 1 below,
                    // e.g. sales, then price three times gives 1, 2, 1.
                    mListTag = 2;
                    setTabView(2);
                }
                //第1次点击“价格”时在列表中显示的是价格从低到高排序
                else
                {
                    mListTag = 1;
                    setTabView(1);
                }
                break;

            //过滤界面
            case R.id.pro_list_filter_view: 
                // The current filter and merchant values are passed so the filter screen starts
                // from them; its result comes back under REQUEST_CODE_START_PRODUCT_FILTER.
                Intent intent = new Intent(this, ProductFilterActivity.class);
                intent.putExtra("StartProductFilter_StartMoney", mStartMoney);
                intent.putExtra("StartProductFilter_EndMoney", mEndMoney);
                intent.putExtra("StartProductFilter_IsPickUp", mIsPickUp);
                intent.putExtra("StartProductFilter_MerchantID", mMerchantId);
                intent.putExtra("StartProductFilter_MerchantName", mMerchantName);
                startActivityForResult(intent, REQUEST_CODE_START_PRODUCT_FILTER);
                break;
            
            case R.id.product_list_network_error:
                // Retries the current query from the first item and shows the loading view in
                // place of the error.
                mStartIdx = 0;
                getListData();
                setViewStatus(true);
                break;
            
            //显示标题弹出菜单
            case R.id.title_normal_search_right_img:
                showTitlePopUpWindow();
                break;
            
            //键盘搜索
            case R.id.title_normal_search_keyword:
            {
                // The result comes back as SetResult_SearchKeyWord and replaces the keyword for
                // later requests.
                Intent searchIntent = new Intent(this,SearchActivity.class);
                searchIntent.putExtra("StartSearch_FromPage", "ProductList");
                startActivityForResult(searchIntent, REQUEST_CODE_START_KEYWORD_SEARCH);
            }
                break;
            
            case R.id.product_list_goto_top:
            {
                if (Build.VERSION.SDK_INT >= 8) //8及以上版本使用smoothScrollToPosition
                {
                    mProductListView.smoothScrollToPosition(0);
                }
                else
                {
                    mProductListView.setSelection(0);
                }
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onRefresh()
    {
        // Restarts from the first item without switching views, so the rows stay visible under the
        // pull indicator until the response replaces them.
        mStartIdx = 0;
        getListData();
    }
    
    @Override
    public void onLoadMore()
    {
        // Keeps mStartIdx, so the request asks for the page right after the rows already shown.
        getListData();        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled screens, or results without data, change nothing.
        if (resultCode == RESULT_OK && data != null)
        {
            if (requestCode == REQUEST_CODE_START_PRODUCT_FILTER)
            {
                mStartMoney = data.getDoubleExtra("SetResult_StartMoney", 0);
                mEndMoney = data.getDoubleExtra("SetResult_EndMoney", 0);
                mIsPickUp = data.getIntExtra("SetResult_AllowPickup", 0);
                // The filter screen can change the merchant as well; a missing extra reads as 0
                // and drops the merchant scope.
                mMerchantId = data.getLongExtra("SetResult_MerchantID", 0);
                mMerchantName = data.getStringExtra("SetResult_MerchantName");
                
                // Reloads from the first item without the loading view, so old rows stay visible
                // until the response replaces them.
                mStartIdx = 0;
                getListData();
            }
            else if (requestCode == REQUEST_CODE_START_KEYWORD_SEARCH)
            {
                // An empty keyword is shown as blank text and, by the isNullText check in
                // getListData, is then left out of the request.
                mSearchKeyWord = data.getStringExtra("SetResult_SearchKeyWord");
                mTitleKeyWordText.setText(mSearchKeyWord);
                
                mStartIdx = 0;
                getListData();
            }
            else if (requestCode == REQUEST_CODE_START_PRODUCT_CATEGORY)
            {
                if (data != null)
                {
                    Bundle bundle = data.getBundleExtra("StartProductList_CategoryInfo");  
                    if (bundle != null)
                    {
                        if (mCategoryEntity == null)
                        {
                            mCategoryEntity = new ProductCategoryList();
                        }
                        // The stored entity is overwritten with the returned category even when
                        // its id has not changed.
                        mCategoryEntity.fromBundle(bundle);
                        
                        // Only a different category id reloads, through setTabView(3), which
                        // resets paging and shows the loading view; mListTag stays as it is, so
                        // the current sort applies. Choosing the same category again sends no
                        // request.
                        if (mProductCategoryIds != mCategoryEntity.getProductCategoryId())
                        {
                            mProductCategoryIds = mCategoryEntity.getProductCategoryId();
                            mClassifyText.setText(mCategoryEntity.getName());
                            setTabView(3);
                        }
                    }
                }
            }
        }
    }
}
