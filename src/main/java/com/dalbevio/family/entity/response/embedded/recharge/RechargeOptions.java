/*
 * One top-up amount option: an integer option id, a list price, a sale price and a discount text,
 * mapped from JSON keys of the same names and exposed through getters and setters. It is
 * Parcelable through the inherited entity base, and CREATOR restores it by filling a fresh
 * instance with readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 充值面额选项
 */
public class RechargeOptions extends ParcelableResponseEntity {

	@JSONField(key = "rechargeOptionId")
	private int rechargeOptionId;

	@JSONField(key = "price")
	private double price;

	/**
	 * salePrice is stored separately from price; nothing here compares them or derives one from
	 * the other.
	 */
	@JSONField(key = "salePrice")
	private double salePrice;

	@JSONField(key = "discountInfo")
	private String discountInfo;

	public int getRechargeOptionId() {
		return rechargeOptionId;
	}

	public void setRechargeOptionId(int rechargeOptionId) {
		this.rechargeOptionId = rechargeOptionId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public String getDiscountInfo() {
		return discountInfo;
	}

	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}

	public static final Parcelable.Creator<RechargeOptions> CREATOR = new Parcelable.Creator<RechargeOptions>() {
		@Override
		public RechargeOptions[] newArray(int size) {
			return new RechargeOptions[size];
		}

		@Override
		public RechargeOptions createFromParcel(Parcel source) {
			// The new option has rechargeOptionId 0 and both prices 0.0 until readFromParcel
			// replaces them.
			RechargeOptions entity = new RechargeOptions();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
