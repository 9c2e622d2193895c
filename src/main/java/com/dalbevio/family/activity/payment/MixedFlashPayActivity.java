/*
 * Lets the user pay a discounted in-store bill, either fully through an online payment method or
 * split between their wallet balance and that method. onCreate reads the bill details from the
 * launching intent and works out the discounted amount. In mixed mode it requests the wallet
 * balance first and then the payment types; otherwise it requests the payment types directly.
 * Every reply comes back through handleSuccessResponse and is routed by its request id. The
 * balance input, the selected payment row and the toggle all write shared fields (mIntegralAmount,
 * mIntegralInvalid, mIsMixedPay, mSelectPayment), and the status helpers read those fields to show
 * the remaining amount and colour the pay button.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.PayBaseActivity;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.product.MixedPaymentAdapter;
import com.dalbevio.family.common.utils.MathUtil;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.request.integral.QuickPassRequest;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.request.payment.PaymentOnlineSyncCallbackRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.integral.QuickPassResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class MixedFlashPayActivity extends PayBaseActivity {
    /**
     * Log tag built from the class name.
     */
    private final String TAG = MixedFlashPayActivity.class.getSimpleName();
    private final boolean LOG = true;
    
    private TextView mMerchantNameText = null;
    
    private EditText mVerifyCodeEdit = null;
	private TextView mPayButton = null;
	
	private TextView mMixedPayAmount = null;
	
	private LinearLayout mIntegralView = null;
	private TextView mAvailableAmountText = null;
    private View mAvailableAmountProgress = null;
    private ImageView mMixedPayOnoff = null;
    
    private LinearLayout mIntegralEditView = null;
    private EditText mPayIntegralEdit = null;
	
    private LinearLayout mPayMoneyView = null;
    private TextView mPayMoneyText = null;
    
    private ListView mPaymentList = null;
    private TextView mPaymentNoData = null;
    private View mPaymentProgress = null;
    
    private MixedPaymentAdapter mAdapter = null;
    //后台返回的支付方式
    private ArrayList<OnlinePaymentWay> mPaymentWayList = null;
    
    /**
     * Filled from the getWallet reply. Until that reply arrives it stays 0, so the cap
     * min(balance, due) is 0 and any positive balance entry counts as over the limit.
     */
    private double mAvailableIntegral = 0; //可用积分
    /**
     * Undiscounted bill amount from the intent, raised to at least 0.01 in onCreate.
     */
    private double mTotalAmount = 0;
    /**
     * Amount actually due after discount: total times mDiscount, rounded by MathUtil.getRountNum,
     * with a floor of 0.01.
     */
    private double mDiscountAmount = 0;
    private double mDiscount = 0;
    /**
     * Portion of the due amount paid from the balance. Only an accepted input value sets it, and
     * empty input resets it to 0.
     */
    private double mIntegralAmount = 0;
    /**
     * True while the balance input is over the cap. In mixed mode the pay click refuses to submit
     * while this is set.
     */
    private boolean mIntegralInvalid = false;
    private int mDiscountType = 0;
    private int mMemberCardId = 0;
    private int mAgreementId = 0;
    private long mMerchantId = 0;
    private String mMemberNo = null;
    private String mMemberCardName = null;
    private long mStoreId = 0;
    private long mMemberId = 0;
    private String mStoreName = null;
    
    /**
     * Index into mPaymentWayList. It stays -1 until payment types load and the first row is
     * selected, and -1 blocks payment.
     */
    private int mSelectPayment = -1;
    
    /**
     * Starts from the intent extra. The wallet reply and the on/off switch overwrite it later.
     */
    private boolean mIsMixedPay = false;
    /**
     * Set once payment is handed to the online payment flow, so that onPause shows the result
     * dialog.
     */
    private boolean mIsCallOtherPay = false;
    
    /**
     * Sent as the request header's unique id with the quickPass call.
     */
    private String mOrderUUID = null;
    /**
     * Kept from the quickPass reply for the order id and the success screen extras.
     */
    private QuickPassResponse mQuickPassResponse = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate Entre|");
        
        setContentView(R.layout.order_mixed_pay_layout);
        
        // Hides the plain pay bar and shows the bar that has a verify-code field and its own pay
        // button.
        findViewById(R.id.mixed_pay_now_view).setVisibility(View.GONE);
        findViewById(R.id.mixed_pay_verify_pay_now_view).setVisibility(View.VISIBLE);
        mVerifyCodeEdit = (EditText) findViewById(R.id.mixed_pay_verify_pay_verdify_edit);
        mPayButton = (TextView) findViewById(R.id.mixed_pay_verify_pay_button);
        mPayButton.setOnClickListener(this);
        
        mMerchantNameText = (TextView) findViewById(R.id.mixed_pay_merchant_name);
        mMixedPayAmount = (TextView) findViewById(R.id.mixed_pay_amount);

        mIntegralView = (LinearLayout) findViewById(R.id.mixed_pay_integral_view);
        mAvailableAmountText = (TextView) findViewById(R.id.mixed_pay_available_amount_total);
        mAvailableAmountProgress = findViewById(R.id.mixed_pay_available_amount_progress);
        mMixedPayOnoff = (ImageView) findViewById(R.id.mixed_pay_mixed_off_on);
        mMixedPayOnoff.setOnClickListener(this);
        mIntegralEditView = (LinearLayout) findViewById(R.id.mixed_pay_integral_edit_view);
        ((TextView) findViewById(R.id.mixed_pay_integral_label)).setText(R.string.store_detail_flash_pay_balance_pay_label);
        findViewById(R.id.mixed_pay_invoice_label).setVisibility(View.GONE);
        mPayIntegralEdit = (EditText) findViewById(R.id.mixed_pay_integral_edit);
        mPayMoneyView = (LinearLayout) findViewById(R.id.mixed_pay_money_view);
        mPayMoneyText = (TextView) findViewById(R.id.mixed_pay_money_text);
        
        mPaymentList = (ListView) findViewById(R.id.mixed_payment_list);
        mPaymentNoData = (TextView) findViewById(R.id.nodata);
        mPaymentProgress = findViewById(R.id.mixed_payment_progress);
		
        // 限制只能输入一个小数点且最多两位小数
        InputFilter[] filters = new InputFilter[1];
        // Builds the text as it would look after the edit, by splicing source between dstart and
        // dend of the current text. Checks apply only once a dot is already present. Example with
        // "12.3": typing "4" gives "12.34", and 5 minus the dot index 2 is 3, which is allowed.
        // Typing "5" next gives "12.345", which scores 4 and is dropped. A second "." is always
        // dropped. The first dot and any edit of empty text pass unchanged.
        filters[0] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {

                // Reads the field's own text instead of dest; the substring indices assume both
                // match.
                String oldStr = mPayIntegralEdit.getText().toString();

                if (!"".equals(oldStr)) {
                    String start2dst = oldStr.substring(0, dstart);
                    String dend2end = oldStr.substring(dend, oldStr.length());

                    String sourceText = new StringBuilder(start2dst).append(source)
                            .append(dend2end).toString();

                    if (oldStr.contains(".")) {

                        if (".".equals(source)) {
                            source = "";
                        } else if (sourceText.length() - sourceText.indexOf(".") > 3) {
                            source = "";
                        }
                    }

                }

                return source;
            }

        };
        
        mPayIntegralEdit.setFilters(filters);
        
        mPayIntegralEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the balance field re-derives mIntegralAmount and refreshes the
                // remainder and the pay button.
                String sText = s.toString();
                
                if (sText == null) {
                    sText = "";
                } else {
                    sText = sText.trim();
                }
                
                // Empty input or a lone "." means nothing is paid from the balance: the amount
                // becomes 0 and the full due is shown.
                if (!"".equals(sText) && !".".equals(sText)) {
                    try{
                        double inputValue = Double.parseDouble(sText);
                        // Marked invalid first and cleared only when the value is accepted. If
                        // parsing throws, both flags and the amount keep their previous state.
                        mIntegralInvalid = true;
                        // The cap is the smaller of the balance and the due amount. Example: with
                        // balance 50 and due 30, entering 40 gives the out-of-payment hint. With
                        // balance 20 and due 30, entering 25 gives the available-balance hint.
                        if (inputValue > Math.min(mAvailableIntegral, mDiscountAmount)) {
                            invalidStatus();
                            if (inputValue > mDiscountAmount) {
                                showPopupHint(R.string.popup_hint_out_of_payment);
                            } else if (inputValue > mAvailableIntegral) {
                                showPopupHint(R.string.popup_hint_available_balance);
                            }
                        } else if (inputValue >= 0) {
                            mIntegralAmount = inputValue;
                            mIntegralInvalid = false;
                            validStatus();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mIntegralAmount = 0;
                    mIntegralInvalid = false;
                    noContentStatus();
                }
               
            }
        });
        
        // The verify code only affects the pay button colour while typing; it is checked again on
        // click.
        mVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                checkPayButtonValidStatus();
            }
        });
		
        mAdapter = new MixedPaymentAdapter(this);
        mPaymentList.setAdapter(mAdapter);
        
        // This dialog is shown after the hand-off to online payment. Its button opens the order
        // list, sends two order-status broadcasts (one carrying the NEED_FINISH_PAGE extra) and
        // closes this screen.
        initConfirmDialog(1);
        setConfirmDialogOnClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                
                Intent intent = new Intent(MixedFlashPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                
                Intent intent1 = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
                intent1.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
                sendBroadcast(intent1);
                
                Intent intent2 = new Intent(OrderDetailBaseActivity.ACTION_SHANFU_ORDER_STATUS_CHANGE);
                sendBroadcast(intent2);
            
                MixedFlashPayActivity.this.finish();
            } 
        });
        
		// Shows the full due amount before any data has loaded.
		noContentStatus();
        
        Intent intent = getIntent();
        // Every bill field comes from StartFlashPay_* extras. Missing numbers default to 0 and
        // missing strings to null.
        mIsMixedPay = intent.getBooleanExtra("StartFlashPay_MixedPay", false);
        mMemberId = intent.getLongExtra("StartFlashPay_MemberID", 0);
        mMemberNo = intent.getStringExtra("StartFlashPay_MemberNO");
        mMemberCardId = intent.getIntExtra("StartFlashPay_CardID", 0);
        mMemberCardName = intent.getStringExtra("StartFlashPay_CardName");
        mAgreementId = intent.getIntExtra("StartFlashPay_AgreementId", 0);
        mMerchantId = intent.getLongExtra("StartFlashPay_MerchantId", 0);
        mStoreId = intent.getLongExtra("StartFlashPay_StoreId", 0);
        mStoreName = intent.getStringExtra("StartFlashPay_StoreName");
        mTotalAmount = intent.getDoubleExtra("StartFlashPay_TotalAmount", 0);
        mDiscount = intent.getDoubleExtra("StartFlashPay_Discount", 0);
        mDiscountType = intent.getIntExtra("StartFlashPay_DiscountType", 0);
        mOrderUUID = intent.getStringExtra("StartFlashPay_OrderUUID");
        
        // Floors keep amounts payable. Example: total 100 with discount 0.85 gives 85.00 due. A
        // discount of 0 would give 0, which is raised to 0.01.
        if(mTotalAmount < 0.01) {
            mTotalAmount = 0.01;
        }
        
        mDiscountAmount = MathUtil.getRountNum(mTotalAmount * mDiscount);
        
        if(mDiscountAmount < 0.01) {
            mDiscountAmount = 0.01;
        }
        
        mMerchantNameText.setText(getResources().getString(R.string.store_detail_flash_pay_merchant_label) + mStoreName);
        // Shows the due amount next to the original total, which is drawn struck through.
        mMixedPayAmount.setText(String.format("%.2f", mDiscountAmount));
        ((TextView) findViewById(R.id.mixed_total_amount)).setText(String.format("%.2f", mTotalAmount));
        ((TextView) findViewById(R.id.mixed_total_amount)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        // In mixed mode the payment-type request is sent only after the wallet reply arrives (see
        // handleSuccessResponse), so the balance is known before the first row is selected.
        if(mIsMixedPay) {
            //请求余额
            mIntegralView.setVisibility(View.VISIBLE);
            mIntegralEditView.setVisibility(View.GONE);
            mPayMoneyView.setVisibility(View.GONE);
            GetWalletRequest getWalletReq = new GetWalletRequest();
            getWalletReq.setStoreId(mStoreId);
            makeJSONRequest(getWalletReq);
        } else {
            mIntegralView.setVisibility(View.GONE);
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyText.setText(String.format("%.2f", mDiscountAmount));
            //请求支付方式
            GetPaymentTypesRequest getPaymentTypeReq = new GetPaymentTypesRequest();
            makeJSONRequest(getPaymentTypeReq);
        }
    }

    @Override
    protected void onPause() {
        // 检查支付结果
        if (mIsCallOtherPay) {
            // Shown on every pause after the hand-off, so returning from the payment app leaves a
            // prompt to check the result.
            showConfirmDialog("点击查看支付结果", "查看");
        }
        super.onPause();
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
            BaseResponseEntity responseEntity) {
        // Any success reply closes the waiting dialog that the pay click opened.
        dismissWaitingDialog();
        
        if ("getPayParameter".equals(header.getRequestId())) {
            // Payment parameters are left to PayBaseActivity, which drives the online payment and
            // later calls onAlipayResult.
            super.handleSuccessResponse(header, responseEntity);
        } else if("getWallet".equals(header.getRequestId())) {
            GetWalletResponse getIntegralInfoResponse = (GetWalletResponse) GetWalletResponse.class.cast(responseEntity);
            mAvailableIntegral = getIntegralInfoResponse.getTotal();
            
            mAvailableAmountProgress.setVisibility(View.GONE);
            
            // With a zero balance, mixed mode is turned off and both the switch and the balance
            // input are hidden, so the bill goes fully online.
            if(mAvailableIntegral == 0) {//无可用积分不显示开关以及可用积分
                mIsMixedPay = false;
                mAvailableAmountText.setText("0.00");
                mMixedPayOnoff.setVisibility(View.GONE);
                mIntegralEditView.setVisibility(View.GONE);
                
                mPayMoneyView.setVisibility(View.VISIBLE);
                mPayMoneyText.setText(String.format("%.2f", mTotalAmount));
            } else {
                mIsMixedPay = true;
                mMixedPayOnoff.setVisibility(View.VISIBLE);
                mMixedPayOnoff.setImageResource(R.drawable.switch_on);
                mIntegralEditView.setVisibility(View.VISIBLE);
                mPayMoneyView.setVisibility(View.VISIBLE);

                mAvailableAmountText.setText(String.format("%.2f", mAvailableIntegral));
                //设置默认值余额和折扣金额小的
                if (mAvailableIntegral > mDiscountAmount) {
                    mPayIntegralEdit.setText(String.format("%.2f", mDiscountAmount));
                } else {
                    mPayIntegralEdit.setText(String.format("%.2f", mAvailableIntegral));
                }
                // Puts the caret after the pre-filled value.
                mPayIntegralEdit.setSelection(mPayIntegralEdit.getText().toString().length());
            }
            //请求支付方式
            GetPaymentTypesRequest getPaymentTypeReq = new GetPaymentTypesRequest();
            makeJSONRequest(getPaymentTypeReq);
        } else if("getPaymentTypes".equals(header.getRequestId())) {
             GetPaymentTypesResponse getPaymentTypesResponse = (GetPaymentTypesResponse) GetPaymentTypesResponse.class.cast(responseEntity);
             mPaymentWayList = getPaymentTypesResponse.getPaymentTypes();
             mAdapter.setData(mPaymentWayList);
             mPaymentProgress.setVisibility(View.GONE);
             
             // With no payment types, mSelectPayment stays -1, so the pay click keeps asking the
             // user to choose a method.
             if(mAdapter.isEmpty()) {
                 mPaymentList.setVisibility(View.GONE);
                 mPaymentNoData.setVisibility(View.VISIBLE);
             } else {
                 mPaymentList.setVisibility(View.VISIBLE);
                 mPaymentNoData.setVisibility(View.GONE);
                 // Pre-selects the first method, both in the adapter and in mSelectPayment.
                 mAdapter.setCurrentPosition(0);
                 setListChoosePosition(0);
             }
        } else if("quickPass".equals(header.getRequestId())) {
            // The order is created, so the button disabled on click is restored.
            mPayButton.setTextColor(getResources().getColor(R.color.color_white));
            mPayButton.setClickable(true);
            
            Intent intent = new Intent(OrderDetailBaseActivity.ACTION_SHANFU_ORDER_STATUS_CHANGE);
            sendBroadcast(intent);
            
            mQuickPassResponse = QuickPassResponse.class.cast(responseEntity);
            // Online payment is needed when not in mixed mode, or when the balance covers less
            // than the due amount; the reply's order id is passed with type 0. Example: due 85
            // with 85 from the balance goes straight to success, while 60 from the balance leaves
            // 25 to pay online.
            if(!mIsMixedPay || mIntegralAmount < mDiscountAmount) {
                getAlipayParam(0, mQuickPassResponse.getOrderId());    
                mIsCallOtherPay = true;
            } else {
                startExchangeSuccess();
            }
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject responseString) {
        // Only a failed quickPass restores the pay button; every request id still goes to the base
        // handler.
        if("quickPass".equals(header.getRequestId())) {
            mPayButton.setTextColor(getResources().getColor(R.color.color_white));
            mPayButton.setClickable(true);
        }
        return super.handleExceptionResponse(header, responseString);
    }

    @Override
    protected void handleVolleyError(VolleyError error) {
        // Any network error restores the pay button, because it may have been disabled by a
        // submit.
        mPayButton.setTextColor(getResources().getColor(R.color.color_white));
        mPayButton.setClickable(true);
        super.handleVolleyError(error);
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.order_mixed_pay_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_pay_detail);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setRButtonVisibility(View.GONE);
        
        title.setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MixedFlashPayActivity.this.finish();
            }
        });
    }

    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.mixed_pay_verify_pay_button:
            {
                // Checks run in order: payment method chosen, verify code entered, then balance
                // input valid when mixed.
                if (mSelectPayment == -1) {
                    showPopupHint(R.string.popup_hint_choose_payment);
                } else if (Utils.isNullText(mVerifyCodeEdit.getText()
                        .toString().trim())) {
                    showPopupHint(R.string.store_detail_flash_pay_input_hint_verdify);
                } else if (mIsMixedPay && mIntegralInvalid) {
                    showPopupHint(R.string.popup_hint_out_of_payment);
                } else {
                    // Disabled until a success, exception or network-error handler re-enables it,
                    // which blocks double submission.
                    mPayButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
                    mPayButton.setClickable(false);
                    
                    QuickPassRequest quickpassRequest = new QuickPassRequest();

                    quickpassRequest.setStoreId(mStoreId);
                    quickpassRequest.setMerchantId(mMerchantId);
                    quickpassRequest.setMemberId(mMemberId);
                    quickpassRequest.setMemberNo(mMemberNo);
                    quickpassRequest.setMemberCardId(mMemberCardId);
                    quickpassRequest.setMemberCardName(mMemberCardName);
                    quickpassRequest.setDiscount(mDiscount);
                    quickpassRequest.setDiscountType(mDiscountType);
                    quickpassRequest.setAgreementId(mAgreementId);
                    quickpassRequest.setDiscountAmount(mDiscountAmount);
                    quickpassRequest.setTotalAmount(mTotalAmount);
                    quickpassRequest.setVerifyCode(mVerifyCodeEdit.getText()
                            .toString().trim());
                    
                    PaymentOnlineEntity paymentOnline = new PaymentOnlineEntity();
                    
                    // Without the balance, the request sends payment amount 0 and the selected
                    // method's codes. In mixed mode it sends the balance amount and an empty
                    // PaymentOnlineEntity.
                    if (!mIsMixedPay) {
                        quickpassRequest.setPaymentAmount(0);
                        paymentOnline.setPayCode(mPaymentWayList.get(mSelectPayment).getPayCode());
                        paymentOnline.setPaymentTypeDicId(mPaymentWayList.get(mSelectPayment).getPaymentTypeDicId());
                    }
                    else {
                        quickpassRequest.setPaymentAmount(mIntegralAmount);
                    }
                    quickpassRequest.setPaymentOnline(paymentOnline);
                    quickpassRequest.setPointPayMode(mIsMixedPay);
                    
                    CommonRequestHeader cHeader = makeJSONHeader(quickpassRequest);
                    // Ties the request to the order UUID from the intent, with the unique-required
                    // flag sent as the string "false".
                    cHeader.setUniqueId(mOrderUUID);
                    cHeader.setUniqueRequired("false");

                    makeJSONRequestWithHeader(cHeader, quickpassRequest);
                    
                    showWaitingDialog(R.string.marked_words_paying);
                }
                break;
            }
            case R.id.mixed_pay_mixed_off_on:
            {
                // Clearing the input runs the watcher, so mIntegralAmount returns to 0 and the
                // full due amount is shown again whichever way the switch moves.
                if (mIsMixedPay) {
                    mIsMixedPay = false;
                    mMixedPayOnoff.setImageResource(R.drawable.switch_off);
                    mIntegralEditView.setVisibility(View.GONE);
                } else {
                    mIsMixedPay = true;
                    mMixedPayOnoff.setImageResource(R.drawable.switch_on);
                    mIntegralEditView.setVisibility(View.VISIBLE);
                }
                mPayIntegralEdit.setText("");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setListChoosePosition(int position) {
        // Records the chosen row, then refreshes the remainder view from the current balance
        // amount.
        mSelectPayment = position;
        if (mIntegralAmount == 0) {
            noContentStatus();
        } else {
            validStatus();
        }
    }

    /**
     * Nothing is taken from the balance, so the whole discounted amount is shown as the online
     * part.
     */
    private void noContentStatus() {
        mPayMoneyView.setVisibility(View.VISIBLE);
        checkPayButtonValidStatus();
        mPayMoneyText.setText(String.format("%.2f", mDiscountAmount));
    }

    /**
     * Shows what is left to pay online. Example: due 85 with 30 from the balance shows 55.00. When
     * the balance covers it exactly, the row is hidden.
     */
    private void validStatus() {

        checkPayButtonValidStatus();
        
        if (mIntegralAmount < mDiscountAmount) {
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyText.setText(String.format("%.2f", mDiscountAmount - mIntegralAmount));
        } else if (mIntegralAmount == mDiscountAmount) {
            mPayMoneyView.setVisibility(View.GONE);
        } else {
            
            invalidStatus();
        }
    }

    /**
     * Greys the button and hides the remainder. It leaves the button clickable, so the click
     * handler's checks decide whether to submit.
     */
    private void invalidStatus() {
        mPayButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
        
        mPayMoneyView.setVisibility(View.GONE);
    }

    @Override
    protected void onAlipayResult(int typeId, AliPayResult result) {
        dismissConfirmDialog();

        PaymentOnlineSyncCallbackRequest onlineSyncCallbackRequest = new PaymentOnlineSyncCallbackRequest();
        onlineSyncCallbackRequest.setOs(1);
        onlineSyncCallbackRequest.setPayCode(mPaymentWayList.get(mSelectPayment).getPayCode());
        onlineSyncCallbackRequest.setResultStatus(result.resultStatus);
        onlineSyncCallbackRequest.setCallback(result.result);
        onlineSyncCallbackRequest.setOutTradeNo(result.getOutTradeNo());
        makeJSONRequest(onlineSyncCallbackRequest);

        switch (typeId) {
            case 0:
                startExchangeSuccess();
                break;
            case 1:
            case 2:
                Intent intent = new Intent(MixedFlashPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                
                Intent intent1 = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
                intent1.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
                sendBroadcast(intent1);
                
                MixedFlashPayActivity.this.finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Passes the server's order time and tips and both amounts, formatted to two decimals, to the
     * success screen, then closes this screen. It needs mQuickPassResponse, so it only follows a
     * quickPass reply.
     */
    private void startExchangeSuccess() {
        Intent intent = new Intent(this, FlashSuccessActivity.class);
        intent.putExtra("FlashSuccess_OrderTime", mQuickPassResponse.getCtime());
        intent.putExtra("FlashSuccess_Tips", mQuickPassResponse.getTips());
        intent.putExtra("FlashSuccess_StoreName", mStoreName);
        intent.putExtra("FlashSuccess_TotalAmount", String.format("%.2f", mTotalAmount));
        intent.putExtra("FlashSuccess_DiscountAmount", String.format("%.2f", mDiscountAmount));
        startActivity(intent);
        MixedFlashPayActivity.this.finish();
    }
    
    /**
     * Only changes the colour: white once a verify code is entered and a method is selected, grey
     * otherwise. Clickability is handled elsewhere.
     */
    private void checkPayButtonValidStatus() {
        if (Utils.isNullText(mVerifyCodeEdit.getText().toString().trim())
                || mSelectPayment == -1) {
            mPayButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
        } else {
            mPayButton.setTextColor(getResources().getColor(R.color.color_white));
        }
    }
}
