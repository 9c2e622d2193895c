/*
 * Holds one store record, tied to a merchant only by the merchantId value it carries. Fields are
 * tagged with JSONField keys and the accessors pass values straight through. CREATOR rebuilds a
 * Store from a Parcel by creating an empty instance and calling the inherited readFromParcel. No
 * field is checked or computed, so unset numbers read as 0 or 0.0 and unset text reads as null.
 */
package com.dalbevio.family.entity.response.embedded.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class Store extends ParcelableResponseEntity {
	@JSONField(key = "storeId")
	private long storeId;// 门店Id
	@JSONField(key = "merchantId")
	private long merchantId;// 商户Id
	@JSONField(key = "name")
	private String name;// 门店名称
	@JSONField(key = "regionName")
	private String regionName;// 区域名称
	@JSONField(key = "description")
	private String description;// 服务描述
	@JSONField(key = "address")
	private String address;// 地址
	@JSONField(key = "phoneNums")
	private String phoneNums;// 联系电话
	@JSONField(key = "logoUrl")
	private String logoUrl;// 图标地址
	/**
	 * Three fields use keys unlike their names: exUrl fills externUrl, distance fills
	 * distanceDisplay and counts fills storeCount. Renaming the Java fields leaves those keys
	 * unchanged.
	 */
	@JSONField(key = "exUrl")
	private String externUrl;// 外部引流Url
	/**
	 * Coordinates default to 0.0 when never set, and that is also a real position, so this class
	 * alone cannot tell a missing location from one at 0, 0.
	 */
	@JSONField(key = "longitude")
	private double longitude;// 经度
	@JSONField(key = "latitude")
	private double latitude; // 纬度
	@JSONField(key = "distance")
	private String distanceDisplay; // 距离
	@JSONField(key = "openTime")
	private String openTime; // 营业时间
	/**
	 * An int flag, unlike the boolean onlinePayType on Merchant, so code handling both types must
	 * read them differently.
	 */
	@JSONField(key = "offlinePayType")
	private int offlinePayType;// 是否支持离线付款
	@JSONField(key = "counts")
	private int storeCount;// 可服务个数
	@JSONField(key = "merchantLabel")
	private String merchantLabel;// 商户标签
	@JSONField(key = "disabled")
	private int disabled;// 1:商户被禁用 0：正常 
	public final String getOpenTime() {
		return openTime;
	}

	public final void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public final long getStoreId() {
		return storeId;
	}

	public final void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public final long getMerchantId() {
		return merchantId;
	}

	public final void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRegionName() {
		return regionName;
	}

	public final void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhoneNums() {
		return phoneNums;
	}

	public final void setPhoneNums(String phoneNums) {
		this.phoneNums = phoneNums;
	}

	public final String getLogoUrl() {
		return logoUrl;
	}

	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public final String getExternUrl() {
		return externUrl;
	}

	public final void setExternUrl(String externUrl) {
		this.externUrl = externUrl;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final String getDistanceDisplay() {
		return distanceDisplay;
	}

	public final void setDistanceDisplay(String distanceDisplay) {
		this.distanceDisplay = distanceDisplay;
	}

	public final int getOfflinePayType() {
		return offlinePayType;
	}

	public final void setOfflinePayType(int offlinePayType) {
		this.offlinePayType = offlinePayType;
	}

	public final int getStoreCount() {
		return storeCount;
	}

	public final void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public final String getMerchantLabel() {
		return merchantLabel;
	}

	public final void setMerchantLabel(String merchantLabel) {
		this.merchantLabel = merchantLabel;
	}
	 
	/**
	 * Only this pair of accessors is not final, so a subclass can override disabled handling but
	 * no other property.
	 */
	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}
	
	public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {

		@Override
		public Store[] newArray(int size) {
			return new Store[size];
		}

		@Override
		public Store createFromParcel(Parcel source) {
			// Uses the empty constructor and then readFromParcel, so Android can restore a Store
			// only while that constructor and the CREATOR field name both stay as they are.
			Store store = new Store();
			store.readFromParcel(source);

			return store;
		}
	};
}
