/*
 * Runs the payment screen for one order, where part of the unpaid amount can be covered by the
 * user's welfare balance and the rest by an online payment way. onCreate reads the order and its
 * pay info from the launching intent. It then either asks for the wallet balance, when no welfare
 * has been paid and a positive maximum is allowed, or goes straight to the payment-type list; the
 * wallet reply requests payment types only when the balance meets the minimum. The welfare amount
 * typed into the edit box passes an input filter and a text watcher, whose results in
 * mIntegralAmount and mIntegralInvalid drive the pay button through noContentStatus, validStatus
 * and invalidStatus. Pressing pay either sends the welfare deduction first and, if cash remains,
 * moves on to online payment parameters, or goes to online payment directly.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.PayBaseActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.product.MixedPaymentAdapter;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.entity.request.order.DoOrderPaymentByIntegralRequest;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.order.DoOrderPaymentByIntegralResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

/**
 * 
 * 积分混合支付的总入口，处理订单为未付款或积分抵现金状态
 *
 */
public class OrderMixedPayActivity extends OrderDetailBaseActivity {

    /**
     * Tag and switch for debug logging; with LOG true every guarded Log.d call runs.
     */
    private final String TAG = OrderMixedPayActivity.class.getSimpleName();
    private final boolean LOG = true;
    
    private TextView mMerchantNameText = null;
    private TextView mPayButton = null;
    private TextView mMixedPayAmount = null;
    private LinearLayout mIntegralView = null;
    private TextView mAvailableAmountText = null;   //可用福利
    private View mAvailableAmountProgress = null;
    private ImageView mMixedPayOnoff = null;
    private LinearLayout mIntegralEditView = null;
    private EditText mPayIntegralEdit = null;
    private TextView mPayIntegralRemarkText = null;     //积分抵现比例
    private LinearLayout mPayMoneyView = null;
    private TextView mPayMoneyText = null;
    private ListView mPaymentList = null;
    private TextView mPaymentNoData = null; //支付方式无数据显示
    private View mPaymentProgress = null;
    private MixedPaymentAdapter mAdapter = null;
    /**
     * Last payment-type list from the server, handed to mAdapter.
     */
    private ArrayList<OnlinePaymentWay> mPaymentWayList = null;
    
    /**
     * Start as empty objects so getters work before fromBundle fills them from the intent in
     * onCreate.
     */
    private Order mOrderInfo = new Order();
    private OrderPayInfo mPayInfo = new OrderPayInfo();
    
    private double mAvailableIntegral = 0.0; //可用福利
    private double mTotalAmount = 0.0;  //总计
    private double mPayedIntegralAmount = 0.0;    //已用福利
    private double mNoPayedAmount = 0.0;    //未支付现金
    /**
     * Written only by the text watcher: the last accepted entry, or 0 when the box is empty or
     * holds only "."; a rejected entry leaves the previous value here and sets mIntegralInvalid
     * instead.
     */
    private double mIntegralAmount = 0.0;   //抵消现金
    /**
     * The minimum and maximum are copied from the pay info; when they are equal and positive the
     * deduction is fixed and the edit box is locked.
     */
    private double mMinPayIntegral = 0.0;   //最小福利抵现额
    private double mMaxPayIntegral = 0.0;   //最大福利抵现额
    
    /**
     * Index into the adapter of the chosen payment way; -1 means none chosen, which blocks every
     * path that needs online payment.
     */
    private int mSelectPayment = -1; //选择支付方式
    
    /**
     * Set by onOrderMightChange when a broadcast names this order; read only through
     * ismOrderStatusChanged.
     */
    private boolean mOrderStatusChanged = false;    //需要进行请求时状态是否改变
    
    /**
     * True while the welfare edit area is switched on; set from the wallet reply and flipped by
     * the switch click.
     */
    private boolean mIsMixedPay = false; //是否为混合支付
    
    /**
     * Written by the text watcher and read by setListChoosePosition, so choosing a payment way
     * cannot enable the button while the entry is out of range.
     */
    private boolean mIntegralInvalid = false; //输入的福利金额是否不合法
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(LOG) Log.d(TAG, "onCreate Entre|");
        
        setContentView(R.layout.order_mixed_pay_layout);
        
        mPayButton = (TextView) findViewById(R.id.mixed_pay_button);
        mPayButton.setOnClickListener(this);
        
        mMerchantNameText = (TextView) findViewById(R.id.mixed_pay_merchant_name);
        mMixedPayAmount = (TextView) findViewById(R.id.mixed_pay_amount);
        mIntegralView = (LinearLayout) findViewById(R.id.mixed_pay_integral_view);
        
        //默认显示，正在加载数据
        mAvailableAmountText = (TextView) findViewById(R.id.mixed_pay_available_amount_total);
        mAvailableAmountProgress = findViewById(R.id.mixed_pay_available_amount_progress);
        
        mMixedPayOnoff = (ImageView) findViewById(R.id.mixed_pay_mixed_off_on);
        mMixedPayOnoff.setOnClickListener(this);
        
        mIntegralEditView = (LinearLayout) findViewById(R.id.mixed_pay_integral_edit_view);
        mPayIntegralEdit = (EditText) findViewById(R.id.mixed_pay_integral_edit);
        mPayIntegralRemarkText = (TextView) findViewById(R.id.mixed_pay_invoice_label);
        
        mPayMoneyView = (LinearLayout) findViewById(R.id.mixed_pay_money_view);
        mPayMoneyText = (TextView) findViewById(R.id.mixed_pay_money_text);
        
        mPaymentList = (ListView) findViewById(R.id.mixed_payment_list);
        mPaymentNoData = (TextView) findViewById(R.id.nodata);
        mPaymentProgress = findViewById(R.id.mixed_payment_progress);
        
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter() {
            
            //检查输入框的金额数字是否超过两位小数，是，则直接输入的字符不显示
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                
                String temp = mPayIntegralEdit.getText().toString();
                if(!"".equals(temp)) {
                    
                    // The would-be text s is the current text with the replaced range [dstart,
                    // dend) swapped for source. Once the text holds a dot, a second dot is
                    // dropped, and so is any edit leaving more than two digits after the dot:
                    // current "12.34" plus "5" at the end gives s = "12.345", length 6 minus dot
                    // index 2 is 4 > 3, so "" is returned. An empty box accepts any input.
                    String s1 = temp.substring(0, dstart);
                    String s2 = temp.substring(dend, temp.length());
                    String s = s1+source+s2;

                    if(temp.contains(".")) {
                        if(".".equals(source)) { 
                            return "";
                        }
                        else if((s.length()-s.indexOf("."))>3) { 
                            source = ""; 
                            return source;
                        }
                    }
                }
                
                return source;
            }    
        };
        mPayIntegralEdit.setFilters(filter);
        mPayIntegralEdit.addTextChangedListener(new TextWatcher() {
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {

                String sText = s.toString();
                
                if(sText == null) {
                    sText = "";
                }else {
                    sText = sText.trim();
                }
                
                // Empty text or a lone "." counts as no entry.
                if(!"".equals(sText) && !".".equals(sText)) {
                    
                    try {
                        double temp = Double.parseDouble(sText);
                        // The flag is set before the range checks and cleared only in the accepted
                        // branch, so any rejected value leaves it true; if parsing throws, this
                        // line is skipped and earlier state stays as it was.
                        mIntegralInvalid = true;
                        // Checks run in this order. With unpaid 100, max 60, available 50 and min
                        // 10: 70 gets the out-of-payment hint, 55 the available-balance hint, 5
                        // the low hint, and 30 is accepted.
                        if(temp > mNoPayedAmount || temp > mMaxPayIntegral) {
                            //超过支付金额或最大抵现额
                            invalidStatus();
                            showPopupHint(R.string.popup_hint_out_of_payment);
                        } else if(temp > mAvailableIntegral) {
                            //超过可用福利
                            invalidStatus();
                            showPopupHint(R.string.popup_hint_available_balance);
                        } else if(temp < mMinPayIntegral) {
                            invalidStatus();
                            showPopupHint(R.string.popup_hint_low_of_payment);
                        } else {
                            if(temp >= 0) {
                            	//真正可以输入的金额，合法
                                mIntegralAmount = temp;
                                mIntegralInvalid = false;
                                // validStatus enables the button and shows the cash left after the
                                // deduction.
                                validStatus();
                            }
                        }
                        
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                	//没有输入内容，Button为不可用状态
                    mIntegralAmount = 0.00;
                    mIntegralInvalid = false;
                    // noContentStatus decides whether paying the whole unpaid amount online is
                    // allowed.
                    noContentStatus();
                }
            }
        });
        
        // The list stays empty until the getPaymentTypes reply fills the adapter.
        mAdapter = new MixedPaymentAdapter(this);
        mPaymentList.setAdapter(mAdapter);
        
        //微信，只是支付成功时的显示页面
        initConfirmDialog(1);
        // Takes the same exit path as onAlipayResult, so the detail page behind it closes through
        // the broadcast.
        setConfirmDialogOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                
                //去往订单列表
                Intent intent = new Intent(OrderMixedPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                
                //发送状态改变消息，关闭OrderDetailActivity的页面
                Intent sendIntent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
                sendIntent.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
                sendBroadcast(sendIntent);
                
                finish();
            }
        });
        
        noContentStatus();
        
        // The launcher must supply both bundles under these keys; if either is missing, the method
        // returns with no request made and the views in their loading state.
        Bundle orderInfoBundle = getIntent().getBundleExtra("ConfirmOrder_OrderInfo");
        Bundle payInfoBundle = getIntent().getBundleExtra("ConfirmOrder_OrderPayInfo");
        
        if(orderInfoBundle == null || payInfoBundle == null) return;
        
        mOrderInfo.fromBundle(orderInfoBundle);
        mPayInfo.fromBundle(payInfoBundle);
        
        if(mOrderInfo == null || mPayInfo == null) return;
        
        String merchantName = getResources().getString(R.string.order_mix_pay_merchant_name)+mOrderInfo.getMerchantName();
        mMerchantNameText.setText(merchantName);
        
        // Copied once here; every later check compares against these values.
        mTotalAmount = mPayInfo.getTotal();
        mPayedIntegralAmount = mPayInfo.getPayedWelfare();
        mNoPayedAmount = mPayInfo.getNopay();
        mMinPayIntegral = mPayInfo.getMinPayIntegral();
        mMaxPayIntegral = mPayInfo.getMaxPayIntegral();
        
        // Two decimals, e.g. 12.5 is shown as "12.50".
        mMixedPayAmount.setText(String.format("%.2f", mTotalAmount));
        
        // Builds three coloured font spans. The middle one shows the allowed range, e.g. min 10
        // and max 60 give "10.00~60.00". getColor returns the packed int colour that is placed in
        // each font tag.
        String remarkTip = "<font color=\""+getResources().getColor(R.color.color_text_label)+"\">"+
                getResources().getString(R.string.order_mix_pay_invoice_tips_start)+"</font>"+
                "<font color=\""+getResources().getColor(R.color.color_button_bg_normal)+"\">"+
                String.format("%.2f", mMinPayIntegral)+"~"+String.format("%.2f", mMaxPayIntegral)+
                "</font>"+
                "<font color=\""+getResources().getColor(R.color.color_text_label)+"\">"+
                getResources().getString(R.string.order_mix_pay_invoice_tips_end)+"</font>";
        mPayIntegralRemarkText.setText(Html.fromHtml(remarkTip));
        
        // Welfare is offered only when none has been paid yet and the maximum is positive. The
        // welfare area then shows its progress until the wallet reply arrives. Otherwise the
        // screen is cash-only, shows the unpaid amount, and requests payment types at once.
        if(mPayedIntegralAmount == 0 && mMaxPayIntegral > 0) {
            
            mIntegralView.setVisibility(View.VISIBLE);
            mIntegralEditView.setVisibility(View.GONE);
            mPayMoneyView.setVisibility(View.GONE);
            
            GetWalletRequest walletRequest = new GetWalletRequest();
            walletRequest.setMerchantId(mOrderInfo.getMerchantId());
            makeJSONRequest(walletRequest);
        }else {
            //无积分抵现，只有现金支付
            mIsMixedPay = false;
            
            mIntegralView.setVisibility(View.GONE);
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount));
            
            GetPaymentTypesRequest payTypeRequest = new GetPaymentTypesRequest();
            makeJSONRequest(payTypeRequest);
        }
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader rh, BaseResponseEntity resp) {
        // The waiting dialog is closed for every reply; dispatch is by request id.
        dismissWaitingDialog();
        
        if("getPayParameter".equals(rh.getRequestId())) {
            // This is the reply to getAlipayParam called in alipayMethod, and the base class
            // handles it.
            super.handleSuccessResponse(rh, resp);
        } else if("getWallet".equals(rh.getRequestId())) {
            // Class.cast throws ClassCastException if the reply is of another type.
            GetWalletResponse response = GetWalletResponse.class.cast(resp);
            mAvailableIntegral = response.getWelfareTotal();
            mAvailableAmountProgress.setVisibility(View.GONE);
            
            // A balance below the minimum cannot cover any allowed deduction. The box is fixed at
            // "0.00" and disabled, and setText runs the watcher on that value first. The hint and
            // invalidStatus then leave the button disabled. Payment types are requested only in
            // the else branch.
            if(mAvailableIntegral < mMinPayIntegral) {
                
                mAvailableAmountText.setText(String.format("%.2f", mAvailableIntegral));
                mMixedPayOnoff.setVisibility(View.GONE);
                mIntegralEditView.setVisibility(View.VISIBLE);
                mPayIntegralEdit.setText("0.00");
                mPayIntegralEdit.setEnabled(false);
                mPayMoneyView.setVisibility(View.GONE);
                
                showPopupHint(R.string.popup_hint_available_balance);
                invalidStatus();
            } else {
                //ed中提示的总额
                if(mAvailableIntegral == 0) {
                    mIsMixedPay = false;
                    mAvailableAmountText.setText("0.00");
                    mMixedPayOnoff.setVisibility(View.GONE);
                    mIntegralEditView.setVisibility(View.GONE);
                    mPayMoneyView.setVisibility(View.VISIBLE);
                    mPayMoneyText.setText(String.format("%.2f", mTotalAmount));
                } else {
                    mIsMixedPay = true;
                    // The switch is shown only when the minimum is 0, meaning welfare is optional;
                    // with a positive minimum the deduction cannot be turned off, so it stays
                    // hidden.
                    if(mMinPayIntegral==0) {
                        mMixedPayOnoff.setVisibility(View.VISIBLE);
                        mMixedPayOnoff.setImageResource(R.drawable.switch_on);
                    } else {
                        mMixedPayOnoff.setVisibility(View.GONE);
                    }
                    
                    mIntegralEditView.setVisibility(View.VISIBLE);
                    mPayMoneyView.setVisibility(View.VISIBLE);
                    
                    mAvailableAmountText.setText(String.format("%.2f", mAvailableIntegral));
                    
                    /**
                     * 最大抵消金额
                     */
                    if(mNoPayedAmount>Math.min(mAvailableIntegral, mMaxPayIntegral)) {
                        mPayIntegralEdit.setText(String.format("%.2f", Math.min(mAvailableIntegral, mMaxPayIntegral)));
                    } else {
                        mPayIntegralEdit.setText(String.format("%.2f", mNoPayedAmount));
                    }
                    
                    // A fixed positive deduction locks the box and swaps the range tip for the
                    // fixed-amount label.
                    if(mMinPayIntegral == mMaxPayIntegral && mMinPayIntegral > 0) {
                        
                        findViewById(R.id.mixed_pay_integral_adjustable).setVisibility(View.GONE);
                        mPayIntegralEdit.setEnabled(false);
                        
                        String invoiceTip = "<font color=\""+getResources().getColor(R.color.color_text_label)+"\">"
                                +getResources().getString(R.string.order_mix_pay_invoice_tips_label)+"</font>";
                        mPayIntegralRemarkText.setText(Html.fromHtml(invoiceTip));
                    } else {
                        findViewById(R.id.mixed_pay_integral_adjustable).setVisibility(View.VISIBLE);
                        // Puts the cursor after the prefilled value so typing continues from
                        // there.
                        mPayIntegralEdit.setSelection(mPayIntegralEdit.getText().toString().length());
                        mPayIntegralEdit.setEnabled(true);
                    }
                }
                
                //福利查询返回成功，向服务器请求获得支付方式信息
                GetPaymentTypesRequest payTypeRequest = new GetPaymentTypesRequest();
                makeJSONRequest(payTypeRequest);
            }
        } else if("getPaymentTypes".equals(rh.getRequestId())) {
            GetPaymentTypesResponse response = GetPaymentTypesResponse.class.cast(resp);
            mPaymentWayList = response.getPaymentTypes();
            
            mAdapter.setData(mPaymentWayList);
            mPaymentProgress.setVisibility(View.GONE);
            // An empty list shows the no-data text. Otherwise the first way is preselected in the
            // adapter, and setListChoosePosition(0) re-evaluates the button against the current
            // welfare entry.
            if(mAdapter.isEmpty()) {
                mPaymentList.setVisibility(View.GONE);
                mPaymentNoData.setVisibility(View.VISIBLE);
            } else {
                mPaymentList.setVisibility(View.VISIBLE);
                mPaymentNoData.setVisibility(View.GONE);
                
                mAdapter.setCurrentPosition(0);
                setListChoosePosition(0);
            }
        } else if("doOrderPaymentByIntegral".equals(rh.getRequestId())) {
            DoOrderPaymentByIntegralResponse response = DoOrderPaymentByIntegralResponse.class.cast(resp);
            if(response != null && response.getPayInfo() != null) {
                // An unpaid amount of 0 means the welfare covered the rest. The success page
                // receives the order and pay info bundles taken from this reply. Otherwise the
                // remaining cash goes to online payment.
                if(response.getPayInfo().getNopay() == 0) {
                    //积分抵金额为全部，成功
                    
                    Intent intent = new Intent(this,TransactionSuccessActivity.class);
                    intent.putExtra("startTransmitSuccessPage", 13);
                    intent.putExtra("TransactionSuccess_OrderInfo", response.getOrder().toBundle());
                    intent.putExtra("TransactionSuccess_OrderPayInfo", response.getPayInfo().toBundle());
                    startActivity(intent);
                    finish();
                } else {
                    //积分抵金额为部分，去支付宝或微信
                    alipayMethod();
                }
            }
        }
    }
    
    @Override
    protected int getRootLayoutId() {
        // Root layout id supplied to the base class.
        return R.id.order_mixed_pay_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_pay_detail);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setRButtonVisibility(View.GONE);
        // The back button only finishes; no status broadcast is sent.
        title.setLButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    protected void handleClicked(View view) {
        
        switch (view.getId()) {
            case R.id.mixed_pay_button:
                // Welfare path, when no welfare has been paid and an amount was entered. With
                // total 100 and entry 30 but no payment way chosen, only the hint shows. An entry
                // covering the total is sent without a way, since nothing is left to pay online.
                // The reply is handled in the doOrderPaymentByIntegral branch.
                if(mPayedIntegralAmount == 0 && mIntegralAmount > 0) {
                    if(mIntegralAmount < mTotalAmount && mSelectPayment == -1) {
                        showPopupHint(R.string.popup_hint_choose_payment);
                    } else {
                        DoOrderPaymentByIntegralRequest request = new DoOrderPaymentByIntegralRequest();
                        request.setOrderId(mOrderInfo.getOrderId());
                        request.setMoney(mIntegralAmount);
                        makeJSONRequest(request);
                        showWaitingDialog(R.string.marked_words_paying);
                    }
                } else if((mPayedIntegralAmount == 0 && mIntegralAmount == 0) || mPayedIntegralAmount > 0) {
                    if(mSelectPayment > -1) {
                        alipayMethod();
                    } else {
                        showPopupHint(R.string.popup_hint_choose_payment);
                    }
                }
                break;
            case R.id.mixed_pay_mixed_off_on:
                // Switch toggle. Clearing the box below runs the watcher's empty branch, which
                // sets the amount to 0, clears the invalid flag and calls noContentStatus, so pay
                // then takes the cash path.
                if(mIsMixedPay) {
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
    }
    
    @Override
    public void setListChoosePosition(int position) {
        // Records the choice, then recomputes the button: an invalid entry keeps it disabled, a
        // zero amount defers to noContentStatus, and any other amount calls validStatus.
        mSelectPayment = position;
        if(mIntegralInvalid) {
            invalidStatus();
        } else if(mIntegralAmount == 0) {
            noContentStatus();
        }else {
            validStatus();
        }
    }
    
    private void noContentStatus() {
        // For a non-fixed range, shows the full unpaid amount and enables the button only when a
        // payment way is chosen and either welfare was already paid or the minimum is 0. For
        // example, min 10 with nothing typed stays disabled. A fixed positive amount is always
        // disabled here, and when min and max are both 0 nothing changes.
        if(mMinPayIntegral != mMaxPayIntegral) {
            //非固定金额
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount));
            if(mPayedIntegralAmount != 0 && mSelectPayment > -1) {
                //没资格进行混合支付，未付现金与总金额相同
                mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
                mPayButton.setClickable(true);
            } else if(mMinPayIntegral == 0 && mSelectPayment > -1) {
                //可选的混合支付
                mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
                mPayButton.setClickable(true);
            } else {
                mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
                mPayButton.setClickable(false);
            }
        } else if(mMinPayIntegral > 0) {
            //固定金额
            invalidStatus();
        }
    }
    
    private void validStatus() {
        mPayButton.setBackgroundResource(R.drawable.bg_round_button_normal);
        mPayButton.setClickable(true);
        
        // With unpaid 100 and entry 30 the cash row shows "70.00"; an equal entry hides the row; a
        // larger entry calls invalidStatus, which reverses the enabling above.
        if(mIntegralAmount < mNoPayedAmount) {
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyText.setText(String.format("%.2f", mNoPayedAmount - mIntegralAmount));
        } else if(mIntegralAmount == mNoPayedAmount){
            mPayMoneyView.setVisibility(View.GONE);
        } else {
            invalidStatus();
        }
    }
    
    private void invalidStatus() {
        // Grey and not clickable, so touches no longer reach handleClicked; the cash row is
        // hidden.
        mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
        mPayButton.setClickable(false);
        mPayMoneyView.setVisibility(View.GONE);
    }
    
    private void alipayMethod() {
      // payWay is 0 for standard or offline order types and 3 otherwise. It is passed with the
      // order id to getAlipayParam, whose getPayParameter reply goes to the base class.
      int payWay = 3;
      if(mOrderInfo.getOrderType() == OrderListItem.ORDER_TYPE_STANDARD || mOrderInfo.getOrderType() == OrderListItem.ORDER_TYPE_OFFLINE) {
          payWay = 0;
      } else {
          payWay = 3;
      }
      getAlipayParam(payWay, mOrderInfo.getOrderId());
    }

    public boolean ismOrderStatusChanged() {
        return mOrderStatusChanged;
    }

    @Override
    public void onOrderMightChange(Intent recIntent) {
        // -1 is the default when the extra is absent, and only a matching id locks the edit box
        // and pay button.
        long id = recIntent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
        if(id == mOrderInfo.getOrderId()){
            //当前订单状态改变
            mOrderStatusChanged = true;
            
            mPayIntegralEdit.setEnabled(false);
            mPayButton.setBackgroundResource(R.drawable.bg_round_gray);
            mPayButton.setClickable(false);
            
            showPopupHint(R.string.popup_hint_order_status_changed);
        }
    }

    @Override
    protected void onAlipayResult(int what, PayBaseActivity.AliPayResult result) {
        // Result codes 0, 1 and 2 share one exit: open the order list, broadcast with
        // NEED_FINISH_PAGE so the detail page closes, then finish. Other codes leave the screen as
        // it is.
        switch (what) {
        case 0:
        case 1:
        case 2:
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
            //发送状态改变消息，关闭OrderDetailActivity的页面
            Intent sendIntent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
            sendIntent.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
            sendBroadcast(sendIntent);
            finish();
            break;
        default:
            break;
        }
    }
}
