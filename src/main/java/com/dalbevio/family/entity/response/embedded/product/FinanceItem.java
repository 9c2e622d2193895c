/*
 * Holds one finance channel item, reduced to a single param string, read from a response and
 * passed between components as a Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 金融频道项
 */
public class FinanceItem extends ParcelableResponseEntity {

	@JSONField(key = "param")
	private String param;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Builds an empty FinanceItem and fills it through the inherited readFromParcel.
	 */
	public static final Parcelable.Creator<FinanceItem> CREATOR = new Parcelable.Creator<FinanceItem>() {
		@Override
		public FinanceItem[] newArray(int size) {
			return new FinanceItem[size];
		}

		@Override
		public FinanceItem createFromParcel(Parcel source) {
			FinanceItem entity = new FinanceItem();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
