/*
 * Carries one employee record: a numeric id, the person's full name and email, company and
 * organization names in short and full forms, a position name and a current flag, each bound to
 * the JSON key of the same name. Getters and setters are plain field access with no checks. The
 * Parcelable CREATOR rebuilds an instance through the inherited readFromParcel.
 * UpdateUserInfoResponse in this document holds one Employee next to a User.
 */
package com.dalbevio.family.entity.response.embedded.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 员工信息
 */
public class Employee extends ParcelableResponseEntity {

	@JSONField(key = "employeeId")
	private long employeeId;

	@JSONField(key = "fullName")
	private String fullName;

	@JSONField(key = "email")
	private String email;

	@JSONField(key = "companyName")
	private String companyName;

	/**
	 * The short and full company and organization names are independent fields; neither is derived
	 * from the other here.
	 */
	@JSONField(key = "companyFullName")
	private String companyFullName;

	@JSONField(key = "orgName")
	private String orgName;

	@JSONField(key = "orgFullName")
	private String orgFullName;

	@JSONField(key = "positionName")
	private String positionName;

	/**
	 * The JSON key is given explicitly as isCurrent, while the accessors follow the boolean bean
	 * pattern isCurrent()/setCurrent(), under which the bean property name is current.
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyFullName() {
		return companyFullName;
	}

	public void setCompanyFullName(String companyFullName) {
		this.companyFullName = companyFullName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgFullName() {
		return orgFullName;
	}

	public void setOrgFullName(String orgFullName) {
		this.orgFullName = orgFullName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean current) {
		this.isCurrent = current;
	}

	public static final Parcelable.Creator<Employee> CREATOR = new Parcelable.Creator<Employee>() {
		@Override
		public Employee[] newArray(int size) {
			return new Employee[size];
		}

		@Override
		public Employee createFromParcel(Parcel source) {
			// All String fields are null, employeeId is 0 and isCurrent is false until
			// readFromParcel fills them.
			Employee entity = new Employee();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
