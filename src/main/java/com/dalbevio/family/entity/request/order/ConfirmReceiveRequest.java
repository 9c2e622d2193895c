/*
 * Confirms receipt of one order through the confirmReceive.do action by sending its id under
 * orderId. The reply is declared as GetOrderDetailByIdResponse rather than a response type of its
 * own.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;

/**
 * 确认收货
 * 
 * confirmReceive.do
 */
@Action(action = "confirmReceive.do")
@CorrespondingResponse(responseClass = GetOrderDetailByIdResponse.class)
public class ConfirmReceiveRequest extends BaseRequestEntity {

	/**
	 * 0 until setOrderId is called.
	 */
	@JSONField(key = "orderId")
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
