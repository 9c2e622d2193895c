/*
 * Carries the result of creating an online order: an order info entity and an activeFlag boolean,
 * each with a plain getter and setter.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.OrderInfoResponseEntity;

public class CreateOrderFromOnlineResponse extends BaseResponseEntity {

    @JSONField(key = "orderInfo")
    private OrderInfoResponseEntity orderInfo;

    /**
     * This is a primitive boolean, so it starts false until something sets it.
     */
    @JSONField(key = "activeFlag")
    private boolean activeFlag;

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public OrderInfoResponseEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoResponseEntity orderInfo) {
        this.orderInfo = orderInfo;
    }
}
