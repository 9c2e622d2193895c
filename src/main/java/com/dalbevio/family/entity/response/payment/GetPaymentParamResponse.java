/*
 * Holds the payment parameter string the server returns, read from the JSON member "parameter" and
 * exposed through a getter and setter.
 */
package com.dalbevio.family.entity.response.payment;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/***
 * 获取支付参数返回数据
 * 
 */
public class GetPaymentParamResponse extends BaseResponseEntity {
	@JSONField(key = "parameter")
	private String parameter;

	public final String getParameter() {
		return parameter;
	}

	public final void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
