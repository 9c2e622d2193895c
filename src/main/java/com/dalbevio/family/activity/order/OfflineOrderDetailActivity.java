/*
 * Shows the detail of one offline order and lets the user cancel or delete it, open its store,
 * dial the store or jump to the home page. The order id comes from the intent, either inside an
 * "ORDER" bundle or as an "ORDER_ID" long, and is used to request the order detail. Replies are
 * routed by request id through handleSuccessResponse, which maps the server status to a local
 * state code and passes it to handleOrderDetail. That method inflates and fills one of two layouts
 * inside mRootLayout. Several paths trigger a fresh detail request through getOrderDetailData: a
 * successful invalidOrder, an ORDER_CHANGED failure once its dialog closes, order-change
 * broadcasts, and a deferred flag checked in onResume. The cached order, store and pay info,
 * together with mOrderId, are shared state that each render overwrites.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.entity.request.order.CancelOrderRequest;
import com.dalbevio.family.entity.request.order.DeleteOrderRequest;
import com.dalbevio.family.entity.request.order.GetOrderDetailByIdRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;
import com.dalbevio.family.entity.response.embedded.order.OrderStore;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Request sending, waiting and confirm dialogs and the response callbacks overridden here come
 * from OrderDetailBaseActivity or its parents.
 */
public class OfflineOrderDetailActivity extends OrderDetailBaseActivity{
    
    /**
     * Tag for the debug logs, which are written only while LOG is true.
     */
    private final String TAG = OfflineOrderDetailActivity.class.getSimpleName();
    
    private final boolean LOG = true;
    
    //待审批
    private final int WAIT_FOR_PROCESS = 0;
    //待支付
    private final int WAIT_FOR_PAY = 1;
    //已完成
    private final int COMPLETE = 2;
    //已取消
    private final int CANCELLED = 3;
    //已支付
    private final int PAID = 4;
    //已退款
    private final int REFUNDED = 5;
    //待退款
    private final int WAIT_FOR_REFUNDED = 6;
    
    /**
     * Container whose children are replaced on every render. It holds the wait-for-process layout,
     * the shared content layout, or the no-data view after a failure.
     */
    private LinearLayout mRootLayout = null;
    
    /**
     * Set by handleTitleInflated. showTitlePopUpWindow anchors the popup to a view inside it, so
     * the title must be inflated before the right button is used.
     */
    private TitleView mTitle = null;
    
    //审批中view
    //订单编号
    private TextView mOrderIdText = null;
    //订单状态
    private TextView mOrderStatusText = null;
    //申请人名字
    private TextView mOrderUserNameText = null;
    //申请人手机号
    private TextView mOrderUserPhoneText = null;
    // 门店view
    private LinearLayout mStoreView = null;
    // 门店logo
    private ImageView mStoreImage = null;
    // 门店名称
    private TextView mStoreNameText = null;
    /**
     * Bound only in the content layout; the wait-for-process branch never touches it.
     */
    private TextView mStoreLabelText = null;
    // 门店地址
    private TextView mStoreAddressText = null;
    // 门店电话view
    private LinearLayout mStorePhoneView = null;
    // 门店电话
    private TextView mStorePhoneText = null;
    //卡信息view
    private LinearLayout mCardInfoLayout = null;
    /**
     * The card views here are bound only in the wait-for-process branch. Tapping mCardNameLayout
     * toggles mCardContentLayout and swaps the arrow shown in mCardRemarkImage.
     */
    private LinearLayout mCardNameLayout = null;
    private ImageView mCardInfoImage = null;
    private TextView mCardNameText = null;
    private ImageView mCardRemarkImage = null;
    private LinearLayout mCardContentLayout = null;
    private TextView mCardContentText = null;
    //取消订单按钮
    private TextView mCancelOrderText = null;
    
    //已付款,已取消，已退款view
    //订单金额
    private TextView mTotalAmountText = null;
    // 商户券抵扣
    private TextView mMerchantCouponsAmountText = null;
    // 积分抵扣
    private TextView mIntegralAmountText = null;
    // 待付金额
    private TextView mNopayAmountText = null;
    //订单时间的小标题
    private TextView mOrderTimeLabel = null;
    // 订货时间
    private TextView mOrderTimeText = null;
    // 底部控件view
    private LinearLayout mBottomView = null;
    // 删除订单按钮
    private Button mDeleteOrderBtn = null;
    // 取消订单按钮
    private Button mCancelOrderBtn = null;
    // 待核销
    private LinearLayout mVerdifyView = null;
    // 核销文字
    private TextView mVerdifyText = null;
    
    /**
     * Starts as an empty Order so onCreate can fill it from the intent bundle. Each successful
     * detail response replaces it, and getOrderStatusText and onOrderMightChange read its status
     * and id.
     */
    private Order mOrderInfo = new Order();

    /**
     * Store and pay info from the latest detail response. Both stay null until the first render,
     * and the store id feeds the cancel request and the store-detail intent.
     */
    private OrderStore mOrderStoreInfo = null;
    
    private OrderPayInfo mOrderPayInfo = null;
    
    /**
     * Id of the displayed order. A value of -1 from the intent extras means no id was given, and
     * onCreate then sends no request.
     */
    private long mOrderId = 0L;
    
    /**
     * True when the intent carried BRING_UP_BY_PUSH. It lets onOrderMightChange close the page on
     * a NEED_FINISH_PAGE broadcast.
     */
    private boolean isPulledUpByPush;
    
    /**
     * Set when an order-change broadcast arrives while another activity is on top, so the refetch
     * waits for onResume. getOrderDetailData clears it.
     */
    private boolean mNeedRefreshWhenResume = false;
    
    /**
     * Set when a request other than the detail or delete request fails with
     * ErrorCode.ORDER_CHANGED. onDismiss then clears it and refetches, so the reload happens after
     * the user closes the error dialog.
     */
    private boolean mNeedRefreshOrderWhenDialogDissmiss = false;
    
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    
    /**
     * Entries of the title popup. initTitlePopwindow adds a single home entry, which is position 0
     * in the click handler.
     */
    private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(LOG)
            Log.d(TAG, "onCreate Enter|");
        
        setContentView(R.layout.order_offline_detail_layout);

        mRootLayout = (LinearLayout) findViewById(R.id.order_offline_detail_container);
        // A full order bundle takes precedence over a bare ORDER_ID extra. The bundle only
        // supplies the id and the initial mOrderInfo, and the detail response later replaces both.
        Bundle orderBundle = getIntent().getBundleExtra("ORDER");
        if (orderBundle != null) {
            mOrderInfo.fromBundle(orderBundle);
            mOrderId = mOrderInfo.getOrderId();
        } else {
            mOrderId = getIntent().getLongExtra("ORDER_ID", -1);
        }
        // Without an id no request is sent, and the page keeps the content set by setContentView.
        if (mOrderId != -1) {
            GetOrderDetailByIdRequest request = new GetOrderDetailByIdRequest();
            request.setOrderId(mOrderId);
            makeJSONRequest(request);
            showWaitingDialog(R.string.marked_words_loading);
        }
        
        isPulledUpByPush = getIntent().getBooleanExtra("BRING_UP_BY_PUSH", false);
        
        initTitlePopwindow();
        
        // The confirm dialog is opened only by the delete button in handleClicked. Its left button
        // sends the delete request and its right button just closes the dialog.
        initConfirmDialog(2);
        setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                DeleteOrderRequest request = new DeleteOrderRequest();
                // The delete request takes ids as a string; here it is a single id, for example
                // 1024 becomes "1024".
                request.setOrderIds(String.valueOf(mOrderId));
                makeJSONRequest(request);
                showWaitingDialog(R.string.marked_words_deleting);
            }
        });
        setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();   
            }
        });
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(LOG)
            Log.d(TAG, "onNewIntent Enter|");
        // A new ORDER_ID replaces the shown order and triggers a refetch; an intent without one
        // leaves the page as it is. Only the long extra is read here, never an ORDER bundle.
        long orderId = intent.getLongExtra("ORDER_ID", -1);
        if (orderId != -1) {
            mOrderId = orderId;
            getOrderDetailData(false);
        }
    }
    
    @Override
    public void onResume() {
        if(LOG)
            Log.d(TAG, "onResume Enter|");
        super.onResume();
        // Catches up on a change broadcast that arrived while this page was not on top.
        if (mNeedRefreshWhenResume) {
            getOrderDetailData(true);
        }
    }

    @Override
    public void onDestroy() {
        if(LOG)
            Log.d(TAG, "onDestroy Enter|");
        super.onDestroy();
    }
    
    
    @Override
    protected int getRootLayoutId() {
        return R.id.order_offline_detail_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        mTitle = title;
        mTitle.setTitleName(R.string.order_detail_title);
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
            public void onClick(View v) {
                showTitlePopUpWindow();
                
            }
        });
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
            BaseResponseEntity body) {
        // The waiting dialog is closed for every successful reply before dispatching on the
        // request id, so no branch below runs with it open.
        dismissWaitingDialog();
        // OrderListItem status constants are mapped to this class's local codes 0 to 6. A status
        // that matches none of them renders nothing, and the current content stays.
        if("getOrderDetailById".equals(header.getRequestId())){
            GetOrderDetailByIdResponse response = GetOrderDetailByIdResponse.class.cast(body);
            if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_PROCESS){
                handleOrderDetail(WAIT_FOR_PROCESS, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_PAY){
                handleOrderDetail(WAIT_FOR_PAY, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_COMPLETE){
                handleOrderDetail(COMPLETE, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_CANCELLED){
                handleOrderDetail(CANCELLED, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATIS_PAID){
                handleOrderDetail(PAID, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_REFUNDED){
                handleOrderDetail(REFUNDED, response);
            }else if(response.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_REFUND){
                handleOrderDetail(WAIT_FOR_REFUNDED, response);
            }
        }else if("applyToCheckstand".equals(header.getRequestId())){
            // Only a hint is shown; the order is not refetched after this request.
            showPopupHint("已成功申请，请到收银台完成线下付款");
        }else if("invalidOrder".equals(header.getRequestId())){
            // After an invalidOrder request succeeds, the detail is reloaded to show the new
            // status.
            getOrderDetailData(true);
        }else if("deleteOrder".equals(header.getRequestId())){
            // A successful delete notifies listeners of ACTION_ORDER_STATUS_MIGHT_CHANGE with this
            // order id, then closes the page.
            Intent intent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            intent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrderId);
            sendBroadcast(intent);
            finish();
        }
    }
    
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject body) {
        boolean needToast = true;
        // A failed detail load replaces the page with the no-data view, then lets the base handler
        // decide whether to toast.
        if("getOrderDetailById".equals(header.getRequestId())){
            mRootLayout.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.inframe_nodata,
                    mRootLayout);
            ImageView nodataIcon = (ImageView) view
                    .findViewById(R.id.inframe_nodata_icon);
            nodataIcon.setImageResource(R.drawable.ic_tt_nb);
            TextView nodataText = (TextView) view
                    .findViewById(R.id.nodata);
            nodataText.setText(R.string.string_get_data_failed);
            needToast = super.handleExceptionResponse(header, body);
        }else if("deleteOrder".equals(header.getRequestId())){
            // When the base handler declines to toast, the header's error text is shown in a
            // failure hint dialog instead.
            boolean shouldShowToast = super.handleExceptionResponse(header, body);
            if (!shouldShowToast) {
                showHintDialog(R.drawable.failure, header.getExeption());
            }
        }else{
            // Any other failing request is checked for ErrorCode.ORDER_CHANGED so the detail
            // reloads once the resulting dialog is dismissed. An exception that parses to no code
            // just goes on to the base handler.
            ErrorCode errorCode = parseErrorCodeFromException(header.getExeption());
            if (errorCode != null) {
                if (ErrorCode.ORDER_CHANGED.equals(errorCode)) {
                    mNeedRefreshOrderWhenDialogDissmiss = true;
                }
            }
            needToast = super.handleExceptionResponse(header, body);
        }
        return needToast;
    }
    
    @Override
    protected void handleVolleyError(VolleyError error) {
        // Any network error, whatever the request, swaps the page for the no-data view after the
        // base handling.
        super.handleVolleyError(error);
        mRootLayout.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.inframe_nodata,
                mRootLayout);
        ImageView nodataIcon = (ImageView) view
                .findViewById(R.id.inframe_nodata_icon);
        nodataIcon.setImageResource(R.drawable.ic_tt_nb);
        TextView nodataText = (TextView) view
                .findViewById(R.id.nodata);
        nodataText.setText(R.string.string_get_data_failed);
    }
    
    /**
     * Sends a fresh detail request and shows the loading dialog. Clearing mNeedRefreshWhenResume
     * first keeps onResume from sending a second request for the same change. The reply comes back
     * through handleSuccessResponse or the error handlers.
     */
    private void getOrderDetailData(boolean isRefresh) {
        mNeedRefreshWhenResume = false;
        GetOrderDetailByIdRequest request = new GetOrderDetailByIdRequest();
        request.setOrderId(mOrderId);
        makeJSONRequest(request);
        showWaitingDialog(R.string.marked_words_loading);
    }
    
    /**
     * Renders only when both order and store are present. It caches order, store and pay info,
     * resets mOrderId from the response, then rebuilds mRootLayout from scratch. Every view field
     * is re-bound from the new layout, and fields of the other layout keep references to views no
     * longer shown.
     */
    private void handleOrderDetail(int orderStatus, GetOrderDetailByIdResponse response) {
        if (response != null && response.getOrder() != null
                && response.getStore() != null) {
            mOrderInfo = response.getOrder();
            mOrderId = mOrderInfo.getOrderId();
            mOrderStoreInfo = response.getStore();
            mOrderPayInfo = response.getPayInfo();
            switch (orderStatus) {
            case WAIT_FOR_PROCESS:
                // Wait-for-process has its own layout, with store and discount-card sections and a
                // cancel text in place of the bottom buttons.
                mRootLayout.removeAllViews();
                getLayoutInflater().inflate(
                        R.layout.order_offline_detail_wait_for_process,
                        mRootLayout);
                
                mOrderIdText = (TextView) findViewById(R.id.wait_process_order_id);
                mOrderStatusText = (TextView) findViewById(R.id.wait_process_order_status);
                mOrderUserNameText = (TextView) findViewById(R.id.wait_process_user_name);
                mOrderUserPhoneText = (TextView) findViewById(R.id.wait_process_phone_num);
                mStoreView = (LinearLayout) findViewById(R.id.wait_process_store_view);
                mStoreImage = (ImageView) findViewById(R.id.wait_process_store_logo);
                mStoreNameText = (TextView) findViewById(R.id.wait_process_store_name);
                mStoreAddressText = (TextView) findViewById(R.id.wait_process_store_address);
                mStorePhoneText = (TextView) findViewById(R.id.wait_process_store_phone);
                
                mOrderIdText.setText(String.valueOf(mOrderInfo.getOrderId()));
                mOrderStatusText.setText(getOrderStatusText());
                mOrderUserNameText.setText(mOrderInfo.getUserFullName());
                mOrderUserPhoneText.setText(mOrderInfo.getUserPhoneNo());
                // The store logo is loaded only for http or https URLs; otherwise the image view
                // keeps what the layout gives it.
                if (mOrderStoreInfo.getHttpImageUrl().startsWith("http://") || 
                        mOrderStoreInfo.getHttpImageUrl().startsWith("https://")) {
                    getSmallImage(mOrderStoreInfo.getHttpImageUrl(), mStoreImage);
                }
                mStoreNameText.setText(mOrderStoreInfo.getStoreName());
                mStoreAddressText.setText(mOrderStoreInfo.getAddress());
                mStorePhoneText.setText(mOrderStoreInfo.getPhoneNums());
                
                mStoreView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OfflineOrderDetailActivity.this, StoreDetailActivity.class);
                        intent.putExtra("SCANNED_STORE_ID", mOrderStoreInfo.getStoreId());
                        startActivity(intent);
                    }
                });
                
                mCardInfoLayout = (LinearLayout) findViewById(R.id.wait_process_card_layout);
                mCardNameLayout = (LinearLayout) findViewById(R.id.wait_process_card_name_view);
                mCardInfoImage = (ImageView) findViewById(R.id.wait_process_card_icon);
                mCardNameText = (TextView) findViewById(R.id.wait_process_card_name);
                mCardRemarkImage = (ImageView) findViewById(R.id.wait_process_card_remark_icon);
                mCardContentLayout = (LinearLayout) findViewById(R.id.wait_process_card_content_layout);
                mCardContentText = (TextView) findViewById(R.id.wait_process_card_content);
                mCancelOrderText = (TextView) findViewById(R.id.wait_process_cancel_order);
                
                // The card section shows only when there is a discount. An agreement, when
                // present, supplies the name and content in place of the discount's card name and
                // description.
                if (response.getOrderDiscount() != null) {
                    mCardInfoLayout.setVisibility(View.VISIBLE);
                    if (response.getAgreement() != null) {
                        mCardNameText.setText(response.getAgreement().getName());
                        mCardContentText.setText(response.getAgreement().getContent());
                    } else {
                        mCardNameText.setText(response.getOrderDiscount().getMemberCardName());
                        mCardContentText.setText(response.getOrderDiscount().getDescription());
                    }
                    // The discount type picks the icon. Type 1 also prefixes the merchant name, so
                    // merchant "A" and card "Gold" give "A Gold". Any type outside 1 to 4 hides
                    // the section again, even though it was just made visible.
                    switch (response.getOrderDiscount().getDiscountType()) {
                    case 1:
                        mCardInfoImage.setImageResource(R.drawable.vipcard_icon);
                        mCardNameText.setText(mOrderInfo.getMerchantName() + " " + mCardNameText.getText().toString());
                        break;
                    case 2:
                        mCardInfoImage.setImageResource(R.drawable.xie_icon);
                        break;
                    case 3:
                        mCardInfoImage.setImageResource(R.drawable.f_icon);
                        break;
                    case 4:
                        mCardInfoImage.setImageResource(R.drawable.xing_icon);
                        break;
                    default:
                        mCardInfoLayout.setVisibility(View.GONE);
                        break;
                    }
                    // The content starts expanded, so the arrow starts in its up state to match.
                    mCardRemarkImage.setImageResource(R.drawable.ic_forward_vector_up_sg);
                    mCardContentLayout.setVisibility(View.VISIBLE);
                } else {
                    mCardInfoLayout.setVisibility(View.GONE);
                }
                
                // Toggles the card content, and the arrow image follows its visibility: up when
                // expanded, down when collapsed.
                mCardNameLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (mCardContentLayout.getVisibility() == View.GONE) {
                            mCardContentLayout.setVisibility(View.VISIBLE);
                            mCardRemarkImage.setImageResource(R.drawable.ic_forward_vector_up_sg);
                        } else {
                            mCardContentLayout.setVisibility(View.GONE);
                            mCardRemarkImage.setImageResource(R.drawable.ic_forward_vector_d_sg);
                            
                        }
                    }
                });
                
                // Sends the cancel request with the order and store ids, then broadcasts the
                // possible status change at once, before the reply arrives.
                mCancelOrderText.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        CancelOrderRequest request = new CancelOrderRequest();
                        request.setOrderId(mOrderId);
                        request.setStoreId(mOrderStoreInfo.getStoreId());
                        makeJSONRequest(request);
                        showWaitingDialog(R.string.marked_words_cancel);
                        Intent intent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
                        intent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrderId);
                        sendBroadcast(intent);
                    }
                });
                break;
            case WAIT_FOR_PAY:
            case COMPLETE:
            case CANCELLED:
            case PAID:
            case REFUNDED:
            case WAIT_FOR_REFUNDED:
                // All other states share one layout. Clicks on the store view, phone view and both
                // buttons go to handleClicked, with this activity as the listener.
                mRootLayout.removeAllViews();
                getLayoutInflater().inflate(
                        R.layout.order_offline_detail_content,
                        mRootLayout);
                
                mOrderIdText = (TextView) findViewById(R.id.wait_pay_order_id);
                mOrderStatusText = (TextView) findViewById(R.id.wait_pay_order_status);
                mOrderUserNameText = (TextView) findViewById(R.id.wait_pay_user_name);
                mOrderUserPhoneText = (TextView) findViewById(R.id.wait_pay_phone_num);
                findViewById(R.id.wait_pay_store_view).setOnClickListener(this);
                mStoreImage = (ImageView) findViewById(R.id.wait_pay_store_logo);
                mStoreNameText = (TextView) findViewById(R.id.wait_pay_store_name);
                mStoreLabelText = (TextView) findViewById(R.id.wait_pay_store_label);
                mStoreAddressText = (TextView) findViewById(R.id.wait_pay_store_address);
                mStorePhoneView = (LinearLayout) findViewById(R.id.wait_pay_store_phone_view);
                mStorePhoneView.setOnClickListener(this);
                mStorePhoneText = (TextView) findViewById(R.id.wait_pay_store_phone);
                mTotalAmountText = (TextView) findViewById(R.id.wait_pay_total_amount);
                mMerchantCouponsAmountText = (TextView) findViewById(R.id.wait_pay_merchant_coupons_amount);
                mIntegralAmountText = (TextView) findViewById(R.id.wait_pay_integral_amount);
                mNopayAmountText = (TextView) findViewById(R.id.wait_pay_nopay_amount);
                mOrderTimeLabel = (TextView) findViewById(R.id.wait_pay_order_time_label);
                mOrderTimeText = (TextView) findViewById(R.id.wait_pay_order_time);
                mBottomView = (LinearLayout) findViewById(R.id.wait_pay_bottom_view);
                mDeleteOrderBtn = (Button) findViewById(R.id.wait_pay_delete_order);
                mDeleteOrderBtn.setOnClickListener(this);
                mCancelOrderBtn = (Button) findViewById(R.id.wait_pay_cancel_order);
                mCancelOrderBtn.setOnClickListener(this);
                mVerdifyView = (LinearLayout) findViewById(R.id.order_offline_detail_verdify_view);
                mVerdifyText = (TextView) findViewById(R.id.order_offline_detail_verdify_text);
                
                mOrderIdText.setText(String.valueOf(mOrderInfo.getOrderId()));
                mOrderStatusText.setText(getOrderStatusText());
                mOrderUserNameText.setText(mOrderInfo.getUserFullName());
                mOrderUserPhoneText.setText(mOrderInfo.getUserPhoneNo());
                // Unlike the wait-for-process branch, the logo URL is passed to getSmallImage
                // without a scheme check.
                getSmallImage(mOrderStoreInfo.getHttpImageUrl(), mStoreImage);
                mStoreNameText.setText(mOrderStoreInfo.getStoreName());
                mStoreAddressText.setText(mOrderStoreInfo.getAddress());
                // The merchant label is optional and is set to empty when missing, so no
                // placeholder text remains.
                if (response.getMerchant() != null 
                        && !Utils.isNullText(response.getMerchant().getLabel())) {
                    mStoreLabelText.setText(response.getMerchant().getLabel());
                } else {
                    mStoreLabelText.setText("");
                }
                // The dial row is hidden when the store has no phone number, so the dial intent in
                // handleClicked is reached only when a number exists.
                if (!Utils.isNullText(mOrderStoreInfo.getPhoneNums())) {
                    mStorePhoneView.setVisibility(View.VISIBLE);
                    mStorePhoneText.setText(mOrderStoreInfo.getPhoneNums());
                } else {
                    mStorePhoneView.setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.wait_pay_original_amount)).setText(String.format("%.2f", mOrderInfo.getTotalAmount()));
                ((TextView) findViewById(R.id.wait_pay_original_amount)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Above this, the order's total amount is shown struck through as the original
                // price. The total here comes from the pay info, formatted with two decimals, so
                // 12.5 becomes "12.50".
                mTotalAmountText.setText(String.format("%.2f", mOrderPayInfo.getTotal()));
                // Voucher and welfare deductions show "0.00" unless they are positive. A negative
                // value such as -3 therefore displays as "0.00", not "-3.00".
                if (mOrderPayInfo.getPayedMerchantVoucher() > 0) {
                    mMerchantCouponsAmountText
                            .setText(String.format("%.2f", mOrderPayInfo.getPayedMerchantVoucher()));
                } else {
                    mMerchantCouponsAmountText.setText("0.00");
                }
                if (mOrderPayInfo.getPayedWelfare() > 0) {
                    mIntegralAmountText.setText(String.format("%.2f", mOrderPayInfo.getPayedWelfare()));
                } else {
                    mIntegralAmountText.setText("0.00");
                }
                // The pending amount defaults to the invoice money; the wait-for-pay case below
                // overwrites it with the unpaid amount.
                mNopayAmountText.setText(String.format("%.2f", mOrderPayInfo.getInvoiceMoney()));
                // The time row defaults to the creation time; the cancelled and refunded states
                // relabel it and show the handle time.
                mOrderTimeLabel.setText(R.string.order_detail_create_order_time_label);
                mOrderTimeText.setText(mOrderInfo.getOrderTime());
                mVerdifyText.setText(mOrderStoreInfo.getTips());
                // The literals 1 to 6 here match the local codes WAIT_FOR_PAY through
                // WAIT_FOR_REFUNDED, so renumbering those constants would change which case runs.
                switch (orderStatus) {
                // Waiting for payment: only cancel is offered, and the verify section is hidden.
                case 1:
                    mNopayAmountText.setText(String.format("%.2f", mOrderPayInfo.getNopay()));
                    mBottomView.setVisibility(View.VISIBLE);
                    mCancelOrderBtn.setVisibility(View.VISIBLE);
                    mDeleteOrderBtn.setVisibility(View.GONE);
                    mVerdifyView.setVisibility(View.GONE);
                    break;
                // Complete: delete is offered, and the verify section with the store tips is
                // shown.
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    mCancelOrderBtn.setVisibility(View.GONE);
                    mDeleteOrderBtn.setVisibility(View.VISIBLE);
                    mVerdifyView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mOrderTimeLabel.setText(R.string.order_detail_cancel_order_time_label);
                    mOrderTimeText.setText(mOrderInfo.getHandleTime());
                    mBottomView.setVisibility(View.VISIBLE);
                    mCancelOrderBtn.setVisibility(View.GONE);
                    mDeleteOrderBtn.setVisibility(View.VISIBLE);
                    mVerdifyView.setVisibility(View.GONE);
                    break;
                // Paid: the whole bottom bar is hidden, so neither button can be reached, and the
                // verify section is shown.
                case 4:
                    mBottomView.setVisibility(View.GONE);
                    mVerdifyView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mOrderTimeLabel.setText(R.string.order_detail_refund_time_label);
                    mOrderTimeText.setText(mOrderInfo.getHandleTime());
                    mBottomView.setVisibility(View.VISIBLE);
                    mCancelOrderBtn.setVisibility(View.GONE);
                    mDeleteOrderBtn.setVisibility(View.VISIBLE);
                    mVerdifyView.setVisibility(View.GONE);
                    break;
                case 6:
                    // Waiting for refund keeps the creation time and offers only delete.
                    mBottomView.setVisibility(View.VISIBLE);
                    mCancelOrderBtn.setVisibility(View.GONE);
                    mDeleteOrderBtn.setVisibility(View.VISIBLE);
                    mVerdifyView.setVisibility(View.GONE);
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(mNeedRefreshOrderWhenDialogDissmiss){
            mNeedRefreshOrderWhenDialogDissmiss = false;
            getOrderDetailData(true);
        }
    }
    
    /**
     * Maps the raw status of mOrderInfo, not the local codes 0 to 6, to a display label; an
     * unknown status yields an empty string.
     */
    private String getOrderStatusText() {
        String text = "";
        switch (mOrderInfo.getOrderStatus()) {
        case 100:
            text = "已取消 ";
            break;
        case 8:
            text = "已完成 ";
            break;
        case 4:
            text = "已付款";
            break;
        case 101:
            text = "已退款 ";
            break;
        case 5:
            text = "待发货 ";
            break;
        case 2:
            text = "待付款";
            break;
        case 6:
            text = "待收货 ";
            break;
        case 102:
            text = "待退款";
            break;
        case 1:
            text = "待确认";
            break;
        default:
            break;
        }
        return text;
    }
    
    @Override
    public void onOrderMightChange(Intent intent) {
        if (isPulledUpByPush && intent.hasExtra("NEED_FINISH_PAGE")) {
            finish();
        } else {
            long orderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
            if (mOrderInfo != null && orderId == mOrderInfo.getOrderId()) {
                if (Utils.isTopActivity(this)) {
                    int orderStatus = intent.getIntExtra("ORDER_STATUS", mOrderInfo.getOrderStatus());
                    if (orderStatus != mOrderInfo.getOrderStatus()) {
                        getOrderDetailData(false);
                    }
                } else {
                    mNeedRefreshWhenResume = true;
                }
            }
        }
    }
    
    @Override
    protected void handleClicked(View v) {
        // Click dispatch for the content layout. The wait-for-process views have their own
        // listeners and never reach here.
        switch (v.getId()) {
        case R.id.wait_pay_store_view:
            Intent intent = new Intent(this, StoreDetailActivity.class);
            intent.putExtra("SCANNED_STORE_ID", mOrderStoreInfo.getStoreId());
            startActivity(intent);
            break;
        case R.id.wait_pay_delete_order:
            // Only opens the confirm dialog; its left button, set up in onCreate, sends the delete
            // request.
            showConfirmDialog(R.string.transfer_is_delete_recode, R.string.string_ok);
            break;
        case R.id.wait_pay_cancel_order:
            // Same cancel flow as the wait-for-process cancel text: the request goes first, then
            // an immediate change broadcast.
            CancelOrderRequest request = new CancelOrderRequest();
            request.setOrderId(mOrderId);
            request.setStoreId(mOrderStoreInfo.getStoreId());
            makeJSONRequest(request);
            showWaitingDialog(R.string.marked_words_cancel);
            Intent cancelOrderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            cancelOrderIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrderId);
            sendBroadcast(cancelOrderIntent);
            break;
        case R.id.wait_pay_store_phone_view:
            // Opens the dialer with the store number filled in, for example "tel:12345". The
            // new-task flag makes the dialer start in its own task.
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrderStoreInfo.getPhoneNums()));
            intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentPhone);
            break;
            
        default:
            break;
        }   
    }
    
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
        entity.setDrawableID(R.drawable.ic_home_b);
        entity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(entity);
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                switch (position) {
                case 0:
                    gotoHomePage();
                    break;
                default:
                    break;
                }
            }
        });

    }
    
    private void showTitlePopUpWindow() {
        // Anchors the popup to the title's right button view, then hands it the entry list.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_right_image_button_view));
        mTitlePopUpWindow.setListData(mTitleData);
    }
}
