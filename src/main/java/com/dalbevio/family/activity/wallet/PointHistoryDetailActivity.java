/*
 * Shows the details of one points or coupons history record, built entirely from Intent extras,
 * with no network request. onCreate binds the detail views and picks the title text from the
 * "FromPage" extra. It hides the name and company rows when their extras are blank, shows "-" for
 * empty type, remark and amount values, and drops a leading '+' from the amount.
 * handleTitleInflated stores the title bar and wires its buttons: the left one finishes the
 * screen, and the right one opens a popup whose only entry goes to the home page.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

/**
 * Detail screen opened with extras whose keys all start with "StartPointHistoryDetail_".
 */
public class PointHistoryDetailActivity extends HasJSONRequestActivity {
    private final String TAG = "PointHistoryDetailActivity";
    /**
     * Always true, so every LOG-guarded debug line is written.
     */
    private final boolean LOG = true;
    
    private TextView mDetailName;
    private LinearLayout mDetailCompanyView;
    private TextView mDetailCompany;
    private TextView mIgcgTime;
    private TextView mIgcgIntegral;
    private TextView mIgcgType;
    private TextView mIgcgRemark;
    /**
     * Stays null until handleTitleInflated stores the title bar, so every use must come after that
     * call.
     */
    private TitleView mTitle;

    // 下拉列表对象
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    /**
     * Popup rows; initTitlePopwindow adds exactly one, the home entry at position 0.
     */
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

        setContentView(R.layout.point_history_detail_layout);

        // 详情显示VIEW
        mDetailName = ((TextView) findViewById(R.id.history_detail_name));
        mDetailCompanyView = ((LinearLayout) findViewById(R.id.history_detail_company_view));
        mDetailCompany = ((TextView) findViewById(R.id.history_detail_company));
        mIgcgTime = ((TextView) findViewById(R.id.igcgtime));
        mIgcgIntegral = ((TextView) findViewById(R.id.igcgintegral));
        mIgcgType = ((TextView) findViewById(R.id.igcgtype));
        mIgcgRemark = ((TextView) findViewById(R.id.igcgremark));

        // 设置标题
        if (mTitle != null) {
            // "CompanyCouponsHistory" and "MerchantCouponsHistory" get their own titles; any other
            // value, including "PointHistory" from the list screen or a missing extra, falls back
            // to the point history title.
            String page = getIntent().getStringExtra("StartPointHistoryDetail_FromPage");
            if ("CompanyCouponsHistory".equals(page)) {
                mTitle.setTitleName(R.string.title_coupons_history_detail);
            } else if ("MerchantCouponsHistory".equals(page)) {
                mTitle.setTitleName(R.string.title_merchant_coupons_history_detail);
            } else {
                mTitle.setTitleName(R.string.title_point_history_detail);
            }
        }
        
        // 初始化下拉列表
        initTitlePopwindow();

        // 积分首页/积分历史/折让记录 初始化显示数据
        if (!Utils.isNullText(getIntent().getStringExtra("StartPointHistoryDetail_Name"))) {
            mDetailName.setVisibility(View.VISIBLE);
            mDetailName.setText(getIntent().getStringExtra("StartPointHistoryDetail_Name"));
        } else {
            mDetailName.setVisibility(View.GONE);
        }
        
        // The company row appears only when the extra is non-blank; the label is changed only for
        // the two coupon pages, otherwise the layout's own label stays.
        if (!Utils.isNullText(getIntent().getStringExtra("StartPointHistoryDetail_Company"))) {
            mDetailCompanyView.setVisibility(View.VISIBLE);
            mDetailCompany.setText(getIntent().getStringExtra("StartPointHistoryDetail_Company"));
             
            String page = getIntent().getStringExtra("StartPointHistoryDetail_FromPage");
            // 如果是优惠券的历史列表，设置 公司名称/商户名称
            if ("CompanyCouponsHistory".equals(page)) {
                ((TextView) findViewById(R.id.history_detail_company_label)).setText(R.string.wallet_point_history_company_label);
            } else if ("MerchantCouponsHistory".equals(page)) {
                ((TextView) findViewById(R.id.history_detail_company_label)).setText(R.string.wallet_point_history_merchant_label);
            }
        } else {
            mDetailCompanyView.setVisibility(View.GONE);
        }
        
        mIgcgTime.setText(getIntent().getStringExtra("StartPointHistoryDetail_IgcgTime"));
        
        String discription = getIntent().getStringExtra("StartPointHistoryDetail_PointType");
        // Only an empty string becomes "-"; a missing extra stays null and is passed to setText as
        // is.
        if ("".equals(discription)) {
            discription = "-";
        }
        mIgcgType.setText(discription);
        
        discription = getIntent().getStringExtra("StartPointHistoryDetail_IgcgDescribe");
        if ("".equals(discription)) {
            discription = "-";
        }
        mIgcgRemark.setText(discription);

        // A blank amount shows "-". Otherwise, if the value contains '+', its first character is
        // dropped: "+12.50" becomes "12.50", while "-3.00" is shown unchanged.
        String igcgIntegral = getIntent().getStringExtra("StartPointHistoryDetail_PointAmount");
        if (Utils.isNullText(igcgIntegral)) {
            mIgcgIntegral.setText("-");
        } else {
            if (igcgIntegral.contains("+")) {
                igcgIntegral = igcgIntegral.substring(1, igcgIntegral.length());
            }
            mIgcgIntegral.setText(igcgIntegral);
        }

    }

    /**
     * The screen never sends a request, so there is nothing to handle.
     */
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response) {
        
    }

    /**
     * 设置根布局id
     * @return 
     */
    @Override
    protected int getRootLayoutId() {
        // Id of the root view that the base activity works with.
        return R.id.point_history_detail_layout;
    }

    /**
     * 初始化标题栏
     * @param title 标题栏
     */
    @Override
    protected void handleTitleInflated(TitleView title) {
        // Kept for the title check in onCreate and for anchoring the popup in
        // showTitlePopUpWindow.
        mTitle = title;
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                showTitlePopUpWindow();
            }
        });
        
    }
    /**
     * 点击事件
     * @param view 控件
     */
    @Override
    protected void handleClicked(View view) {
        
    }
    
    
    /**
     * 初始化标题弹出列表
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        // The single popup row: home icon and the first-tab label.
        TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
        entity.setDrawableID(R.drawable.ic_home_b);
        entity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(entity);
        
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                mTitlePopUpWindow.dismissTitlePopUpDialog();

                // Position 0 is the only row, the home entry added above.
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
        // Anchored under the title's right button; the list data is set again on every opening.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
        mTitlePopUpWindow.setListData(mTitleData);
    }
}
