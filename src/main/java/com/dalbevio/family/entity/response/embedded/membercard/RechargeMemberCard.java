/*
 * Holds the name of a member card offered for recharge, read from a response and carried in a
 * Parcel.
 */
package com.dalbevio.family.entity.response.embedded.membercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 充值用的会员卡
 */
public class RechargeMemberCard extends ParcelableResponseEntity {

	@JSONField(key = "cardName")
	private String cardName;

	/**
	 * No method in this class assigns cardName, so outside code can only read it.
	 */
	public String getCardName() {
		return cardName;
	}

	/**
	 * createFromParcel makes an empty instance and lets the inherited readFromParcel fill it, so
	 * the class needs its no-argument constructor.
	 */
	public static final Parcelable.Creator<RechargeMemberCard> CREATOR = new Parcelable.Creator<RechargeMemberCard>() {
		@Override
		public RechargeMemberCard[] newArray(int size) {
			return new RechargeMemberCard[size];
		}

		@Override
		public RechargeMemberCard createFromParcel(Parcel source) {
			RechargeMemberCard entity = new RechargeMemberCard();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
