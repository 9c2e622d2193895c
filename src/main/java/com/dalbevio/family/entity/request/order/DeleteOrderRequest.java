/*
 * Asks the deleteOrder.do action to delete orders, with DeleteOrderResponse as the reply type.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.DeleteOrderResponse;

/**
 * 删除订单
 * 
 * deleteOrder.do
 */
@Action(action = "deleteOrder.do")
@CorrespondingResponse(responseClass = DeleteOrderResponse.class)
public class DeleteOrderRequest extends BaseRequestEntity {

	/**
	 * A single String under orderIds, so one request can carry several ids joined into one value
	 * by the caller. No separator is fixed here.
	 */
	@JSONField(key = "orderIds")
	private String orderIds;

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}
}
