/*
 * Response listing a user's switchable roles as an ArrayList of UserInfo under the list key; the
 * getter returns the stored list itself, which is null until set.
 */
package com.dalbevio.family.entity.response.userinfo;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.user.UserInfo;

import java.util.ArrayList;

/**
 * 用户角色列表返回
 */
public class GetUserListResponse extends BaseResponseEntity {

	@JSONField(key = "list")
	private ArrayList<UserInfo> list;

	public ArrayList<UserInfo> getList() {
		return list;
	}

	public void setList(ArrayList<UserInfo> list) {
		this.list = list;
	}
}
