/*
 * Request for calculatePostMoney.do, answered by CalculatePostMoneyResponse, that carries a region
 * id together with order products in the same list shape that ApplyOrderFromOnlineRequest uses.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.response.order.CalculatePostMoneyResponse;

import java.util.ArrayList;

@Action(action="calculatePostMoney.do")
@CorrespondingResponse(responseClass=CalculatePostMoneyResponse.class)
public class CalculatePostMoneyRequest extends BaseRequestEntity
{
    /**
     * A primitive int, so it is 0 rather than null until setRegionId is called.
     */
    @JSONField(key="regionId")
	private int regionId;
    
	/**
	 * The list is stored and returned by reference, as in ApplyOrderFromOnlineRequest.
	 */
	@JSONField(key="products")
	private ArrayList<OrderProductReuqestEntity> products;
	
	public int getRegionId() {
		return regionId;
	}
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	public ArrayList<OrderProductReuqestEntity> getProducts() {
		return products;
	}
	public void setProducts(ArrayList<OrderProductReuqestEntity> products) {
		this.products = products;
	}
	
	
}
