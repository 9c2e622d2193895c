/*
 * Resets a password through resetPassword.do using the user name, a verification code and the new
 * password, with ResetPasswordResponse as the reply type.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.ResetPasswordResponse;

/**
 * 重置密码
 * 
 * resetPassword.do
 */
@Action(action = "resetPassword.do")
@CorrespondingResponse(responseClass = ResetPasswordResponse.class)
public class ResetPasswordRequest extends BaseRequestEntity {

	@JSONField(key = "userName")
	private String userName;

	@JSONField(key = "verifyCode")
	private String verifyCode;

	/**
	 * As in LoginRequest, the field name and the JSON key differ: newPasswordMD5 is bound to
	 * newPassword. The setter stores the value as given, with no hashing here.
	 */
	@JSONField(key = "newPassword")
	private String newPasswordMD5;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getNewPasswordMD5() {
		return newPasswordMD5;
	}

	public void setNewPasswordMD5(String newPasswordMD5) {
		this.newPasswordMD5 = newPasswordMD5;
	}
}
