/*
 * Registers a user through signup.do with a phone number, a verification code, an int type, a
 * guest user name and the device fields, answered by SignupResponse. deviceId, os and osVersion
 * use the same keys as in LoginRequest and GuestSigninRequest.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.SignupResponse;

/**
 * 注册
 * 
 * signup.do
 */
@Action(action = "signup.do")
@CorrespondingResponse(responseClass = SignupResponse.class)
public class SignupRequest extends BaseRequestEntity {

	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "verifyCode")
	private String verifyCode;

	/**
	 * An int with no range checked here; it defaults to 0.
	 */
	@JSONField(key = "type")
	private int type;

	/**
	 * Uses the same guestUserName key as LoginRequest, and is null when not set.
	 */
	@JSONField(key = "guestUserName")
	private String guestUserName;

	@JSONField(key = "deviceId")
	private String deviceId;

	@JSONField(key = "os")
	private int os;

	@JSONField(key = "osVersion")
	private String osVersion;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGuestUserName() {
		return guestUserName;
	}

	public void setGuestUserName(String guestUserName) {
		this.guestUserName = guestUserName;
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
