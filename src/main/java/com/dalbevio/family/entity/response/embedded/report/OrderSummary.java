/*
 * Carries two order counts, one for orders awaiting payment and one for online orders awaiting
 * receipt, each annotated with its JSONField key. It can be rebuilt from a Parcel through CREATE,
 * which is aliased as CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OrderSummary extends ParcelableResponseEntity {
	
	@JSONField(key = "waitPayOrderCount")
	private int waitPayOrderCount;
	
	/**
	 * Both counts default to 0 and the setters accept any int.
	 */
	@JSONField(key = "waitReceivOnlineOrderCount")
	private int waitReceivOnlineOrderCount;

	public int getWaitPayOrderCount() {
		return waitPayOrderCount;
	}

	public void setWaitPayOrderCount(int waitPayOrderCount) {
		this.waitPayOrderCount = waitPayOrderCount;
	}

	public int getWaitReceivOnlineOrderCount() {
		return waitReceivOnlineOrderCount;
	}

	public void setWaitReceivOnlineOrderCount(int waitReceivOnlineOrderCount) {
		this.waitReceivOnlineOrderCount = waitReceivOnlineOrderCount;
	}

	public static final Parcelable.Creator<OrderSummary> CREATE = new Parcelable.Creator<OrderSummary>() {
        @Override
        public OrderSummary[] newArray(int size) {
            return new OrderSummary[size];
        }

        @Override
        public OrderSummary createFromParcel(Parcel source) {
        	OrderSummary orderSummary = new OrderSummary();
        	orderSummary.readFromParcel(source);
            return orderSummary;
        }
    };

	/**
	 * Aliases CREATE and is declared after it, so the static initialiser copies a non-null value
	 * into the name Android looks up.
	 */
	public static final Parcelable.Creator<OrderSummary> CREATOR = CREATE;
}
