/*
 * Shows one recharge order fetched by id. onCreate binds the views, reads ORDER_ID from the
 * launching intent and sends a GetOrderDetailByIdRequest, and handleSuccessResponse routes each
 * reply by its request id. A detail reply is stored in mResponse and drawn by showView, which
 * picks the status text, icon and visible rows from the order status and recharge type. For orders
 * still waiting for payment it also starts a countdown that ticks once per second. The delete,
 * cancel and pay actions, the dial button and the title menu all act on that stored response, and
 * a status-change broadcast carrying the same order id triggers a reload.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.order.CancelOrderRequest;
import com.dalbevio.family.entity.request.order.DeleteOrderRequest;
import com.dalbevio.family.entity.request.order.GetOrderDetailByIdRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.RechargeInfo;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/***
 * 转账详情
 *
 */
public class RechargeOrderDetailActivity extends OrderDetailBaseActivity {
    /**
     * Log tag; every Log.d call below is guarded by LOG.
     */
    private final String TAG = "TransferDetailActivity";
    private final boolean LOG = true;
    private TitleView mTitle = null;
    private Button mDeleteOrder = null;
    private ImageView mResultIcon = null;
    private TextView mResultCont = null;
    private LinearLayout mCountdownView = null;
    private TextView mCountdownTime = null;
    private TextView mMoney = null;
    private TextView mAccount = null;
    private TextView mCardType = null;
    private TextView mCardNum = null;
    private TextView mCardUser = null;
    private TextView mDealType = null;
    private TextView mApplyTime = null;
    private TextView mCompleteTime = null;
    private TextView mDealNum = null;
    private TextView mRealMoney = null;
    private TextView mActualTotalAmount = null;
    private TextView mPhoneNo = null;
    private TextView mUserName = null;
    private LinearLayout mDeleteLayout = null;
    private LinearLayout mWaittingPayView = null;
    private Button mCancelOrderBtn = null;
    private Button mPayOrderBtn = null;
    private RelativeLayout mMerchantCouponsPayView = null;
    private TextView mMerchantCouponsPay = null;
    private TextView mWelfarePay = null;
    private LinearLayout mTelLayout = null;
    private LinearLayout mCardNumLayout = null;
    private LinearLayout mPhoneLayout = null;
    private LinearLayout mCardUserLayout = null;
    private LinearLayout mUserNameLayout = null;
    private LinearLayout mDescriptionLayout = null;
    private TextView mDescription = null;
    private LinearLayout mCompleteTimeLayout = null;
    private LinearLayout mTelBtm = null;
    private TextView mTelText = null;
    private TitleSelectPopupDialog mTitlePopUpWindow = null;
    /**
     * Entries for the title popup, added once in initTitlePopwindow; index 0 is the home entry
     * that its click listener matches by position.
     */
    private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
    // 订单号
    private long mOrderId = 0;
    /**
     * Trimmed merchant phone number set by showView; handleClicked appends it to "tel:" to build
     * the dial URI.
     */
    private String mPhoneNum = null;
    /**
     * Latest detail response, null until the first getOrderDetailById reply arrives, so the cancel
     * and pay clicks and the invalidOrder branch rely on a reply having come in first.
     */
    private GetOrderDetailByIdResponse mResponse = null;
    // 分钟
    private int mCountdownMinute = 0;
    // 秒
    private int mCountdownSecond = 0;
    /**
     * Created on the first countdown start and reused on later reloads. The remaining seconds
     * travel in each message's arg1, while the whole minutes live in mCountdownMinute, which
     * showView sets and the handler decrements on each rollover.
     */
    private PayCountDownTimeHandler mPayCountDownTimeHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LOG)
            Log.d(TAG, "onCreate Enter|");
        setContentView(R.layout.order_recharge_detail_layout);
        // 删除订单
        mDeleteLayout = (LinearLayout) findViewById(R.id.transfer_delete);
        mDeleteOrder = (Button) findViewById(R.id.transfer_delete_order);
        mDeleteOrder.setOnClickListener(this);
        // 待支付
        mWaittingPayView = (LinearLayout) findViewById(R.id.transfer_waitting_pay_view);
        mCancelOrderBtn = (Button) findViewById(R.id.transfer_cancel_order_btn);
        mCancelOrderBtn.setOnClickListener(this);
        mPayOrderBtn = (Button) findViewById(R.id.transfer_pay_btn);
        mPayOrderBtn.setOnClickListener(this);
        // 交易状态
        mResultIcon = (ImageView) findViewById(R.id.transfer_detail_result_icon);
        mResultCont = (TextView) findViewById(R.id.transfer_detail_result_cont);
        mCountdownView = (LinearLayout) findViewById(R.id.transfer_detail_countdown_view);
        mCountdownTime = (TextView) findViewById(R.id.transfer_detail_countdown_time);
        // 交易金额
        mMoney = (TextView) findViewById(R.id.transfer_detail_money);
        // 收款账户
        mAccount = (TextView) findViewById(R.id.transfer_detail_account);
        mCardType = (TextView) findViewById(R.id.transfer_detail_card_type);
        // 银行卡号
        mCardNum = (TextView) findViewById(R.id.transfer_detail_card_num);
        // 持卡人
        mCardUser = (TextView) findViewById(R.id.transfer_detail_card_user);
        // 交易类型
        mDealType = (TextView) findViewById(R.id.transfer_detail_deal_type);
        // 申请时间
        mApplyTime = (TextView) findViewById(R.id.transfer_detail_apply_time);
        // 完成时间
        mCompleteTimeLayout = (LinearLayout) findViewById(R.id.transfer_detail_complete_time_view);
        mCompleteTime = (TextView) findViewById(R.id.transfer_detail_complete_time);
        // 交易单号
        mDealNum = (TextView) findViewById(R.id.transfer_detail_deal_num);
        // 交易实际到账
        mRealMoney = (TextView) findViewById(R.id.transfer_detail_real_money);
        // 已支付
        mActualTotalAmount = (TextView) findViewById(R.id.transfer_detail_paid);
        mPhoneNo = (TextView) findViewById(R.id.transfer_detail_phone_no);
        mUserName = (TextView) findViewById(R.id.transfer_detail_user_name);
        mCardNumLayout = (LinearLayout) findViewById(R.id.transfer_detail_card_num_layout);
        mPhoneLayout = (LinearLayout) findViewById(R.id.transfer_detail_phone_layout);
        mCardUserLayout = (LinearLayout) findViewById(R.id.transfer_detail_card_user_layout);
        mUserNameLayout = (LinearLayout) findViewById(R.id.transfer_detail_user_name_layout);
        // 商券优惠折扣金额
        mMerchantCouponsPayView = (RelativeLayout) findViewById(R.id.transfer_detail_merchant_pay_view);
        mMerchantCouponsPay = (TextView) findViewById(R.id.transfer_detail_merchant_pay);
        // 微民福利优惠金额
        mWelfarePay = (TextView) findViewById(R.id.transfer_detail_welfare_pay);
        mDescriptionLayout = (LinearLayout) findViewById(R.id.transfer_detail_description_layout);
        mDescription = (TextView) findViewById(R.id.transfer_detail_description);
        // 联系商家
        mTelLayout = (LinearLayout) findViewById(R.id.tranfer_detail_tel_layout);
        mTelBtm = (LinearLayout) findViewById(R.id.transfer_detail_tel_btm);
        mTelBtm.setOnClickListener(this);
        mTelText = (TextView) findViewById(R.id.transfer_detail_tel_text);

        // 订单id
        mOrderId = getIntent().getLongExtra("ORDER_ID", 0L);
        // 删除弹出框
        initConfirmDialog(2);
        // The left button confirms deletion: it closes the dialog and sends a DeleteOrderRequest
        // with the id as a string, and the reply comes back to handleSuccessResponse as
        // "deleteOrder".
        setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                DeleteOrderRequest request = new DeleteOrderRequest();
                request.setOrderIds(String.valueOf(mOrderId));
                makeJSONRequest(request);
                showWaitingDialog(R.string.marked_words_deleting);
            }
        });
        // The right button only closes the dialog, so nothing is sent.
        setConfirmDialogRightBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
            }
        });
        // 若是充值直接显示为充值详情
        if (getIntent().getIntExtra("RechargeOrder_OrderType", 0) == 7) {
            // The recharge title replaces the default only when the caller passes
            // RechargeOrder_OrderType 7; otherwise the title set in handleTitleInflated stays.
            mTitle.setTitleName(R.string.title_recharge_detail);
        }
        getOrderDetail(mOrderId);
        initTitlePopwindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LOG)
            Log.d(TAG, "onDestroy Entre|");
        // Countdown messages are obtained without a what value, so what is 0; removing what 0
        // drops the pending tick so it cannot fire after the screen is destroyed.
        if (mPayCountDownTimeHandler != null) {
            mPayCountDownTimeHandler.removeMessages(0);
        }
    }

    /**
     * Fetches the order; also called by onOrderMightChange to reload when a matching broadcast
     * arrives.
     */
    private void getOrderDetail(long order_id) {
        if (LOG)
            Log.d(TAG, "getOrderDetail Enter|");
        GetOrderDetailByIdRequest request = new GetOrderDetailByIdRequest();
        request.setOrderId(order_id);
        makeJSONRequest(request);
        showWaitingDialog(R.string.marked_words_loading);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        // The waiting dialog is closed for every successful reply, whichever request it answers.
        dismissWaitingDialog();
        if ("getOrderDetailById".equals(header.getRequestId())) {
            mResponse = (GetOrderDetailByIdResponse) body;
            // A null body leaves the screen as it was drawn last.
            if (mResponse != null) {
                showView(mResponse);
            }
        } else if ("deleteOrder".equals(header.getRequestId())) {
            // 本地刷新数据
            Intent broadcastIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            // This broadcast carries no order id extra, and finish closes the screen once the
            // order is deleted.
            sendBroadcast(broadcastIntent);
            finish();
        } else if ("invalidOrder".equals(header.getRequestId())) {
            // 本地刷新数据
            Intent broadcastIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            // Adds the order id so that a receiver comparing ids, as onOrderMightChange does,
            // reloads this order.
            broadcastIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mResponse.getOrder().getOrderId());
            sendBroadcast(broadcastIntent);
        }
    }

    private void showView(GetOrderDetailByIdResponse order) {
        // Status codes: 2 means waiting for payment and shows the cancel/pay bar; 7 means
        // recharging; 8, 100 and 101 (completed, cancelled, refunded) show the delete row and the
        // completion time. Any other code leaves these views as the layout or an earlier render
        // left them.
        switch (order.getOrder().getOrderStatus()) {
        // 待支付
        case 2:
            mResultCont.setText(R.string.transfer_waitting_for_pay);
            mResultIcon.setImageResource(R.drawable.ic_zt_y);
            mWaittingPayView.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.GONE);
            mCompleteTimeLayout.setVisibility(View.GONE);
            break;
        // 充值中
        case 7:
            mResultCont.setText(R.string.transfer_recharging);
            mResultIcon.setImageResource(R.drawable.ic_trade);
            mWaittingPayView.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
            mCompleteTimeLayout.setVisibility(View.GONE);
            break;
        // 已完成
        case 8:
            mResultCont.setText(R.string.transfer_completed);
            mResultIcon.setImageResource(R.drawable.ic_succeed);
            mWaittingPayView.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.VISIBLE);
            mCompleteTimeLayout.setVisibility(View.VISIBLE);
            break;
        // 已取消
        case 100:
            mResultCont.setText(R.string.transfer_cancelled);
            mResultIcon.setImageResource(R.drawable.ic_refund);
            mWaittingPayView.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.VISIBLE);
            mCompleteTimeLayout.setVisibility(View.VISIBLE);
            break;
        // 已退款
        case 101:
            mResultCont.setText(R.string.transfer_refund);
            mResultIcon.setImageResource(R.drawable.ic_refund);
            mWaittingPayView.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.VISIBLE);
            mCompleteTimeLayout.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // The recharge type chooses the rows. Type 1 (member card) shows the card name, number and
        // holder. Type 2 (phone) shows the phone number and user name. Type 3 (merchant coupons)
        // shows the order title in the card type row and hides the coupon pay row. Any other type
        // leaves the rows untouched.
        RechargeInfo rechargeInfo = order.getRechargeInfo();
        // 会员卡充值
        if (rechargeInfo.getRechargeType() == 1) {
            mCardType.setVisibility(View.VISIBLE);
            mCardNumLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mCardUserLayout.setVisibility(View.VISIBLE);
            mUserNameLayout.setVisibility(View.GONE);
            mMerchantCouponsPayView.setVisibility(View.VISIBLE);
            mCardNum.setText(order.getRechargeInfo().getMemberNo());
            mCardType.setText(order.getRechargeInfo().getMemberCardName());
            mCardUser.setText(order.getRechargeInfo().getMemberName());
            mDealType.setText(R.string.transfer_membership_card_recharge);
            // 手机充值
        } else if (rechargeInfo.getRechargeType() == 2) {
            mCardType.setVisibility(View.GONE);
            mCardNumLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mCardUserLayout.setVisibility(View.GONE);
            mUserNameLayout.setVisibility(View.VISIBLE);
            mMerchantCouponsPayView.setVisibility(View.VISIBLE);
            mPhoneNo.setText(rechargeInfo.getMemberPhoneNo());
            mUserName.setText(rechargeInfo.getMemberName());
            mDealType.setText(R.string.title_bill_recharge);
            // 商券
        } else if (rechargeInfo.getRechargeType() == 3) {
            mCardType.setVisibility(View.VISIBLE);
            mCardNumLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.GONE);
            mCardUserLayout.setVisibility(View.GONE);
            mUserNameLayout.setVisibility(View.GONE);
            mMerchantCouponsPayView.setVisibility(View.GONE);
            mCardType.setText(order.getOrder().getOrderTitle());
            mDealType.setText(R.string.merchant_coupons_recharge_deal_type);
        }
        // 商户名
        mAccount.setText(order.getOrder().getMerchantName());
        // 实付总计(支付时是应支付的价格)
        mMoney.setText(String.format("%.2f", order.getOrder().getTotalAmount()));
        // 交易实际到账金额
        mRealMoney.setText(String.format("%.2f", order.getOrder().getDiscountAmount()));
        // 商券支付
        mMerchantCouponsPay.setText(String.format("%.2f", order.getPayInfo().getPayedMerchantVoucher()));
        // 微民福利支付
        mWelfarePay.setText(String.format("%.2f", order.getPayInfo().getPayedWelfare()));
        // 实际支付(支付时是未支付的金额)
        if (order.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_PAY) {
            mActualTotalAmount.setText(String.format("%.2f", order.getPayInfo().getNopay()));
            // 已支付
        } else {
            mActualTotalAmount.setText(String.format("%.2f", order.getPayInfo().getInvoiceMoney()));
        }
        // 申请时间
        mApplyTime.setText(order.getOrder().getOrderTime());
        // 描述
        String description = order.getRechargeInfo().getPrompt();
        // The prompt row is shown only when Utils.isNullText reports the prompt as not empty;
        // otherwise it is hidden.
        if (!(Utils.isNullText(description))) {
            mDescriptionLayout.setVisibility(View.VISIBLE);
            mDescription.setText(order.getRechargeInfo().getPrompt());
        } else {
            mDescriptionLayout.setVisibility(View.GONE);
        }
        // 完成时间
        mCompleteTime.setText(order.getOrder().getHandleTime());
        // 交易单号
        mDealNum.setText(String.valueOf(order.getOrder().getOrderId()));
        // 联系商家电话
        String merchantPhoneNo = order.getMerchant().getPhoneNo();
        // The number is trimmed before the empty check, so a whitespace-only number keeps the dial
        // row hidden. This method only ever makes the row visible and never hides it again.
        mPhoneNum = merchantPhoneNo != null ? merchantPhoneNo.trim() : null;
        if (mPhoneNum != null && !mPhoneNum.equals("")) {
            mTelLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.transfer_detail_tel_line).setVisibility(View.VISIBLE);
            // The text shown is the untrimmed number; only mPhoneNum, used for dialing, is
            // trimmed.
            mTelText.setText(order.getMerchant().getPhoneNo());
        }
        // 判断是否倒计时
        if (order.getOrder().getOrderStatus() == OrderListItem.STATUS_WAIT_FOR_PAY
                && order.getOrder().getPayRemainingTime() > 0) {
            // 展示倒计时
            mCountdownView.setVisibility(View.VISIBLE);
            // Shows the raw remaining seconds first, e.g. "125"; the tick sent right below
            // replaces it almost at once with the minute:second form.
            mCountdownTime.setText(String.valueOf(mResponse.getOrder().getPayRemainingTime()));
            // 启动倒计时
            if (mPayCountDownTimeHandler == null) {
                mPayCountDownTimeHandler = new PayCountDownTimeHandler(this);
            }
            // Splits the remaining time into minutes and seconds, e.g. 125 gives minute 2 and
            // second 5.
            mCountdownMinute = (int) mResponse.getOrder().getPayRemainingTime() / 60;
            mCountdownSecond = (int) mResponse.getOrder().getPayRemainingTime() % 60;
            // 倒计时
            Message msg = Message.obtain(mPayCountDownTimeHandler);
            msg.arg1 = mCountdownSecond;
            mPayCountDownTimeHandler.sendMessage(msg);
        } else {
            mCountdownView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getRootLayoutId() {
        return R.id.order_recharge_detail_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        // Keeps the title so onCreate can switch it to the recharge title and showTitlePopUpWindow
        // can anchor the popup to it.
        mTitle = title;
        // 标题
        mTitle.setTitleName(R.string.title_transfer_detail);
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RechargeOrderDetailActivity.this.finish();
            }
        });
        // R More
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTitlePopUpWindow();
            }
        });
    }

    /**
     * Builds a one-entry menu. Position 0 dismisses the popup and goes to the home page; any other
     * position only dismisses it.
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        // 主页
        TitleSelectPopupEntity homeEntity = new TitleSelectPopupEntity();
        homeEntity.setDrawableID(R.drawable.ic_home_b);
        homeEntity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(homeEntity);
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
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
        // Anchors the popup under the title's right button view, then hands it the entry list,
        // which was built once.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_right_image_button_view));
        mTitlePopUpWindow.setListData(mTitleData);
    }

    @Override
    protected void handleClicked(View view) {
        switch (view.getId()) {
        // 联系商户
        case R.id.transfer_detail_tel_btm:
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append(mPhoneNum).toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        // 删除订单
        case R.id.transfer_delete_order:
            // Only shows the confirmation; the delete request is sent by the dialog's left button
            // set in onCreate.
            showConfirmDialog(R.string.transfer_is_delete_recode, R.string.string_ok);
            break;
        // 取消订单
        case R.id.transfer_cancel_order_btn:
            // Cancels using the id from the stored response rather than mOrderId; the reply is
            // handled by the request-id routing in handleSuccessResponse.
            CancelOrderRequest request = new CancelOrderRequest();
            request.setOrderId(mResponse.getOrder().getOrderId());
            makeJSONRequest(request);
            showWaitingDialog(R.string.marked_words_cancel);
            break;
        // 支付
        case R.id.transfer_pay_btn:
            // Passes the order and its payment info as bundles under the ConfirmOrder_ keys to the
            // mixed-pay screen.
            intent = new Intent(this, NewOrderMixedPayActivity.class);
            intent.putExtra("ConfirmOrder_OrderInfo", mResponse.getOrder().toBundle());
            intent.putExtra("ConfirmOrder_OrderPayInfo", mResponse.getPayInfo().toBundle());
            startActivity(intent);
            break;
        default:
            break;
        }

    }

    @Override
    public void onOrderMightChange(Intent intent) {
        // An intent without the extra reads -1, so only a broadcast naming this order reloads it.
        long pushOrderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
        if (pushOrderId == mOrderId) {
            getOrderDetail(mOrderId);
        }
    }

    /**
     * Runs the countdown one second at a time and holds the activity through a WeakReference, so a
     * pending message does not keep a destroyed screen reachable. Each tick reads the seconds from
     * arg1 and the minutes from the activity.
     */
    @SuppressLint("HandlerLeak")
    final class PayCountDownTimeHandler extends Handler {
        private WeakReference<RechargeOrderDetailActivity> activityRef;

        public PayCountDownTimeHandler(RechargeOrderDetailActivity activity) {
            this.activityRef = new WeakReference<RechargeOrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the tick does nothing and posts no follow-up,
            // so the chain ends.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // At 0:00 the order is fetched again so showView redraws its status. No tick is
            // scheduled here, so this countdown stops.
            if (msg.arg1 == 0 && activityRef.get().mCountdownMinute == 0) {
                GetOrderDetailByIdRequest request = new GetOrderDetailByIdRequest();
                request.setOrderId(activityRef.get().mOrderId);
                activityRef.get().makeJSONRequest(request);
                activityRef.get().showWaitingDialog(R.string.marked_words_loading);
            } else if (msg.arg1 == 0) {
                // Minute rollover, e.g. at 2:00: the minute becomes 1, arg1 is set to 60 and then
                // pre-decremented to 59, so the screen shows "1:59".
                --activityRef.get().mCountdownMinute;
                msg.arg1 = 60;// 下次要发送的，所以先给一个秒数
                activityRef.get().mCountdownTime
                        .setText(new StringBuilder(String.valueOf(activityRef.get().mCountdownMinute)).append(":")
                                .append(String.valueOf(--msg.arg1)));
                // A copy is posted because the looper recycles msg after handleMessage returns;
                // the copy carries the updated arg1.
                sendMessageDelayed(Message.obtain(msg), 1000);
            } else {
                String time = "0";
                // Decrements, then pads single digits: arg1 5 becomes 4 and shows "04", arg1 11
                // becomes 10 and shows "10". The minutes are never padded.
                if (--msg.arg1 < 10) {
                    time += msg.arg1;
                } else {
                    time = String.valueOf(msg.arg1);
                }
                activityRef.get().mCountdownTime
                        .setText(new StringBuilder(String.valueOf(activityRef.get().mCountdownMinute)).append(":")
                                .append(time));
                // Schedules the next tick one second later with the decremented seconds; at 0 the
                // next tick takes one of the branches above.
                sendMessageDelayed(Message.obtain(msg), 1000);
            }
        }
    }
}
