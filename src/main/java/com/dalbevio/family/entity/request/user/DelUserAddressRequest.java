/*
 * Deletes one delivery address by id through delUserAddress.do under the userInfo interface path.
 * The reply is typed as GetUserAddressListResponse, the same type UpdateUserAddressRequest names.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.GetUserAddressListResponse;

/**
 * 删除收货地址
 * 
 * delUserAddress.do
 */
@Action(action = "delUserAddress.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = GetUserAddressListResponse.class)
public class DelUserAddressRequest extends BaseRequestEntity {

	/**
	 * 0 until setAddressId is called.
	 */
	@JSONField(key = "addressId")
	private long addressId;

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
}
