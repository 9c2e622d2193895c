/*
 * Wraps the name of one receipt type option from a response so that it can be parcelled between
 * components.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 发票类型
 */
public class OrderReceiptType extends ParcelableResponseEntity {

	@JSONField(key = "name")
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each instance made here starts empty and is filled by the inherited readFromParcel. newArray
	 * only allocates null slots.
	 */
	public static final Parcelable.Creator<OrderReceiptType> CREATOR = new Parcelable.Creator<OrderReceiptType>() {
		@Override
		public OrderReceiptType[] newArray(int size) {
			return new OrderReceiptType[size];
		}

		@Override
		public OrderReceiptType createFromParcel(Parcel source) {
			OrderReceiptType entity = new OrderReceiptType();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
