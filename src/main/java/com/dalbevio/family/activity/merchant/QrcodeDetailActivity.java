/*
 * Shows a merchant's payment details from a QR code scan, takes or displays the amount to pay, and
 * applies the merchant's discount before payment. onCreate reads a QrcodeDetailResponse from the
 * launching intent and fills in the merchant, discount and amount views. The amount field's input
 * filter and TextWatcher keep mTotalAmount, mDiscountAmount and the pay button's state in step
 * with the typed text. Tapping pay opens QrcodePayActivity with the response, both amounts and an
 * order UUID that is regenerated in every onResume. A RESULT_OK reply from QrcodePayActivity
 * closes this screen.
 */
package com.dalbevio.family.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.payment.QrcodePayActivity;
import com.dalbevio.family.common.utils.MathUtil;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.view.TitleView;

import java.util.Locale;
import java.util.UUID;

//二维码详情
public class QrcodeDetailActivity extends HasJSONRequestActivity{

	private final String TAG = "QrcodeDetailActivity";
	private final boolean LOG = true;
	
	/**
	 * Matches the QrcodePayActivity result in onActivityResult.
	 */
	private final int REQUEST_CODE_QRCODE_PAY = 10000;
	
	private ImageView mMerchantLogo = null;
	private TextView mMerchantName = null;
	private TextView mMerchantFullName = null;
	private EditText mTotalAmountEdit = null;
	private TextView mDiscountAmountText = null;
	private LinearLayout mAgreementView = null;
	private TextView mAgreementText = null;
	private Button mConfirmPayBtn = null;
	
	private QrcodeDetailResponse mResponse = new QrcodeDetailResponse();
	/**
	 * Multiplier applied to the entered total, where 1.00 means full price. onCreate replaces it
	 * with the response's discount when there is one.
	 */
	private double mDiscount = 1.00;//默认无折扣
	private double mTotalAmount = 0.00;
	private double mDiscountAmount = 0.00;
	/**
	 * Regenerated in each onResume, so a retry after returning from an unsuccessful payment gets a
	 * fresh UUID.
	 */
	private String mOrderUUID = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		//设置页面
		setContentView(R.layout.activity_qrcode_detail_layout);
		mMerchantLogo = (ImageView) findViewById(R.id.qrcode_detail_merchant_logo);
		mMerchantName = (TextView) findViewById(R.id.qrcode_detail_merchant_name);
		mMerchantFullName = (TextView) findViewById(R.id.qrcode_detail_merchant_full_name);
		mTotalAmountEdit = (EditText) findViewById(R.id.qrcode_detail_pay_amount_edit);
		mDiscountAmountText = (TextView) findViewById(R.id.qrcode_detail_discount_amount);
		mAgreementView = (LinearLayout) findViewById(R.id.qrcode_detail_agreement_view);
		mAgreementText = (TextView) findViewById(R.id.qrcode_detail_agreement_text);
		mConfirmPayBtn = (Button) findViewById(R.id.qrcode_detail_pay_now_btn);
		mConfirmPayBtn.setOnClickListener(this);
		// The button stays inactive until afterTextChanged parses an amount above zero.
		mConfirmPayBtn.setClickable(false);
		//金额只能有一个小数点，且小数位最多两位
		InputFilter [] filters=new InputFilter[]{
			    new InputFilter() {
				// Builds the prospective text by splicing source into the current text between
				// dstart and dend. Once the text holds a point, a second "." or more than two
				// decimals is rejected. For example, "12.34" plus "5" gives "12.345": length 6
				// minus point index 2 is 4, which is above 3, so the input is dropped. "12.3" plus
				// "4" gives 5 - 2 = 3 and is kept.
				public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
					String val = mTotalAmountEdit.getText().toString().trim();
					if(!"".equals(val)){
						String substr1 = val.substring(0, dstart);
						String substr2 = val.substring(dend, val.length());
						String str = substr1+source+substr2;
						if (val.contains(".")) {
							if(".".equals(source)){
								source = "";//检测"."
							}else{
								int index = str.length()-str.indexOf(".");
					            if(index>3){
					            	source = "";//检测小数点后两位
					            }
							}
				        }
					}
		            // Returning the empty string discards the inserted characters. Returning
		            // source unchanged accepts them.
		            return source;
		        }
	        }
		};
		mTotalAmountEdit.setFilters(filters);
		mTotalAmountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String sText = s.toString();
				if((null == sText)){
					sText = "";
				}else{
					sText = sText.trim();
				}
				// An empty field or a lone point counts as zero and disables the button.
				if(("".equals(sText))||(".".equals(sText))){
					mTotalAmount = 0.0f;//字符串无效时处理为0
					//无输入，设置按钮为不可用状态
					mConfirmPayBtn.setText(R.string.transfer_confirm_paid);
					mConfirmPayBtn.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
					mConfirmPayBtn.setClickable(false);
				}else{
					try {
						mTotalAmount = Double.valueOf(sText);
					} catch (Exception e) {
						e.printStackTrace();
						// Unparsable text also falls back to zero, which the next branch treats as
						// invalid.
						mTotalAmount = 0.0f;
					}
					if(mTotalAmount>0){
						// The label shows the discounted price. For example, 100 with discount
						// 0.85 gives 85.00 followed by the confirm text.
						mConfirmPayBtn.setText(String.format("%.2f", MathUtil.getRountNum(mTotalAmount*mDiscount)) + 
								"  " + getResources().getString(R.string.transfer_confirm_paid));
						mConfirmPayBtn.setTextColor(getResources().getColor(R.color.color_white));
						mConfirmPayBtn.setClickable(true);
					}else{
						//无效输入，设置按钮为不可用状态
						mConfirmPayBtn.setText(R.string.transfer_confirm_paid);
						mConfirmPayBtn.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
						mConfirmPayBtn.setClickable(false);
					}
				}
				//更新折扣价信息
	        	mDiscountAmount = MathUtil.getRountNum(mTotalAmount*mDiscount);
				mDiscountAmountText.setText(String.format("%.2f", mDiscountAmount));
			}
		});
		
		//初始化启动类传递的参数数据
		Bundle qrcodeInfo = getIntent().getBundleExtra("StartQrcodeDetail_QrcodeInfo");
		if(null != qrcodeInfo){
			mResponse.fromBundle(qrcodeInfo);
		}
		
		// Without pay info, the views keep their layout defaults and the discount stays 1.00.
		if(null != mResponse.getPay()){
			//设置商户信息
			getImage(mResponse.getPay().getAccountLogo(), mMerchantLogo, R.drawable.default_, R.drawable.default_);
			mMerchantName.setText(mResponse.getPay().getAccountName());
			mMerchantFullName.setText(mResponse.getPay().getAccountFullName());
			if(null != mResponse.getDiscount()){
				//有折扣信息，设置折扣信息
				mDiscount = mResponse.getDiscount().getDiscount();
				mAgreementView.setVisibility(View.VISIBLE);
				mAgreementText.setText(mResponse.getDiscount().getName().trim() + "：" + mResponse.getDiscount().getDescription().trim());
			}else{
				//无折扣，默认不打折
				mDiscount = 1.0f;
				//隐藏打折界面
				mAgreementView.setVisibility(View.GONE);
			}
			//设置金额信息
			if(mResponse.getPay().getPaymentAmount() == 0){
				//无金额信息
				mTotalAmount = 0.0f;
				// The TextWatcher is already attached, so this setText runs afterTextChanged and
				// leaves the button disabled.
				mTotalAmountEdit.setText("");
				mTotalAmountEdit.setEnabled(true);
			}else{
				//有金额信息
				mTotalAmount = mResponse.getPay().getPaymentAmount();
				// Locale.US keeps "." as the separator, so the filter and Double.valueOf in the
				// watcher accept the text. That watcher call then enables the pay button.
				mTotalAmountEdit.setText(String.format(Locale.US, "%.2f", mResponse.getPay().getPaymentAmount()));
				mTotalAmountEdit.setEnabled(false);
			}
			// Computed from the response amount directly so the discount field is correct even
			// when the amount field is editable and empty.
			mDiscountAmount = MathUtil.getRountNum(mResponse.getPay().getPaymentAmount()*mDiscount);
			mDiscountAmountText.setText(String.format("%.2f", mDiscountAmount));
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(LOG){
			Log.d(TAG, "onResume Enter|");
		}
		//生成交易UUID
		mOrderUUID = UUID.randomUUID().toString();
	}
	
	/**
	 * This screen sends no requests, so there is nothing to handle.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity entity) {
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_qrcode_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView){
		//设置标题
		titleView.setTitleName(R.string.title_pay_detail);
		// Only a right-hand close button is shown, and it finishes without a result.
		titleView.setLButtonVisibility(View.GONE);
		titleView.setRButtonText(R.string.string_close);
		titleView.setRButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//关闭当前窗口
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v){
		switch (v.getId()){
			case R.id.qrcode_detail_pay_now_btn:{
				//立即付款，进入二维码支付窗口
				Intent payIntent = new Intent(QrcodeDetailActivity.this, QrcodePayActivity.class);
				// Sends the response, the discounted amount to charge, the original total and the
				// order UUID under the keys QrcodePayActivity reads.
				payIntent.putExtra("StartQrcodePay_QrcodeDetailInfo", mResponse.toBundle());
				payIntent.putExtra("StartQrcodePay_DiscountAmount", mDiscountAmount);
				payIntent.putExtra("StartQrcodePay_TotalAmount", mTotalAmount);
				payIntent.putExtra("StartQrcodePay_OrderUUID", mOrderUUID);
				startActivityForResult(payIntent, REQUEST_CODE_QRCODE_PAY);
			}break;
	
			default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		//从子窗口中返回
		if((requestCode == REQUEST_CODE_QRCODE_PAY)&&(Activity.RESULT_OK == resultCode)){
			//支付成功，关闭当前窗口
			finish();
		}
	}
	
}
