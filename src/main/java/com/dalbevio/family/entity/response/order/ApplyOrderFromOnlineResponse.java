/*
 * Carries what an online order application returns: the order, its products, receipt, delivery
 * address, points data and the chosen pick-up time. Each field is tagged with the JSON key it
 * pairs with and has a plain getter and setter. There is no custom parsing in this class.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderIntegral;
import com.dalbevio.family.entity.response.embedded.order.OrderPost;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;
import com.dalbevio.family.entity.response.embedded.order.OrderReceipt;
import com.dalbevio.family.entity.response.embedded.order.PickUpSelectTime;

import java.util.ArrayList;

/**
 * Silences unused-member warnings for accessors that nothing in this class calls.
 */
@SuppressWarnings("unused")
public class ApplyOrderFromOnlineResponse extends BaseResponseEntity {

    @JSONField(key = "order")
    private Order order;

    @JSONField(key = "orderProducts")
    private ArrayList<OrderProduct> orderProducts;

    @JSONField(key = "receipt")
    private OrderReceipt receipt;

    /**
     * Read from the "address" key into an OrderPost. The getter and setter use the name address,
     * not the type's name.
     */
    @JSONField(key = "address")
    private OrderPost address;

    @JSONField(key = "orderIntegral")
    private OrderIntegral orderIntegral;

    /**
     * Read from the "pickUpSel" key. Like every object field here, it stays null until something
     * sets it.
     */
    @JSONField(key = "pickUpSel")
    private PickUpSelectTime pickUpSel;

    public PickUpSelectTime getPickUpSel() {
        return pickUpSel;
    }

    public void setPickUpSel(PickUpSelectTime pickUpSel) {
        this.pickUpSel = pickUpSel;
    }

    public OrderIntegral getOrderIntegral() {
        return orderIntegral;
    }

    public void setOrderIntegral(OrderIntegral orderIntegral) {
        this.orderIntegral = orderIntegral;
    }

    public OrderPost getAddress() {
        return address;
    }

    public void setAddress(OrderPost address) {
        this.address = address;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderReceipt getReceipt() {
        return receipt;
    }

    public void setReceipt(OrderReceipt receipt) {
        this.receipt = receipt;
    }

    public ArrayList<OrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
        this.orderProducts = orderProducts;
    }
}
