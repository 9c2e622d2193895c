/*
 * Holds the detail of one public welfare project: id, name, logo, organising merchant,
 * description, links to detail and protocol pages, a status code, and running totals of money and
 * donors. Each field is bound to the JSON key of the same name and reached through a plain getter
 * and setter. The entity can be parcelled to another screen.
 */
package com.dalbevio.family.entity.response.embedded.publicwelfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 公益项目详情
 */
public class PublicWelfareDetail extends ParcelableResponseEntity {

	/**
	 * publicWelfareId is a long and shares its key name with the id in MyPublicWelfareItem.
	 */
	@JSONField(key = "publicWelfareId")
	private long publicWelfareId;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "logo")
	private String logo;

	@JSONField(key = "merchantName")
	private String merchantName;

	@JSONField(key = "description")
	private String description;

	@JSONField(key = "detailUrl")
	private String detailUrl;

	/**
	 * detailUrl and protocolUrl are plain strings, and no URL check happens here.
	 */
	@JSONField(key = "protocolUrl")
	private String protocolUrl;

	/**
	 * status is a raw int, and the class defines no named states for it.
	 */
	@JSONField(key = "status")
	private int status;

	/**
	 * totalAmount is a double and totalUsers is an int. Neither is computed here; both are stored
	 * as sent and accept any value through their setters.
	 */
	@JSONField(key = "totalAmount")
	private double totalAmount;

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getProtocolUrl() {
		return protocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getTotalUsers() {
		return totalUsers;
	}

	public void setTotalUsers(int totalUsers) {
		this.totalUsers = totalUsers;
	}

	/**
	 * Builds an empty PublicWelfareDetail and lets the inherited readFromParcel fill every field.
	 */
	public static final Parcelable.Creator<PublicWelfareDetail> CREATOR = new Parcelable.Creator<PublicWelfareDetail>() {
		@Override
		public PublicWelfareDetail[] newArray(int size) {
			return new PublicWelfareDetail[size];
		}

		@Override
		public PublicWelfareDetail createFromParcel(Parcel source) {
			PublicWelfareDetail entity = new PublicWelfareDetail();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
