/*
 * Holds one cart item count, annotated with its JSONField key, in a parcelable response entity
 * whose creator is reachable as both CREATE and CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class ShoppingCartSummary extends ParcelableResponseEntity {
	
	@JSONField(key = "itemCount")
	private int itemCount;

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * createFromParcel builds an empty instance and delegates filling itemCount to the inherited
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<ShoppingCartSummary> CREATE = new Parcelable.Creator<ShoppingCartSummary>() {
        @Override
        public ShoppingCartSummary[] newArray(int size) {
            return new ShoppingCartSummary[size];
        }

        @Override
        public ShoppingCartSummary createFromParcel(Parcel source) {
        	ShoppingCartSummary shoppingCartSummary = new ShoppingCartSummary();
        	shoppingCartSummary.readFromParcel(source);
            return shoppingCartSummary;
        }
    };

	/**
	 * Android unparcels through this name. It points at CREATE, so it must stay declared after
	 * CREATE or it would hold null.
	 */
	public static final Parcelable.Creator<ShoppingCartSummary> CREATOR = CREATE;
}
