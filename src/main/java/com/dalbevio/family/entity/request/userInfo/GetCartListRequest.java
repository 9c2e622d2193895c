/*
 * Request for getCartList.do, paired with GetCartListResponse; it extends BaseRequestEntity
 * directly but declares no fields, so it carries only the base entity's content.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.userinfo.GetCartListResponse;

@Action(action = "getCartList.do")
@CorrespondingResponse(responseClass = GetCartListResponse.class)
public class GetCartListRequest extends BaseRequestEntity {

}
