/*
 * Request entity for the getDBDictionary.do action, carrying a dictionary type and a last-update
 * value under the keys dicType and dicUpdateTime, with GetDBDictionaryResponse named as its
 * response class.
 */
package com.dalbevio.family.entity.request.dic;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.dic.GetDBDictionaryResponse;

@Action(action = "getDBDictionary.do")
@CorrespondingResponse(responseClass = GetDBDictionaryResponse.class)
public class GetDBDictionaryRequest extends BaseRequestEntity {
	public GetDBDictionaryRequest() {
	}

	/**
	 * Held as a plain String, so the caller must supply it in whatever format the server expects;
	 * nothing here parses or checks it.
	 */
	@JSONField(key = "dicUpdateTime")
	private String dicUpdateTime;

	@JSONField(key = "dicType")
	private String dicType;

	public final String getDicUpdateTime() {
		return dicUpdateTime;
	}

	public final void setDicUpdateTime(String dicUpdateTime) {
		this.dicUpdateTime = dicUpdateTime;
	}

	public final String getDicType() {
		return dicType;
	}

	public final void setDicType(String dicType) {
		this.dicType = dicType;
	}

}
