/*
 * Request body for the applyOrderFromOnline.do action, paired with ApplyOrderFromOnlineResponse,
 * whose only field is a list of order products under the JSON key products.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.response.order.ApplyOrderFromOnlineResponse;

import java.util.ArrayList;

@Action(action="applyOrderFromOnline.do")
@CorrespondingResponse(responseClass=ApplyOrderFromOnlineResponse.class)
public class ApplyOrderFromOnlineRequest extends BaseRequestEntity{
	/**
	 * The setter keeps the caller's ArrayList and the getter hands that same list back, so later
	 * changes made through either reference show up in the request.
	 */
	@JSONField(key="products")
	private ArrayList<OrderProductReuqestEntity> products;

	public ArrayList<OrderProductReuqestEntity> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<OrderProductReuqestEntity> products) {
		this.products = products;
	}
	
	
}
