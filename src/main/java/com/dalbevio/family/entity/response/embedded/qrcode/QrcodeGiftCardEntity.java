/*
 * Pairs a gift card id with a password string, each annotated with its JSONField key, as one
 * response item that Android can rebuild from a Parcel through CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.qrcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class QrcodeGiftCardEntity extends ParcelableResponseEntity {

	/**
	 * Field values are never set here; they come only from readFromParcel, which is called on a
	 * freshly constructed instance.
	 */
	public static final Parcelable.Creator<QrcodeGiftCardEntity> CREATOR = new Parcelable.Creator<QrcodeGiftCardEntity>() {
		@Override
		public QrcodeGiftCardEntity[] newArray(int size) {
			return new QrcodeGiftCardEntity[size];
		}

		@Override
		public QrcodeGiftCardEntity createFromParcel(Parcel source) {
			QrcodeGiftCardEntity entity = new QrcodeGiftCardEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
	
	/**
	 * Both fields are Strings, so either stays null when it is never set.
	 */
	@JSONField(key = "giftCardId")
	private String giftCardId;
	@JSONField(key = "password")
	private String password;
	
	
	
	public String getGiftCardId() {
		return giftCardId;
	}
	public void setGiftCardId(String giftCardId) {
		this.giftCardId = giftCardId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
