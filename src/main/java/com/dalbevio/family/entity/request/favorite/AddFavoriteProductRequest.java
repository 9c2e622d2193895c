/*
 * Request body for favoriting products; the annotations tie it to the addFavoriteProduct.do action
 * and to AddFavoriteProductResponse as the reply class.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.AddFavoriteProductResponse;

/**
 * 收藏商品
 * 
 * addFavoriteProduct.do
 */
@Action(action = "addFavoriteProduct.do")
@CorrespondingResponse(responseClass = AddFavoriteProductResponse.class)
public class AddFavoriteProductRequest extends BaseRequestEntity {

	/**
	 * A single string sent under "productIds"; how several ids are combined into it is up to the
	 * caller.
	 */
	@JSONField(key = "productIds")
	private String productIds;

	public String getProductIds() {
		return productIds;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}
}
