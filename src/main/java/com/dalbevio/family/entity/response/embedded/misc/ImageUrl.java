/*
 * Wraps a single url String tagged with a JSONField key. CREATOR restores it from a Parcel by
 * filling an empty instance through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class ImageUrl extends ParcelableResponseEntity {
	/**
	 * An instance field rather than static, so each ImageUrl carries its own reference to this
	 * constant string.
	 */
	public final String TAG = "com.dalbevio.family.entity.response.embedded.ImageUrl";
	@JSONField(key = "url")
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public static final Parcelable.Creator<ImageUrl> CREATOR = new Parcelable.Creator<ImageUrl>() {

		@Override
		public ImageUrl[] newArray(int size) {
			return new ImageUrl[size];
		}

		@Override
		public ImageUrl createFromParcel(Parcel source) {
			ImageUrl imageUrl = new ImageUrl();
			imageUrl.readFromParcel(source);

			return imageUrl;
		}
	};
}
