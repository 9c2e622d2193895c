/*
 * Describes one pick-up point: a numeric id, its name, state, city and street address, phone text
 * and opening time, each bound to the response key of the same name. The getters and setters only
 * read and write these fields. The entity moves between components as a Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 自提点
 */
public class PickUpAddressEntity extends ParcelableResponseEntity {

	/**
	 * id is a long and is 0 in a fresh instance until it is filled.
	 */
	@JSONField(key = "id")
	private long id;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "state")
	private String state;

	@JSONField(key = "city")
	private String city;

	@JSONField(key = "address")
	private String address;

	/**
	 * phoneNums is a single String. Any splitting into separate numbers is left to callers.
	 */
	@JSONField(key = "phoneNums")
	private String phoneNums;

	/**
	 * openTime is free text, and no time parsing happens here.
	 */
	@JSONField(key = "openTime")
	private String openTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNums() {
		return phoneNums;
	}

	public void setPhoneNums(String phoneNums) {
		this.phoneNums = phoneNums;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	/**
	 * Builds an empty entity and lets the inherited readFromParcel fill all seven fields.
	 */
	public static final Parcelable.Creator<PickUpAddressEntity> CREATOR = new Parcelable.Creator<PickUpAddressEntity>() {
		@Override
		public PickUpAddressEntity[] newArray(int size) {
			return new PickUpAddressEntity[size];
		}

		@Override
		public PickUpAddressEntity createFromParcel(Parcel source) {
			PickUpAddressEntity entity = new PickUpAddressEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
