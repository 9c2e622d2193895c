package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.integral.GetIntegralInfoResponse;

/**
 * 请求
 * 
 * @see {@link GetIntegralInfoResponse }  getIntegralinfo.do
 */
@Action(action = "getIntegralinfo.do")
@CorrespondingResponse(responseClass = GetIntegralInfoResponse.class)
public class GetIntegralinfoRequest extends NobodyRequest {
	
}
