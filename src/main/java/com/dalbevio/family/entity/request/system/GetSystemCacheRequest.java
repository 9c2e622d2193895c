/*
 * Requests the system cache through getSystemCache.do, sending one long under timeStamp and
 * expecting a GetSystemCacheResponse.
 */
package com.dalbevio.family.entity.request.system;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.system.GetSystemCacheResponse;

/**
 * 获取系统缓存（商品分类、商户分类）
 * 
 * getSystemCache.do
 */
@Action(action = "getSystemCache.do")
@CorrespondingResponse(responseClass = GetSystemCacheResponse.class)
public class GetSystemCacheRequest extends BaseRequestEntity {

	/**
	 * A long that defaults to 0 when never set; its unit is not fixed here.
	 */
	@JSONField(key = "timeStamp")
	private long timeStamp;

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
