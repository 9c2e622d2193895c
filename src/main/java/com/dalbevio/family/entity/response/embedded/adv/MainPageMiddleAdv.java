/*
 * Describes one middle section of the main page. It holds a template code and a title, a "more"
 * button given by type, parameter and text, a header flag, and its list of MainPageMiddleAdvItem
 * entries. The fields are bound to JSON keys through @JSONField. The CREATOR rebuilds instances
 * from a Parcel by constructing an empty one and calling readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

public class MainPageMiddleAdv extends ParcelableResponseEntity {
	@JSONField(key="templateCode")
	private int templateCode;

	@JSONField(key="title")
	private String title;

	/**
	 * moreButtonType, moreButtonParam and moreButtonText are stored independently, and nothing
	 * here checks that a parameter or text goes with a given type.
	 */
	@JSONField(key="moreButtonType")
	private int moreButtonType;

	@JSONField(key = "moreButtonParam")
	private String moreButtonParam;

	@JSONField(key = "moreButtonText")
	private String moreButtonText;

	/**
	 * The accessors are named isHeader and setHeader, but the bound key stays "isHeader" whatever
	 * the accessors are called.
	 */
	@JSONField(key = "isHeader")
	private boolean isHeader;

	@JSONField(key = "advertList")
	private ArrayList<MainPageMiddleAdvItem> advertList;

	public int getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(int templateCode) {
		this.templateCode = templateCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMoreButtonType() {
		return moreButtonType;
	}

	public void setMoreButtonType(int moreButtonType) {
		this.moreButtonType = moreButtonType;
	}

	public String getMoreButtonParam() {
		return moreButtonParam;
	}

	public void setMoreButtonParam(String moreButtonParam) {
		this.moreButtonParam = moreButtonParam;
	}

	public String getMoreButtonText() {
		return moreButtonText;
	}

	public void setMoreButtonText(String moreButtonText) {
		this.moreButtonText = moreButtonText;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in this section; the value is
	 * null until it is set.
	 */
	public ArrayList<MainPageMiddleAdvItem> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(ArrayList<MainPageMiddleAdvItem> advertList) {
		this.advertList = advertList;
	}

	public MainPageMiddleAdv (){
		super();
	}

	public static final Parcelable.Creator<MainPageMiddleAdv> CREATOR
			= new Parcelable.Creator<MainPageMiddleAdv>() {
		@Override
		public MainPageMiddleAdv[] newArray(int size) {
			return new MainPageMiddleAdv[size];
		}

		@Override
		public MainPageMiddleAdv createFromParcel(Parcel source) {
			MainPageMiddleAdv adv = new MainPageMiddleAdv();
			adv.readFromParcel(source);
			return adv;
		}
	};
}
