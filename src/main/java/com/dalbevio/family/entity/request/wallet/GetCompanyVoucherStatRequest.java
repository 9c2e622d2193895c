/*
 * Request with no JSON fields of its own for the getCompanyVoucherStat.do action; its reply is
 * parsed as GetCompanyVoucherStatResponse.
 */
package com.dalbevio.family.entity.request.wallet;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.wallet.GetCompanyVoucherStatResponse;

@Action(action = "getCompanyVoucherStat.do")
@CorrespondingResponse(responseClass = GetCompanyVoucherStatResponse.class )
public class GetCompanyVoucherStatRequest extends BaseRequestEntity {

}
