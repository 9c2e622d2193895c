/*
 * Holds an int businessType and a long orderId, each tagged with its JSON key; the accessors are
 * final, so subclasses cannot change how the values are read or stored.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class CreateIntegralRechargeResponse extends BaseResponseEntity {
    @JSONField(key = "businessType")
    private int businessType;
    /**
     * Stored as a long, so ids beyond the int range are kept whole.
     */
    @JSONField(key = "orderId")
    private long orderId;

    public final int getBusinessType() {
        return businessType;
    }

    public final void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
