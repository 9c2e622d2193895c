/*
 * Holds a user's profile as it arrives in JSON: identifiers, names, contact details, gender,
 * birthday, an identity document type and number, a head photo id and URL, and an active flag,
 * each under a JSON key equal to the field name. The accessors read and write the fields directly,
 * with no validation or conversion. The class is Parcelable through its base class, and CREATOR
 * creates an empty User and calls readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 用户信息
 */
public class User extends ParcelableResponseEntity {

	/**
	 * userId is a String, unlike the long employeeId in Employee and UserInfo, so the two kinds of
	 * id cannot be compared without conversion.
	 */
	@JSONField(key = "userId")
	private String userId;

	@JSONField(key = "userName")
	private String userName;

	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "nickName")
	private String nickName;

	@JSONField(key = "email")
	private String email;

	@JSONField(key = "fullName")
	private String fullName;

	/**
	 * gender and idType are raw int codes; this class attaches no meaning to their values, and
	 * both default to 0.
	 */
	@JSONField(key = "gender")
	private int gender;

	/**
	 * birthday stays a String exactly as received; no date parsing happens here.
	 */
	@JSONField(key = "birthday")
	private String birthday;

	@JSONField(key = "idType")
	private int idType;

	@JSONField(key = "idNum")
	private String idNum;

	/**
	 * The photo is carried both as an id and as a URL, and each setter updates only its own field,
	 * so the two can disagree if only one is set.
	 */
	@JSONField(key = "headPhotoId")
	private String headPhotoId;

	@JSONField(key = "headPhotoUrl")
	private String headPhotoUrl;

	@JSONField(key = "activeFlag")
	private boolean activeFlag;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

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

	public boolean isActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User[] newArray(int size) {
			return new User[size];
		}

		@Override
		public User createFromParcel(Parcel source) {
			// A fresh User has null strings, 0 codes and activeFlag false until readFromParcel
			// runs.
			User entity = new User();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
