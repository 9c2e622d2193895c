/*
 * Holds one merchant record as a plain bean. Each private field is tagged with a JSONField key,
 * and the accessors only read or overwrite that field. The static CREATOR rebuilds an instance
 * from an Android Parcel: it calls the no-argument constructor and then the inherited
 * readFromParcel, so ParcelableResponseEntity decides what is restored and in what order. Nothing
 * is validated or derived, and any field never set keeps the Java default of 0, false or null.
 */
package com.dalbevio.family.entity.response.embedded.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class Merchant extends ParcelableResponseEntity {
	@JSONField(key = "merchantId")
	private long merchantId;
	@JSONField(key = "name")
	private String name;
	@JSONField(key = "fullName")
	private String fullName;
	@JSONField(key = "icon")
	private String icon;
	@JSONField(key = "serviceUrl")
	private String serviceUrl;// 商户从搜索缓存中加载的url
	@JSONField(key = "logoUrl")
	private String logoUrl;// 图片链接
	@JSONField(key = "merchantTypeName")
	private String merchantTypeName;// 商户分类名称
	@JSONField(key = "label")
	private String label;// 标签
	@JSONField(key = "description")
	private String description;// 商户描述
	@JSONField(key = "distance")
	private String distance;// 距离
	@JSONField(key = "storeCount")
	private int storeCount;// 可用门店个数
	@JSONField(key = "productCount")
	private int productCount;// 可用商品个数
	@JSONField(key = "onlinePayType")
	private boolean onlinePayType;// 是否支持在线支付
	@JSONField(key = "existStore")
	private boolean existStore;// 是否支持门店
	@JSONField(key = "isExternalForward")
	private boolean isExternalForward; // 是否三方纯引流
	@JSONField(key = "isAccountForward")
	private boolean isAccountForward; // 是否自己引流
	@JSONField(key = "forwardButtonValue")
	private String forwardButtonValue; // 去完成购买或去预约
	@JSONField(key = "disabled")
	private int disabled;// 1:商户被禁用 0：正常
	@JSONField(key = "orderSyncPullUrl")
	private String orderSyncPullUrl;
	@JSONField(key = "phoneNo")
	private String phoneNo;// 商户下面门店的电话（如果有的话）
	@JSONField(key = "storeCount2")
	private int storeCount2;//门店数字 

	public String getOrderSyncPullUrl() {
		return orderSyncPullUrl;
	}

	public void setOrderSyncPullUrl(String orderSyncPullUrl) {
		this.orderSyncPullUrl = orderSyncPullUrl;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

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

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getMerchantTypeName() {
		return merchantTypeName;
	}

	public void setMerchantTypeName(String merchantTypeName) {
		this.merchantTypeName = merchantTypeName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}
	public int getStoreCount2() {
		return storeCount2;
	}

	public void setStoreCount2(int storeCount2) {
		this.storeCount2 = storeCount2;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public boolean isOnlinePayType() {
		return onlinePayType;
	}

	public void setOnlinePayType(boolean onlinePayType) {
		this.onlinePayType = onlinePayType;
	}

	public boolean isExistStore() {
		return existStore;
	}

	public void setExistStore(boolean existStore) {
		this.existStore = existStore;
	}

	/**
	 * The accessors drop the field's own is prefix (isExternalForward / setExternalForward),
	 * following the JavaBeans naming for booleans; isAccountForward below follows the same
	 * pattern.
	 */
	public boolean isExternalForward() {
		return isExternalForward;
	}

	public void setExternalForward(boolean isExternalForward) {
		this.isExternalForward = isExternalForward;
	}

	public boolean isAccountForward() {
		return isAccountForward;
	}

	public void setAccountForward(boolean isAccountForward) {
		this.isAccountForward = isAccountForward;
	}

	public String getForwardButtonValue() {
		return forwardButtonValue;
	}

	public void setForwardButtonValue(String forwardButtonValue) {
		this.forwardButtonValue = forwardButtonValue;
	}

	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	/**
	 * Android requires a public static field with exactly this name on a Parcelable, so renaming
	 * or removing it makes unparceling a Merchant fail at runtime.
	 */
	public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {

		@Override
		public Merchant createFromParcel(Parcel source) {
			// Starts from an empty instance that readFromParcel then fills, so the no-argument
			// constructor must stay available.
			Merchant merchant = new Merchant();
			merchant.readFromParcel(source);

			return merchant;
		}

		@Override
		public Merchant[] newArray(int size) {
			// Every element starts as null, and the framework fills them when reading a typed
			// array.
			return new Merchant[size];
		}
	};
}
