/*
 * Lists the user's points records and opens a detail screen for each one. onCreate sets up an
 * XListView with pull-to-refresh but no load-more, attaches PointListAdapter, registers
 * ScoreUpdateReceiver for the order-status broadcast, builds the title popup and sends the first
 * request. getHistoryListData always asks for one page of 200 records from index 0. A success
 * arrives in handleSuccessResponse and fills the adapter or shows the no-data view. A failure
 * arrives in handleExceptionResponse or onErrorResponse and shows a failure message. Each row
 * formats its amount from hundredths with a sign. Tapping a row starts PointHistoryDetailActivity
 * with the row's values as extras.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.entity.request.integral.GetIngetralRecordListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.score.IntegralRecord;
import com.dalbevio.family.entity.response.integral.GetIntegralRecordListResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * onRefresh and onLoadMore are the XListView callbacks; only refresh does anything.
 */
public class PointHistoryListActivity extends HasJSONRequestActivity implements XListView.IXListViewListener {
    private final String TAG = "PointHistoryListActivity";
    private final boolean LOG = true;

    private TitleView mTitle = null;
    /**
     * The progress view, the list and the no-data view are switched so that only one of them is
     * visible once a response arrives.
     */
    private View mProgressView = null; // 进度
    private View mNoDataView = null; // 无数据

    private XListView mRecordList = null;
    private PointListAdapter mAdapter = null; // 历史数据适配

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver; // 积分接收类

    // 下拉列表对象
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

    /**
     * 初始化
     * @param savedInstanceState 对象状态
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG) {
            Log.d(TAG, "onCreate Enter|");
        }

        setContentView(R.layout.point_history_layout);

        mProgressView = findViewById(R.id.point_history_progress);
        mNoDataView = findViewById(R.id.point_history_nodata);
        mRecordList = ((XListView) findViewById(R.id.point_history_list_view));
        mRecordList.setXListViewListener(this);
        mRecordList.setPullRefreshEnable(true);
        // Load-more is off, so the empty onLoadMore is never needed; all records come from the
        // single 200-record page.
        mRecordList.setPullLoadEnable(false);

        mAdapter = new PointListAdapter(this, mRecordList);
        mRecordList.setAdapter(mAdapter);

        // 订单状态可能改变时的消息监听
        mReceiver = new ScoreUpdateReceiver();
        // Order status changes may change points, so this broadcast triggers a reload.
        registerReceiver(mReceiver, new IntentFilter(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE));
        
        // 初始化下拉列表
        initTitlePopwindow();
        
        // 初始化数据
        getHistoryListData();
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        super.onDestroy();
        if (LOG) {
            Log.d(TAG, "onDestroy Enter|");
        }
        // Pairs with the registerReceiver in onCreate; the field is cleared only after
        // unregistering.
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    /**
     * 显示无数据
     * @param isNoData 数据
     */
    private void showNoData(boolean isNoData) {
        // Used for both outcomes: true means the response carried no list, false means the request
        // failed.
        mProgressView.setVisibility(View.GONE);
        mRecordList.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);

        if (isNoData) {
            ((TextView) mNoDataView.findViewById(R.id.nodata)).setText("没有积分历史记录");
        } else {
            ((TextView) mNoDataView.findViewById(R.id.nodata)).setText("获取历史记录失败，请稍候再试！");
        }
    }

    /**
     * 请求历史数据
     */
    private void getHistoryListData() {


        GetIngetralRecordListRequest getIntegrlistRequest = new GetIngetralRecordListRequest();

        // At most 200 records starting at index 0; no later page is ever requested, so records
        // past 200 are not shown.
        getIntegrlistRequest.setPageSize(200);
        getIntegrlistRequest.setStartIdx(0);


        // The result comes back asynchronously through handleSuccessResponse,
        // handleExceptionResponse or onErrorResponse.
        makeJSONRequest(getIntegrlistRequest);
    }


    /**
     * 请求返回成功
     * @param responseHeader 头
     * @param responseEntity 响应内容对象
     */
    protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity responseEntity) {
        // Closes the waiting dialog that ScoreUpdateReceiver opens before reloading; this runs for
        // every successful response.
        dismissWaitingDialog();

        if ("getIntegralRecordList".equals(responseHeader.getRequestId())) {
            GetIntegralRecordListResponse infos = (GetIntegralRecordListResponse) responseEntity;
            // Only a null response or a null list shows "no records". An empty list still shows
            // the list view, with zero rows.
            if (infos == null || infos.getList() == null) {
                showNoData(true);
            } else {
                mProgressView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.GONE);
                mRecordList.setVisibility(View.VISIBLE);

                mAdapter.setData(infos.getList());
            }
            // Ends the pull-to-refresh indicator in both branches.
            mRecordList.stopRefresh();
        }

    }

    /**
     * 处理错误的返回
     * @param header 返回头
     * @param jsonObject 结果对象
     * @return 是否已经整理过
     */
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject jsonObject) {
        // Only this screen's request switches to the failure view; the base class's result is
        // still returned.
        if ("getIntegralRecordList".equals(header.getRequestId())) {
            showNoData(false);
        }

        return super.handleExceptionResponse(header, jsonObject);
    }

    /**
     * 处理错误的返回
     * @param request 请求
     * @param error 错误
     */
    @Override
    public void onErrorResponse(Request<?> request, VolleyError error) {
        super.onErrorResponse(request, error);

        // Transport errors are matched by the request URL containing the request name, not by the
        // header id used above.
        if (request != null && request.getUrl().contains("getIntegralRecordList")) {
            showNoData(false);
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // A pull reloads the whole list from index 0.
        getHistoryListData();
    }

    /**
     * 加载
     */
    public void onLoadMore() {

    }

    /**
     * 点击
     * @param view 控件
     */
    @Override
    protected void handleClicked(View view) {
    }

    /**
     * 设置根布局id
     * @return int
     */
    protected int getRootLayoutId() {
        return R.id.point_history_layout;
    }

    /**
     * 初始化标题栏
     * @param titleView 标题栏
     */
    @Override
    protected void handleTitleInflated(TitleView titleView) {
        titleView.setTitleName(R.string.title_point_history);

        titleView.setLButtonDrawableResoure(R.drawable.back_vector);
        titleView.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setRButtonDrawableResoure(R.drawable.ic_more_b);
        titleView.setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showTitlePopUpWindow();
            }
        });

        // Stored for showTitlePopUpWindow, which anchors the popup at the right button.
        mTitle = titleView;
    }
    
    /**
     * 初始化标题弹出列表
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
        entity.setDrawableID(R.drawable.ic_home_b);
        entity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(entity);
        
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                mTitlePopUpWindow.dismissTitlePopUpDialog();

                if (pos == 0) {
                    // 跳转首页
                    gotoHomePage();
                }
                
            }
        });
    }
    
    /**
     * 弹出选择对话框
     */
    private void showTitlePopUpWindow() {
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
        mTitlePopUpWindow.setListData(mTitleData);
    }

    /**
     * 积分列表适配器，ListView
     */
    private class PointListAdapter extends BaseAdapter {
        /**
         * Used only as the inflation parent in createView.
         */
        private ListView mParent = null;
        private ArrayList<IntegralRecord> mData = new ArrayList<IntegralRecord>();
        private Context mContext = null;
        private LayoutInflater mInflater;

        /**
         * 构造函数
         * @param context 上下文
         * @param parent 父view
         */
        public PointListAdapter(Context context, ListView parent) {
            mInflater = LayoutInflater.from(context);
            mParent = parent;
            mContext = context;
        }

        /**
         * 获取元素的数量
         * @return int
         */
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; rows read mData directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * 设置值
         * @param data 值
         */
        public void setData(ArrayList<IntegralRecord> data) {
            // Replaces the contents instead of appending; a null argument leaves the list empty.
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            View view = null;
            // Row views are reused: createView runs only when there is no recycled view, but
            // bindView runs every time.
            if (convertView == null) {
                view = createView(position);

            } else {
                view = convertView;
            }

            bindView(view, position);

            return view;
        }

        /**
         * 创建view
         * @param position int
         * @return View
         */
        private View createView(int position) {
            ViewHolder holder = new ViewHolder();

            // Passing the parent with attachToRoot false lets the row get list layout params
            // without being added here.
            View convertView = mInflater.inflate(R.layout.point_history_item, mParent, false);

            holder.pointItemView = ((LinearLayout) convertView.findViewById(R.id.point_history_item));
            holder.time = ((TextView) convertView.findViewById(R.id.point_history_item_time));
            holder.amount = ((TextView) convertView.findViewById(R.id.point_history_item_amount));
            holder.type = ((TextView) convertView.findViewById(R.id.point_history_item_type));

            // The holder travels in the view's tag, so bindView can skip findViewById on recycled
            // rows.
            convertView.setTag(holder);

            return convertView;
        }

        /**
         * 绑定view
         * @param convertView View
         * @param position int
         */
        private void bindView(View convertView, final int position) {
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.time.setText(mData.get(position).getIgcgTime());

            // A getIgcgInout of zero or less counts as spending. The integral is in hundredths, so
            // 1250 with inout 1 shows "+12.50" and with inout 0 shows "-12.50".
            if (mData.get(position).getIgcgInout() <= 0) {
                holder.strPointAmount = "-" + String.format("%.2f", mData.get(position).getIgcgIntegral() / 100.0);
            } else {
                holder.strPointAmount = "+" + String.format("%.2f", mData.get(position).getIgcgIntegral() / 100.0);
            }
            holder.amount.setText(holder.strPointAmount);
            holder.type.setText(mData.get(position).getIgcgTypeStr());

            // A new listener is set on each bind, so a recycled row always opens the record it
            // currently shows.
            holder.pointItemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent IntegralRecordDetailIntent = new Intent(mContext,
                            PointHistoryDetailActivity.class);
                    // "PointHistory" gives the detail screen its default title. No Name or Company
                    // extra is sent, so those rows stay hidden there.
                    IntegralRecordDetailIntent.putExtra("StartPointHistoryDetail_FromPage", "PointHistory");
                    IntegralRecordDetailIntent.putExtra("StartPointHistoryDetail_IgcgTime",
                            mData.get(position).getIgcgTime());
                    
                    IntegralRecordDetailIntent.putExtra("StartPointHistoryDetail_IgcgDescribe",
                            mData.get(position).getIgcgDescribe());
                    
                    // Sends the signed text; the detail screen strips a leading '+' before showing
                    // it.
                    IntegralRecordDetailIntent.putExtra("StartPointHistoryDetail_PointAmount", holder.strPointAmount);
                    
                    IntegralRecordDetailIntent.putExtra("StartPointHistoryDetail_PointType", mData.get(position)
                            .getIgcgTypeStr());

                    mContext.startActivity(IntegralRecordDetailIntent);
                }
            });

        }

        /**
         * Caches a row's views and its formatted amount for bindView and the click listener.
         */
        private class ViewHolder {
            public LinearLayout pointItemView = null;
            public TextView time = null;
            public TextView amount = null;
            public TextView type = null;
            public String strPointAmount = null;
        }
    }

    /**
     * 更新积分消息处理
     */
    private final class ScoreUpdateReceiver extends BroadcastReceiver {
        /**
         * The action is checked again; the reload is sent first, then the waiting dialog is shown,
         * and a successful response closes it.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent != null && OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE.equals(intent.getAction())) {
                getHistoryListData();
                showWaitingDialog(R.string.marked_words_loading);
            }
        }
    }
}
