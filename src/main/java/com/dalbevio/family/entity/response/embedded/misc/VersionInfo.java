/*
 * Holds app version details (versionNo, downloadUrl, a description and size), all as Strings
 * tagged with JSONField keys. CREATOR restores it from a Parcel by filling an empty instance
 * through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class VersionInfo extends ParcelableResponseEntity {

	/**
	 * versionNo is text, so the caller must parse it to compare versions; plain String ordering
	 * puts "10" before "9".
	 */
	@JSONField(key = "versionNo")
	private String versionNo;
	@JSONField(key = "downloadUrl")
	private String downloadUrl;
	@JSONField(key = "appVersionDescription")
	private String appVersionDescription;
	/**
	 * size is a String as well, so no unit or numeric range is enforced here.
	 */
	@JSONField(key = "size")
	private String size;

	public final String getVersionNo() {
		return versionNo;
	}

	public final void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * The only accessors in this class that are not final, so a subclass can override just the
	 * description.
	 */
	public String getAppVersionDescription() {
		return appVersionDescription;
	}

	public void setAppVersionDescription(String appVersionDescription) {
		this.appVersionDescription = appVersionDescription;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {

		@Override
		public VersionInfo[] newArray(int size) {
			return new VersionInfo[size];
		}

		@Override
		public VersionInfo createFromParcel(Parcel source) {
			VersionInfo info = new VersionInfo();
			info.readFromParcel(source);

			return info;
		}

	};
}
