/*
 * Describes the payment figures for an order: total, paid and unpaid amounts, the lower and upper
 * integral bounds for payment, the payment time, the invoice amount and three voucher amounts.
 * Every numeric field is a double that holds 0.0 until set. The class stores each value on its own
 * and never derives or checks one against another. CREATOR restores an instance by constructing it
 * empty and letting the inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 支付信息
 */

public class OrderPayInfo extends ParcelableResponseEntity {

    /**
     * total, payed and nopay are three separate values; nothing here computes nopay as total minus
     * payed, so setting one leaves the others as they were.
     */
    @JSONField(key = "total")
    private double total;

    @JSONField(key = "payed")
    private double payed;

    @JSONField(key = "nopay")
    private double nopay;

    /**
     * minPayIntegral and maxPayIntegral are stored as given; no check here keeps the minimum at or
     * below the maximum.
     */
    @JSONField(key = "minPayIntegral")
    private double minPayIntegral;

    @JSONField(key = "maxPayIntegral")
    private double maxPayIntegral;

    /**
     * paymentTime is a string that stays null until set.
     */
    @JSONField(key = "paymentTime")
    private String paymentTime;

    /**开票金额*/
    @JSONField(key = "invoiceMoney")
    private double invoiceMoney;

    /**数码抵用券*/
    @JSONField(key = "payedProductVoucher")
    private double payedProductVoucher;

    /**公益抵用券*/
    @JSONField(key = "payedWelfare")
    private double payedWelfare;

    /**商户抵用券*/
    @JSONField(key = "payedMerchantVoucher")
    private double payedMerchantVoucher;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getPayed() {
        return payed;
    }

    public void setPayed(double payed) {
        this.payed = payed;
    }

    public double getNopay() {
        return nopay;
    }

    public void setNopay(double nopay) {
        this.nopay = nopay;
    }

    public double getMinPayIntegral() {
        return minPayIntegral;
    }

    public void setMinPayIntegral(double minPayIntegral) {
        this.minPayIntegral = minPayIntegral;
    }

    public double getMaxPayIntegral() {
        return maxPayIntegral;
    }

    public void setMaxPayIntegral(double maxPayIntegral) {
        this.maxPayIntegral = maxPayIntegral;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public double getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(double invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    /**
     * The three voucher amounts are kept apart from payed, and nothing in this class adds them
     * together.
     */
    public double getPayedProductVoucher() {
        return payedProductVoucher;
    }

    public void setPayedProductVoucher(double payedProductVoucher) {
        this.payedProductVoucher = payedProductVoucher;
    }

    public double getPayedWelfare() {
        return payedWelfare;
    }

    public void setPayedWelfare(double payedWelfare) {
        this.payedWelfare = payedWelfare;
    }

    public double getPayedMerchantVoucher() {
        return payedMerchantVoucher;
    }

    public void setPayedMerchantVoucher(double payedMerchantVoucher) {
        this.payedMerchantVoucher = payedMerchantVoucher;
    }

    /**
     * Creates an empty OrderPayInfo and lets the inherited readFromParcel fill it; Android locates
     * this field by its public static name CREATOR.
     */
    public static final Parcelable.Creator<OrderPayInfo> CREATOR = new Parcelable.Creator<OrderPayInfo>() {
        @Override public OrderPayInfo[] newArray(int size) {
            return new OrderPayInfo[size];
        }

        @Override public OrderPayInfo createFromParcel(Parcel in) {
            OrderPayInfo od = new OrderPayInfo();
            od.readFromParcel(in);
            return od;
        }
    };
}
