/*
 * Carries one order's integral record from a response: a money amount, an integral amount, a
 * handle time, a description, a day count, a force-confirm time and an order id. Each private
 * field is annotated with the JSON key it maps to, which here equals the field name. Final getters
 * and setters read and write the fields. CREATOR rebuilds an instance by constructing an empty
 * object and then calling the inherited readFromParcel, so the no-argument constructor must stay
 * available.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单积分
 */

public class OrderIntegral extends ParcelableResponseEntity {

    /**
     * Every accessor in this class is final, so a subclass cannot change how a field is read or
     * written.
     */
    public final double getMoney() {
        return money;
    }

    public final void setMoney(double money) {
        this.money = money;
    }

    public final double getIntegral() {
        return integral;
    }

    public final void setIntegral(double integral) {
        this.integral = integral;
    }

    public final String getHandleTime() {
        return handleTime;
    }

    public final void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getDays() {
        return days;
    }

    public final void setDays(int days) {
        this.days = days;
    }

    public final String getForceConfirmTime() {
        return forceConfirmTime;
    }

    public final void setForceConfirmTime(String forceConfirmTime) {
        this.forceConfirmTime = forceConfirmTime;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @JSONField(key = "money")
    private double money;

    @JSONField(key = "integral")
    private double integral;

    /**
     * handleTime and forceConfirmTime are kept as raw strings; nothing in this class parses or
     * formats them.
     */
    @JSONField(key = "handleTime")
    private String handleTime;

    @JSONField(key = "description")
    private String description;

    @JSONField(key = "days")
    private int days;

    @JSONField(key = "forceConfirmTime")
    private String forceConfirmTime;

    @JSONField(key = "orderId")
    private long orderId;

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OrderIntegral> CREATOR = new Parcelable.Creator<OrderIntegral>() {
        // Returns an array of the requested size whose slots are all null.
        @Override public OrderIntegral[] newArray(int size) {
            return new OrderIntegral[size];
        }

        @Override public OrderIntegral createFromParcel(Parcel in) {
            OrderIntegral oi = new OrderIntegral();
            oi.readFromParcel(in);
            return oi;
        }
    };
}
