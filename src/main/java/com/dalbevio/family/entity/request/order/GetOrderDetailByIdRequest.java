/*
 * Request for getOrderDetailById.do, answered by GetOrderDetailByIdResponse, that asks for one
 * order's detail by orderId. It has the same shape as GetOfflineOrderByIdRequest, and only the
 * action and the response class differ.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;

@Action(action = "getOrderDetailById.do")
@CorrespondingResponse(responseClass = GetOrderDetailByIdResponse.class)
public class GetOrderDetailByIdRequest extends BaseRequestEntity {
	/**
	 * A primitive long, so it is 0 rather than null until setOrderId is called.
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
