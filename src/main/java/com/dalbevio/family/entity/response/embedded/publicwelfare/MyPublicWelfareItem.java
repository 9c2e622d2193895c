/*
 * Represents one entry in the user's donation history: the public welfare project id, its name and
 * icon, the amount given and when it was given. The entry is read from a response and carried as a
 * Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.publicwelfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 我的捐赠记录
 */
public class MyPublicWelfareItem extends ParcelableResponseEntity {

	/**
	 * publicWelfareId uses the same key name as the id in PublicWelfareDetail.
	 */
	@JSONField(key = "publicWelfareId")
	private long publicWelfareId;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "icon")
	private String icon;

	/**
	 * amount is a String here, whereas PublicWelfareDetail keeps totalAmount as a double, so
	 * arithmetic needs a parse first.
	 */
	@JSONField(key = "amount")
	private String amount;

	/**
	 * donationTime stays the response string. Nothing here parses it or orders entries by it.
	 */
	@JSONField(key = "donationTime")
	private String donationTime;

	public long getPublicWelfareId() {
		return publicWelfareId;
	}

	public void setPublicWelfareId(long publicWelfareId) {
		this.publicWelfareId = publicWelfareId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDonationTime() {
		return donationTime;
	}

	public void setDonationTime(String donationTime) {
		this.donationTime = donationTime;
	}

	/**
	 * Builds an empty entry and lets the inherited readFromParcel fill all five fields.
	 */
	public static final Parcelable.Creator<MyPublicWelfareItem> CREATOR = new Parcelable.Creator<MyPublicWelfareItem>() {
		@Override
		public MyPublicWelfareItem[] newArray(int size) {
			return new MyPublicWelfareItem[size];
		}

		@Override
		public MyPublicWelfareItem createFromParcel(Parcel source) {
			MyPublicWelfareItem entity = new MyPublicWelfareItem();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
