/*
 * Shows the signed-in user's donation summary and a paged list of donation records fetched from
 * the server. onCreate wires the views and the adapter, loads the user from the local database for
 * the avatar, then sends the first page request. onRefresh and onLoadMore send the same request
 * from a start index that handleSuccessResponse advances by the number of items returned. Each
 * response also sets the user's name and either a thank-you line or a start prompt, depending on
 * the amount donated. Server and network errors fall back to the locally stored name and the
 * empty-state layer.
 */
package com.dalbevio.family.activity.publicwelfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.MyPublicWelfareListAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.publicwelfare.MyPublicWelfareRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.publicwelfare.MyPublicWelfareItem;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.publicwelfare.MyPublicWelfareResponse;
import com.dalbevio.family.view.RoundImageView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的捐赠（公益爱心之旅）
 */
public class MyDonationActivity extends HasJSONRequestActivity implements XListView.IXListViewListener {
    /** 界面标题 */
    private TitleView mTitle = null;
    /** 自定义ListView */
    private XListView mListView = null;
    /** 用户名字 */
    private TextView mUserName = null;
    /** 爱心爱家字样 */
    private TextView mIsStart = null;
    /** 用户头像 */
    private RoundImageView mUserHead = null;
    /** 开始爱心之旅按钮 */
    private Button mStartLove = null;
    /** 感谢字样旁的图标 */
    private ImageView mGehhrImg = null;
    /** 列表加载的部分 */
    private ArrayList<MyPublicWelfareItem> mList = new ArrayList<MyPublicWelfareItem>();
    /** 自定义ListView的Adapter */
    private MyPublicWelfareListAdapter mListAdapter = null;
    /** 有数据的层 */
    private View mHasDataView = null;
    /** 无数据的层 */
    private View mNoDataView = null;
    /** 每页的数据个数 */
    private final int mPageSize = 10;
    /** 分页请求的起始位置 */
    private int mStartIdx = 0;
    /** 注册登陆的用户 */
    private User mUser = null;
    /** TitleDialog */
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    /** 按钮PopWindow的显示数据 */
    private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
    
    /**
     * Builds the screen and sends the first request from index 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydonation_layout);
        
        //初始化自定义ListView的控件
        mListView = (XListView) findViewById(R.id.love_listview);
        mUserName = (TextView) findViewById(R.id.love_user_name);
        mIsStart = (TextView) findViewById(R.id.love_is_start);
        mUserHead = (RoundImageView) findViewById(R.id.love_user_head);
        mStartLove = (Button) findViewById(R.id.start_love);
        mStartLove.setOnClickListener(this);
        mGehhrImg = (ImageView) findViewById(R.id.gehhr_img);
        mHasDataView = findViewById(R.id.love_list_layout);
        mNoDataView = findViewById(R.id.start_love_layout);
        
        //获取用户头像
        mUser = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getUserInfoById(UserUtils.getUserID(this));
        if(mUser != null) {
            getImage(mUser.getHeadPhotoUrl(), mUserHead, R.drawable.ic_users_big, R.drawable.ic_users_big, R.dimen.dimen57_5dp, R.dimen.dimen57_5dp);
        }
        //初始化自定义ListView的Adapter
        mListAdapter = new MyPublicWelfareListAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setXListViewListener(this);
        // The adapter holds the same list object that responses change, and setData is called
        // again after each change so the list redraws.
        mListAdapter.setData(mList);
        
        //ListView的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(MyDonationActivity.this, PublicWelfareDetailActivity.class);
                // The position is shifted down by one, so tapping row 1 opens the record at mList
                // index 0 and row 0 is never mapped to a record.
                intent.putExtra("StartPublicWelfareDetail_PublicWelfareID", mList.get(position-1).getPublicWelfareId());
                startActivity(intent);
            }
        });
        
        //初始化title右上角按钮的PopWindow
        initTitlePopwindow();
        
        //向后台发请求
        MyPublicWelfareRequest request = new MyPublicWelfareRequest();
        request.setPageSize(mPageSize);
        request.setStartIdx(mStartIdx);
        makeJSONRequest(request);
        
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response) {
        // Responses for any other request id are ignored.
        if("myPublicWelfare".equals(header.getRequestId())) {
            MyPublicWelfareResponse mpwResponse = MyPublicWelfareResponse.class.cast(response);

            //判断是否加载完成，并设置LoadMore的可用状态
            if(mpwResponse.isHasMore() == false) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
            
            //设置用户名字
            mUserName.setText(mpwResponse.getUserFullName());
            
            //判断是否捐赠过
            //没有捐赠过
            if(mpwResponse.getDonationAmount() == 0) {
                mIsStart.setText(Html.fromHtml("<font color=" + "\"" +getResources().getColor(R.color.color_white) + "\">" + 
                        getResources().getString(R.string.public_welfare_start_love_journey) + "</font>"));
                mGehhrImg.setVisibility(View.GONE);
            } else {
                // The amount is formatted to two decimals and colored apart from the text around
                // it, so 12.5 shows as "12.50" between the thank-you start and end strings.
                String text = "<font color=" + "\"" +getResources().getColor(R.color.color_white) + "\">" + getResources().getString(R.string.public_welfare_thank_home) 
                        + "</font><font color=" + "\"" +getResources().getColor(R.color.color_button_bg_normal) + "\">" + String.format("%.2f", mpwResponse.getDonationAmount()) + 
                        "</font><font color=" + "\"" +getResources().getColor(R.color.color_white) + "\">" + getResources().getString(R.string.public_welfare_thank_end) + "</font>";
                mIsStart.setText(Html.fromHtml(text));
                mGehhrImg.setVisibility(View.VISIBLE);
            }
            
            //设置有/无数据的显示
            //无数据显示无数据页面
            if(mpwResponse.getList() != null) {
                mNoDataView.setVisibility(View.GONE);
                mHasDataView.setVisibility(View.VISIBLE);

                //设置列表的数据
                if(mStartIdx == 0) {
                    mList.clear();
                    mList.addAll(mpwResponse.getList());
                    mListAdapter.setData(mList);
                    mListView.setSelection(0);
                } else {
                    mList.addAll(mpwResponse.getList());
                    mListAdapter.setData(mList);
                }
                // A first page of 10 items moves the index to 10, so the next load-more asks from
                // 10; a following page of 4 items moves it to 14.
                mStartIdx += mpwResponse.getList().size();
                // Both indicators are stopped because either a refresh or a load-more may have
                // sent this request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
            } else {
                //无data显示无数据的层
                mNoDataView.setVisibility(View.VISIBLE);
                mHasDataView.setVisibility(View.GONE);
            }
            
        }
    }
    
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
        // The fallback view is applied first, and the superclass still decides the return value.
        handleServerError();
        return super.handleExceptionResponse(header, response);
    }
    
    @Override
    protected void handleVolleyError(VolleyError error) {
        // The superclass handles the error first, then the fallback view is shown.
        super.handleVolleyError(error);
        handleServerError();
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_mydonation_layout;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next response replace the list instead of appending to it.
        mStartIdx = 0;
        MyPublicWelfareRequest request = new MyPublicWelfareRequest();
        request.setPageSize(mPageSize);
        request.setStartIdx(mStartIdx);
        makeJSONRequest(request);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this keeps the current index, so the next page starts after the items
        // already shown.
        MyPublicWelfareRequest request = new MyPublicWelfareRequest();
        request.setPageSize(mPageSize);
        request.setStartIdx(mStartIdx);
        makeJSONRequest(request);
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        mTitle = title;
        mTitle.setTitleName(R.string.title_my_welfare);
        
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDonationActivity.this.finish();
            }

        });
        
        // The right title button opens the popup built in initTitlePopwindow.
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTitlePopUpWindow();
            }
        });
    }
    
    @Override
    protected void handleClicked(View v) {
        // The "start" button on the empty layer only closes this screen.
        if(v.getId() ==  R.id.start_love) {
            finish();
        }
    }
    
    /**
     * 初始化title右上角显示的PopWindow  
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        //首页--data
        TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
        // The only entry sits at index 0, which is the position the click listener below treats as
        // the home entry.
        entity.setDrawableID(R.drawable.ic_home_b);
        entity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(entity);
        
        //构建dialog
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The popup is dismissed before navigating so that it does not stay open over this
                // screen.
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                if(position == 0) {
                    gotoHomePage();
                }
            }
        });
    }
    
    /**
     * 显示title右上角的PopWindow
     */
    private void showTitlePopUpWindow() {
        // Shown anchored at the title's right button view, and only then given its data.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightTextButtonId()));
        mTitlePopUpWindow.setListData(mTitleData);
    }
    
    /**
     * Fills the header from local data when the server gives no usable response: the stored user's
     * full name or a guest string, the start prompt, and the empty-state layer in place of the
     * list.
     */
    private void handleServerError() {
        if(mUser != null) {
            mUserName.setText(mUser.getFullName());
        } else {
            mUserName.setText(R.string.string_guester);
        }
        mIsStart.setText(Html.fromHtml("<font color=" + "\"" +getResources().getColor(R.color.color_white) + "\">" + 
                getResources().getString(R.string.public_welfare_start_love_journey) + "</font>"));
        mGehhrImg.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        mHasDataView.setVisibility(View.GONE);
    }

}
