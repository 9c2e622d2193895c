/*
 * Request body for favoriting a merchant; the annotations tie it to the addFavoriteMerchant.do
 * action and to AddFavoriteMerchantResponse as the reply class.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.AddFavoriteMerchantResponse;

/**
 * 收藏商户
 * 
 * addFavoriteMerchant.do
 */
@Action(action = "addFavoriteMerchant.do")
@CorrespondingResponse(responseClass = AddFavoriteMerchantResponse.class)
public class AddFavoriteMerchantRequest extends BaseRequestEntity {

	/**
	 * Sent under the key "merchantId"; if never set, it stays 0.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
}
