/*
 * Request for getUserAddressList.do under the userInfo path, paired with
 * GetUserAddressListResponse; it declares no fields of its own, so everything it holds comes from
 * NobodyRequest.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.user.GetUserAddressListResponse;

@Action(action = "getUserAddressList.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = GetUserAddressListResponse.class)
public class GetUserAddressListRequest extends NobodyRequest {
}
