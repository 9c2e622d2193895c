/*
 * Holds the single amount sent with the createIntegralRecharge.do action, with
 * CreateIntegralRechargeResponse as the declared reply type.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.CreateIntegralRechargeResponse;

/**
 * 请求
 * 
 * @see {@link CreateIntegralRechargeResponse } createIntegralRecharge.do
 */
@Action(action = "createIntegralRecharge.do")
@CorrespondingResponse(responseClass = CreateIntegralRechargeResponse.class)
public class CreateIntegralRechargeRequest extends BaseRequestEntity {

	/**
	 * The amount is a binary double, so a decimal value such as 0.1 is held only approximately. It
	 * stays 0.0 if never set, and no sign or range check is made.
	 */
	@JSONField(key = "rechargeAmount")
	private double rechargeAmount;

	/**
	 * @param rechargeAmount
	 *            充值金额,double类型数据
	 */
	public final void setRechargeAmount(double rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	/**
	 * @return rechargeAmount 充值金额,double类型数据
	 */
	public final double getRechargeAmount() {
		return rechargeAmount;
	}

}
