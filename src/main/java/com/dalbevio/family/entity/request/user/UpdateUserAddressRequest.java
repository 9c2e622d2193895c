/*
 * Edits a delivery address through updateUserAddress.do under the userInfo interface path. It
 * sends the address id, region, address text, contact name and phone, postcode, tag and a default
 * flag. The reply is a GetUserAddressListResponse, the type DelUserAddressRequest also names.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.GetUserAddressListResponse;

/**
 * 修改收货地址
 * 
 * updateUserAddress.do
 */
@Action(action = "updateUserAddress.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = GetUserAddressListResponse.class)
public class UpdateUserAddressRequest extends BaseRequestEntity {

	@JSONField(key = "addressId")
	private long addressId;

	/**
	 * An int, while addressId above is a long. It is 0 when unset.
	 */
	@JSONField(key = "regionId")
	private int regionId;

	@JSONField(key = "address")
	private String address;

	@JSONField(key = "fullName")
	private String fullName;

	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "postcode")
	private String postcode;

	@JSONField(key = "tagName")
	private String tagName;

	/**
	 * A boolean bound to the isDefault key; it is false unless set.
	 */
	@JSONField(key = "isDefault")
	private boolean isDefault;

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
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

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * The accessors use the boolean form isDefault and setDefault rather than getIsDefault and
	 * setIsDefault, so callers must use these names.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
