/*
 * Holds one extended order read from the "orderExtBean" key into the field extOrder. Its final
 * accessors use the Java name rather than the key.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.ExtOrder;

public class GetMyExtOrderInfo extends BaseResponseEntity {

    @JSONField(key = "orderExtBean")
    private ExtOrder extOrder;

    public final ExtOrder getExtOrder() {
        return extOrder;
    }

    public final void setExtOrder(ExtOrder extOrder) {
        this.extOrder = extOrder;
    }
}
