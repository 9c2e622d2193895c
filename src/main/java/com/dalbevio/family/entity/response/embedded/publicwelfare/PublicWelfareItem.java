/*
 * Holds one entry of a public welfare project list: an id, name, icon, merchant name, description
 * and a user count, each in a field whose @JSONField key equals the field name, read and written
 * through plain getters and setters. The class gets its Parcelable behavior from
 * ParcelableResponseEntity and adds only the CREATOR. That creator does no field reading itself;
 * it hands the Parcel to the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.publicwelfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 公益项目列表项
 */
public class PublicWelfareItem extends ParcelableResponseEntity {

	@JSONField(key = "publicWelfareId")
	private long publicWelfareId;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "icon")
	private String icon;

	@JSONField(key = "merchantName")
	private String merchantName;

	@JSONField(key = "description")
	private String description;

	@JSONField(key = "totalUsers")
	private int totalUsers;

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

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTotalUsers() {
		return totalUsers;
	}

	public void setTotalUsers(int totalUsers) {
		this.totalUsers = totalUsers;
	}

	/**
	 * Android requires a public static field named exactly CREATOR on a Parcelable class, and
	 * unparcelling fails at runtime if it is removed or renamed.
	 */
	public static final Parcelable.Creator<PublicWelfareItem> CREATOR = new Parcelable.Creator<PublicWelfareItem>() {
		@Override
		public PublicWelfareItem[] newArray(int size) {
			return new PublicWelfareItem[size];
		}

		@Override
		public PublicWelfareItem createFromParcel(Parcel source) {
			// The object starts from the no-argument constructor, so every field holds its Java
			// default (0 or null) until readFromParcel overwrites it from the Parcel.
			PublicWelfareItem entity = new PublicWelfareItem();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
