/*
 * User profile fields submitted with an order. They are held as plain properties, mapped to JSON
 * by their @JSONField keys and rebuilt from a Parcel through CREATOR.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

/**
 * 下单时提交的用户信息
 */
public class UserInfoReuqestEntity extends ParcelableRequestEntity {

	@JSONField(key = "fullName")
	private String fullName;

	@JSONField(key = "nickName")
	private String nickName;

	@JSONField(key = "email")
	private String email;

	/**
	 * gender and idType are primitive ints, so an unset one reads as 0, while the String fields
	 * stay null until set.
	 */
	@JSONField(key = "gender")
	private int gender;

	@JSONField(key = "birthday")
	private String birthday;

	@JSONField(key = "idType")
	private int idType;

	@JSONField(key = "idNum")
	private String idNum;

	/**
	 * The head photo travels here as a URL string, not an id.
	 */
	@JSONField(key = "headPhotoUrl")
	private String headPhotoUrl;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public void setHeadPhotoUrl(String headPhotoUrl) {
		this.headPhotoUrl = headPhotoUrl;
	}

	/**
	 * Rebuilds an entity from a Parcel by creating an empty one and calling the inherited
	 * readFromParcel. The no-argument constructor must therefore stay available.
	 */
	public static final Parcelable.Creator<UserInfoReuqestEntity> CREATOR = new Parcelable.Creator<UserInfoReuqestEntity>() {
		@Override
		public UserInfoReuqestEntity[] newArray(int size) {
			return new UserInfoReuqestEntity[size];
		}

		@Override
		public UserInfoReuqestEntity createFromParcel(Parcel source) {
			UserInfoReuqestEntity entity = new UserInfoReuqestEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
