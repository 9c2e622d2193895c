/*
 * Asks the getFinanceItemInfo.do action for the items of the finance channel. It sends one int
 * under the index key and expects a GetFinanceItemInfoResponse.
 */
package com.dalbevio.family.entity.request.itemmain;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.itemmain.GetFinanceItemInfoResponse;

/**
 * 金融频道的栏目
 * 
 * getFinanceItemInfo.do
 */
@Action(action = "getFinanceItemInfo.do")
@CorrespondingResponse(responseClass = GetFinanceItemInfoResponse.class)
public class GetFinanceItemInfoRequest extends BaseRequestEntity {

	/**
	 * Defaults to 0 when setIndex is never called.
	 */
	@JSONField(key = "index")
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
