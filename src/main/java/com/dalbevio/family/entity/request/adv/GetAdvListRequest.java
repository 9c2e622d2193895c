/*
 * Request entity for the getAdvList.do action, sending one advPosition string under the key of the
 * same name and naming GetAdvListResponse as the class its reply maps to.
 */
package com.dalbevio.family.entity.request.adv;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.adv.GetAdvListResponse;

@Action(action = "getAdvList.do")
@CorrespondingResponse(responseClass = GetAdvListResponse.class)
public class GetAdvListRequest extends BaseRequestEntity {

	public GetAdvListRequest() {
	}

	/**
	 * Left null unless setAdvPosition is called, since the constructor sets nothing.
	 */
	@JSONField(key = "advPosition")
	private String advPosition;

	public final String getAdvPosition() {
		return advPosition;
	}

	public final void setAdvPosition(String advPosition) {
		this.advPosition = advPosition;
	}

}
