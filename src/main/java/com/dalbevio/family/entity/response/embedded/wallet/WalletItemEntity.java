/*
 * Describes one voucher held in the wallet: an amount, an integer status, and start and end times
 * kept as strings, each mapped from the JSON key of the same name. It is Parcelable through its
 * base class, and CREATOR rebuilds it by creating an empty instance and calling readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 钱包中的券
 */
public class WalletItemEntity extends ParcelableResponseEntity {

	@JSONField(key = "money")
	private double money;

	/**
	 * status is a raw int; no status values are defined in this class.
	 */
	@JSONField(key = "status")
	private int status;

	/**
	 * Start and end times are kept exactly as received; nothing here parses or orders them, so any
	 * check that the end follows the start is left to callers.
	 */
	@JSONField(key = "startTimeStr")
	private String startTimeStr;

	@JSONField(key = "endTimeStr")
	private String endTimeStr;

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public static final Parcelable.Creator<WalletItemEntity> CREATOR = new Parcelable.Creator<WalletItemEntity>() {
		@Override
		public WalletItemEntity[] newArray(int size) {
			return new WalletItemEntity[size];
		}

		@Override
		public WalletItemEntity createFromParcel(Parcel source) {
			// Until readFromParcel runs, money is 0.0, status is 0 and both time strings are null.
			WalletItemEntity entity = new WalletItemEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
