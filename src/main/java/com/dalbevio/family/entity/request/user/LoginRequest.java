/*
 * Signs a user in through signin.do, answered by a LoginResponse like GuestSigninRequest. Besides
 * the user name and password, it can carry a guest user name, an employee id and the device
 * details. Each is bound to the JSON key named in its @JSONField.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;

/**
 * 登录
 * 
 * signin.do
 */
@Action(action = "signin.do")
@CorrespondingResponse(responseClass = LoginResponse.class)
public class LoginRequest extends BaseRequestEntity {

	@JSONField(key = "userName")
	private String userName;

	/**
	 * The Java field is passwordMD5 but its JSON key is password. The class does no hashing
	 * itself, so the value is stored exactly as passed to setPasswordMD5.
	 */
	@JSONField(key = "password")
	private String passwordMD5;

	/**
	 * Null when not set, like the other String fields here.
	 */
	@JSONField(key = "guestUserName")
	private String guestUserName;

	/**
	 * A long id that is 0 when never set.
	 */
	@JSONField(key = "employeeId")
	private long employeeId;

	@JSONField(key = "deviceId")
	private String deviceId;

	@JSONField(key = "os")
	private int os;

	@JSONField(key = "osVersion")
	private String osVersion;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswordMD5() {
		return passwordMD5;
	}

	public void setPasswordMD5(String passwordMD5) {
		this.passwordMD5 = passwordMD5;
	}

	public String getGuestUserName() {
		return guestUserName;
	}

	public void setGuestUserName(String guestUserName) {
		this.guestUserName = guestUserName;
	}

	public long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(long employeeId) {
		this.employeeId = employeeId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
