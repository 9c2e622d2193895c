/*
 * Request entity with no fields of its own. It declares only the getMerchantsByKey.do action and
 * the GetMerchantsByKeyResponse reply type.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByKeyResponse;

@Action(action = "getMerchantsByKey.do")
@CorrespondingResponse(responseClass = GetMerchantsByKeyResponse.class)
public class GetMerchantsByKeyRequest extends BaseRequestEntity {
}
