/*
 * Carries the phone number and full name that the toIntegralTransferVerify.do action checks before
 * a transfer, with ToIntegralTransferVerifyResponse as the reply type. Its two fields use the same
 * phoneNo and fullName keys as ToIntegralTransferRequest.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.ToIntegralTransferVerifyResponse;

/**
 * 积分转赠前校验对方
 * 
 * toIntegralTransferVerify.do
 */
@Action(action = "toIntegralTransferVerify.do")
@CorrespondingResponse(responseClass = ToIntegralTransferVerifyResponse.class)
public class ToIntegralTransferVerifyRequest extends BaseRequestEntity {

	/**
	 * Null until setPhoneNo is called, like fullName below.
	 */
	@JSONField(key = "phoneNo")
	private String phoneNo;

	@JSONField(key = "fullName")
	private String fullName;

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
}
