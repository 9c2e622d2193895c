/*
 * Result of adding a store to favorites: a success boolean and a message, read from the keys
 * result and message. It extends BaseResponseEntity and, unlike the embedded entities, defines no
 * Parcelable creator.
 */
package com.dalbevio.family.entity.response.favorite;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 收藏操作返回
 */
public class AddFavoriteStoreResponse extends BaseResponseEntity {

	@JSONField(key = "result")
	private boolean result;

	@JSONField(key = "message")
	private String message;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
