/*
 * Request entity that asks the getCardsByMerchantId.do action, on the memberCard interface path,
 * for the cards of one merchant id. GetmemberCardsByMerchantIdResponse is its reply type.
 */
package com.dalbevio.family.entity.request.membercard;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.membercard.GetmemberCardsByMerchantIdResponse;

@Action(action = "getCardsByMerchantId.do")
@Interface(path = "memberCard")
@CorrespondingResponse(responseClass = GetmemberCardsByMerchantIdResponse.class)
public class GetCardsByMerchantIdRequest extends BaseRequestEntity {

    @JSONField(key = "merchantId")
    private long merchantId;

    @Override
    public String getInterface() {
        return "memberCard";
    }

    /**
     * These accessors are final, so subclasses cannot override them.
     */
    public final long getMerchantId() {
        return merchantId;
    }

    public final void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }
}
