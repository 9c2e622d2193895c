/*
 * Carries a single amount value, annotated with the JSONField key amount, for one response item,
 * and can be recreated from a Parcel through CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.publicwelfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class PublicWelfareOption extends ParcelableResponseEntity {

	/**
	 * A primitive double, so an instance whose amount was never set reports 0.0 rather than null.
	 */
	@JSONField(key = "amount")
	private double amount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	/**
	 * createFromParcel starts from the no-argument constructor and relies on the inherited
	 * readFromParcel to fill amount.
	 */
	public static final Parcelable.Creator<PublicWelfareOption> CREATOR = new Parcelable.Creator<PublicWelfareOption>() {
        @Override
        public PublicWelfareOption[] newArray(int size) {
            return new PublicWelfareOption[size];
        }

        @Override
        public PublicWelfareOption createFromParcel(Parcel source) {
            PublicWelfareOption info = new PublicWelfareOption();
            info.readFromParcel(source);
            return info;
        }
    };
    
	
	
}
