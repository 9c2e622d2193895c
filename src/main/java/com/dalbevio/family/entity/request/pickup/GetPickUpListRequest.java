/*
 * Carries a merchant id and a region id for the "getPickUPList.do" action, paired with
 * GetPickUpListResponse, through plain accessors.
 */
package com.dalbevio.family.entity.request.pickup;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.pickup.GetPickUpListResponse;

@Action(action = "getPickUPList.do")
@CorrespondingResponse(responseClass = GetPickUpListResponse.class)
public class GetPickUpListRequest extends BaseRequestEntity {
    /**
     * merchantId is a long here, unlike the int merchantId of GetPaymentTypesRequest, so a value
     * above 2147483647 fits here but not there.
     */
    @JSONField(key = "merchantId")
    private long merchantId;

    /**
     * regionId reads 0 until its setter runs, and the setters accept any value, including
     * negatives, without a check.
     */
    @JSONField(key = "regionId")
    private int regionId;

    /**
     * @return the merchantId
     */
    public long getMerchantId() {
        return merchantId;
    }

    /**
     * @param merchantId
     *            the merchantId to set
     */
    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * @return the regionId
     */
    public int getRegionId() {
        return regionId;
    }

    /**
     * @param regionId
     *            the regionId to set
     */
    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

}
