/*
 * Pairs one Store with its Discount as read from a response, and adds a selection flag that a
 * caller can toggle. The whole entity can travel in a Parcel.
 */
package com.dalbevio.family.entity.response.embedded.combine;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.Discount;
import com.dalbevio.family.entity.response.embedded.merchant.Store;

/**
 * 门店及其优惠
 */
public class StoreAndDiscount extends ParcelableResponseEntity {

	/**
	 * The JSON keys "storeBean" and "discountBean" differ from the field names, so a change to a
	 * key belongs in the annotation, not in the field name.
	 */
	@JSONField(key = "storeBean")
	private Store store;

	@JSONField(key = "discountBean")
	private Discount discount;

	private boolean isSelect;

	public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}

	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public static final Parcelable.Creator<StoreAndDiscount> CREATOR = new Parcelable.Creator<StoreAndDiscount>() {
		@Override
		public StoreAndDiscount[] newArray(int size) {
			return new StoreAndDiscount[size];
		}

		@Override
		public StoreAndDiscount createFromParcel(Parcel source) {
			StoreAndDiscount entity = new StoreAndDiscount();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
