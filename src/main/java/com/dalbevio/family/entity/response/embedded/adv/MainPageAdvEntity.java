/*
 * Holds the main page's advertising layout: one MainPageTopAdv under "top" and a list of
 * MainPageMiddleAdv sections under "middle". Each nested type has its own CREATOR. This class's
 * CREATOR builds an empty instance and delegates to readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

public class MainPageAdvEntity extends ParcelableResponseEntity {


	@JSONField(key ="top")
	private MainPageTopAdv top;

	@JSONField(key="middle")
	private ArrayList<MainPageMiddleAdv> middle;

	/**
	 * Returns the live list, so a caller's changes show up in this entity; the value is null until
	 * it is set.
	 */
	public ArrayList<MainPageMiddleAdv> getMiddle() {
		return middle;
	}

	public void setMiddle(ArrayList<MainPageMiddleAdv> middle) {
		this.middle = middle;
	}

	public MainPageTopAdv getTop() {
		return top;
	}

	public void setTop(MainPageTopAdv top) {
		this.top = top;
	}

	/**
	 * CREATOR calls this no-argument constructor before readFromParcel fills the fields.
	 */
	public MainPageAdvEntity() {
		super();
	}

	public static final Parcelable.Creator<MainPageAdvEntity> CREATOR
			= new Parcelable.Creator<MainPageAdvEntity>() {
		@Override
		public MainPageAdvEntity[] newArray(int size) {
			return new MainPageAdvEntity[size];
		}

		@Override
		public MainPageAdvEntity createFromParcel(Parcel source) {
			MainPageAdvEntity adv = new MainPageAdvEntity();
			adv.readFromParcel(source);
			return adv;
		}
	};
}
