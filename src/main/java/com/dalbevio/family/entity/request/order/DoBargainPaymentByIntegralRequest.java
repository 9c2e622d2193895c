/*
 * Pays for a non-standard product order with integral through the doBargainPaymentByIntegral.do
 * action, sending the order id and an amount. Its reply is typed as
 * DoOrderPaymentByIntegralResponse. That type is shared with DoOrderPaymentByIntegralRequest,
 * which has the same two fields plus a type field.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.DoOrderPaymentByIntegralResponse;

/**
 * 非标商品积分支付
 * 
 * doBargainPaymentByIntegral.do
 */
@Action(action = "doBargainPaymentByIntegral.do")
@CorrespondingResponse(responseClass = DoOrderPaymentByIntegralResponse.class)
public class DoBargainPaymentByIntegralRequest extends BaseRequestEntity {

	@JSONField(key = "orderId")
	private long orderId;

	/**
	 * A double, so the amount may carry fractions. It is 0.0 when unset.
	 */
	@JSONField(key = "money")
	private double money;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}
