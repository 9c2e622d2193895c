/*
 * Represents one selectable pick-up time slot as a start string and an end string, read from a
 * response and carried as a Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 可选的自提时间段
 */
public class PickUpSelectTime extends ParcelableResponseEntity {

	/**
	 * Both bounds stay as the strings the response supplied. Nothing here parses them or checks
	 * that startDate comes before endDate.
	 */
	@JSONField(key = "startDate")
	private String startDate;

	@JSONField(key = "endDate")
	private String endDate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Builds an empty slot and fills it through the inherited readFromParcel.
	 */
	public static final Parcelable.Creator<PickUpSelectTime> CREATOR = new Parcelable.Creator<PickUpSelectTime>() {
		@Override
		public PickUpSelectTime[] newArray(int size) {
			return new PickUpSelectTime[size];
		}

		@Override
		public PickUpSelectTime createFromParcel(Parcel source) {
			PickUpSelectTime entity = new PickUpSelectTime();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
