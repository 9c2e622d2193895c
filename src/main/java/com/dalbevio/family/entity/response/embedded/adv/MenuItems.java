/*
 * Describes one home menu item read from a response: code, name, icon, type and url, each bound to
 * a JSON key. The CREATOR rebuilds instances from a Parcel by making an empty MenuItems and
 * calling readFromParcel, inherited from ParcelableResponseEntity. This lets items pass between
 * Android components.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 首页菜单项
 */
public class MenuItems extends ParcelableResponseEntity {

	@JSONField(key = "code")
	private String code;

	@JSONField(key = "name")
	private String name;

	@JSONField(key = "icon")
	private String icon;

	@JSONField(key = "type")
	private int type;

	@JSONField(key = "url")
	private String url;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * newArray only allocates an array. createFromParcel relies on the no-argument constructor and
	 * leaves all field filling to readFromParcel.
	 */
	public static final Parcelable.Creator<MenuItems> CREATOR = new Parcelable.Creator<MenuItems>() {
		@Override
		public MenuItems[] newArray(int size) {
			return new MenuItems[size];
		}

		@Override
		public MenuItems createFromParcel(Parcel source) {
			MenuItems entity = new MenuItems();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
