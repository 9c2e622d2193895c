/*
 * Signs in a guest through guestSignin.do with a user name, a password and device details. It
 * shares LoginResponse as its reply type with LoginRequest. Here the password field is bound to
 * the password key as plain password, and nothing in the class transforms it; the field holds
 * exactly what setPassword receives.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;

/**
 * 游客登录
 * 
 * guestSignin.do
 */
@Action(action = "guestSignin.do")
@CorrespondingResponse(responseClass = LoginResponse.class)
public class GuestSigninRequest extends BaseRequestEntity {

	@JSONField(key = "userName")
	private String userName;

	@JSONField(key = "password")
	private String password;

	@JSONField(key = "deviceId")
	private String deviceId;

	/**
	 * os is an int code while osVersion is free text. os defaults to 0.
	 */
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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
