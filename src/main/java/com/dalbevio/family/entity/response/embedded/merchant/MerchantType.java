/*
 * Holds one merchant category record with fields tagged by JSONField keys and accessors that
 * simply read or write them. CREATOR restores an instance from a Parcel by constructing an empty
 * one and calling the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MerchantType extends ParcelableResponseEntity {
	@JSONField(key = "merchantTypeId")
	private int merchantTypeId;// 商户分类Id
	/**
	 * Here and on iconUrl the annotation key differs from the field name, so renaming the Java
	 * field leaves the key as name or icon; search by those keys, not by the field names.
	 */
	@JSONField(key = "name")
	private String merchantTypeName;// 分类商户名称
	@JSONField(key = "icon")
	private String iconUrl; // 描述地址
	@JSONField(key = "code")
	private String code; // 标识
	/**
	 * Both timestamps are plain Strings, and no date parsing or ordering happens in this class.
	 */
	@JSONField(key = "ctime")
	private String ctime; // 创建时间
	@JSONField(key = "utime")
	private String utime; // 修改时间
	@JSONField(key = "orderNum")
	private int orderNum; // 排序
	/**
	 * Tagged isHomePageDisplay but stored as an int. Unlike every other accessor here, its getter
	 * and setter are not final, so a subclass can override only these.
	 */
	@JSONField(key = "isHomePageDisplay")
	private int homePageDisplay;
	@JSONField(key = "parentId")
	private int parentId;

	public int getHomePageDisplay() {
		return homePageDisplay;
	}

	public void setHomePageDisplay(int homePageDisplay) {
		this.homePageDisplay = homePageDisplay;
	}

	public final int getMerchantTypeId() {
		return merchantTypeId;
	}

	public final void setMerchantTypeId(int merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}

	public final String getMerchantTypeName() {
		return merchantTypeName;
	}

	public final void setMerchantTypeName(String merchantTypeName) {
		this.merchantTypeName = merchantTypeName;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCtime() {
		return ctime;
	}

	public final void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public final String getUtime() {
		return utime;
	}

	public final void setUtime(String utime) {
		this.utime = utime;
	}

	public final int getOrderNum() {
		return orderNum;
	}

	public final void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	
	public final int getParentId() {
		return this.parentId;
	}
	
	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public static final Parcelable.Creator<MerchantType> CREATOR = new Parcelable.Creator<MerchantType>() {

		@Override
		public MerchantType[] newArray(int size) {
			return new MerchantType[size];
		}

		@Override
		public MerchantType createFromParcel(Parcel source) {
			// Built empty and then filled by readFromParcel, so the no-argument constructor must
			// remain.
			MerchantType mt = new MerchantType();
			mt.readFromParcel(source);

			return mt;
		}
	};
}
