/*
 * One entry in the top block: an advertType code, a string under "advertParamB64", and an image.
 * It holds a subset of MainPageMiddleAdvItem's fields but shares no type with it, so code that
 * handles both kinds must treat each class separately.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MainPageTopAdvItem extends ParcelableResponseEntity {

	@JSONField(key = "advertType")
	private int advertType;

	@JSONField(key = "advertParamB64")
	private String advertParamB64;

	@JSONField(key = "image")
	private String image;

	public int getAdvertType() {
		return advertType;
	}

	public void setAdvertType(int advertType) {
		this.advertType = advertType;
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

	public MainPageTopAdvItem(){
		super();
	}

	/**
	 * Parcelable.Creator requires both hooks. newArray only allocates an array, while
	 * createFromParcel returns a new filled object on each call.
	 */
	public static final Parcelable.Creator<MainPageTopAdvItem> CREATOR
			= new Parcelable.Creator<MainPageTopAdvItem>() {
		@Override
		public MainPageTopAdvItem[] newArray(int size) {
			return new MainPageTopAdvItem[size];
		}

		@Override
		public MainPageTopAdvItem createFromParcel(Parcel source) {
			MainPageTopAdvItem adv = new MainPageTopAdvItem();
			adv.readFromParcel(source);
			return adv;
		}
	};
}
