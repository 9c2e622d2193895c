/*
 * Models one region record: ids, names, level, open and deleted markers, an ordering number and a
 * letter index, each field annotated with its JSONField key. CREATOR is an alias of CREATE. Its
 * createFromParcel builds an empty OpenCity and leaves all decoding to the inherited
 * readFromParcel. Getters and setters copy values straight through without validation.
 */
package com.dalbevio.family.entity.response.embedded.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OpenCity extends ParcelableResponseEntity {

	public static final Parcelable.Creator<OpenCity> CREATE = new Parcelable.Creator<OpenCity>() {
		@Override
		public OpenCity[] newArray(int size) {
			return new OpenCity[size];
		}

		@Override
		public OpenCity createFromParcel(Parcel source) {
			OpenCity openCity = new OpenCity();
			openCity.readFromParcel(source);
			return openCity;
		}
	};

	/**
	 * Declared after CREATE because static initialisers run top to bottom. If it were placed
	 * earlier it would hold null, and Android's lookup of CREATOR would find no creator.
	 */
	public static final Parcelable.Creator<OpenCity> CREATOR = CREATE;
	
	@JSONField(key = "regionId")
	private long regionId;
	
	@JSONField(key = "regionName")
	private String regionName;
	
	@JSONField(key = "regionShortname")
	private String regionShortname;
	
	@JSONField(key = "regionLevel")
	private int regionLevel;
	
	/**
	 * isOpen is an int while delFlag is a boolean, so callers compare isOpen against a number
	 * rather than testing it as a condition.
	 */
	@JSONField(key = "isOpen")
	private int isOpen;
	
	/**
	 * parentId shares the long type of regionId. Both read 0 when the value was never set.
	 */
	@JSONField(key = "parentId")
	private long parentId;
	
	@JSONField(key = "orderNo")
	private int orderNo;
	
	@JSONField(key = "delFlag")
	private boolean delFlag;
	
	@JSONField(key = "fullName")
	private String fullName;//完整城市名字
	
	@JSONField(key = "regionCode")
	private String regionCode;//编号
	
	@JSONField(key = "regionSymbol")
	private String regionSymbol;//省市区标识
	
	@JSONField(key = "firstLetter")
	private String firstLetter;//首字母
	
	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionSymbol() {
		return regionSymbol;
	}

	public void setRegionSymbol(String regionSymbol) {
		this.regionSymbol = regionSymbol;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public long getRegionId() {
		return regionId;
	}

	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}

	public String getRegionShortname() {
		return regionShortname;
	}

	public void setRegionShortname(String regionShortname) {
		this.regionShortname = regionShortname;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public boolean isDelFlag() {
		return delFlag;
	}

	public void setDelFlag(boolean delFlag) {
		this.delFlag = delFlag;
	}

	public int getRegionLevel() {
		return regionLevel;
	}

	public void setRegionLevel(int regionLevel) {
		this.regionLevel = regionLevel;
	}
	
}
