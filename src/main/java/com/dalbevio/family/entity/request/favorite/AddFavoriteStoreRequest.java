/*
 * Request body for favoriting a store; the annotations tie it to the addFavoriteStore.do action
 * and to AddFavoriteStoreResponse as the reply class.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.AddFavoriteStoreResponse;

/**
 * 收藏门店
 * 
 * addFavoriteStore.do
 */
@Action(action = "addFavoriteStore.do")
@CorrespondingResponse(responseClass = AddFavoriteStoreResponse.class)
public class AddFavoriteStoreRequest extends BaseRequestEntity {

	/**
	 * Sent under the key "storeId"; if never set, it stays 0.
	 */
	@JSONField(key = "storeId")
	private long storeId;

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}
}
