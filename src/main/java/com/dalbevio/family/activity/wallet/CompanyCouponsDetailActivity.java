/*
 * Shows the details of one company voucher that the caller passes in an intent bundle; nothing is
 * fetched from the network. onCreate looks up every view, loads the bundle into mDataEntity and
 * fills the screen once. The voucher status picks the background, the badge icon, the balance
 * label and the text colours. The voucher's merchants fill a grid, and tapping a merchant opens
 * MerchantDetailActivity for that merchant's id.
 */
package com.dalbevio.family.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.adapter.CompanyCouponsMerchantAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.entity.response.embedded.wallet.CompanyVoucherItem;
import com.dalbevio.family.view.NoScrollGridView;
import com.dalbevio.family.view.TitleView;

public class CompanyCouponsDetailActivity extends HasJSONRequestActivity {
	private final String TAG = "CompanyCouponsDetailActivity";
	private final boolean LOG = true;
	
	
	private ImageView mCouponsStatusBg = null;
	private ImageView mCouponsStatusIcon = null;
	private TextView mCouponsName = null;
	private TextView mCouponsBalance = null;
	private TextView mCouponsBalanceLabel = null;
	private TextView mCouponsId = null;
	private LinearLayout mCouponsCompanyNameView = null;
	private TextView mCouponsCompanyName = null;
	private TextView mStartTime = null;
	private TextView mEndTime = null;
	private TextView mUserDescription = null;
	private LinearLayout mCouponsPauseDescripView = null;
	private TextView mCouponsPauseDescrip = null;
	private LinearLayout mMerchantView = null;
	private TextView mMerchantTitle = null;
	private NoScrollGridView mMerchantListView = null;
	private CompanyCouponsMerchantAdapter mMerchantAdapter = null;
	
	
	/**
	 * Starts as a fresh instance so that onCreate can read from it even when the intent has no
	 * bundle; the getters then return whatever defaults the entity has.
	 */
	private CompanyVoucherItem mDataEntity = new CompanyVoucherItem();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG)Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.company_coupons_detail_layout);
		
		mCouponsStatusBg = (ImageView)this.findViewById(R.id.coupons_detail_status_bg);
		mCouponsStatusIcon = (ImageView)this.findViewById(R.id.coupons_detail_status_icon);
		mCouponsName = (TextView)this.findViewById(R.id.coupons_detail_name);
		mCouponsBalance = (TextView)this.findViewById(R.id.coupons_detail_balance);
		mCouponsBalanceLabel = (TextView)this.findViewById(R.id.coupons_detail_balance_label);
		mCouponsId = (TextView)this.findViewById(R.id.coupons_detail_id);
		mCouponsCompanyNameView = (LinearLayout)this.findViewById(R.id.coupons_detail_company_name_view);
	    mCouponsCompanyName = (TextView)this.findViewById(R.id.coupons_detail_company_name);
		mStartTime = (TextView)this.findViewById(R.id.coupons_detail_start_time);
		mEndTime = (TextView)this.findViewById(R.id.coupons_detail_end_time);
		mUserDescription = (TextView)this.findViewById(R.id.coupons_detail_use_descrip);
		mCouponsPauseDescripView = (LinearLayout)this.findViewById(R.id.coupons_detail_pause_descrip_view);
		mCouponsPauseDescrip = (TextView)this.findViewById(R.id.coupons_detail_pause_descrip);
		mMerchantView = (LinearLayout)this.findViewById(R.id.coupons_detail_merchant_view);
		mMerchantTitle = (TextView)this.findViewById(R.id.coupons_detail_merchant_title);
		mMerchantListView = (NoScrollGridView)this.findViewById(R.id.coupons_detail_merchant_list);
		mMerchantAdapter = new CompanyCouponsMerchantAdapter(this);
		mMerchantListView.setAdapter(mMerchantAdapter);
		// The position is used as an index straight into getMerchants(), so it only points at the
		// tapped merchant while the adapter holds that same list, which is set further down in
		// onCreate.
		mMerchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(CompanyCouponsDetailActivity.this, MerchantDetailActivity.class);
	            // Each element is cast to MerchantRecharge, so the merchant list must hold only
	            // that type or the tap throws ClassCastException.
	            intent.putExtra("MERCHANTID", ((MerchantRecharge)mDataEntity.getCompanyVoucher().getMerchants().get(position)).getMerchantId());
	            CompanyCouponsDetailActivity.this.startActivity(intent);
			}
		});
		
		// The key must match the one the caller uses to put the bundle; if it is missing,
		// mDataEntity keeps its defaults.
		Bundle bundle = this.getIntent().getBundleExtra("StartCouponsDetail_DetailInfo");
		if(bundle != null)mDataEntity.fromBundle(bundle);
		
		mCouponsName.setText(mDataEntity.getCompanyVoucher().getCompanyVoucherName());
		// Always shows two decimals, so a balance of 12.5 reads "12.50"; the format uses the
		// device's default locale.
		mCouponsBalance.setText(String.format("%.2f", mDataEntity.getWalletItem().getMoney()));
		mCouponsId.setText(mDataEntity.getCompanyVoucher().getCompanyVoucherId());
		// The whole company-name row is hidden when Utils.isNullText reports an empty name, so no
		// bare label is shown.
		if(!Utils.isNullText(mDataEntity.getCompanyVoucher().getCompanyName())){
			mCouponsCompanyNameView.setVisibility(View.VISIBLE);
			mCouponsCompanyName.setText(mDataEntity.getCompanyVoucher().getCompanyName());
		}else{
			mCouponsCompanyNameView.setVisibility(View.GONE);
		}
		mStartTime.setText(mDataEntity.getWalletItem().getStartTimeStr());
		mEndTime.setText(mDataEntity.getWalletItem().getEndTimeStr());
		mUserDescription.setText(mDataEntity.getCompanyVoucher().getUserDescribe());
		
		// Statuses 1 and -3 share the active background and keep the layout's text colours; -3
		// also shows a red badge. Statuses -2 and 0 grey out the name, balance and label and use
		// the inactive background. Any other value gets the inactive background, no badge and an
		// empty label. The pause-description row is only shown or hidden in case 0; for every
		// other status it keeps the visibility set in the layout.
		switch(mDataEntity.getWalletItem().getStatus()){
		case 1://券可用
			mCouponsStatusBg.setImageResource(R.drawable.qyq_e_big_style_bg);
			mCouponsStatusIcon.setVisibility(View.GONE);
			mCouponsBalanceLabel.setText("["+getResources().getString(R.string.string_available_balance)+"]");
			break;
		case -3://券不可用（未生效）
			mCouponsStatusBg.setImageResource(R.drawable.qyq_e_big_style_bg);
			mCouponsStatusIcon.setVisibility(View.VISIBLE);
			mCouponsStatusIcon.setImageResource(R.drawable.ic_jjks_red);
			mCouponsBalanceLabel.setText("["+getResources().getString(R.string.string_available_balance)+"]");
			break;
		case -2://券不可用（已过期）
			mCouponsName.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsBalance.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsBalanceLabel.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsStatusBg.setImageResource(R.drawable.qyq_i_big_style_bg);
			mCouponsStatusIcon.setVisibility(View.VISIBLE);
			mCouponsStatusIcon.setImageResource(R.drawable.ic_guoqi_gray);
			mCouponsBalanceLabel.setText("["+getResources().getString(R.string.company_coupons_out_date_balance)+"]");
			break;
		case 0://券不可用（已暂停）
			mCouponsName.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsBalance.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsBalanceLabel.setTextColor(getResources().getColor(R.color.color_text_label));
			mCouponsStatusBg.setImageResource(R.drawable.qyq_i_big_style_bg);
			mCouponsStatusIcon.setVisibility(View.VISIBLE);
			mCouponsStatusIcon.setImageResource(R.drawable.ic_tingyong_gray);
			mCouponsBalanceLabel.setText("["+getResources().getString(R.string.company_coupons_pause_balance)+"]");
			if(!Utils.isNullText(mDataEntity.getCompanyVoucher().getPauseDescribe())){
				mCouponsPauseDescripView.setVisibility(View.VISIBLE);
				mCouponsPauseDescrip.setText(mDataEntity.getCompanyVoucher().getPauseDescribe());
			}else{
				mCouponsPauseDescripView.setVisibility(View.GONE);
			}
			break;
		default:
			mCouponsStatusBg.setImageResource(R.drawable.qyq_i_big_style_bg);
			mCouponsStatusIcon.setVisibility(View.GONE);
			mCouponsBalanceLabel.setText("");
			break;
		}
		
		// The merchant section is shown only for a non-empty list. With 3 merchants the title
		// reads scope label + "(" + "3" + count suffix + ")".
		if(mDataEntity.getCompanyVoucher().getMerchants() != null && mDataEntity.getCompanyVoucher().getMerchants().size() > 0){
			mMerchantView.setVisibility(View.VISIBLE);
			mMerchantTitle.setText(getResources().getString(R.string.company_coupons_scope_label) + "(" + mDataEntity.getCompanyVoucher().getMerchants().size() + getResources().getString(R.string.company_coupons_merchant_count) + ")");
			mMerchantAdapter.setList(mDataEntity.getCompanyVoucher().getMerchants());
		}else{
			mMerchantView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Left empty because this screen issues no requests.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,BaseResponseEntity BODY) {
	}
	
	@Override
	protected int getRootLayoutId() {
		// Gives the base class the id of this screen's root view.
		return R.id.company_coupons_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		// The left title button closes the screen and returns to the caller.
		title.setTitleName(R.string.title_company_coupons_detail);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CompanyCouponsDetailActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void handleClicked(View view) {
	}
}
