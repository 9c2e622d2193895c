/*
 * Describes one merchant discount from a response, made of a name, a content text and an integer
 * type. It can be sent between components as a Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 商户优惠
 */
public class Discount extends ParcelableResponseEntity {

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "content")
	private String content;

	/**
	 * The type is kept as a raw int. This class defines no named values for it, and
	 * setDiscountType accepts any integer.
	 */
	@JSONField(key = "discountType")
	private int discountType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	/**
	 * Builds an empty Discount and fills it through the inherited readFromParcel. newArray returns
	 * an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
		@Override
		public Discount[] newArray(int size) {
			return new Discount[size];
		}

		@Override
		public Discount createFromParcel(Parcel source) {
			Discount entity = new Discount();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
