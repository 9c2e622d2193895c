/*
 * Shows finance merchants and finance products as two tabs that share one pull-to-refresh
 * XListView. On creation it first requests the finance category items; setItemInfoData stores the
 * first two items' params as the merchant and product category ids, then requests the current
 * tab's list. List results arrive through setMerchantsItemData and setProductsItemData, which fill
 * the adapters and set per-tab finished flags. While a tab's flag is set, switching back to it
 * redisplays its adapter without a new request, and a pull-to-refresh clears only the current
 * tab's flag. Every request goes through makeJSONRequest on the host activity, cast to
 * DalbevioMainActivity.
 */
package com.dalbevio.family.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.adapter.ProductListAdapter;
import com.dalbevio.family.adapter.TenantItemAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.itemmain.GetFinanceItemInfoRequest;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByCityRequest;
import com.dalbevio.family.entity.request.product.GetProductListRequest;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.entity.response.embedded.product.FinanceItem;
import com.dalbevio.family.entity.response.embedded.product.ProductList;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

public class FinaceFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener{
    private final String TAG = "FinaceFragment";
    private final boolean LOG = true;
    private TextView mMerchantsTabText = null;
    private TextView mProductTabText = null;
    private View mMerchantsTabView = null;
    private View mProductTabView = null;
    private XListView mListView =null;
    private LinearLayout mRefreshDataView = null;
    private TextView mNoDataView = null;
    private TenantItemAdapter mMerchantsAdapter = null;
    private ProductListAdapter mProductsAdapter = null;
    /**
     * Selected tab: 0 is merchants and 1 is products; switchTab, setViewStatus and requestData
     * ignore other values.
     */
    private int currentTab = 0;
    /**
     * Param of the first finance item, sent as the merchant type ids; null until item info arrives
     * and reset by each item info request.
     */
    private String CATEGORY_ID_MERCHANT = null;
    /**
     * Param of the second finance item, sent as the product category ids; stays null when fewer
     * than two items come back.
     */
    private String CATEGORY_ID_PORDUCT =null;
    /**
     * Set once merchant data has been stored, even when the list is empty; cleared by
     * getItemInfoData and by a refresh on tab 0.
     */
    private boolean mMerchantDataFinish = false;
    private boolean mProductDataFinish = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if(LOG)Log.d(TAG, "onCreateView Enter|");
        View view = inflater.inflate(R.layout.finance_fragment, null);
        mMerchantsTabText= (TextView)view.findViewById(R.id.merchants_tab);
        mProductTabText= (TextView)view.findViewById(R.id.products_tab);
        mMerchantsTabView = view.findViewById(R.id.merchants_tab_u);
        mProductTabView = view.findViewById(R.id.products_tab_u);
        mListView=(XListView)view.findViewById(R.id.finance_listview);
        mListView.setXListViewListener(this);
        // Pull-up loading is off and onLoadMore does nothing, so each list is fetched as a single
        // page starting at index 0.
        mListView.setPullLoadEnable(false);
        mRefreshDataView = (LinearLayout)view.findViewById(R.id.refresh_data);
        mNoDataView = (TextView)view.findViewById(R.id.nodata);
        mMerchantsTabText.setOnClickListener(this);
        mProductTabText.setOnClickListener(this);
        // Empty adapters exist from the start, so a call to setViewStatus(false) before any data
        // arrives shows the no-data text.
        mMerchantsAdapter = new TenantItemAdapter(mActivity, new ArrayList<MerchantAndDiscount>());
        mProductsAdapter = new ProductListAdapter(mActivity, new ArrayList<ProductList>());
        currentTab = 0;
        // Categories are fetched before any list, so the loading view shows first.
        getItemInfoData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(LOG)Log.d(TAG, "onAttach Enter|");
    }
    
    private void switchTab(int tab){
        // Tapping the tab that is already selected does nothing and sends no request.
        if(tab != currentTab){
            currentTab = tab;
            if(currentTab ==0){
                mMerchantsTabText.setTextColor(0xFF06ACD2);
                mProductTabText.setTextColor(0xFF303537);
                mMerchantsTabView.setVisibility(View.VISIBLE);
                mProductTabView.setVisibility(View.INVISIBLE);
                getMerchantsData(CATEGORY_ID_MERCHANT);
            }else if(currentTab == 1){
                mMerchantsTabText.setTextColor(0xFF303537);
                mProductTabText.setTextColor(0xFF06ACD2);
                mMerchantsTabView.setVisibility(View.INVISIBLE);
                mProductTabView.setVisibility(View.VISIBLE);
                getProductsData();
            }
        }
    }
    
    @Override
    public void onTitleFinishedInflate(TitleView title) {
        title.setTitleName("理财");
        title.setRButtonVisibility(View.GONE);
        title.setLButtonVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merchants_tab:
                switchTab(0);
                break;
            case R.id.products_tab:
                switchTab(1);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * loading Data, no Data and Has Data 
     */
    private void setViewStatus(boolean refreshData){
        // Exactly one of the three views is visible: loading, no-data text, or the list.
        if(refreshData){
            mNoDataView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mRefreshDataView.setVisibility(View.VISIBLE);
        }else{
            switch (currentTab) {
            case 0:
                if(mMerchantsAdapter == null || mMerchantsAdapter.getCount() == 0){
                    mRefreshDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    mNoDataView.setText("没找到相关商户或产品！");
                }else{
                    mNoDataView.setVisibility(View.GONE);
                    mRefreshDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // The adapter is swapped on the one shared list, so the visible rows always
                    // belong to the current tab.
                    mListView.setAdapter(mMerchantsAdapter);
                }
                break;
            case 1:
                if(mProductsAdapter == null || mProductsAdapter.getCount() == 0){
                    mRefreshDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    mNoDataView.setText("没找到相关商户或产品！");
                }else{
                    mNoDataView.setVisibility(View.GONE);
                    mRefreshDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setAdapter(mProductsAdapter);
                }
                break;
            default:
                break;
            }
            // Ends any pull-refresh or load-more animation once the view state is decided,
            // including when the result is empty.
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    }
    /**
     * 设置商户的返回数据
     * @param merchantsList
     */
    public void setMerchantsItemData(ArrayList<MerchantAndDiscount> merchantsList){
        mMerchantsAdapter.setData(merchantsList);
        mMerchantDataFinish = true;
        // If the user switched tabs while this request was running, the data is only stored; the
        // finished flag makes switching back show it without another request.
        if(currentTab == 0){
            setViewStatus(false);
        }
    }
    /**
     * 设置产品的返回数据
     * @param productList
     */
    public void setProductsItemData(ArrayList<ProductList> productList){
        mProductsAdapter.setData(productList);
        mProductDataFinish = true;
        if(currentTab == 1){
            setViewStatus(false);
        }
    }

    public void setItemInfoData(ArrayList<FinanceItem> productList){
        // A null or empty item list leaves both category ids null and shows the no-data text for
        // the current tab.
        if(productList!=null && productList.size()!=0){
            CATEGORY_ID_MERCHANT = productList.get(0).getParam();
            // With a single item, only the merchant id is set; on tab 1 control then falls to the
            // else branch, which shows the empty product adapter as the no-data text.
            CATEGORY_ID_PORDUCT =  productList.size() > 1 ? productList.get(1).getParam() : null;
            if(currentTab == 0){
                getMerchantsData(CATEGORY_ID_MERCHANT);
            }else if(currentTab == 1 && CATEGORY_ID_PORDUCT != null){
                getProductsData();
            }else{
                setViewStatus(false);
            }
        }else{
            setViewStatus(false);
        }
    }
    /**
     * Clearing both flags and both ids forces both tabs to fetch again once setItemInfoData stores
     * new ids.
     */
    private void getItemInfoData(){
        mMerchantDataFinish = false;
        mProductDataFinish = false;
        CATEGORY_ID_MERCHANT = null;
        CATEGORY_ID_PORDUCT =null;
        
        GetFinanceItemInfoRequest cityRequest = new GetFinanceItemInfoRequest();
        cityRequest.setIndex(3);
        ((DalbevioMainActivity)(getActivity())).makeJSONRequest(cityRequest);
        
        // The loading view stays up until setItemInfoData or one of the data setters calls
        // setViewStatus(false).
        setViewStatus(true);
    }
    private void getMerchantsData(String param){
        // Cached result: redisplay it instead of sending a request.
        if(mMerchantDataFinish){
            setViewStatus(false);
            return;
        }
        // Without a category id, the item info is requested first; its reply reaches
        // getMerchantsData again through setItemInfoData.
        if(null == CATEGORY_ID_MERCHANT || "".equals(CATEGORY_ID_MERCHANT)){
            getItemInfoData();
            return;
        }
        GetMerchantsByCityRequest cityRequest = new GetMerchantsByCityRequest();
        // The stored position holds latitude at index 0 and longitude at index 1; when none is
        // stored, the coordinates are left out.
        double[] latlng = DatabaseHelper.getInstance(getActivity().getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();
        if(latlng != null){
            cityRequest.setLongitude(latlng[1]+"");
            cityRequest.setLatitude(latlng[0]+"");
        }
        cityRequest.setStartIdx(0);
        cityRequest.setPageSize(200);
        // The region id is looked up from the name of the selected city.
        String selectCity = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getSelectCity();
        int regionId = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
        cityRequest.setRegionId(regionId);
        cityRequest.setMerchantTypeIds(param);
        ((DalbevioMainActivity)(getActivity())).makeJSONRequest(cityRequest);
        
        setViewStatus(true);
    }
    private void getProductsData(){
        if(mProductDataFinish){
            setViewStatus(false);
            return;
        }
        // The same category-first rule applies to products, using the second item's param.
        if(null == CATEGORY_ID_PORDUCT || "".equals(CATEGORY_ID_PORDUCT)){
            getItemInfoData();
            return;
        }
        GetProductListRequest productsRequest = new GetProductListRequest();
        productsRequest.setProductCategoryIds(CATEGORY_ID_PORDUCT);
        productsRequest.setStartIdx(0);
        productsRequest.setPageSize(100);
        productsRequest.setOrderBy("");
        productsRequest.setDesc("");
        ((DalbevioMainActivity)(getActivity())).makeJSONRequest(productsRequest);
        
        setViewStatus(true);
    }
    
    /**
     * Requests the current tab's list; getMerchantsData and getProductsData decide whether to
     * reuse cached data, fetch category info, or query the list.
     */
    private void requestData(){
        if(currentTab == 0){
            getMerchantsData(CATEGORY_ID_MERCHANT);
        }else if(currentTab == 1){
            getProductsData();
        }
    }
    @Override
    public void onRefresh() {
        // Only the visible tab's flag is cleared, so the other tab keeps its cached data.
        if(currentTab == 0){
            mMerchantDataFinish = false;
        }else if(currentTab == 1){
            mProductDataFinish = false;
        }
        requestData();
    }
    /**
     * No-op, because pull-up loading is disabled in onCreateView.
     */
    @Override
    public void onLoadMore() {
    }

}
