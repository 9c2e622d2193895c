/*
 * Request for the invalidOrder.do action, answered by CancelOrderResponse, that names an order by
 * orderId together with a storeId.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.CancelOrderResponse;

@Action(action = "invalidOrder.do")
@CorrespondingResponse(responseClass = CancelOrderResponse.class)
public class CancelOrderRequest extends BaseRequestEntity {
	/**
	 * Both ids are long and stay 0 until set. The accessors are final, so a subclass cannot change
	 * how they are read or written.
	 */
	@JSONField(key = "orderId")
	private long orderId;
	@JSONField(key="storeId")
	private long storeId;
	

	public final long getOrderId() {
		return orderId;
	}

	public final void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	
	
	public final long getStoreId() {
		return storeId;
	}

	public final void setStoreId(long storeId) {
		this.storeId = storeId;
	}



}
