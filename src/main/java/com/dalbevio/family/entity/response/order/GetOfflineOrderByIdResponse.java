/*
 * Carries one offline order's details: the order, its agreement, member card, payments and
 * operation records. Each is tagged with its JSON key and has final accessors. Two fields have
 * Java names that differ from their annotated keys.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.membercard.Agreement;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderOperate;
import com.dalbevio.family.entity.response.embedded.order.OrderPayment;

import java.util.ArrayList;

public class GetOfflineOrderByIdResponse extends BaseResponseEntity {
    @JSONField(key = "agreement")
    private Agreement agreement;

    /**
     * Read from "storeOrder" into the field order, typed as OrderListItem, the list element type
     * that GetMyOrdersResponse uses.
     */
    @JSONField(key = "storeOrder")
    private OrderListItem order;

    @JSONField(key = "memberCard")
    private MemberCard memberCard;

    @JSONField(key = "payments")
    private ArrayList<OrderPayment> payments;

    /**
     * The key is the singular "orderOperate" while the field is orderOperateRecords. The detail
     * response reads the same element type from "orderOperates".
     */
    @JSONField(key = "orderOperate")
    private ArrayList<OrderOperate> orderOperateRecords;


    public final OrderListItem getOrder() {
        return order;
    }

    public final void setOrder(OrderListItem order) {
        this.order = order;
    }

    public final Agreement getAgreement() {
        return agreement;
    }

    public final void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public final MemberCard getMemberCard() {
        return memberCard;
    }

    public final void setMemberCard(MemberCard memberCard) {
        this.memberCard = memberCard;
    }

    public final ArrayList<OrderPayment> getPayments() {
        return payments;
    }

    public final void setPayments(ArrayList<OrderPayment> payments) {
        this.payments = payments;
    }


    public final ArrayList<OrderOperate> getOrderOperateRecords() {
        return orderOperateRecords;
    }

    public final void setOrderOperateRecords(ArrayList<OrderOperate> orderOperateRecords) {
        this.orderOperateRecords = orderOperateRecords;
    }
}
