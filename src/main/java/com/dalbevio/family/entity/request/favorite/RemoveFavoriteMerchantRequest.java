/*
 * Sends the removeFavoriteMerchant.do action, with RemoveFavoriteMerchantResponse as the declared
 * reply type. The merchants to drop are given as one merchantIds string, so several ids arrive
 * joined in a single value.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteMerchantResponse;

/**
 * 请求
 * 
 * @see {@link RemoveFavoriteMerchantResponse }  removeFavoriteMerchant.do
 */
@Action(action = "removeFavoriteMerchant.do")
@CorrespondingResponse(responseClass = RemoveFavoriteMerchantResponse.class)
public class RemoveFavoriteMerchantRequest extends BaseRequestEntity {
	/**
	 * Left unset, the field is null, and no format check is made on the joined ids.
	 */
	@JSONField(key = "merchantIds")
	private String merchantIds;
	
	public String getMerchantIds() {
		return merchantIds;
	}
	public void setMerchantIds(String merchantIds) {
		this.merchantIds = merchantIds;
	}
}
