/*
 * Shows a point quick-pay checkout for one store: it reads member, card, store and amount extras
 * from the launching intent, works out the discounted amount to charge, and sends a quickPass
 * request once a verification code is entered. Sending the request makes the pay button
 * unclickable. Whichever of the success, exception or network-error callbacks runs makes it
 * clickable again. On success it broadcasts an order status change, opens FlashSuccessActivity
 * with the amounts and response fields, and finishes. A matching result from a child activity also
 * closes it, passing a result code back to its caller.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.common.utils.MathUtil;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.request.integral.QuickPassRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.integral.QuickPassResponse;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

/**
 * 积分闪付付款界面
 */
public class PointFlashPayActivity extends HasJSONRequestActivity
{
    private final String TAG = "PointFlashPayActivity";
    
    private final boolean LOG = true;
    
    /**
     * The member, card, agreement, merchant and store fields below are copied unchanged from the
     * intent into the quickPass request.
     */
    private long mMemberId;
    
    private String mMemberNo;
    
    private int mMemberCardId;
    
    private String mMemberCardName;
    
    private int mAgreementId;
    
    private long mMerchantId;
    
    private long mStoreId;
    
    private String mStoreName;
    
    /**
     * Transaction total before discount, shown struck through; onCreate raises it to at least
     * 0.01.
     */
    private double mTotalAmount;
    
    /**
     * Multiplier applied to the total to get mDiscountAmount, so a value of 0.85 on a total of 100
     * gives about 85.
     */
    private double mDiscount;
    
    private int mDiscountType;
    
    /**
     * Amount actually charged. It is sent as both the discount amount and the payment amount and
     * is shown in the discount label. It is never below 0.01 after onCreate.
     */
    private double mDiscountAmount;
    
    private TextView mDiscountAmountText = null;
    
    private EditText mVerificationCode = null;
    
    private Button mPayNowButton = null;
    
    /**
     * Set as the unique id of the header of every quickPass request sent from this screen.
     */
    private String mOrderUUID = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate Enter|");
        setContentView(R.layout.activity_point_flash_pay_layout);
        
        // Every extra uses a StartFlashPay_ key. An absent numeric extra falls back to 0 and an
        // absent string to null, and these values go into the request as they are.
        mMemberId = getIntent().getLongExtra("StartFlashPay_MemberID", 0);
        mMemberNo = getIntent().getStringExtra("StartFlashPay_MemberNO");
        mMemberCardId = getIntent().getIntExtra("StartFlashPay_CardID", 0);
        mMemberCardName = getIntent().getStringExtra("StartFlashPay_CardName");
        mAgreementId = getIntent().getIntExtra("StartFlashPay_AgreementId", 0);
        mMerchantId =
            getIntent().getLongExtra("StartFlashPay_MerchantId", 0);
        mStoreId = getIntent().getLongExtra("StartFlashPay_StoreId", 0);
        mStoreName = getIntent().getStringExtra("StartFlashPay_StoreName");
        mTotalAmount =
            getIntent().getDoubleExtra("StartFlashPay_TotalAmount", 0);
        mDiscount = getIntent().getDoubleExtra("StartFlashPay_Discount", 0);
        mDiscountType =
            getIntent().getIntExtra("StartFlashPay_DiscountType", 0);
        mOrderUUID = getIntent().getStringExtra("StartFlashPay_OrderUUID");
        
        //商家名称
        TextView mMerchantName = (TextView)findViewById(R.id.point_flash_pay_merchant_name);
        mMerchantName.setText(getResources().getString(
            R.string.store_detail_flash_pay_merchant_label)
            + mStoreName);
        
        mDiscountAmountText =
            (TextView)findViewById(R.id.point_flash_pay_discount_amount);
        
        mVerificationCode = (EditText)findViewById(R.id.verdify_edittext);
        
        // Clamps the total so the shown and charged amounts are never zero or negative; a total of
        // 0 or -5 becomes 0.01.
        if (mTotalAmount < 0.01)
        {
            mTotalAmount = 0.01;
        }
        
        // The charged amount is total times factor, passed through MathUtil.getRountNum. For
        // example, total 0.01 with factor 0.5 gives a product of 0.005, and any result under 0.01
        // is then lifted to 0.01 below.
        mDiscountAmount = MathUtil.getRountNum(Double.valueOf(mTotalAmount * mDiscount));
        if (mDiscountAmount < 0.01)
        {
            mDiscountAmount = 0.01;
        }
        
        // 优惠金额Label
        mDiscountAmountText.setText(String.format("%.2f", mDiscountAmount));
        
        // 交易额
        TextView point_flash_pay_total_amount =
            (TextView)findViewById(R.id.point_flash_pay_total_amount);
        // Both amounts on screen use two decimals, the same format later passed to the success
        // screen.
        point_flash_pay_total_amount.setText(String.format("%.2f", mTotalAmount));
        
        // 设置钱中间画线
        ((TextView)findViewById(R.id.point_flash_pay_total_amount)).getPaint().setFlags(
            Paint.STRIKE_THRU_TEXT_FLAG);
        
        mPayNowButton = (Button)findViewById(R.id.point_flash_pay_now_btn);
        // The activity itself is the listener, and the click is handled in handleClicked.
        mPayNowButton.setOnClickListener(this);
        
        mVerificationCode.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            // Only recolours the pay button as a hint: empty or whitespace-only text gets the
            // invalid colour, anything else white. Clickability is not changed here, because
            // handleClicked rejects an empty code itself.
            @Override
            public void afterTextChanged(Editable nickName)
            {
                String str = nickName.toString();
                if (str == null)
                {
                    str = "";
                }
                else
                {
                    str = str.trim();
                }
                
                if ("".equals(str))
                {
                    mPayNowButton.setTextColor(getResources().getColor(
                        R.color.color_text_invalid_button));
                }
                else
                {
                    mPayNowButton.setTextColor(getResources().getColor(R.color.color_white));
                }
            }
        });
    }
    
    /**
     * 显示键盘
     */
    public void showInputMethod()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, so it opens when it is hidden.
        imm.toggleSoftInput(0, 2);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        Handler headler = new Handler();
        // The 300 ms delay lets the keyboard request run after the screen has resumed; it is
        // posted again on every resume.
        headler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showInputMethod();
            }
        }, 300L);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 4 is acted on. This screen then returns result 3 to
        // its own caller and closes.
        if (requestCode == 2
            && resultCode == 4)
        {
            // 设置返回结果,结束自己
            setResult(3);
            finish();
        }
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response)
    {
        // Dismisses the waiting dialog for any successful request, not only quickPass.
        dismissWaitingDialog();
        if ("quickPass".equals(header.getRequestId()))
        {
            // 使button再次可以点击
            mPayNowButton.setTextColor(getResources().getColor(R.color.color_white));
            // Restores the button state that handleClicked disabled, in the same way as the error
            // paths.
            mPayNowButton.setClickable(true);
            
            // 发送消息给订单列表，状态已更改
            Intent broadIntent =
                new Intent(OrderDetailBaseActivity.ACTION_SHANFU_ORDER_STATUS_CHANGE);
            // The status-change broadcast is sent before the success screen opens, so receivers of
            // this action learn that the order changed.
            sendBroadcast(broadIntent);
            
            // The cast expects a successful quickPass to carry a QuickPassResponse.
            QuickPassResponse quickPassResponse = QuickPassResponse.class.cast(response);
            
            Intent intent = new Intent(this, FlashSuccessActivity.class);
            intent.putExtra(
                "FlashSuccess_OrderTime",
                quickPassResponse.getCtime());
            intent.putExtra(
                "FlashSuccess_Tips",
                quickPassResponse.getTips());
            intent.putExtra("FlashSuccess_StoreName", mStoreName);
            // Amounts go to the success screen as two-decimal strings, not doubles, so it receives
            // them already formatted.
            intent.putExtra("FlashSuccess_TotalAmount",
                String.format("%.2f", mTotalAmount));
            intent.putExtra("FlashSuccess_DiscountAmount",
                String.format("%.2f", mDiscountAmount));
            startActivity(intent);
            // Finishing removes this screen, so going back from the success screen does not return
            // to the filled-in form.
            finish();
        }
    }
    
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response)
    {
        // Re-enables the button only for quickPass failures, then leaves the rest to the base
        // handler and returns its result.
        if ("quickPass".equals(header.getRequestId()))
        {
            // 使button再次可以点击
            mPayNowButton.setTextColor(getResources().getColor(R.color.color_white));
            mPayNowButton.setClickable(true);
        }
        return super.handleExceptionResponse(header, response);
    }
    
    /**
     * This callback receives no header to check, so the button is re-enabled every time.
     */
    @Override
    protected void handleVolleyError(VolleyError error)
    {
        // 使button再次可以点击
        mPayNowButton.setTextColor(getResources().getColor(R.color.color_white));
        mPayNowButton.setClickable(true);
        super.handleVolleyError(error);
    }
    
    @Override
    protected int getRootLayoutId()
    {
        return R.id.activity_point_flash_pay_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title)
    {
        title.setTitleName(R.string.title_pay_detail);
        title.setRButtonVisibility(View.GONE);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setLButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    
    @Override
    protected void handleClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.point_flash_pay_now_btn:
                {
                    // The code is trimmed both before the empty check and when it is copied into
                    // the request, so surrounding spaces are never sent.
                    if (Utils.isNullText(mVerificationCode.getText().toString().trim()))
                    {
                        showPopupHint(R.string.store_detail_flash_pay_input_hint_verdify);
                    }
                    else
                    {
                        // The button is made unclickable before sending, so a second submission is
                        // blocked until one of the response callbacks restores it.
                        mPayNowButton.setTextColor(getResources().getColor(
                            R.color.color_text_invalid_button));
                        mPayNowButton.setClickable(false);
                        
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
                        quickpassRequest.setVerifyCode(mVerificationCode.getText().toString()
                            .trim());
                        
                        PaymentOnlineEntity paymentOnlineEntity = new PaymentOnlineEntity();
                        // 支付金额
                        quickpassRequest.setPaymentAmount(mDiscountAmount);
                        // The attached PaymentOnlineEntity is a new instance with no fields set
                        // here.
                        quickpassRequest.setPaymentOnline(paymentOnlineEntity);
                        
                        // 积分闪付付款模式
                        quickpassRequest.setPointPayMode(false);
                        
                        // 设置UUID
                        CommonRequestHeader commonRequestHeader = makeJSONHeader(quickpassRequest);
                        // Reusing the intent's order UUID gives every retry from this screen the
                        // same order id in its header.
                        commonRequestHeader.setUniqueId(mOrderUUID);
                        
                        // 可以重复请求
                        commonRequestHeader.setUniqueRequired("false");
                        
                        // Sent through the base activity. The reply arrives in
                        // handleSuccessResponse, handleExceptionResponse or handleVolleyError.
                        makeJSONRequestWithHeader(commonRequestHeader, quickpassRequest);
                        
                        showWaitingDialog(R.string.marked_words_paying);
                    }
                    break;
                }
            
            default:
                break;
        }
    }
    
}
