/*
 * Lets the user set store filters, a flash-pay switch and a merchant, and returns them to the
 * caller. Starting values come from the launching intent, and the merchant is picked through
 * FilterMerchantListActivity, whose answer arrives in onActivityResult. The OK button returns the
 * flash-pay flag, merchant id and merchant name with RESULT_OK. Cancel finishes without setting a
 * result, and reset restores the no-filter values.
 */
package com.dalbevio.family.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.FilterMerchantListActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.view.TitleView;

public class StoreFilterActivity extends HasJSONRequestActivity{

	private final String TAG = "StoreFilterActivity";
	private final boolean LOG = true;
	
	/**
	 * Matches the merchant picker's result in onActivityResult.
	 */
	private int REQUEST_CODE_START_CHOOSE_MERCHANT = 20000;
	
	private ImageView mAllowFlashPayIamge = null;
	private TextView mChooseMerchantText = null;
	
	/**
	 * -1 means the switch is off and 2 means it is on. The toggle flips only between these two
	 * values, and any other value is left as it is.
	 */
	private int mAllowFlashPay = -1;
	/**
	 * An id of 0 together with the "all" label means no merchant filter.
	 */
	private long mMerchantId = 0;
	private String mMerchantName = null;
	/**
	 * Reused for every pick. A result without a bundle leaves the previous values in place.
	 */
	private MerchantRecharge mMerchantInfo = new MerchantRecharge();
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		setContentView(R.layout.store_filter_layout);
		
		findViewById(R.id.store_allow_flash_pay_view).setOnClickListener(this);
		mAllowFlashPayIamge= (ImageView) findViewById(R.id.store_allow_flash_pay_image);
		findViewById(R.id.store_choose_merchant_view).setOnClickListener(this);
		mChooseMerchantText = (TextView) findViewById(R.id.store_choose_merchant_text);
		findViewById(R.id.store_filter_reset_btn).setOnClickListener(this);
		
		//根据启动参数设置默认值
		mAllowFlashPay = getIntent().getIntExtra("StartStoreFilter_AllowFlashPay", -1);
		
		// The merchant id is read only when a name was passed. Otherwise the id is 0 and the label
		// is "all".
		mMerchantName = getIntent().getStringExtra("StartStoreFilter_MerchantName");
		if(!Utils.isNullText(mMerchantName)){
			mMerchantId = getIntent().getLongExtra("StartStoreFilter_MerchantID", 0);
		}else{
			mMerchantId = 0;
			mMerchantName =
					getResources().getString(R.string.merchant_label_all);
		}
		mChooseMerchantText.setText(mMerchantName);
		
		// Any value other than 2 shows the switch as off.
		if(mAllowFlashPay == 2){
			mAllowFlashPayIamge.setImageResource(R.drawable.switch_on);
		}else{
			mAllowFlashPayIamge.setImageResource(R.drawable.switch_off);
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity entity){
	}

	@Override
	protected int getRootLayoutId(){
		return R.id.store_filter_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView){
		titleView.setTitleName(R.string.string_filter);
		
		titleView.setLButtonText(R.string.string_cancel);
		titleView.setLButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		titleView.setRButtonText(R.string.string_ok);
		titleView.setRButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//返回筛选数据给调用页面
				Intent result = new Intent();
				// These keys must match what the calling screen reads from the result.
				result.putExtra("SetResult_AllowFlashPay", mAllowFlashPay);
				result.putExtra("SetResult_MerchantID", mMerchantId);
				result.putExtra("SetResult_MerchantName", mMerchantName);
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v){
		switch (v.getId()){
			case R.id.store_allow_flash_pay_view:{
				//切换是否支持闪付
				if(mAllowFlashPay == -1){
					mAllowFlashPay = 2;
					mAllowFlashPayIamge.setImageResource(R.drawable.switch_on);
				}else if(mAllowFlashPay == 2){
					mAllowFlashPay = -1;
					mAllowFlashPayIamge.setImageResource(R.drawable.switch_off);
				}
			}break;
	
			case R.id.store_choose_merchant_view:{
				//弹出商户选择列表
				Intent filterMerchantList = new Intent(StoreFilterActivity.this, FilterMerchantListActivity.class);
				// Filter type 2 and the current id are passed so the picker can mark the present
				// choice.
				filterMerchantList.putExtra("StartFilterMerchantList_FilterType", 2);
				filterMerchantList.putExtra("StartFilterMerchantList_MerchanId", mMerchantId);
				startActivityForResult(filterMerchantList, REQUEST_CODE_START_CHOOSE_MERCHANT);
			}break;
	
			case R.id.store_filter_reset_btn:{
				//重置数据
				if(mAllowFlashPay == 2){
					mAllowFlashPay = -1;
					mAllowFlashPayIamge.setImageResource(R.drawable.switch_off);
				}
				mMerchantId = 0;
				mMerchantName = getResources().getString(R.string.merchant_label_all);	
				mChooseMerchantText.setText(mMerchantName);
			}break;
	
			default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful reply carrying data changes the merchant. A cancelled pick keeps the
		// current choice.
		if((data != null)&&(requestCode == REQUEST_CODE_START_CHOOSE_MERCHANT)
				&&(Activity.RESULT_OK == resultCode)){
			Bundle merchantInfo = data.getBundleExtra("FilterMerchantList_MerchantInfo");
			if(null != merchantInfo){
				mMerchantInfo.fromBundle(merchantInfo);
			}
			mMerchantName = mMerchantInfo.getName();
			mMerchantId = mMerchantInfo.getMerchantId();
			mChooseMerchantText.setText(mMerchantName);
		}
	}

}
