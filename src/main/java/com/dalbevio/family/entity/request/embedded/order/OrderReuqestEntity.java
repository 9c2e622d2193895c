/*
 * Carries an order's header: merchant id and name, order type, the monetary amounts (total,
 * discount, postage, bargain), post type, a receipt flag, a cash-on-delivery flag and a free-text
 * message, each under its JSONField key. Serialization and parceling come from
 * ParcelableRequestEntity. CREATOR makes a blank instance and fills it through readFromParcel.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

public class OrderReuqestEntity extends ParcelableRequestEntity {
	@JSONField(key = "merchantId")
	private long merchantId;

	@JSONField(key = "merchantName")
	private String merchantName;

	@JSONField(key = "orderType")
	private int orderType;

	/**
	 * The amount fields are set independently; nothing here checks that totalAmount agrees with
	 * discountAmount, postMoney, bargain or the product lines.
	 */
	@JSONField(key = "totalAmount")
	private double totalAmount;

	@JSONField(key = "discountAmount")
	private double discountAmount;

	@JSONField(key = "postMoney")
	private double postMoney;

	@JSONField(key = "bargain")
	private double bargain;

	/**
	 * Defaults to 4, and receipt below to 1, so until their setters run these fields hold those
	 * values rather than 0; what the numbers stand for is not defined in this class.
	 */
	@JSONField(key = "postType")
	private int postType = 4;

	/**
	 * An int flag, separate from the receipt object that OrderInfoReuqestEntity holds under its
	 * own receipt key.
	 */
	@JSONField(key = "receipt")
	private int receipt = 1;

	/**
	 * The field keeps the is prefix, so its accessors are isCashOnDelivery and setCashOnDelivery
	 * while the JSON key stays isCashOnDelivery.
	 */
	@JSONField(key = "isCashOnDelivery")
	private boolean isCashOnDelivery;

	@JSONField(key = "message")
	private String message;

	public boolean isCashOnDelivery() {
		return isCashOnDelivery;
	}

	public void setCashOnDelivery(boolean isCashOnDelivery) {
		this.isCashOnDelivery = isCashOnDelivery;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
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

	public double getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(double postMoney) {
		this.postMoney = postMoney;
	}

	public double getBargain() {
		return bargain;
	}

	public void setBargain(double bargain) {
		this.bargain = bargain;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static final Parcelable.Creator<OrderReuqestEntity> CREATOR = new Parcelable.Creator<OrderReuqestEntity>() {
		@Override
		public OrderReuqestEntity[] newArray(int size) {
			return new OrderReuqestEntity[size];
		}

		@Override
		public OrderReuqestEntity createFromParcel(Parcel source) {
			OrderReuqestEntity op = new OrderReuqestEntity();
			op.readFromParcel(source);
			return op;
		}
	};
}
