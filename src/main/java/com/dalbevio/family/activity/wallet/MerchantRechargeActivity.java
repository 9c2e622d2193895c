/*
 * Shows a merchant's header details and a grid of recharge options, and hands a chosen option to
 * the payment screen. Merchant info is requested once in onCreate. The options are requested on
 * every onResume, together with a new order UUID. Two flags record which responses have arrived,
 * and the waiting dialog is closed once both are in. An option opens payment only if its price
 * does not exceed the server's maximum recharge amount. A successful payment result closes this
 * screen, while a merchant marked as not displayable gets a full-screen cannot-visit overlay
 * instead of its details.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.payment.MerchantRechargePayActivity;
import com.dalbevio.family.adapter.RechargeFeeListAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.merchant.GetMerchantInfoRequest;
import com.dalbevio.family.entity.request.recharge.GetRechargeOptionsRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeOptions;
import com.dalbevio.family.entity.response.merchant.GetMerchantInfoResponse;
import com.dalbevio.family.entity.response.recharge.GetRechargeOptionsResponse;
import com.dalbevio.family.view.NoScrollGridView;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;
import java.util.UUID;

public class MerchantRechargeActivity extends HasJSONRequestActivity{
	private final String TAG = "MerchantRechargeActivity";
	private final boolean LOG = true;
	
    /**
     * Identifies the payment screen's result in onActivityResult.
     */
    private final int REQUEST_CODE_MERCHANT_RECHARGE_PAY = 10000;
    private ImageView mMerchantLogo = null;
    private TextView mMerchantName = null;
    private TextView mFullName = null;
    private TextView mMerchantLabel = null;
    private TextView mProductCount = null;
    private TextView mStoreCount = null;
    
    private LinearLayout mRechargeView = null;
    private NoScrollGridView mRechargeListView = null;
    
    private LinearLayout mRechargePromptView = null;
    private TextView mRechargePromptText = null;
    
    private long mMerchantId = 0;
    private Merchant mMerchantInfo = null;
    
    /**
     * Each flag is set when its response arrives, and the waiting dialog is dismissed only once
     * both are true. onResume resets only the options flag, so on later resumes the dialog waits
     * just for the options.
     */
    private boolean mMerchantInfoRequest = false;
    private boolean mRechargeOptionsRequest = false;
    private RechargeFeeListAdapter mOptionsAdapter = null;
    
    private ArrayList<RechargeOptions> mRechargeList = null;
    
    private String mOrderUUID = null;
    
    /**
     * Upper limit from the options response; item taps with a higher price are ignored.
     */
    private double mMaxAmount = 0;
    
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		if(LOG)	Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.merchant_recharge_layout);
		
		mMerchantLogo = (ImageView)findViewById(R.id.merchant_recharge_logo);
		mMerchantName = (TextView)findViewById(R.id.merchant_recharge_merchant_name);
		mFullName = (TextView)findViewById(R.id.merchant_recharge_full_name);
		mMerchantLabel = (TextView)findViewById(R.id.merchant_recharge_merchant_label);
		mProductCount = (TextView)findViewById(R.id.merchant_recharge_product_count);
		mStoreCount = (TextView)findViewById(R.id.merchant_recharge_store_count);
		
		mRechargeView = (LinearLayout)findViewById(R.id.merchant_recharge_options_view);
		mRechargeListView = (NoScrollGridView)findViewById(R.id.merchant_recharge_options_list);
		mRechargePromptView = (LinearLayout)findViewById(R.id.merchant_recharge_prompt_view);
		mRechargePromptText = (TextView)findViewById(R.id.merchant_recharge_prompt_text);
		
		mOptionsAdapter = new RechargeFeeListAdapter(this, 1);
		mRechargeListView.setAdapter(mOptionsAdapter);
		
		mRechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The comparison is inclusive: with a maximum of 500, an option priced 500 opens
				// payment, while one priced 600 does nothing.
				if (mRechargeList.get(pos).getPrice() <= mMaxAmount) {
					Intent intent = new Intent(MerchantRechargeActivity.this, MerchantRechargePayActivity.class);
					intent.putExtra("StartPayDetail_MerchantInfo", mMerchantInfo.toBundle());
					intent.putExtra("StartPayDetail_RechargeInfo", mRechargeList.get(pos).toBundle());
					// The UUID from the latest onResume goes with the order, so each visit to this
					// screen sends a different value.
					intent.putExtra("StartPayDetail_UUID", mOrderUUID);
					startActivityForResult(intent, REQUEST_CODE_MERCHANT_RECHARGE_PAY);
				} 
			}
		});
		
		// Falls back to 0 when the extra is absent, and that id is used for both requests.
		mMerchantId = getIntent().getLongExtra("StartMerchantRecharge_MerchantId", 0);
		mMerchantInfoRequest = false;
		
		GetMerchantInfoRequest getMerchantInfoRequest = new GetMerchantInfoRequest();
		
		getMerchantInfoRequest.setMerchantId(mMerchantId);
		
		makeJSONRequest(getMerchantInfoRequest);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (LOG)    Log.d(TAG, "onResume Enter|");
		
	    // Regenerated on each resume, including the return from a payment that was not completed.
	    mOrderUUID = UUID.randomUUID().toString();
		mRechargeOptionsRequest = false;
		
		GetRechargeOptionsRequest request = new GetRechargeOptionsRequest();
		request.setMerchantId(mMerchantId);
		request.setRechargeType(3);//充值
		
		makeJSONRequest(request);
		
		// Shown after the options request; handleSuccessResponse closes it once both flags are
		// set.
		showWaitingDialog(R.string.marked_words_loading);
	}

    private void updateMerchantInfoView() {
    	// Replacing null with an empty Merchant lets the getters below run before or without real
    	// data.
    	if (mMerchantInfo == null) {
    		mMerchantInfo= new Merchant();
    	}
    	
        getImage(mMerchantInfo.getLogoUrl(), mMerchantLogo, R.drawable.default_, R.drawable.default_);
        mMerchantName.setText(mMerchantInfo.getName());       
        mFullName.setText(mMerchantInfo.getFullName());
        mMerchantLabel.setText(mMerchantInfo.getLabel());

        // A count is shown only when the related flag is set and the count is positive; otherwise
        // the label is followed by "-".
        if (mMerchantInfo.isExistStore() && mMerchantInfo.getStoreCount() > 0) {
            mStoreCount.setText(getResources().getString(R.string.merchant_detail_store_label) + mMerchantInfo.getStoreCount());
        } else {
            mStoreCount.setText(getResources().getString(R.string.merchant_detail_store_label) + "-");
        }

        if (mMerchantInfo.isOnlinePayType() && mMerchantInfo.getProductCount() > 0) {
            mProductCount.setText(getResources().getString(R.string.merchant_detail_product_label) + mMerchantInfo.getProductCount());
        } else {
            mProductCount.setText(getResources().getString(R.string.merchant_detail_product_label) + "-");
        }
    }
    
	@SuppressLint("InflateParams") 
    private void addCanNotVisitPage() {
		// The overlay is added to the root layout's parent, and only when that parent is a
		// FrameLayout, so it stacks on top of the content. In any other case nothing is added.
		View view = this.getWindow().getDecorView().findViewById(R.id.merchant_recharge_layout);
		if (view != null) {
			View cannotVisitView = LayoutInflater.from(this).inflate(R.layout.inframe_cannot_visit, null);
			if (cannotVisitView != null) {
				ViewParent viewParent = view.getParent();
				if (viewParent instanceof FrameLayout) {
					FrameLayout framelayout = (FrameLayout)viewParent;
					
					((TextView)cannotVisitView.findViewById(R.id.type_title_text)).setText(R.string.title_recharge);
					ImageView backButton = (ImageView)cannotVisitView.findViewById(R.id.title_left_image_button);
					backButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					// The overlay has its own title, and its back button closes the activity
					// because it covers the normal title bar.
					framelayout.addView(cannotVisitView);
				}
			}
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		if ("getMerchantInfo".equals(header.getRequestId())) {
			mMerchantInfoRequest = true;
		    GetMerchantInfoResponse getMerchantInfoResponse = GetMerchantInfoResponse.class.cast(body);
		    
		    // When the merchant is not displayable, mMerchantInfo is left unchanged and the header
		    // view is not filled.
		    if (!getMerchantInfoResponse.isDisplay()) {//不对用户展示，这个商户可能禁用了，或没有标签信息
		    	addCanNotVisitPage();
		    } else {
				mMerchantInfo = getMerchantInfoResponse.getMerchant();
				updateMerchantInfoView();
		    }
		} else if ("getRechargeOptions".equals(header.getRequestId())) {
			mRechargeOptionsRequest = true;
			GetRechargeOptionsResponse response = GetRechargeOptionsResponse.class.cast(body);
			
			// Stored before the list check, so the price limit used by item clicks always comes
			// from the latest response.
			mMaxAmount = response.getMaxRechargeMoney();
			
			// An empty or null option list hides the whole recharge section, and mRechargeList
			// keeps its previous value.
			if (response.getList() != null && response.getList().size() > 0) {
				mRechargeView.setVisibility(View.VISIBLE);
				mRechargeList = response.getList();
				
				mOptionsAdapter.setList(mRechargeList, mMaxAmount);
				
				// The prompt row is shown only for non-empty prompt text, prefixed by the
				// description label.
				if (!Utils.isNullText(response.getPrompt())) {
					mRechargePromptView.setVisibility(View.VISIBLE);
					mRechargePromptText.setText(getResources().getString(R.string.merchant_coupons_description_label)+"：" + response.getPrompt());
				} else {
					mRechargePromptView.setVisibility(View.GONE);
				}
			} else {
				mRechargeView.setVisibility(View.GONE);
			}
		}
		// Runs after either response, so the dialog closes on whichever of the two arrives last.
		if (mMerchantInfoRequest && mRechargeOptionsRequest) {
			dismissWaitingDialog();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.merchant_recharge_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_recharge);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful payment closes this screen; any other result returns here, and
		// onResume then fetches options again with a new UUID.
		if (requestCode == REQUEST_CODE_MERCHANT_RECHARGE_PAY
				&& resultCode == RESULT_OK) {
			finish();
		}
	}
}
