/*
 * Request for applyToCheckstand.do, answered by CashierResponse, whose only field is an order id.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.CashierResponse;

@Action(action = "applyToCheckstand.do")
@CorrespondingResponse(responseClass = CashierResponse.class)
public class CashierRequest extends BaseRequestEntity {

	/**
	 * Stays 0 if setOrderId is never called.
	 */
	@JSONField(key = "orderId")
	private long orderId;

	public final long getOrderId() {
		return orderId;
	}

	public final void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
