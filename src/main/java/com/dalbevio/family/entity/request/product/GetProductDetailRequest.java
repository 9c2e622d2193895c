/*
 * Fetches one product's detail by its long id. The action name is getProductById.do, which does
 * not match the class name, and GetProductDetailResponse is the reply type.
 */
package com.dalbevio.family.entity.request.product;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.product.GetProductDetailResponse;

/**
 * 获取商品详情
 * 
 * getProductById.do
 */
@Action(action = "getProductById.do")
@CorrespondingResponse(responseClass = GetProductDetailResponse.class)
public class GetProductDetailRequest extends BaseRequestEntity {

	/**
	 * 0 until setProductId is called.
	 */
	@JSONField(key = "productId")
	private long productId;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}
}
