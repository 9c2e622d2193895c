/*
 * Holds the merchant an order belongs to, reduced to a display label and a phone number. It can be
 * carried in a Parcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单所属商户
 */
public class OrderMerchant extends ParcelableResponseEntity {

	@JSONField(key = "label")
	private String label;

	/**
	 * phoneNo is a plain String, and this class does no format check or normalisation on it.
	 */
	@JSONField(key = "phoneNo")
	private String phoneNo;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * Builds an empty OrderMerchant and lets the inherited readFromParcel fill both fields.
	 */
	public static final Parcelable.Creator<OrderMerchant> CREATOR = new Parcelable.Creator<OrderMerchant>() {
		@Override
		public OrderMerchant[] newArray(int size) {
			return new OrderMerchant[size];
		}

		@Override
		public OrderMerchant createFromParcel(Parcel source) {
			OrderMerchant entity = new OrderMerchant();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
