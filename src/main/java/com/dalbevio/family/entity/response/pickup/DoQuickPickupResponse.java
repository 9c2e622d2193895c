/*
 * Holds the result of a quick pickup submission: tips, handle time and store name. The fields come
 * either from the top-level object or from a nested "quickPickUpResultBean" object, depending on
 * which is present.
 */
package com.dalbevio.family.entity.response.pickup;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

import org.json.JSONObject;

/***
 * 提交快速自提返回数据
 * 
 */

public class DoQuickPickupResponse extends BaseResponseEntity {
	@JSONField(key = "tips")
	private String tips;

	@JSONField(key = "handleTime")
	private String handleTime;

	@JSONField(key = "storeName")
	private String storeName;


	public final String getTips() {
		return tips;
	}

	public final void setTips(String tips) {
		this.tips = tips;
	}

	public final String getHandleTime() {
		return handleTime;
	}

	public final void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public final String getStoreName() {
		return storeName;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	/**
	 * Chooses the object that the base parser reads. If the key is present, the nested object is
	 * parsed instead of the outer one. For example, {"quickPickUpResultBean":{"storeName":"A"}}
	 * yields storeName "A". Top-level members beside that key are then not read. Without the key,
	 * the whole object is parsed as is.
	 */
	@Override
	public void fromJSONObject(JSONObject json) {
		// 数据可能包在 quickPickUpResultBean 对象中
		super.fromJSONObject(json.has("quickPickUpResultBean") ? json
				.optJSONObject("quickPickUpResultBean") : json);
	}
}
