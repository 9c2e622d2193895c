/*
 * Request body for the push-message list call. Its annotations supply the action, the
 * "pushmessage" interface and the response class, which the base constructor registers under
 * "getPushMessageList".
 */
package com.dalbevio.family.entity.messagecenter;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;

@Action(action="getPushMessageList.do")
@Interface(path ="pushmessage")
@CorrespondingResponse(responseClass = GetMessageListResponse.class)
public class GetMessageListRequest extends BaseRequestEntity {
	
	/**
	 * Sent under the key ctimeLong by the reflective serializer in the base class.
	 */
	@JSONField(key = "ctimeLong")
	private long ctimeLong;

	public long getCtimeLong() {
		return ctimeLong;
	}

	public void setCtimeLong(long ctimeLong) {
		this.ctimeLong = ctimeLong;
	}
	
	

}
