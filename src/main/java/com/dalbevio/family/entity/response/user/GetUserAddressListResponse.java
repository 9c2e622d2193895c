/*
 * Response carrying the user's list of shipping addresses, read from the "list" JSON key through
 * @JSONField.
 */
package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;

import java.util.ArrayList;

/***
 * 获取收货管理地址列表
 *
 */
public class GetUserAddressListResponse extends BaseResponseEntity {
	
	
	@JSONField(key="list")
	private ArrayList<UserAddress> list;
	
	/**
	 * Returns the held list itself, not a copy, so edits made by a caller change this response.
	 */
	public ArrayList<UserAddress>  getList() {
		return list;
	}
	
	public void setList(ArrayList<UserAddress> list) {
		this.list = list;
	}

}
