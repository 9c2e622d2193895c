/*
 * Lets the user edit a product filter made of a price range, a pickup switch and one merchant,
 * then sends it back to the caller. Starting values come from "StartProductFilter_*" intent
 * extras. Clicks toggle pickup, open FilterMerchantListActivity to choose a merchant, or reset the
 * form, and the chosen merchant arrives in onActivityResult. The title's OK button parses the
 * prices, puts them in ascending order and returns everything as "SetResult_*" extras with
 * RESULT_OK. Cancel finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.dalbevio.family.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.view.TitleView;

public class ProductFilterActivity extends HasJSONRequestActivity {
	private final String TAG = "ProductFilterActivity";
	@SuppressWarnings("unused")
	private final boolean LOG = true;
		
	/**
	 * Request code for the merchant picker, checked again in onActivityResult.
	 */
	private int REQUEST_CODE_START_CHOOSE_MERCHANT = 20000;
	private EditText mMinPriceRangeEdit = null;
	private EditText mMaxPriceRangeEdit = null;	
	private ImageView mAllowPickupIamge = null;
	private LinearLayout mChooseMerchantView = null;
	private TextView mChooseMerchantText = null;
	
	private Button mResetBtn = null;
	
	/**
	 * A price bound of 0 means no bound, and it is shown as an empty field.
	 */
	private double mStartMoney = 0;
	private double mEndMoney = 0;
	
	/**
	 * Pickup flag, where 0 means off and 1 means on.
	 */
	private int mAllowPickup = 0;
	
	/**
	 * An ID of 0 with the "all merchants" label means no merchant filter.
	 */
	private long mMerchantId = 0;
	private String mMerchantName = null;
	
	/**
	 * Reused holder, filled from the bundle that the merchant picker returns.
	 */
	private MerchantRecharge mMerchantInfo = new MerchantRecharge();
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.product_filter_layout);

		mMinPriceRangeEdit = (EditText) findViewById(R.id.product_price_range_min);
		mMaxPriceRangeEdit = (EditText) findViewById(R.id.product_price_range_max);		
		
		mAllowPickupIamge = (ImageView) findViewById(R.id.product_allow_pickup_image);
		mAllowPickupIamge.setOnClickListener(this);
		
		mChooseMerchantView = (LinearLayout) findViewById(R.id.product_choose_merchant_view);
		mChooseMerchantView.setOnClickListener(this);		
		mChooseMerchantText = (TextView) findViewById(R.id.product_choose_merchant_text);		
		
		mResetBtn = (Button) findViewById(R.id.product_filter_reset_btn);
		mResetBtn.setOnClickListener(this);
		
		mStartMoney = getIntent().getDoubleExtra("StartProductFilter_StartMoney", 0);
		mEndMoney = getIntent().getDoubleExtra("StartProductFilter_EndMoney", 0);
		mAllowPickup = getIntent().getIntExtra("StartProductFilter_IsPickUp", 0);
		
		mMerchantName = getIntent().getStringExtra("StartProductFilter_MerchantName");		
		// The merchant ID is read only when a merchant name was passed in. With no name, the
		// filter falls back to ID 0 and the "all" label.
		if (!Utils.isNullText(mMerchantName)) {
			mMerchantId = getIntent().getLongExtra("StartProductFilter_MerchantID", 0);
		} else {
			mMerchantId = 0;
			mMerchantName = getResources().getString(R.string.merchant_label_all);	
		}
		
		mChooseMerchantText.setText(mMerchantName);
		
		if (mStartMoney > 0 ) {
			// The (int) cast truncates, so 19.9 appears as "19".
			mMinPriceRangeEdit.setText(String.valueOf((int)mStartMoney));
		} else {
			mMinPriceRangeEdit.setText("");
		}
		
		if (mEndMoney > 0) {
			mMaxPriceRangeEdit.setText(String.valueOf((int)mEndMoney));
		} else {
			mMaxPriceRangeEdit.setText("");
		}
		
		if (mAllowPickup == 0) {
			mAllowPickupIamge.setImageResource(R.drawable.switch_off);
		} else {
			mAllowPickupIamge.setImageResource(R.drawable.switch_on);	
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader commonHeader, BaseResponseEntity responseEntity) {
		
	}

	@Override
	protected void handleClicked(View v) {
		switch(v.getId()) {
		case R.id.product_allow_pickup_image:
			// Only 0 and 1 toggle; any other value leaves the switch unchanged.
			if (mAllowPickup == 0) {
				mAllowPickup = 1;
				mAllowPickupIamge.setImageResource(R.drawable.switch_on);
			} else if (mAllowPickup == 1) {
				mAllowPickup = 0;
				mAllowPickupIamge.setImageResource(R.drawable.switch_off);
			}		
			break;
		case R.id.product_choose_merchant_view:
		{
			Intent filterMerchantListIntent = new Intent(this, FilterMerchantListActivity.class);
			// Sends filter type 1 and the current merchant ID to the picker.
			filterMerchantListIntent.putExtra("StartFilterMerchantList_FilterType", 1);
			filterMerchantListIntent.putExtra("StartFilterMerchantList_MerchanId", mMerchantId);
			startActivityForResult(filterMerchantListIntent, REQUEST_CODE_START_CHOOSE_MERCHANT);
		}
			break;
		case R.id.product_filter_reset_btn:
			mMinPriceRangeEdit.setText("");
			mMaxPriceRangeEdit.setText("");
			mStartMoney = 0;
			mEndMoney = 0;
			
			// Reset turns pickup on rather than off, and leaves it on if it was already on.
			if (mAllowPickup == 0)
			{
				mAllowPickup = 1;
				mAllowPickupIamge.setImageResource(R.drawable.switch_on);
			}
			
			mMerchantName = getResources().getString(R.string.merchant_label_all);	
			mChooseMerchantText.setText(mMerchantName);
			mMerchantId = 0;
			
			break;
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The merchant changes only when there is data, the request code matches and the result is
		// RESULT_OK; otherwise the previous choice stays.
		if (data != null) {
			if (requestCode == REQUEST_CODE_START_CHOOSE_MERCHANT) {
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getBundleExtra("FilterMerchantList_MerchantInfo");
					// If no bundle came back, mMerchantInfo keeps its earlier contents, and the
					// name and ID below are still read from it.
					if (bundle != null ) {
						mMerchantInfo.fromBundle(bundle);
					}
					
					mMerchantName = mMerchantInfo.getName();
					mMerchantId = mMerchantInfo.getMerchantId();
					
					mChooseMerchantText.setText(mMerchantName);
				}
			}
		}
		
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.product_filter_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName(R.string.string_filter);
		titleView.setLButtonText(R.string.string_cancel);
		titleView.setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView.setRButtonText(R.string.string_ok);
		titleView.setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				try {
					 // Empty or non-numeric text throws NumberFormatException, which is caught
					 // here, and the bound becomes 0 (no bound).
					 mStartMoney = Double.valueOf(mMinPriceRangeEdit.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
					mStartMoney = 0;
				}
				
				try {
					 mEndMoney = Double.valueOf(mMaxPriceRangeEdit.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
					mEndMoney = 0;
				}
				
				// Swap the bounds so the price range is ascending
				if ((mStartMoney != 0) && (mEndMoney != 0) && (mStartMoney > mEndMoney)) {
					// Swaps only when both bounds are set. For example, 50 and 20 become 20 and
					// 50, while 50 and 0 stay as they are because 0 means open-ended.
					double moneyTemp = mStartMoney;
					mStartMoney = mEndMoney;		
					mEndMoney = moneyTemp;
				}
				
				// Result keys use the "SetResult_" prefix, not the "StartProductFilter_" keys read
				// in onCreate.
				intent.putExtra("SetResult_StartMoney", mStartMoney);
				intent.putExtra("SetResult_EndMoney", mEndMoney);
				intent.putExtra("SetResult_AllowPickup", mAllowPickup);
				intent.putExtra("SetResult_MerchantID", mMerchantId);
				intent.putExtra("SetResult_MerchantName", mMerchantName);
				setResult(RESULT_OK, intent);
				finish();		
			}
		});
	}

}
