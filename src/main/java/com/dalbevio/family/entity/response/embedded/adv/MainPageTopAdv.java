/*
 * Top advertising block of the main page, holding only a list of MainPageTopAdvItem under
 * "advertList". Its CREATOR constructs an empty instance and fills it with readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

public class MainPageTopAdv extends ParcelableResponseEntity {

	public MainPageTopAdv() {
		super();
	}
	/**
	 * This field is declared after the constructor, but it is still null until setAdvertList or
	 * the parcel read assigns it.
	 */
	@JSONField(key = "advertList")
	private ArrayList<MainPageTopAdvItem> advertList;

	public ArrayList<MainPageTopAdvItem> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(ArrayList<MainPageTopAdvItem> advertList) {
		this.advertList = advertList;
	}

	public static final Parcelable.Creator<MainPageTopAdv> CREATOR
			= new Parcelable.Creator<MainPageTopAdv>() {
		@Override
		public MainPageTopAdv[] newArray(int size) {
			return new MainPageTopAdv[size];
		}

		@Override
		public MainPageTopAdv createFromParcel(Parcel source) {
			MainPageTopAdv adv = new MainPageTopAdv();
			adv.readFromParcel(source);
			return adv;
		}
	};
}
