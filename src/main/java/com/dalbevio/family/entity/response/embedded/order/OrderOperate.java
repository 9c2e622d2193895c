/*
 * Holds one operation record from an order's history: operator type, name and int code, operation
 * type, time, description, the order id and the record's own id. Each field is bound to a JSON key
 * equal to its name and exposed through final accessors. CREATOR restores an instance by
 * constructing it empty and then calling the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单操作
 */

public class OrderOperate extends ParcelableResponseEntity {

    public final String getOperatorType() {
        return operatorType;
    }

    public final void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * operatorType and operateType are different fields with different JSON keys despite
     * near-identical names, so mixing them up reads the wrong value.
     */
    public final String getOperateType() {
        return operateType;
    }

    public final void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public final String getOperateTime() {
        return operateTime;
    }

    public final void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * operator is an int while operatorName is a string; each is set on its own, and nothing here
     * keeps them consistent.
     */
    public final int getOperator() {
        return operator;
    }

    public final void setOperator(int operator) {
        this.operator = operator;
    }

    /**
     * orderOperateId is an int while orderId is a long, so the two ids have different ranges: a
     * value above 2147483647 fits only in orderId.
     */
    public final int getOrderOperateId() {
        return orderOperateId;
    }

    public final void setOrderOperateId(int orderOperateId) {
        this.orderOperateId = orderOperateId;
    }

    @JSONField(key = "operatorType")
    private String operatorType;

    @JSONField(key = "operatorName")
    private String operatorName;

    @JSONField(key = "operateType")
    private String operateType;

    /**
     * operateTime is the raw string from the response, and no parsing is done here.
     */
    @JSONField(key = "operateTime")
    private String operateTime;

    @JSONField(key = "description")
    private String description;

    @JSONField(key = "orderId")
    private long orderId;

    @JSONField(key = "operator")
    private int operator;

    /**
     * 订单操作ID
     */
    @JSONField(key = "orderOperateId")
    private int orderOperateId;

    /**
     * Builds an empty OrderOperate and lets the inherited readFromParcel restore it; the public
     * static name CREATOR is required by Android's Parcelable lookup.
     */
    public static final Parcelable.Creator<OrderOperate> CREATOR = new Parcelable.Creator<OrderOperate>() {
        @Override public OrderOperate[] newArray(int size) {
            return new OrderOperate[size];
        }

        @Override public OrderOperate createFromParcel(Parcel in) {
            OrderOperate oo = new OrderOperate();
            oo.readFromParcel(in);
            return oo;
        }
    };
}
