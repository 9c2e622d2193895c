/*
 * Pays an order with integral through doOrderPaymentByIntegral.do, sending the order id, the
 * amount and an int type, and expects a DoOrderPaymentByIntegralResponse. It has the same orderId
 * and money keys as DoBargainPaymentByIntegralRequest, plus the type key.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.DoOrderPaymentByIntegralResponse;

/**
 * 订单积分支付
 * 
 * doOrderPaymentByIntegral.do
 */
@Action(action = "doOrderPaymentByIntegral.do")
@CorrespondingResponse(responseClass = DoOrderPaymentByIntegralResponse.class)
public class DoOrderPaymentByIntegralRequest extends BaseRequestEntity {

	@JSONField(key = "orderId")
	private long orderId;

	/**
	 * A double amount that is 0.0 unless setMoney is called.
	 */
	@JSONField(key = "money")
	private double money;

	/**
	 * An int code with no range checked here. It goes under the type key and defaults to 0.
	 */
	@JSONField(key = "type")
	private int type;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
