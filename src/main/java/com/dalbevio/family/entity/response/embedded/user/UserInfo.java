/*
 * Represents one switchable user role in a list: an employee id, the person's full name, the
 * company's full name and whether it is the current role, mapped from JSON keys of the same names.
 * Its fields are a subset of Employee's, and GetUserListResponse holds a list of these. CREATOR
 * restores an instance from a Parcel through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 可切换的用户角色
 */
public class UserInfo extends ParcelableResponseEntity {

	@JSONField(key = "employeeId")
	private long employeeId;

	@JSONField(key = "fullName")
	private String fullName;

	@JSONField(key = "companyFullName")
	private String companyFullName;

	/**
	 * Same pattern as Employee: the JSON key is isCurrent and the accessors are
	 * isCurrent()/setCurrent().
	 */
	@JSONField(key = "isCurrent")
	private boolean isCurrent;

	public long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(long employeeId) {
		this.employeeId = employeeId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getCompanyFullName() {
		return companyFullName;
	}

	public void setCompanyFullName(String companyFullName) {
		this.companyFullName = companyFullName;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean current) {
		this.isCurrent = current;
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}

		@Override
		public UserInfo createFromParcel(Parcel source) {
			// isCurrent starts false and employeeId 0 until the Parcel is read.
			UserInfo entity = new UserInfo();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
