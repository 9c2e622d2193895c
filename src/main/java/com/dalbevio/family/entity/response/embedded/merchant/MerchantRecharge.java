/*
 * Lists a merchant that can be recharged, with a numeric id, a name and a first-letter string,
 * parsed from a response and passed around as a Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 可充值的商户
 */
public class MerchantRecharge extends ParcelableResponseEntity {

	/**
	 * merchantId is a long here, while MerchantCart keeps its merchantId as a String, so comparing
	 * the two needs a conversion.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;

	@JSONField(key = "name")
	private String name;

	/**
	 * firstLetter is stored as a String rather than a char, so nothing here limits it to one
	 * character or checks it against name.
	 */
	@JSONField(key = "firstLetter")
	private String firstLetter;

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	/**
	 * newArray returns an array of nulls of the given size, as the Parcelable contract expects.
	 */
	public static final Parcelable.Creator<MerchantRecharge> CREATOR = new Parcelable.Creator<MerchantRecharge>() {
		@Override
		public MerchantRecharge[] newArray(int size) {
			return new MerchantRecharge[size];
		}

		@Override
		public MerchantRecharge createFromParcel(Parcel source) {
			MerchantRecharge entity = new MerchantRecharge();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
