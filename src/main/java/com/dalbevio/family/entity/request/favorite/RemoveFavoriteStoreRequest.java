/*
 * Sends the removeFavoriteStore.do action, with RemoveFavoriteStoreResponse as the declared reply
 * type. The stores to drop are carried in the single storeIds string, so several ids share one
 * value.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteStoreResponse;

/**
 * 请求
 * 
 * @see {@link RemoveFavoriteStoreResponse }  removeFavoriteStore.do
 */
@Action(action = "removeFavoriteStore.do")
@CorrespondingResponse(responseClass = RemoveFavoriteStoreResponse.class)
public class RemoveFavoriteStoreRequest extends BaseRequestEntity {
	/**
	 * Null until set, and the string is stored without any parsing or validation.
	 */
	@JSONField(key = "storeIds")
	private String storeIds;
	
	public String getStoreIds() {
		return storeIds;
	}
	public void setStoreIds(String storeIds) {
		this.storeIds = storeIds;
	}
}
