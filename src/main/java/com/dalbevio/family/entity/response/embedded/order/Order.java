/*
 * Models an order with its merchant, status codes, money amounts, delivery details and payment
 * flags as private fields, each tagged with a JSONField key equal to the field name and exposed
 * through a getter and a setter. Money values are doubles, identifiers are longs, and times and
 * dates are unparsed strings. Two constants name the postType values 1 and 2. The Parcelable
 * CREATOR rebuilds an Order by making an empty instance and handing the parcel to the inherited
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class Order extends ParcelableResponseEntity {
	/**
	 * These two constants name postType values, but nothing in this class compares postType with
	 * them, so setPostType stores any int unchanged, for example 3.
	 */
	public static final int POST_TYPE_DIY = 1;
	public static final int POST_TYPE_EXPRESS = 2;

	@JSONField(key = "orderId")
	private long orderId;
	@JSONField(key = "merchantName")
	private String merchantName;
	@JSONField(key = "merchantId")
	private long merchantId;
	@JSONField(key = "orderType")
	private int orderType;
	@JSONField(key = "orderStatus")
	private int orderStatus;
	@JSONField(key = "intergralStatus")
	private int intergralStatus;
	@JSONField(key = "bargainStatus")
	private int bargainStatus;
	/**
	 * bargain is a double here, while OrderDetail declares the same key as int, so code that
	 * copies between the two classes has to convert the value.
	 */
	@JSONField(key = "bargain")
	private double bargain;
	@JSONField(key = "orderTitle")
	private String orderTitle;
	@JSONField(key = "orderTime")
	private String orderTime;
	@JSONField(key = "totalAmount")
	private double totalAmount;
	@JSONField(key = "discountAmount")
	private double discountAmount;
	@JSONField(key = "postMoney")
	private double postMoney;
	/**
	 * payRemainingTime is a long with no unit fixed in this class; it is stored and returned
	 * exactly as given, and it is 0 until set.
	 */
	@JSONField(key = "payRemainingTime")
	private long payRemainingTime;
	@JSONField(key = "postType")
	private int postType;
	@JSONField(key = "message")
	private String message;
	@JSONField(key = "merchantMessage")
	private String merchantMessage;
	@JSONField(key = "receivStatus")
	private int receivStatus;
	@JSONField(key = "handleTime")
	private String handleTime;
	@JSONField(key = "userFullName")
	private String userFullName;
	@JSONField(key = "userPhoneNo")
	private String userPhoneNo;
	@JSONField(key = "deliverDate")
	private String deliverDate;
	/**
	 * Both boolean fields carry an is prefix, so their accessors are
	 * isCashOnDelivery/setCashOnDelivery and isPayOnline/setPayOnline rather than names with a get
	 * prefix.
	 */
	@JSONField(key = "isCashOnDelivery")
	private boolean isCashOnDelivery;
	@JSONField(key = "isPayOnline")
	private boolean isPayOnline;

	public final long getOrderId() {
		return orderId;
	}

	public final void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public final String getMerchantName() {
		return merchantName;
	}

	public final void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public final long getMerchantId() {
		return merchantId;
	}

	public final void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public final int getOrderType() {
		return orderType;
	}

	public final void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public final int getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final int getIntergralStatus() {
		return intergralStatus;
	}

	public final void setIntergralStatus(int intergralStatus) {
		this.intergralStatus = intergralStatus;
	}

	public final int getBargainStatus() {
		return bargainStatus;
	}

	public final void setBargainStatus(int bargainStatus) {
		this.bargainStatus = bargainStatus;
	}

	public final double getBargain() {
		return bargain;
	}

	public final void setBargain(double bargain) {
		this.bargain = bargain;
	}

	public final String getOrderTitle() {
		return orderTitle;
	}

	public final void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public final String getOrderTime() {
		return orderTime;
	}

	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public final double getTotalAmount() {
		return totalAmount;
	}

	public final void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public final double getDiscountAmount() {
		return discountAmount;
	}

	public final void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public final int getPostType() {
		return postType;
	}

	public final void setPostType(int postType) {
		this.postType = postType;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This accessor pair is not final, and neither are the handleTime, merchantMessage,
	 * receivStatus, boolean, deliverDate and payRemainingTime accessors, so a subclass may
	 * override those while the final ones stay fixed.
	 */
	public double getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(double postMoney) {
		this.postMoney = postMoney;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public final String getUserFullName() {
		return userFullName;
	}

	public final void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public final String getUserPhoneNo() {
		return userPhoneNo;
	}

	public final void setUserPhoneNo(String userPhoneNo) {
		this.userPhoneNo = userPhoneNo;
	}

	public String getMerchantMessage() {
		return merchantMessage;
	}

	public void setMerchantMessage(String merchantMessage) {
		this.merchantMessage = merchantMessage;
	}

	public int getReceivStatus() {
		return receivStatus;
	}

	public void setReceivStatus(int receivStatus) {
		this.receivStatus = receivStatus;
	}

	public boolean isCashOnDelivery() {
		return isCashOnDelivery;
	}

	public void setCashOnDelivery(boolean isCashOnDelivery) {
		this.isCashOnDelivery = isCashOnDelivery;
	}

	public boolean isPayOnline() {
		return isPayOnline;
	}

	public void setPayOnline(boolean isPayOnline) {
		this.isPayOnline = isPayOnline;
	}

	public String getDeliverDate() {
		return deliverDate;
	}

	public void setDeliverDate(String deliverDate) {
		this.deliverDate = deliverDate;
	}

	public long getPayRemainingTime() {
		return payRemainingTime;
	}

	public void setPayRemainingTime(long payRemainingTime) {
		this.payRemainingTime = payRemainingTime;
	}

	/**
	 * Android finds this public static field by the name CREATOR when it unparcels an Order, so
	 * the name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<Order> CREATOR = new Creator<Order>() {

		@Override
		public Order createFromParcel(Parcel source) {
			// Each call builds a new Order through the no-argument constructor, and the inherited
			// readFromParcel then fills its fields from the parcel.
			Order order = new Order();
			order.readFromParcel(source);
			return order;
		}

		@Override
		public Order[] newArray(int size) {
			// The returned array holds null in every slot, for example two nulls when size is 2.
			return new Order[size];
		}
	};

}
