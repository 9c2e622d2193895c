/*
 * Invoice details attached to an order request: type, title and content strings, each sent under
 * the JSON key named in its @JSONField.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

/**
 * 订单发票
 */
public class OrderReceiptReuqestEntity extends ParcelableRequestEntity {

	@JSONField(key = "receiptType")
	private String receiptType;

	@JSONField(key = "receiptTitle")
	private String receiptTitle;

	@JSONField(key = "receiptContent")
	private String receiptContent;

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getReceiptTitle() {
		return receiptTitle;
	}

	public void setReceiptTitle(String receiptTitle) {
		this.receiptTitle = receiptTitle;
	}

	public String getReceiptContent() {
		return receiptContent;
	}

	public void setReceiptContent(String receiptContent) {
		this.receiptContent = receiptContent;
	}

	/**
	 * Parcel CREATOR that builds an empty entity and fills it through the inherited
	 * readFromParcel, so the class needs its no-argument constructor. newArray only sizes the
	 * array.
	 */
	public static final Parcelable.Creator<OrderReceiptReuqestEntity> CREATOR = new Parcelable.Creator<OrderReceiptReuqestEntity>() {
		@Override
		public OrderReceiptReuqestEntity[] newArray(int size) {
			return new OrderReceiptReuqestEntity[size];
		}

		@Override
		public OrderReceiptReuqestEntity createFromParcel(Parcel source) {
			OrderReceiptReuqestEntity entity = new OrderReceiptReuqestEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
