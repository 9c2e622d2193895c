/*
 * Carries the result of a points payment: the order and its pay info. Each is tagged with its JSON
 * key and has a plain getter and setter.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;

public class DoOrderPaymentByIntegralResponse extends BaseResponseEntity {

    @JSONField(key = "order")
    private Order order;

    /**
     * Read from "payInfo", the same key and type that GetOrderDetailByIdResponse uses.
     */
    @JSONField(key = "payInfo")
    private OrderPayInfo payInfo;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(OrderPayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
