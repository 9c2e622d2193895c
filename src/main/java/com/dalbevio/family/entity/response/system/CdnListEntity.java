/*
 * One server entry from a configuration list: a name, an address, a plain port and an SSL port,
 * each from the JSON key of the same name. It is Parcelable through its base class, and CREATOR
 * rebuilds it by filling a new instance with readFromParcel.
 */
package com.dalbevio.family.entity.response.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 服务器地址（app、cdn、file、push）
 */
public class CdnListEntity extends ParcelableResponseEntity {

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "address")
	private String address;

	/**
	 * Both ports are Strings, so building a socket address needs Integer.parseInt or similar,
	 * which throws NumberFormatException on non-numeric text.
	 */
	@JSONField(key = "port")
	private String port;

	@JSONField(key = "sslPort")
	private String sslPort;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getSslPort() {
		return sslPort;
	}

	public void setSslPort(String sslPort) {
		this.sslPort = sslPort;
	}

	public static final Parcelable.Creator<CdnListEntity> CREATOR = new Parcelable.Creator<CdnListEntity>() {
		@Override
		public CdnListEntity[] newArray(int size) {
			return new CdnListEntity[size];
		}

		@Override
		public CdnListEntity createFromParcel(Parcel source) {
			// All four fields are null until readFromParcel fills them.
			CdnListEntity entity = new CdnListEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
