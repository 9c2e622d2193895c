/*
 * Carries the id of a newly created offline order and an offline pay type code. Both have final
 * accessors, which subclasses cannot override.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class CreateOrderOfflineResponse extends BaseResponseEntity {
    @JSONField(key = "orderId")
    private long orderId;

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Read from "offlinePayType" as an int, which starts at 0 until it is set.
     */
    @JSONField(key = "offlinePayType")
    private int offlinePayType;

    public final int getOfflinePayType() {
        return offlinePayType;
    }

    public final void setOfflinePayType(int offlinePayType) {
        this.offlinePayType = offlinePayType;
    }


}
