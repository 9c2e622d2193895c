package com.dalbevio.family.entity.request.region;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.response.region.GetIsOpenCitysResponse;

/**
 * <ul>
 * <li>Description: 获取地区开放/敬请期待城市</li>
 * <li>Method: GetIsOpenCitysRequest </li>
 * </ul>
 */
@Action(action = "getCitys.do")
@CorrespondingResponse(responseClass = GetIsOpenCitysResponse.class)
public class GetIsOpenCitysRequest extends NobodyRequest {
}
