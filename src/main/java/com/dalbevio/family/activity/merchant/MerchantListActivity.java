/*
 * Shows a paged list of merchants. The list is filtered by a type id and a keyword taken from the
 * launching intent, by the last stored coordinates, and by the region of the selected city.
 * Start-up, pull-to-refresh, load-more and taps on the network-error view all call
 * getMerchantList, which sends one request. Replies arrive in handleSuccessResponse,
 * handleExceptionResponse or handleVolleyError. These handlers share mData, mCurrentDataNum and
 * mRefreshGetList, and each one decides which of the list, no-data, error and progress views is
 * shown.
 */
package com.dalbevio.family.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.TenantItemAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByCityRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByCityResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MerchantListActivity extends HasJSONRequestActivity implements XListView.IXListViewListener
{
    private XListView mTenantListView = null;
    private TenantItemAdapter mAdapter = null;
    private View mNoDataView = null;
    private View mNetworkErrorView = null;
    private LinearLayout mProgressLayout = null;

    private String mKeyword = "";
    private int mTypeId = 0;

    /**
     * Set by the refresh paths so that the next successful reply clears mData before adding the
     * new rows. Every reply or failure sets it back to false.
     */
    private boolean mRefreshGetList = false;
    /**
     * Start index sent with the next request. After a page that reports more data it equals
     * mData.size(), for example 20 after two pages of 10. It drops back to 0 when the server
     * reports no more.
     */
    private int mCurrentDataNum = 0;// 当前可翻页的开始
    private int mPageSize = 10;

    /**
     * Rows gathered across all pages; the whole list is handed to the adapter after each
     * successful page.
     */
    private ArrayList<MerchantAndDiscount> mData = new ArrayList<MerchantAndDiscount>();;

    public MerchantListActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_list_layout);

        mNoDataView = findViewById(R.id.merchant_list_nodata);
        ((ImageView) mNoDataView.findViewById(R.id.inframe_nodata_icon)).setImageResource(R.drawable.ic_cafei_gg);
        ((TextView) mNoDataView.findViewById(R.id.nodata)).setText(R.string.string_data_empty);
        mNetworkErrorView = findViewById(R.id.merchant_list_network_error);
        // The activity is the listener, so a tap goes to handleClicked, which reloads from the
        // first page.
        mNetworkErrorView.setOnClickListener(this);
        mProgressLayout = (LinearLayout) findViewById(R.id.merchant_list_progress);

        mTenantListView = (XListView) findViewById(R.id.merchant_list_listview);
        mTenantListView.setXListViewListener(this);
        mTenantListView.setPullLoadEnable(true);
        mTenantListView.setPullRefreshEnable(true);

        // The adapter starts empty and gets rows only from the first successful reply.
        mAdapter = new TenantItemAdapter(MerchantListActivity.this, new ArrayList<MerchantAndDiscount>());
        mTenantListView.setAdapter(mAdapter);

        // 取typeid
        try
        {
            // A missing or non-numeric extra throws here, and the catch turns it into type id 0.
            mTypeId = Integer.valueOf(getIntent().getStringExtra("StartMerchantList_MerchantTypeId"));
        }
        catch (Exception ex)
        {
            mTypeId = 0;
        }
        mKeyword = Utils.isNullText(getIntent().getStringExtra("StartMerchantList_Keyword")) ? ""
                : getIntent().getStringExtra("StartMerchantList_Keyword");
        // 取商户列表
        getMerchantList(mCurrentDataNum, mPageSize);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity response)
    {
        mTenantListView.stopRefresh();
        mTenantListView.stopLoadMore();
        // 处理请求
        if ("getMerchantsByCity".equals(responseHeader.getRequestId()))
        {
            GetMerchantsByCityResponse resp = (GetMerchantsByCityResponse) response;
            mNetworkErrorView.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.GONE);
            if (resp.getList() == null || resp.getList().size() == 0)
            {
                // Only an empty first page shows the no-data view; an empty later page leaves the
                // rows already loaded on screen.
                if (mCurrentDataNum == 0)
                {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mTenantListView.setVisibility(View.GONE);
                }
            }
            else
            {
                mNoDataView.setVisibility(View.GONE);
                mTenantListView.setVisibility(View.VISIBLE);
                
                // 处理取回的列表
                if (mRefreshGetList)
                {
                    mData.clear();
                }
                // Load-more appends to the rows already held, while a refresh has just cleared
                // them, so the adapter always gets the full list.
                mData.addAll(resp.getList());
                mAdapter.setData(mData);
            }
            mRefreshGetList = false;
            // 处理翻页
            if (!resp.isHasMore())
            {
                mTenantListView.setPullLoadEnable(false);
                // With load-more turned off the index goes back to 0, so a later empty reply is
                // treated like an empty first page at the check above.
                mCurrentDataNum = 0;
            }
            else
            {
                mTenantListView.setPullLoadEnable(true);
                // 当前可翻页的指针
                mCurrentDataNum = mData.size();
            }
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader responseHeader, JSONObject responseData)
    {
        // Only failures of the merchant request change the list views; every failure still reaches
        // the base handler below.
        if ("getMerchantsByCity".equals(responseHeader.getRequestId()))
        {
            showHintDialog(R.drawable.failure, responseHeader.getExeption());
            mRefreshGetList = false;
            mTenantListView.stopLoadMore();
            mTenantListView.stopRefresh();
            mProgressLayout.setVisibility(View.GONE);
            mNetworkErrorView.setVisibility(View.GONE);
            // After a failed page, rows that were already loaded stay visible; the no-data view
            // replaces the list only when nothing was loaded.
            if (mData == null || mData.size() == 0)
            {
                mTenantListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }
        return super.handleExceptionResponse(responseHeader, responseData);
    }

    @Override
    public void handleVolleyError(VolleyError error)
    {
        // A transport failure hides both the list and the no-data view and shows the error view,
        // and tapping that view retries from the first page.
        super.handleVolleyError(error);
        mRefreshGetList = false;
        mTenantListView.stopLoadMore();
        mTenantListView.stopRefresh();
        mNoDataView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
        mTenantListView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getRootLayoutId()
    {
        return R.id.merchant_list_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView)
    {
        titleView.setTitleName("商户");
        titleView.setLButtonDrawableResoure(R.drawable.back_vector);
        titleView.setRButtonVisibility(View.GONE);
        titleView.setLButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MerchantListActivity.this.finish();
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // 刷新商户列表
        mRefreshGetList = true;
        mCurrentDataNum = 0;
        // Refresh restarts at index 0, and the flag makes the reply replace the old rows instead
        // of adding to them.
        getMerchantList(mCurrentDataNum, mPageSize);
    }

    /**
     * Asks for the next page from mCurrentDataNum, which the last successful reply set to the
     * number of rows already loaded.
     */
    @Override
    public void onLoadMore()
    {
        // 翻页
        getMerchantList(mCurrentDataNum, mPageSize);
    }

    private void getMerchantList(int indexData, int pageSize)
    {
        GetMerchantsByCityRequest request = new GetMerchantsByCityRequest();
        // 取到了gps
        double[] geoPos = DatabaseHelper.getInstance(MerchantListActivity.this, DatabaseHelper.BUSENISS)
                .getLastGeoPos();

        // With no stored position the coordinates are left unset; element 0 is sent as latitude
        // and element 1 as longitude.
        if (geoPos != null)
        {
            // 坐标
            request.setLongitude(geoPos[1] + "");
            request.setLatitude(geoPos[0] + "");
        }
        request.setMerchantTypeId(mTypeId);
        request.setKeyword(mKeyword);
        request.setStartIdx(indexData);
        request.setPageSize(pageSize);

        String cityName = DatabaseHelper.getInstance(MerchantListActivity.this, DatabaseHelper.BUSENISS)
                .getSelectCity();
        // The region is looked up from the selected city's name, so changing that city changes
        // which merchants come back.
        int regionId = DatabaseHelper.getInstance(MerchantListActivity.this, DatabaseHelper.REGION)
                .getRegionIdByCityName(cityName);
        request.setRegionId(regionId);

        // The reply comes back through the handlers above, which pick it out by the request id
        // getMerchantsByCity.
        makeJSONRequest(request);
    }

    @Override
    protected void handleClicked(View v)
    {
        switch (v.getId())
        {
        case R.id.merchant_list_network_error:
            // 刷新
            mRefreshGetList = true;
            mCurrentDataNum = 0;
            getMerchantList(mCurrentDataNum, mPageSize);
            break;
        default:
            break;
        }
    }
}
