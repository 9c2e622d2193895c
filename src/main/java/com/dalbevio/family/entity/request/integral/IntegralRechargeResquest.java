/*
 * Holds the recharge amount for the integralRecharge.do action, with IntegralRechargeResponse as
 * the declared reply type. Its field and final accessors have the same shape as
 * CreateIntegralRechargeRequest; only the action name and response type differ.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.IntegralRechargeResponse;

/**
 * 请求
 * 
 * @see {@link IntegralRechargeResponse } integralRecharge.do
 */
@Action(action = "integralRecharge.do")
@CorrespondingResponse(responseClass = IntegralRechargeResponse.class)
public class IntegralRechargeResquest extends BaseRequestEntity {

	/**
	 * Stays 0.0 if never set, and no check rejects zero, negative or fractional amounts.
	 */
	@JSONField(key = "rechargeAmount")
	private double rechargeAmount;

	/**
	 * @param rechargeAmount
	 *            充值的金额(double 类型的值)
	 */
	public final void setRechargeAmount(double rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	/**
	 * @return rechargeAmount 充值的金额(double 类型的值)
	 */
	public final double getRechargeAmount() {
		return rechargeAmount;
	}

}
