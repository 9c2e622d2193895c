/*
 * Groups one RechargeMemberCard with a list of RechargeMemberInfo entries and a default flag, each
 * field annotated with its JSONField key. The group can be rebuilt from a Parcel. Android reads
 * the CREATOR field, which points at the same creator object as CREATE.
 */
package com.dalbevio.family.entity.response.embedded.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.membercard.RechargeMemberCard;
import com.dalbevio.family.entity.response.embedded.membercard.RechargeMemberInfo;

import java.util.ArrayList;

public class RechargeMerchantCards extends ParcelableResponseEntity {

	@JSONField(key = "isDefault")
	private boolean isDefault;
	@JSONField(key = "card")
	private RechargeMemberCard card;
	/**
	 * getMembers and setMembers pass the list reference itself, so a caller's later changes to
	 * that list are seen by this object. The list is null until set.
	 */
	@JSONField(key = "members")
	private ArrayList<RechargeMemberInfo> members;
	
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public RechargeMemberCard getCard() {
		return card;
	}
	public void setCard(RechargeMemberCard card) {
		this.card = card;
	}	
	
	public ArrayList<RechargeMemberInfo> getMembers() {
		return members;
	}
	public void setMembers(ArrayList<RechargeMemberInfo> members) {
		this.members = members;
	}

	public static final Parcelable.Creator<RechargeMerchantCards> CREATE = new Parcelable.Creator<RechargeMerchantCards>() {
        @Override
        public RechargeMerchantCards[] newArray(int size) {
            return new RechargeMerchantCards[size];
        }

        @Override
        public RechargeMerchantCards createFromParcel(Parcel source) {
        	RechargeMerchantCards recharge = new RechargeMerchantCards();
            recharge.readFromParcel(source);
            return recharge;
        }
    };

	/**
	 * This must stay below CREATE. Static fields initialise in textual order, so moving it above
	 * would copy a null into CREATOR and unparcelling would fail.
	 */
	public static final Parcelable.Creator<RechargeMerchantCards> CREATOR = CREATE;
}
