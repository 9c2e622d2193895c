/*
 * Holds one dictionary entry made of an int code, a name and an int type, each tagged with a
 * JSONField key. CREATOR restores it from a Parcel by creating an empty item and calling the
 * inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class DBDictionaryItem extends ParcelableResponseEntity {
	/**
	 * code and type default to 0 when never set, so a 0 here cannot be told apart from a missing
	 * value.
	 */
	@JSONField(key = "code")
	private int code;
	@JSONField(key = "name")
	private String name;
	@JSONField(key = "type")
	private int type;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public static final Parcelable.Creator<DBDictionaryItem> CREATOR = new Parcelable.Creator<DBDictionaryItem>() {
		@Override
		public DBDictionaryItem[] newArray(int size) {
			return new DBDictionaryItem[size];
		}

		@Override
		public DBDictionaryItem createFromParcel(Parcel source) {
			DBDictionaryItem item = new DBDictionaryItem();
			item.readFromParcel(source);

			return item;
		}

	};
}
