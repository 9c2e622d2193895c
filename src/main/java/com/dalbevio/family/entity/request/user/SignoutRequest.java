/*
 * Request for signout.do under the userInfo path, paired with SignoutResponse; it declares nothing
 * beyond what NobodyRequest supplies, so it adds no fields of its own.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.user.SignoutResponse;

@Action(action = "signout.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = SignoutResponse.class)
public class SignoutRequest extends NobodyRequest {

}
