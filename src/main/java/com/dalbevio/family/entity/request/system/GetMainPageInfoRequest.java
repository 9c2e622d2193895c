/*
 * Request for getMainPageInfo.do, paired with GetMainPageInfoResponse; it declares no fields and
 * no @Interface path, so it carries only what NobodyRequest supplies.
 */
package com.dalbevio.family.entity.request.system;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.system.GetMainPageInfoResponse;

@Action(action = "getMainPageInfo.do")
@CorrespondingResponse(responseClass = GetMainPageInfoResponse.class)
public class GetMainPageInfoRequest extends NobodyRequest {
}
