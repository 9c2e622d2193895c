/*
 * Carries the full detail of one order: the order, merchant, store, agreement, discount, operation
 * history, payments, postal and pick-up addresses, products, points, pay info, recharge info and a
 * numeric order id. Each field is tagged with its JSON key and has a getter and setter that only
 * read or write it. Most accessors are final, but those for payInfo and rechargeInfo are not. No
 * parsing is added here.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderAgreement;
import com.dalbevio.family.entity.response.embedded.order.OrderDiscount;
import com.dalbevio.family.entity.response.embedded.order.OrderIntegral;
import com.dalbevio.family.entity.response.embedded.order.OrderMerchant;
import com.dalbevio.family.entity.response.embedded.order.OrderOperate;
import com.dalbevio.family.entity.response.embedded.order.OrderPayInfo;
import com.dalbevio.family.entity.response.embedded.order.OrderPayment;
import com.dalbevio.family.entity.response.embedded.order.OrderPost;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;
import com.dalbevio.family.entity.response.embedded.order.OrderStore;
import com.dalbevio.family.entity.response.embedded.order.RechargeInfo;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;

import java.util.ArrayList;

/**
 * Suppresses unused-member warnings for accessors that nothing in this class calls.
 */
@SuppressWarnings("unused")
public class GetOrderDetailByIdResponse extends BaseResponseEntity {

    @JSONField(key = "order")
    private Order order;

    @JSONField(key = "merchant")
    private OrderMerchant merchant;

    /**
     * Read from "orderStore" into the field store, so getStore and setStore use the shorter name.
     */
    @JSONField(key = "orderStore")
    private OrderStore store;

    @JSONField(key = "agreement")
    private OrderAgreement agreement;

    @JSONField(key = "orderDiscount")
    private OrderDiscount orderDiscount;

    /**
     * Read from the plural "orderOperates", whereas GetOfflineOrderByIdResponse reads the same
     * element type from "orderOperate".
     */
    @JSONField(key = "orderOperates")
    private ArrayList<OrderOperate> orderOperates;

    @JSONField(key = "payments")
    private ArrayList<OrderPayment> payments;

    /**
     * orderPost and pickUp are both declared and each is read from its own key. Either may stay
     * null, since object fields start as null until they are set.
     */
    @JSONField(key = "orderPost")
    private OrderPost orderPost;

    @JSONField(key = "pickUp")
    private PickUpAddressEntity pickUp;

    @JSONField(key = "orderProducts")
    private ArrayList<OrderProduct> orderProducts;

    @JSONField(key = "orderIntegral")
    private OrderIntegral orderIntegral;

    @JSONField(key = "payInfo")
    private OrderPayInfo payInfo;

    /**
     * This is a primitive long, so it starts at 0 until it is set.
     */
    @JSONField(key = "orderId")
    private long orderId;

    public final Order getOrder() {
        return order;
    }

    public final void setOrder(Order order) {
        this.order = order;
    }

    public final OrderMerchant getMerchant() {
        return merchant;
    }

    public final void setMerchant(OrderMerchant merchant) {
        this.merchant = merchant;
    }

    public final OrderStore getStore() {
        return store;
    }

    public final void setStore(OrderStore store) {
        this.store = store;
    }

    public final OrderAgreement getAgreement() {
        return agreement;
    }

    public final void setAgreement(OrderAgreement agreement) {
        this.agreement = agreement;
    }

    public final OrderDiscount getOrderDiscount() {
        return orderDiscount;
    }

    public final void setOrderDiscount(OrderDiscount orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public final ArrayList<OrderOperate> getOrderOperates() {
        return orderOperates;
    }

    public final void setOrderOperates(ArrayList<OrderOperate> orderOperates) {
        this.orderOperates = orderOperates;
    }

    public final ArrayList<OrderPayment> getPayments() {
        return payments;
    }

    public final void setPayments(ArrayList<OrderPayment> payments) {
        this.payments = payments;
    }

    public final OrderPost getOrderPost() {
        return orderPost;
    }

    public final void setOrderPost(OrderPost orderPost) {
        this.orderPost = orderPost;
    }

    public final PickUpAddressEntity getPickUp() {
        return pickUp;
    }

    public final void setPickUp(PickUpAddressEntity pickUp) {
        this.pickUp = pickUp;
    }

    public final ArrayList<OrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public final void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public final OrderIntegral getOrderIntegral() {
        return orderIntegral;
    }

    public final void setOrderIntegral(OrderIntegral orderIntegral) {
        this.orderIntegral = orderIntegral;
    }

    /**
     * Unlike the neighbouring accessors, this is not final, so a subclass may override it.
     */
    public OrderPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(OrderPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Read from "rechargeInfo" and declared after the other accessors. Its accessors are not final
     * either.
     */
    @JSONField(key = "rechargeInfo")
    private RechargeInfo rechargeInfo;

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }
}
