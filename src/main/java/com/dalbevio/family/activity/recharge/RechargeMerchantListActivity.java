/*
 * Shows a list of merchants to pick for a recharge and hands the chosen one back to the screen
 * that opened it. onCreate wires the list, the letter side bar and the adapter, reads the recharge
 * type, any earlier response and the selected merchant id from the Intent, then sends the merchant
 * request. The reply reaches handleSuccessResponse, which passes it to setMerchantData to rebuild
 * mMerchantDateList and refresh the adapter. Row positions in the list view are one higher than
 * indexes in mMerchantDateList, so the click handler subtracts 1 and the side bar adds 1.
 */
package com.dalbevio.family.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.RechargeMerchantAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByRechargeRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByRechargeResponse;
import com.dalbevio.family.view.SideBarView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

/*************************************************
 * @说明：商户列表信息界面
 ************************************************/
@SuppressWarnings("deprecation")
public class RechargeMerchantListActivity extends HasJSONRequestActivity implements XListView.IXListViewListener {
	
    /** 日志对象 */
    private final String TAG = RechargeMerchantListActivity.class.getSimpleName();
    /** 日志开关 */
    private final boolean LOG = true;
 
    /** 快速索引 */
    private SideBarView mSideBarView = null;
    /** 拼音初始字母效果展示 */
    private TextView mSideDialog = null;
    /** 商家列表视图 */
    private XListView mMerchantListView = null;
    /** 商家列表适配器 */
    private RechargeMerchantAdapter mSortAdapter = null;
    /** 商家列表资源 */
    private ArrayList<MerchantRecharge> mMerchantDateList = new ArrayList<MerchantRecharge>();
    /** 商家列表响应对象 */
    private GetMerchantsByRechargeResponse mResponse = new GetMerchantsByRechargeResponse();
    /** 充值类型 */
    private int mRechargeType = 1;
    /** 选中的商户ID */
    private long mMerchantId = 0L;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		if (LOG) {
			Log.d(TAG, "onCreate Enter|");
		}

		// 加载主界面
		setContentView(R.layout.recharge_merchant_list_layout);
		
        // 商户列表
		mMerchantListView = (XListView) findViewById(R.id.recharge_merchant_list_view);
		// Pull-to-refresh and load-more are both turned off, which is why onRefresh and onLoadMore
		// are left empty.
		mMerchantListView.setXListViewListener(this);
	    mMerchantListView.setPullRefreshEnable(false);
	    mMerchantListView.setPullLoadEnable(false);
	    
	    // 快速索引
    	mSideBarView = (SideBarView) findViewById(R.id.recharge_merchant_list_sidebar);
    	mSideDialog = (TextView) findViewById(R.id.recharge_merchant_list_dialog);
    	mSideBarView.setTextView(mSideDialog);
    	mSideBarView.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String alpha) {
                // 该字母首次出现的位置
            	mMerchantListView.stopRefresh();
            	// "最近" is the label given to recent merchants in setMerchantData, and that group
            	// is always placed first, so this jumps straight to the top.
            	if ("最近".equals(alpha)) {
            		mMerchantListView.setSelection(0);
            	} else {
                    // Only the first character of the touched letter is passed; -1 means no entry
                    // starts with it, so the list stays where it is. For example, if the first 'B'
                    // merchant is at index 3 of mMerchantDateList, row 4 is selected.
                    int position = mSortAdapter.getPositionForSection(alpha.charAt(0));
                    if (position != -1) {
                    	mMerchantListView.setSelection(position + 1);
                    }
            	}
            }
        });
    	
    	// 新商户列表适配器
    	mSortAdapter = new RechargeMerchantAdapter(this, mMerchantDateList);
    	
    	// 设置商户列表适配器
    	mMerchantListView.setAdapter(mSortAdapter);
    	
    	// 设置点击事件
    	mMerchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                if (LOG) {
                    Log.d(TAG, "setOnItemClickListener Enter| position = " + position);
                }
                
                // Row 0 holds no merchant, so tapping it does nothing; tapping row 1 returns
                // mMerchantDateList.get(0).
                if (position != 0) {
                    
                    Intent i = new Intent();
                    // 传递商户信息
                    i.putExtra("RechargeMerchantList_MerchantInfo",
                            mMerchantDateList.get(position - 1).toBundle());
                    setResult(RESULT_OK, i);
                    
                    // 返回转账/话费充值界面
                    RechargeMerchantListActivity.this.finish();
                }
            }
    	});
    	
    	// 取得充值类型
    	mRechargeType = getIntent().getIntExtra("TransferCharge_RechargeType", 1);
    	
    	// Any response passed in is loaded into mResponse, but the request sent below replaces
    	// mResponse when its reply succeeds.
    	Bundle responseBundle = getIntent().getBundleExtra("TransferCharge_MerchantResponse");
    	if (responseBundle != null) {
    	    mResponse.fromBundle(responseBundle);
    	}
    	
    	// Defaults to 0L when absent; setMerchantData passes it to the adapter along with the
    	// list.
    	mMerchantId = getIntent().getLongExtra("TransferCharge_MerchanId", 0L);
    	
    	// 取得商户列表
    	getMerchantsByRecharge();
	}

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        
        // 取消等待对话框
        dismissWaitingDialog();
        
        // 商户列表
        if ("getMerchantsByRecharge".equals(header.getRequestId())) {
            // The request id check is what makes this cast hold; a body of another type here would
            // throw ClassCastException.
            mResponse = GetMerchantsByRechargeResponse.class.cast(body);
            setMerchantData(mResponse);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.recharge_merchant_list_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView argTitle) {
        
        // 初始化标题
        argTitle.setTitleName("选择商户");
        // 隐藏右按钮
        argTitle.setRButtonVisibility(View.GONE);
        // 返回按钮
        argTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        argTitle.setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回转账/话费充值界面
                RechargeMerchantListActivity.this.finish();
            }
        });
    }

    @Override
    protected void handleClicked(View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
    
    /**
     * @说明：设置商户列表
     * @param body
     *            响应对象
     */
    private void setMerchantData(GetMerchantsByRechargeResponse body) {
        
        mMerchantListView.stopRefresh();
        mResponse = GetMerchantsByRechargeResponse.class.cast(body);
        
        // 清空商户列表资源
        mMerchantDateList.clear();
        
        // 最近联系商户列表
        if (mResponse.getRecentList() != null) {
            // Recent merchants go in first, and their first letter is overwritten with "最近" so
            // they match the side bar's top entry. This changes the objects held inside mResponse
            // itself.
            getMerchantListBySort("最近", mResponse.getRecentList());
        }
        
        // 普通商户列表
        if (mResponse.getList() != null) {
            
            // 字母开头商户列表
            ArrayList<MerchantRecharge> engList = new ArrayList<MerchantRecharge>();
            
            // 其他商户列表
            ArrayList<MerchantRecharge> otherList = new ArrayList<MerchantRecharge>();
            
            // Splits the merchants by getAlpha of their stored first letter. Entries starting with
            // A–Z keep their own letter and their order; all others are relabelled "#" and added
            // last. For example, letters "a", "7" and null give "A", "#" and "#", so only the
            // first entry goes to engList.
            for (int i = 0; i < mResponse.getList().size(); i++) {
                if ("#".equals(getAlpha(mResponse.getList().get(i).getFirstLetter()))) {
                    otherList.add(mResponse.getList().get(i));
                } else {
                    engList.add(mResponse.getList().get(i));
                }
            }
            
            // 获取英文开头列表
            mMerchantDateList.addAll(engList);
            
            // 获取其他开头列表
            getMerchantListBySort("#", otherList);
        }
        
        // 设置列表
        if (mMerchantDateList.size() > 0) {
            // When both lists are null or empty, updateListView is not called at all.
            mSortAdapter.updateListView(mMerchantDateList, mMerchantId);
        }
    }
    
    /**
     * 设置首字母并添加到商户列表
     * 
     * @param sort
     *              首字母
     * @param merchantList
     *              商户列表
     */
    private void getMerchantListBySort(String sort, ArrayList<MerchantRecharge> merchantList) {
        // A null or empty list leaves mMerchantDateList unchanged.
        if (merchantList == null || merchantList.size() == 0) {
            return;
        }

        for (int i = 0; i < merchantList.size(); i++) {
            // The label is written into each merchant object in place, not into a copy.
            merchantList.get(i).setFirstLetter(sort);
            // 填充到商户列表
            mMerchantDateList.add(merchantList.get(i));
        }
    }
	
    /**
     * 获取商户列表
     */
    private void getMerchantsByRecharge() {
        // The recharge type comes from the Intent and defaults to 1. The waiting dialog opened
        // here is closed in handleSuccessResponse.
        GetMerchantsByRechargeRequest request = new GetMerchantsByRechargeRequest();
        // 设置充值类型
        request.setRechargeType(mRechargeType);
        
        // 提交请求
        makeJSONRequest(request);
        // 显示等待对话
        showWaitingDialog("正在加载...");
    }

	
	/**
	 * @说明：获取首字母
	 * @param str
	 *            商户名称
	 * @return 首字母
	 */
	@SuppressLint("DefaultLocale")
    private String getAlpha(String str) {

		String sortStr;
	
		// Returns "#" for text that Utils.isNullText treats as empty. Otherwise the whole
		// uppercased string must be exactly one letter A–Z: "b" gives "B", while "ab" or "中" gives
		// "#". toUpperCase uses the default locale, which is why the DefaultLocale lint warning is
		// suppressed.
		if (Utils.isNullText(str)) {
			sortStr = "#";
		} else {
			sortStr = str.toUpperCase();
			if (!sortStr.matches("[A-Z]")) {
				sortStr = "#";
			}
		}
		
		return sortStr;
	}
}
