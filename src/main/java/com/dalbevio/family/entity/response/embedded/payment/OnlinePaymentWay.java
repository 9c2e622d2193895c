/*
 * Describes one online payment channel: a payment type id, a channel code, a channel name and an
 * icon address, each bound to a JSON key, plus a selection flag. All accessors are final, so a
 * subclass cannot change how the fields are read or written. The creator rebuilds an instance from
 * a Parcel by filling a fresh object through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class OnlinePaymentWay extends ParcelableResponseEntity {

    /** 是否选择 **/
    private boolean isSelect;

    /**
     * 支付方式
     */
    @JSONField(key = "paymentTypeDicId")
    private int paymentTypeDicId;

    public final int getPaymentTypeDicId() {
        return paymentTypeDicId;
    }

    public final void setPaymentTypeDicId(int paymentTypeDicId) {
        this.paymentTypeDicId = paymentTypeDicId;
    }

    /**
     * 支付渠道
     */
    @JSONField(key = "payCode")
    private int payCode;

    public final int getPayCode() {
        return payCode;
    }

    public final void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    /**
     * 支付渠道名称
     */
    @JSONField(key = "payName")
    private String payName;

    public final String getPayName() {
        return payName;
    }

    public final void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * 图标地址
     */
    @JSONField(key = "payIconUrl")
    private String payIconUrl;

    public final String getPayIconUrl() {
        return payIconUrl;
    }

    public final void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }

    /**
     * isSelect has no JSON key annotation, unlike the other fields, and stays false until
     * setSelect changes it.
     */
    public final boolean isSelect() {
        return isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Android looks this field up by the exact name CREATOR when a parcel is unpacked;
     * createFromParcel builds an empty object and lets readFromParcel fill it.
     */
    public static final Parcelable.Creator<OnlinePaymentWay> CREATOR = new Parcelable.Creator<OnlinePaymentWay>() {
        @Override
        public OnlinePaymentWay createFromParcel(Parcel in) {
            OnlinePaymentWay onlinePaymentway = new OnlinePaymentWay();
            onlinePaymentway.readFromParcel(in);
            return onlinePaymentway;
        }

        @Override
        public OnlinePaymentWay[] newArray(int size) {
            return new OnlinePaymentWay[size];
        }
    };

}
