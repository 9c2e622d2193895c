/*
 * Carries a merchant id for the "getPaymentTypes.do" action, paired with GetPaymentTypesResponse.
 */
package com.dalbevio.family.entity.request.payment;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;

@Action(action = "getPaymentTypes.do")
@CorrespondingResponse(responseClass = GetPaymentTypesResponse.class)
public class GetPaymentTypesRequest extends BaseRequestEntity {
    /**
     * merchantId
     */
    private int merchantId;

    /**
     * merchantId is an int here, so it holds values up to 2147483647, and it reads 0 until it is
     * set.
     */
    public final int getMerchantId() {
        return merchantId;
    }

    public final void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
