/*
 * Holds what a client fills in to ask the toIntegralTransfer.do action to move integral to another
 * user, and names ToIntegralTransferResponse as the reply type. Each private field is bound by its
 * @JSONField key to a JSON property with the same spelling. The class has no logic of its own: the
 * getters and setters only read and write these fields.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.ToIntegralTransferResponse;

/**
 * 积分转赠
 * 
 * toIntegralTransfer.do
 */
@Action(action = "toIntegralTransfer.do")
@CorrespondingResponse(responseClass = ToIntegralTransferResponse.class)
public class ToIntegralTransferRequest extends BaseRequestEntity {

	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "fullName")
	private String fullName;

	/**
	 * Stored as an int, so the amount is a whole number. It stays 0 if setIntegral is never
	 * called.
	 */
	@JSONField(key = "integral")
	private int integral;

	@JSONField(key = "message")
	private String message;

	@JSONField(key = "verifyCode")
	private String verifyCode;

	/**
	 * An int flag rather than a boolean, so it holds whatever int the caller passes. It defaults
	 * to 0.
	 */
	@JSONField(key = "isSmsSend")
	private int isSmsSend;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public int getIsSmsSend() {
		return isSmsSend;
	}

	public void setIsSmsSend(int isSmsSend) {
		this.isSmsSend = isSmsSend;
	}
}
