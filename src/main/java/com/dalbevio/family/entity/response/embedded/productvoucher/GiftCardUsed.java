/*
 * Records one gift card use: a description message, the use time, and a display amount and unit,
 * all held as strings under their JSON keys. Nothing here parses or formats these values, so the
 * getters return them as stored. The creator rebuilds an instance from a Parcel by filling a new
 * object through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.productvoucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 已使用的礼品卡
 *
 */
public class GiftCardUsed extends ParcelableResponseEntity {

    /**
     * 使用描述
     */
    @JSONField(key = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 使用时间
     */
    @JSONField(key = "useTime")
    private String useTime;

    /**
     * The use time is kept as a string, so no date parsing or time zone handling happens in this
     * class.
     */
    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * 显示的金额
     */
    @JSONField(key = "displayAmount")
    private String displayAmount;

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    /**
     * 显示的单位
     */
    @JSONField(key = "displayUnit")
    private String displayUnit;

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }

    public static final Parcelable.Creator<GiftCardUsed> CREATOR = new Parcelable.Creator<GiftCardUsed>() {

        @Override
        public GiftCardUsed[] newArray(int size) {
            return new GiftCardUsed[size];
        }

        @Override
        public GiftCardUsed createFromParcel(Parcel source) {
            // Every field is null after the constructor; readFromParcel supplies all of them.
            GiftCardUsed product = new GiftCardUsed();
            product.readFromParcel(source);
            return product;
        }
    };

}
