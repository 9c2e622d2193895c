/*
 * Holds a narrower order record than Order: merchant, status codes, title, time, amounts, post
 * type and message, as private fields each tagged with a JSONField key equal to its name and given
 * a final getter and setter. It repeats Order's postType constants with the same values, 1 and 2.
 * The Parcelable CREATOR rebuilds an instance by constructing it empty and passing the parcel to
 * the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OrderDetail extends ParcelableResponseEntity {
	/**
	 * These values match Order.POST_TYPE_DIY and Order.POST_TYPE_EXPRESS, so changing one set
	 * without the other makes the two classes disagree; setPostType does not check its argument
	 * against them.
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
	 * bargain is int here, while Order declares it double under the same key, so a value like 2.5
	 * held in an Order cannot be stored here unless the caller converts it.
	 */
	@JSONField(key = "bargain")
	private int bargain;
	@JSONField(key = "orderTitle")
	private String orderTitle;
	@JSONField(key = "orderTime")
	private String orderTime;
	@JSONField(key = "totalAmount")
	private double totalAmount;
	@JSONField(key = "discountAmount")
	private double discountAmount;
	@JSONField(key = "postType")
	private int postType;
	@JSONField(key = "message")
	private String message;

	/**
	 * Every accessor in this class is final, so a subclass can add behaviour but cannot override
	 * how any field is read or written.
	 */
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

	public final int getBargain() {
		return bargain;
	}

	public final void setBargain(int bargain) {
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
	 * Android reads this public static CREATOR by name when it unparcels an OrderDetail; each
	 * createFromParcel call returns a new instance filled from the parcel, and newArray returns
	 * null slots.
	 */
	public static final Parcelable.Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {

		@Override
		public OrderDetail createFromParcel(Parcel source) {
			OrderDetail order = new OrderDetail();
			order.readFromParcel(source);
			return order;
		}

		@Override
		public OrderDetail[] newArray(int size) {
			return new OrderDetail[size];
		}
	};
}
