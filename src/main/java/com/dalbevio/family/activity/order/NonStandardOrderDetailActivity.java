/*
 * Shows the details of one order fetched from the server and lets the user cancel it, pay its
 * deposit, delete it, open its merchant or products, or dial the merchant. onCreate binds the
 * views, takes the order id from the intent and sends a detail request. handleSuccessResponse
 * stores the reply in mResponse, and loadSuccess redraws through initOrderView; failures fall back
 * to the no-data view. Cancel and delete replies broadcast ACTION_ORDER_STATUS_MIGHT_CHANGE, and
 * onOrderMightChange reloads the detail when the id matches. The order's row and button handlers
 * read mResponse, which is null until the first detail reply.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.payment.NonStandardProductPayActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.adapter.OrderProductsAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.order.CancelOrderRequest;
import com.dalbevio.family.entity.request.order.DeleteOrderRequest;
import com.dalbevio.family.entity.request.order.GetOrderDetailByIdRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.WrapContentListView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class NonStandardOrderDetailActivity extends OrderDetailBaseActivity{
    private final String TAG = "NonStandardOrderDetailActivity";
    /**
     * Compile-time switch for the debug logging in onCreate.
     */
    private final boolean LOG = true;
    /**
     * Shown in place of the order data when loading fails and there is no earlier order to redraw.
     */
    private View mNodataView;
    private View mOrderDataRootView;
    private ViewGroup mOrderDataContainerView;
    /**
     * Detail content inflated once in onCreate and re-added to mOrderDataContainerView on every
     * redraw. The text and list fields below point into it, so they stay valid across reloads.
     */
    private View mOrderDataView;
    /**
     * Last successful detail reply. It is null until the first one arrives, and it is kept when
     * later requests fail so the old data can be redrawn.
     */
    private GetOrderDetailByIdResponse mResponse;

    /**
     * Bottom action buttons. Each show* helper below sets all four at once, so every call leaves
     * one fixed combination visible.
     */
    private Button mDeleteBtn;
    private Button mNopayCancelBtn;
    private Button mPayDepositeBtn;
    private Button mPaidCancelBtn;

    private TextView mOrderStatus;
    private TextView mReceiverName;
    private TextView mReceiverPhone;
    private TextView mMerchantName;
    private WrapContentListView mProductListView;
    private LinearLayout mMerchantPhoneView;
    private TextView mMerchantPhone;
    private TextView mOrderIdText;
    private TextView mCreateTimeLabel;
    private TextView mCreateTime;
    private RelativeLayout mBargainDescriptionView;
    private RelativeLayout mIntergralDesView;
    private TextView mIntergralDesText;
    private TextView mMyMessage;
    private TextView mTotalAmountText;
    private TextView mDepositLabel;
    private TextView mDepositAmount;


    /**
     * Id of the shown order, or -1 when the intent carries neither the ORDER bundle nor ORDER_ID.
     * It is also matched against broadcasts in onOrderMightChange and sent in the delete request.
     */
    private long mOrderId = -1;
    private TitleView mTitle;
    
    private OrderProductsAdapter mProductAdapter;

    private TitleSelectPopupDialog mTitlePopUpWindow;
    /**
     * Entries of the title-bar menu. Position 0 is the home entry added in initTitlePopwindow.
     */
    private ArrayList<TitleSelectPopupEntity> mTitleData=new ArrayList<TitleSelectPopupEntity>();

    @SuppressLint("InflateParams")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG) Log.d(TAG, "onCreate Enter|");

        setContentView(R.layout.order_online_detail_nonstardard_layout);
        mNodataView = findViewById(R.id.order_online_detail_special_nodata);
        mOrderDataRootView = findViewById(R.id.order_online_detail_special_data_view);
        mOrderDataContainerView = (ViewGroup) findViewById(R.id.order_online_detail_special_container);

        mDeleteBtn = (Button) findViewById(R.id.order_online_detail_delete_btn);
        mDeleteBtn.setOnClickListener(this);
        mNopayCancelBtn = (Button) findViewById(R.id.order_online_detail_special_nopay_cancel);
        mNopayCancelBtn.setOnClickListener(this);
        mPayDepositeBtn = (Button) findViewById(R.id.order_online_detail_special_pay_deposite);
        mPayDepositeBtn.setOnClickListener(this);
        mPaidCancelBtn = (Button) findViewById(R.id.order_online_detail_special_paid_cancel);
        mPaidCancelBtn.setOnClickListener(this);

        // Inflated with a null parent because initOrderView attaches it later, and only for the
        // statuses that method handles.
        mOrderDataView = getLayoutInflater().inflate(R.layout.order_online_detail_nonstardard_content, null);
        mOrderStatus = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_order_status);
        mReceiverName = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_receiver_name);
        mReceiverPhone = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_receiver_phone);
        mOrderDataView.findViewById(R.id.order_online_detail_special_merchant_view).setOnClickListener(this);
        mMerchantName = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_merchant_name);
        mProductListView = (WrapContentListView) mOrderDataView.findViewById(R.id.product_list);
        mProductAdapter = new OrderProductsAdapter(this);
        mProductListView.setAdapter(mProductAdapter);
        mMerchantPhoneView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_special_merchant_phone_view);
        mMerchantPhoneView.setOnClickListener(this);
        mMerchantPhone = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_merchant_phone);
        mOrderIdText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_order_id);
        mCreateTimeLabel = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_order_time_label);
        mCreateTime = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_order_time);
        mBargainDescriptionView = (RelativeLayout) mOrderDataView.findViewById(R.id.order_online_detail_special_bargain_description_view);
        mIntergralDesView = (RelativeLayout) mOrderDataView.findViewById(R.id.order_online_detail_special_intergral_description_view);
        mIntergralDesText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_intergral_description_text);
        mMyMessage = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_my_message);
        mTotalAmountText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_total_amount);
        mDepositLabel = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_deposit_label);
        mDepositAmount = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_special_deposit_amount);

        initTitlePopwindow();
        initConfirmDialog(2);

        // try to get order data from the intent bundle
        Bundle bundle = getIntent().getBundleExtra("ORDER");
        // The ORDER bundle takes precedence over the ORDER_ID extra, and only the order id is
        // taken from it.
        if (bundle != null) {
            OrderListItem order = new OrderListItem();
            order.fromBundle(bundle);
            mOrderId = order.getOrderId();
        } else {
            mOrderId = getIntent().getLongExtra("ORDER_ID", -1);
        }

        // The reply is matched in handleSuccessResponse by the request id getOrderDetailById;
        // failures go to handleVolleyError or handleExceptionResponse.
        GetOrderDetailByIdRequest body = new GetOrderDetailByIdRequest();
        body.setOrderId(mOrderId);
        makeJSONRequest(body);

        // Closed again by handleSuccessResponse or by loadException.
        showWaitingDialog(R.string.marked_words_loading);
    }

    /**
     * Used while a non-zero deposit is still unpaid: plain cancel and pay are offered.
     */
    private void showPayDepositAndCancel() {
        mNopayCancelBtn.setVisibility(View.VISIBLE);
        mPayDepositeBtn.setVisibility(View.VISIBLE);
        mDeleteBtn.setVisibility(View.GONE);
        mPaidCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Used when no deposit is owed, or the deposit amount is zero.
     */
    private void showCancelOnly() {
        mNopayCancelBtn.setVisibility(View.VISIBLE);
        mPayDepositeBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.GONE);
        mPaidCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Used when a non-zero deposit is already paid: only the paid-cancel button shows, and it asks
     * for confirmation first.
     */
    private void showCancelWarning() {
        mNopayCancelBtn.setVisibility(View.GONE);
        mPayDepositeBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.GONE);
        mPaidCancelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Used for every loaded order that is not waiting for processing.
     */
    private void showDeleteBun() {
        mNopayCancelBtn.setVisibility(View.GONE);
        mPayDepositeBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.VISIBLE);
        mPaidCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the detail content from mResponse. removeAllViews must come first: mOrderDataView
     * is re-added on every redraw, and Android rejects adding a view that still has a parent.
     * Statuses other than 1, 8 and 100 leave the container empty.
     */
    private void initOrderView() {
        mOrderDataContainerView.removeAllViews();
        switch (mResponse.getOrder().getOrderStatus()) {
            case 1:
            case 8:
            case 100:
                mOrderDataContainerView.addView(mOrderDataView);

                /* order infomation */
                switch (mResponse.getOrder().getOrderStatus()) {
                    case 1:
                        mOrderStatus.setText("待确认");
                        mCreateTimeLabel.setText(R.string.order_detail_create_order_time_label);
                        mCreateTime.setText(mResponse.getOrder().getOrderTime());
                        break;
                    case 8:
                        mOrderStatus.setText("已完成");
                        mCreateTimeLabel.setText(R.string.order_detail_create_order_time_label);
                        mCreateTime.setText(mResponse.getOrder().getOrderTime());
                        break;
                    case 100:
                        mOrderStatus.setText("已取消");
                        mCreateTimeLabel.setText(R.string.order_detail_cancel_order_time_label);
                        mCreateTime.setText(mResponse.getOrder().getHandleTime());
                        break;
                }
                mReceiverName.setText(mResponse.getOrder().getUserFullName());
                mReceiverPhone.setText(mResponse.getOrder().getUserPhoneNo());
                mMerchantName.setText(mResponse.getOrder().getMerchantName());
                /* product list */
                mProductAdapter.setData(mResponse.getOrderProducts());
                // Tapping a product reads the OrderProduct at that position from the adapter and
                // opens ProductDetailActivity with its product id.
                mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						OrderProduct order = (OrderProduct)parent.getAdapter().getItem(position);
                        long productId = order.getProductId();
                        Intent intent = new Intent(NonStandardOrderDetailActivity.this,ProductDetailActivity.class);
                		intent.putExtra("startProductDetailId", productId);
                		startActivity(intent);
					}
				});

                /* merchant phone */
                if (mResponse.getMerchant() == null || Utils.isNullText(mResponse.getMerchant().getPhoneNo())) {
                    mMerchantPhoneView.setVisibility(View.GONE);
                } else {
                    mMerchantPhoneView.setVisibility(View.VISIBLE);
                    mMerchantPhone.setText(mResponse.getMerchant().getPhoneNo());
                }

                mOrderIdText.setText(String.valueOf(mResponse.getOrderId()));

                /* handle bargain */
                if (mResponse.getOrder().getBargainStatus() == 1) {
                    mBargainDescriptionView.setVisibility(View.GONE);
                } else {
                    mBargainDescriptionView.setVisibility(View.VISIBLE);
                }
                /* handle integral */
                if (mResponse.getOrderIntegral() == null) {
                    mIntergralDesView.setVisibility(View.GONE);
                } else {
                    mIntergralDesView.setVisibility(View.VISIBLE);
                    mIntergralDesText.setText(mResponse.getOrderIntegral().getDescription());
                }

                /* my message */
                if (mResponse.getOrder().getMessage()==null || "".equals(mResponse.getOrder().getMessage())) {
                    mMyMessage.setText(R.string.order_detail_no_message_label);
                } else {
                    mMyMessage.setText(mResponse.getOrder().getMessage());
                }

                /* order amount */
                mTotalAmountText.setText(String.format("%.2f", mResponse.getOrder().getDiscountAmount()));
                /* deposit */
                int depositeStatus = mResponse.getOrder().getBargainStatus();
                double depositAmount = mResponse.getOrder().getBargain();
                if (depositeStatus == 1) {
                    mDepositLabel.setText(R.string.order_detail_deposit_label);
                    mDepositAmount.setText("0.00");
                } else if (depositeStatus == 2) {
                    if (depositAmount == 0) {
                        mDepositLabel.setText(R.string.order_detail_deposit_label);
                        mDepositAmount.setText("0.00");
                    } else {
                        mDepositLabel.setText(R.string.order_detail_nopay_deposit_label);
                        mDepositAmount.setText(String.format("%.2f", depositAmount));
                    }
                } else if (depositeStatus == 3 || depositeStatus == 4 || depositeStatus == 5) {
                    if (depositAmount == 0) {
                        mDepositLabel.setText(R.string.order_detail_deposit_label);
                        mDepositAmount.setText("0.00");
                    } else {
                        mDepositLabel.setText(R.string.order_detail_paid_deposit_label);
                        mDepositAmount.setText(String.format("%.2f", depositAmount));
                    }
                }

                /* order status show */
                if (mResponse.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_PROCESS) {
                    if (depositeStatus == 1) {
                        showCancelOnly();
                    } else if (depositeStatus == 2) {
                        if (depositAmount == 0) {
                            showCancelOnly();
                        } else {
                            showPayDepositAndCancel();
                        }
                    } else if (depositeStatus == 3) {
                        if (depositAmount == 0) {
                            showCancelOnly();
                        } else {
                            showCancelWarning();
                        }
                    }
                } else {
                    showDeleteBun();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Swaps the no-data view for the data root and redraws; it relies on mResponse being non-null.
     */
    private void loadSuccess() {
        mNodataView.setVisibility(View.GONE);
        mOrderDataRootView.setVisibility(View.VISIBLE);
        initOrderView();
    }

    /**
     * Shows the no-data view and closes the loading dialog.
     */
    private void loadException() {
        mNodataView.setVisibility(View.VISIBLE);
        mOrderDataRootView.setVisibility(View.GONE);

        dismissWaitingDialog();
    }

    @Override
    protected void handleVolleyError(VolleyError volleyError) {
        super.handleVolleyError(volleyError);

        // A network failure on any request, including cancel or delete, switches to the no-data
        // view even when an order was already shown.
        loadException();
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header,
                                              JSONObject body) {
        // A failed delete keeps the current screen. The base handler gets the first chance, and
        // the server's message is shown in a failure hint only if it returns false.
        if ("deleteOrder".equals(header.getRequestId())) {
            // toast delete failure
            if (!super.handleExceptionResponse(header, body)) {
                showHintDialog(R.drawable.failure, header.getExeption());
            }
        } else {
            // Any other failed request redraws the last loaded order if there is one, and
            // otherwise shows the no-data view.
            super.handleExceptionResponse(header, body);
            if (mResponse != null) {
                loadSuccess();
            } else {
                loadException();
            }
        }

        // Always reports the failure as handled, whichever branch ran.
        return true;
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
                                         BaseResponseEntity entity) {
        // stop waiting
        dismissWaitingDialog();

        // Replies are told apart by request id; ids not listed here are ignored beyond closing the
        // waiting dialog.
        if ("getOrderDetailById".equals(header.getRequestId())) {
            // Stored for later redraws and for the click handlers that read the order.
            mResponse = GetOrderDetailByIdResponse.class.cast(entity);
            loadSuccess();
        } else if ("invalidOrder".equals(header.getRequestId())) {
            // send broadcast
            Intent intent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            // This branch takes the id from the loaded order, while the delete branch uses
            // mOrderId. onOrderMightChange reads the same extra key.
            intent.putExtra("OrderStatusChangeBroadcast_OrderId", mResponse.getOrder().getOrderId());
            sendBroadcast(intent);
        } else if ("deleteOrder".equals(header.getRequestId())) {
            // send broadcast
            Intent intent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            intent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrderId);
            sendBroadcast(intent);

            // finish current page
            finish();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.order_online_detail_nonstardard_layout;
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

        // menu
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        // The right button opens the menu built in initTitlePopwindow.
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitlePopUpWindow();
            }
        });
    }


    @Override
    public void onOrderMightChange(Intent intent) {
        long orderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
        // Only broadcasts for this screen's order id trigger a reload.
        if (orderId == mOrderId) {
            //close confirm dialog if showing
            dismissConfirmDialog();

            // refresh the list
            mNodataView.setVisibility(View.GONE);
            // Clears the old content before reloading; loadSuccess or loadException then decides
            // what appears.
            mOrderDataContainerView.removeAllViews();
            // then load data
            GetOrderDetailByIdRequest body = new GetOrderDetailByIdRequest();
            body.setOrderId(mOrderId);
            makeJSONRequest(body);

            showWaitingDialog(R.string.marked_words_loading);
        }
    }

    @Override
    protected void handleClicked(View view){
        // Handles clicks from the four buttons and from the merchant and phone rows registered in
        // onCreate.
        switch(view.getId()){
            case R.id.order_online_detail_special_nopay_cancel:
                onNoPayCancel();
                break;
            case R.id.order_online_detail_special_pay_deposite:
                onPayDeposite();
                break;
            case R.id.order_online_detail_special_paid_cancel:
                onPaidCancel();
                break;
            case R.id.order_online_detail_special_merchant_view:
            {
                Intent intent = new Intent(this, MerchantDetailActivity.class);
                // mResponse is set here, because the merchant row is attached only after a
                // successful load.
                intent.putExtra("MERCHANTID", mResponse.getOrder().getMerchantId());
                startActivity(intent);
            }
            break;
            case R.id.order_online_detail_special_merchant_phone_view:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mResponse.getMerchant().getPhoneNo()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.order_online_detail_delete_btn:
                // The confirm dialog is shared with onPaidCancel, so both listeners are set again
                // on each use. The left button deletes and the right button only closes the
                // dialog.
                setConfirmDialogLeftBtnOnClick(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        dismissConfirmDialog();

                        //delete
                        DeleteOrderRequest body = new DeleteOrderRequest();
                        // The request takes ids as text, so a single order id 42 is sent as "42".
                        body.setOrderIds("" + mOrderId);
                        makeJSONRequest(body);

                        showWaitingDialog(R.string.marked_words_deleting);
                    }
                });
                setConfirmDialogRightBtnOnClick(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        dismissConfirmDialog();
                    }
                });
                showConfirmDialog(R.string.transfer_is_delete_recode,R.string.string_ok);
                break;
        }
    }

    /**
     * Sends the cancel right away, without the confirmation that onPaidCancel asks for.
     */
    private void onNoPayCancel() {
        CancelOrderRequest body = new CancelOrderRequest();
        body.setOrderId(mResponse.getOrder().getOrderId());
        makeJSONRequest(body);

        showWaitingDialog(R.string.marked_words_cancel);
    }

    /**
     * Passes the order bundle and the first product's id to the payment screen, then closes this
     * one. The reply must list at least one product, or get(0) throws.
     */
    private void onPayDeposite() {
        Intent intent = new Intent(NonStandardOrderDetailActivity.this, NonStandardProductPayActivity.class);
        intent.putExtra("PersonInfoForFinance_Order", mResponse.getOrder().toBundle());
        intent.putExtra("PersonInfoForFinance_ProductId", mResponse.getOrderProducts().get(0).getProductId());
        intent.putExtra("PersonInfoForFinance_FormPage", 14);
        startActivity(intent);
        this.finish();
    }

    /**
     * Asks for confirmation, then sends the same cancel request as onNoPayCancel.
     */
    private void onPaidCancel() {
        setConfirmDialogLeftBtnOnClick(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                dismissConfirmDialog();

                //cancel
                CancelOrderRequest body = new CancelOrderRequest();
                body.setOrderId(mResponse.getOrder().getOrderId());
                makeJSONRequest(body);

                showWaitingDialog(R.string.marked_words_cancel);
            }
        });
        setConfirmDialogRightBtnOnClick(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                dismissConfirmDialog();
            }
        });
        showConfirmDialog(R.string.dialog_content_order_detail_special_paid_cancel,R.string.string_ok);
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
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                if(position==0){
                    gotoHomePage();
                }
            }
        });
    }

    private void showTitlePopUpWindow() {
        // The menu is anchored at the title bar's right button view.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_right_image_button_view));
        // call after window show
        mTitlePopUpWindow.setListData(mTitleData);
    }
}
