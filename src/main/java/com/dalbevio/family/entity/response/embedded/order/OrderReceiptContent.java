/*
 * Wraps the name of one receipt content option from a response so that it can be parcelled between
 * components.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 发票内容
 */
public class OrderReceiptContent extends ParcelableResponseEntity {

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
	public static final Parcelable.Creator<OrderReceiptContent> CREATOR = new Parcelable.Creator<OrderReceiptContent>() {
		@Override
		public OrderReceiptContent[] newArray(int size) {
			return new OrderReceiptContent[size];
		}

		@Override
		public OrderReceiptContent createFromParcel(Parcel source) {
			OrderReceiptContent entity = new OrderReceiptContent();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
