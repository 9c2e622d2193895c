/*
 * Holds one agreement attached to an order: its agreement and order ids, a discount value, a name,
 * text content and a type code. Each value is a private field tagged with a JSONField key matching
 * its name and has its own getter and setter. The Parcelable CREATOR builds an empty instance and
 * fills it through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OrderAgreement extends ParcelableResponseEntity {

	@JSONField(key = "agreementId")
	private long agreementId;
	@JSONField(key = "orderId")
	private long orderId;
	@JSONField(key = "discount")
	private double discount;
	@JSONField(key = "name")
	private String name;
	@JSONField(key = "content")
	private String content;
	@JSONField(key = "agreementType")
	private int agreementType;
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final long getAgreementId() {
		return agreementId;
	}
	public final void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}
	public final long getOrderId() {
		return orderId;
	}
	public final void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public final double getDiscount() {
		return discount;
	}
	public final void setDiscount(double discount) {
		this.discount = discount;
	}
	public int getAgreementType() {
		return agreementType;
	}
	public void setAgreementType(int agreementType) {
		this.agreementType = agreementType;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * This field must stay public, static and named CREATOR for Android to unparcel an
	 * OrderAgreement; createFromParcel returns a new object on every call, and newArray returns
	 * null slots.
	 */
	public static final Parcelable.Creator<OrderAgreement> CREATOR = new Creator<OrderAgreement>() {
		@Override
		public OrderAgreement[] newArray(int size) {
			return new OrderAgreement[size];
		}

		@Override
		public OrderAgreement createFromParcel(Parcel source) {
			OrderAgreement oa = new OrderAgreement();
			oa.readFromParcel(source);
			return oa;
		}
	};
	
}
