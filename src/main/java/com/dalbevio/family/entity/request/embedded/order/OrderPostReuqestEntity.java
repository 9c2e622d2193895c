/*
 * Holds the delivery side of an order: a postal address block (regionId, address, regionFullName,
 * fullName, phoneNo, postcode) and a store pickup block (storeId, pickUpTimeStr). toJSONObject
 * lets the superclass serialize the annotated fields and then strips whichever block the type flag
 * marks as unused. CREATOR rebuilds an instance from a Parcel by calling readFromParcel on a fresh
 * object.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

import org.json.JSONObject;

public class OrderPostReuqestEntity extends ParcelableRequestEntity {
	@JSONField(key = "regionId")
	private int regionId;

	@JSONField(key = "address")
	private String address;

	@JSONField(key = "regionFullName")
	private String regionFullName;

	@JSONField(key = "fullName")
	private String fullName;

	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "postcode")
	private String postcode;

	/**
	 * Kept alongside the address fields on one object; only the type flag in toJSONObject decides
	 * which of the two blocks leaves in the JSON.
	 */
	@JSONField(key = "storeId")
	private long storeId;

	@JSONField(key = "pickUpTimeStr")
	private String pickUpTimeStr;

	/**
	 * 0 keeps both blocks, 1 keeps only the address block, and 2 keeps only storeId and
	 * pickUpTimeStr; other values behave like 0 because neither branch matches.
	 */
	private int type = 0;

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = super.toJSONObject();
		// For example, if the superclass wrote all eight keys, type 1 leaves six (the address
		// block) and type 2 leaves two (storeId and pickUpTimeStr).
		if (type == 1) {
			json.remove("storeId");
			json.remove("pickUpTimeStr");
		} else if (type == 2) {
			json.remove("regionId");
			json.remove("address");
			json.remove("regionFullName");
			json.remove("fullName");
			json.remove("phoneNo");
			json.remove("postcode");
		}
		return json;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRegionFullName() {
		return regionFullName;
	}

	public void setRegionFullName(String regionFullName) {
		this.regionFullName = regionFullName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public String getPickUpTimeStr() {
		return pickUpTimeStr;
	}

	public void setPickUpTimeStr(String pickUpTimeStr) {
		this.pickUpTimeStr = pickUpTimeStr;
	}

	public static final Parcelable.Creator<OrderPostReuqestEntity> CREATOR = new Parcelable.Creator<OrderPostReuqestEntity>() {
		@Override
		public OrderPostReuqestEntity[] newArray(int size) {
			return new OrderPostReuqestEntity[size];
		}

		@Override
		public OrderPostReuqestEntity createFromParcel(Parcel source) {
			OrderPostReuqestEntity op = new OrderPostReuqestEntity();
			op.readFromParcel(source);
			return op;
		}
	};
}
