/*
 * Represents one row of an order list from a response: ids, title, merchant, time, status and type
 * codes, amounts and postage. The int constants at the top give the codes that orderStatus and
 * orderType carry. isDeleted is the only field without a JSON key and starts false, so it changes
 * only through setDeleted rather than through a bound key. CREATOR rebuilds an item by creating an
 * empty instance and delegating to the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单列表Item
 */

public class OrderListItem extends ParcelableResponseEntity {

    //状态参数取值
    /**待商家处理*/
    public static final int STATUS_WAIT_FOR_PROCESS = 1;
    /**待付款*/
    public static final int STATUS_WAIT_FOR_PAY = 2;
    /**
     * STATIS_PAID holds 4 and is declared between the codes 2 and 3; comparisons go by value, so
     * declaration order has no effect, but the name must be used exactly as spelled. Codes 1 to 8
     * cover the flow up to completion, while 100 to 102 are set apart for cancellation and
     * refunds.
     */
    public static final int STATIS_PAID = 4;
    /**待线下收银*/
    public static final int STATUS_WAIT_FOR_OFFLINE_CASHIER = 3;
    /**待发货（待送货、待配货）*/
    public static final int STATUS_WAIT_FOR_DELIVER = 5;
    /**待收货（待自取）*/
    public static final int STATUS_WAIT_FOR_RECEIVE = 6;
    /**待充值（待领奖）*/
    public static final int STATUS_WAIT_FOR_RECHARGE = 7;
    /**订单完成*/
    public static final int STATUS_COMPLETE = 8;
    /**订单取消*/
    public static final int STATUS_CANCELLED = 100;
    /**退款*/
    public static final int STATUS_REFUNDED = 101;
    /**退款中*/
    public static final int STATUS_WAIT_FOR_REFUND = 102;

    //订单类型常量
    /**积分包邮标准商品订单*/
    public static final int ORDER_TYPE_STANDARD = 1;
    /**积分线下购卡订单*/
    public static final int ORDER_TYPE_OFFLINE = 2;
    /**第三方礼品卡券*/
    public static final int ORDER_TYPE_THIRD_PARTY = 3;
    /**非标订单*/
    public static final int ORDER_TYPE_NON_STANDARD = 4;
    /**会员卡充值订单*/
    public static final int ORDER_TYPE_MEMBER_CARD_RECHARGE = 5;
    /**话费充值订单*/
    public static final int ORDER_TYPE_PHONE_BILL_RECHARGE = 6;
    /**
     * The order-type codes run from 1 to 7 without gaps, and 7 is the highest.
     */
    public static final int ORDER_TYPE_MERCHANT_RECHARGE = 7;

    /**订单号*/
    @JSONField(key = "orderId")
    private long orderId;

    /**订单标题*/
    @JSONField(key = "orderTitle")
    private String orderTitle;

    /**
     * merchantName and orderTime are kept as received strings; no formatting happens here.
     */
    @JSONField(key = "merchantName")
    private String merchantName;

    @JSONField(key = "orderTime")
    private String orderTime;

    /**订单状态*/
    @JSONField(key = "orderStatus")
    private int orderStatus;

    /**总金额*/
    @JSONField(key = "totalAmount")
    private double totalAmount;

    /**减去积分*/
    @JSONField(key = "discountAmount")
    private double discountAmount;

    /**积分赠送情况*/
    @JSONField(key = "integralGivingStatus")
    private int intergralGivingStatus;

    /**
     * bargainStatus and postType are bare int codes, and this class declares no constants that
     * name their values.
     */
    @JSONField(key = "bargainStatus")
    private int bargainStatus;

    @JSONField(key = "postType")
    private int postType;

    /**
     * postMoney is a separate double; nothing in this class adds it to totalAmount or subtracts
     * discountAmount.
     */
    @JSONField(key = "postMoney")
    private double postMoney;

    @JSONField(key = "orderType")
    private int orderType;

    /**是否已删除*/
    private boolean isDeleted = false;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * The field and its accessors are spelled intergral, while the annotation key is
     * integralGivingStatus; callers must use the accessor spelling.
     */
    public int getIntergralGivingStatus() {
        return intergralGivingStatus;
    }

    public void setIntergralGivingStatus(int intergralGivingStatus) {
        this.intergralGivingStatus = intergralGivingStatus;
    }

    public int getBargainStatus() {
        return bargainStatus;
    }

    public void setBargainStatus(int bargainStatus) {
        this.bargainStatus = bargainStatus;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public double getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(double postMoney) {
        this.postMoney = postMoney;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * isDeleted carries no JSON key, so it is client-side state that defaults to false on
     * construction.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * The item is constructed first, so isDeleted starts false, and the inherited readFromParcel
     * then fills it from the parcel.
     */
    public static final Parcelable.Creator<OrderListItem> CREATOR = new Parcelable.Creator<OrderListItem>() {
        @Override
        public OrderListItem createFromParcel(Parcel in) {
            OrderListItem order = new OrderListItem();
            order.readFromParcel(in);
            return order;
        }

        @Override
        public OrderListItem[] newArray(int size) {
            return new OrderListItem[size];
        }
    };
}
