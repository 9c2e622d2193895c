/*
 * One entry in a middle section: an image, an advertType code, a text, and two parameter strings
 * stored under "advertParam" and "advertParamB64". It is a plain holder, so the code that reads it
 * decides what the type and parameters mean. Restoring from a Parcel goes through the shared
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MainPageMiddleAdvItem extends ParcelableResponseEntity {


	@JSONField(key = "image")
	private String image;

	@JSONField(key = "advertType")
	private int advertType;

	/**
	 * The two parameter fields are kept exactly as given, and neither is derived from the other
	 * here, so each one must be set separately.
	 */
	@JSONField(key = "advertParamB64")
	private String advertParamB64;

	@JSONField(key = "advertParam")
	private String advertParam;

	@JSONField(key = "advertText")
	private String advertText;

	public int getAdvertType() {
		return advertType;
	}

	public void setAdvertType(int advertType) {
		this.advertType = advertType;
	}

	public String getAdvertParam() {
		return advertParam;
	}

	public void setAdvertParam(String advertParam) {
		this.advertParam = advertParam;
	}

	public String getAdvertParamB64() {
		return advertParamB64;
	}

	public void setAdvertParamB64(String advertParamB64) {
		this.advertParamB64 = advertParamB64;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAdvertText() {
		return advertText;
	}

	public void setAdvertText(String advertText) {
		this.advertText = advertText;
	}

	/**
	 * CREATOR depends on this no-argument constructor to create the empty instance it then fills.
	 */
	public MainPageMiddleAdvItem (){
		super();
	}

	public static final Parcelable.Creator<MainPageMiddleAdvItem> CREATOR
			= new Parcelable.Creator<MainPageMiddleAdvItem>() {
		@Override
		public MainPageMiddleAdvItem[] newArray(int size) {
			return new MainPageMiddleAdvItem[size];
		}

		@Override
		public MainPageMiddleAdvItem createFromParcel(Parcel source) {
			MainPageMiddleAdvItem adv = new MainPageMiddleAdvItem();
			adv.readFromParcel(source);
			return adv;
		}
	};

}
