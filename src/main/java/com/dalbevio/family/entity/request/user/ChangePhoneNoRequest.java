/*
 * Sends the old and new phone numbers, a verification code and the full name to changePhoneNo.do,
 * with ChangePhoneNoResponse as the reply type. It also carries @Interface with path userInfo. The
 * address and user info requests in this package share that annotation, while the login, signup
 * and password reset requests do not.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.ChangePhoneNoResponse;

/**
 * 更换手机号
 * 
 * changePhoneNo.do
 */
@Action(action = "changePhoneNo.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = ChangePhoneNoResponse.class)
public class ChangePhoneNoRequest extends BaseRequestEntity {

	@JSONField(key = "oldPhoneNo")
	private String oldPhoneNo;

	@JSONField(key = "newPhoneNo")
	private String newPhoneNo;

	/**
	 * Null unless setVerifyCode is called, as with the other String fields here.
	 */
	@JSONField(key = "verifyCode")
	private String verifyCode;

	@JSONField(key = "fullName")
	private String fullName;

	public String getOldPhoneNo() {
		return oldPhoneNo;
	}

	public void setOldPhoneNo(String oldPhoneNo) {
		this.oldPhoneNo = oldPhoneNo;
	}

	public String getNewPhoneNo() {
		return newPhoneNo;
	}

	public void setNewPhoneNo(String newPhoneNo) {
		this.newPhoneNo = newPhoneNo;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
