/*
 * Describes one discount offered for a QR-code payment: an id, name, description, an integer type
 * code and a numeric discount value, each read from the JSON key of the same name. CREATOR
 * rebuilds an instance from a Parcel by creating an empty object and delegating to the inherited
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.qrcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 二维码支付的优惠
 */
public class QrcodeDiscount extends ParcelableResponseEntity {

	@JSONField(key = "discountId")
	private long discountId;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "description")
	private String description;

	/**
	 * Kept as a raw int; this class gives no meaning to any of its values.
	 */
	@JSONField(key = "discountType")
	private int discountType;

	/**
	 * Stored as a double with no unit attached here, so callers decide how it combines with
	 * discountType.
	 */
	@JSONField(key = "discount")
	private double discount;

	public long getDiscountId() {
		return discountId;
	}

	public void setDiscountId(long discountId) {
		this.discountId = discountId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public static final Parcelable.Creator<QrcodeDiscount> CREATOR = new Parcelable.Creator<QrcodeDiscount>() {
		@Override
		public QrcodeDiscount[] newArray(int size) {
			return new QrcodeDiscount[size];
		}

		@Override
		public QrcodeDiscount createFromParcel(Parcel source) {
			// The fields start at 0, 0.0 and null, and only readFromParcel fills them.
			QrcodeDiscount entity = new QrcodeDiscount();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
