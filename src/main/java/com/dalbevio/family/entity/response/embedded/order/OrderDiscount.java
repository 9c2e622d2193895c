/*
 * Holds the discount applied to an order together with the member card data behind it: card
 * number, card and member ids, card name, a discount value, a type code and a description. Each
 * private field carries a JSONField key equal to its name and has a final getter and setter. The
 * Parcelable CREATOR builds an empty instance and lets the inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OrderDiscount extends ParcelableResponseEntity {

	@JSONField(key = "cardNo")
	private String cardNo;
	@JSONField(key = "memberCardId")
	private long memberCardId;
	@JSONField(key = "memberCardName")
	private String memberCardName;
	@JSONField(key = "memberId")
	private long memberId;
	/**
	 * discount is a double with no scale fixed here, and discountType is a plain int code; neither
	 * setter checks its argument, so any value is returned unchanged, and both are 0 until
	 * assigned.
	 */
	@JSONField(key = "discount")
	private double discount;
	@JSONField(key = "discountType")
	private int discountType ;
	@JSONField(key = "description")
	private String description;
	
	public final int getDiscountType() {
		return discountType;
	}
	public final void setDiscountType(int discountType) {
		this.discountType = discountType;
	}
	public final String getCardNo() {
		return cardNo;
	}
	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public final long getMemberCardId() {
		return memberCardId;
	}
	public final void setMemberCardId(long memberCardId) {
		this.memberCardId = memberCardId;
	}
	public final String getMemberCardName() {
		return memberCardName;
	}
	public final void setMemberCardName(String memberCardName) {
		this.memberCardName = memberCardName;
	}
	public final long getMemberId() {
		return memberId;
	}
	public final void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	
	public final double getDiscount() {
		return discount;
	}
	public final void setDiscount(double discount) {
		this.discount = discount;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Android needs this public static field named CREATOR to unparcel an OrderDiscount; every
	 * createFromParcel call returns a new object.
	 */
	public static final Parcelable.Creator<OrderDiscount> CREATOR = new Creator<OrderDiscount>() {
		@Override
		public OrderDiscount[] newArray(int size) {
			return new OrderDiscount[size];
		}

		@Override
		public OrderDiscount createFromParcel(Parcel source) {
			OrderDiscount od = new OrderDiscount();
			od.readFromParcel(source);
			return od;
		}
	};
	
	
}
