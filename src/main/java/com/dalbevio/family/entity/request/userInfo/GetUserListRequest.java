/*
 * Request for getUserList.do, paired with GetUserListResponse; it has no fields and no @Interface
 * path and inherits everything from NobodyRequest.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.userinfo.GetUserListResponse;

@Action(action = "getUserList.do")
@CorrespondingResponse(responseClass = GetUserListResponse.class)
public class GetUserListRequest extends NobodyRequest {

}
