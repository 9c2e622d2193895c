/*
 * Updates the user's profile through updateUserInfo.do under the userInfo interface path, answered
 * by UpdateUserInfoResponse. It carries nick name, email, full name, gender, birthday, id document
 * type and number, and head photo id and URL. The class links none of these fields, so each is
 * sent as the caller set it.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.UpdateUserInfoResponse;

/**
 * 修改用户信息
 * 
 * updateUserInfo.do
 */
@Action(action = "updateUserInfo.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = UpdateUserInfoResponse.class)
public class UpdateUserInfoRequest extends BaseRequestEntity {

	@JSONField(key = "nickName")
	private String nickName;

	@JSONField(key = "email")
	private String email;

	@JSONField(key = "fullName")
	private String fullName;

	/**
	 * An int code that defaults to 0; its range is not checked here.
	 */
	@JSONField(key = "gender")
	private int gender;

	/**
	 * Kept as a String, so its format is whatever the caller supplies; nothing here parses it.
	 */
	@JSONField(key = "birthday")
	private String birthday;

	/**
	 * The document type is an int code, while idNum is free text.
	 */
	@JSONField(key = "idType")
	private int idType;

	@JSONField(key = "idNum")
	private String idNum;

	/**
	 * The head photo is carried both as an id and as a URL, in two separate Strings. Neither is
	 * derived from the other here.
	 */
	@JSONField(key = "headPhotoId")
	private String headPhotoId;

	@JSONField(key = "headPhotoUrl")
	private String headPhotoUrl;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getHeadPhotoId() {
		return headPhotoId;
	}

	public void setHeadPhotoId(String headPhotoId) {
		this.headPhotoId = headPhotoId;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public void setHeadPhotoUrl(String headPhotoUrl) {
		this.headPhotoUrl = headPhotoUrl;
	}
}
