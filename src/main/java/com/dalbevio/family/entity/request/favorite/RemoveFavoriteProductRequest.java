/*
 * Request body for removing favorited products; the annotations tie it to the
 * removeFavoriteProduct.do action and to RemoveFavoriteProductResponse as the reply class.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteProductResponse;

/**
 * 取消收藏商品
 * 
 * removeFavoriteProduct.do
 */
@Action(action = "removeFavoriteProduct.do")
@CorrespondingResponse(responseClass = RemoveFavoriteProductResponse.class)
public class RemoveFavoriteProductRequest extends BaseRequestEntity {

	/**
	 * Uses the same "productIds" key and string form as AddFavoriteProductRequest.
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
