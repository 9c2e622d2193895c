/*
 * Response to a quick pickup request, carrying three strings from JSON: tips text, a handle time
 * and a store name. handleTime is kept as an unparsed string. The class extends BaseResponseEntity
 * directly and defines no CREATOR.
 */
package com.dalbevio.family.entity.response.pickup;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 快速提货返回
 */
public class QucikPickupResponse extends BaseResponseEntity {

	@JSONField(key = "tips")
	private String tips;

	@JSONField(key = "handleTime")
	private String handleTime;

	@JSONField(key = "storeName")
	private String storeName;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
