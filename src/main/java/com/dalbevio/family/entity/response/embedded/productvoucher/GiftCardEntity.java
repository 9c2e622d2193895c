/*
 * Represents one gift card in a response: its name, a payment type code and name, a numeric
 * deduction amount, a user description, and a display amount and unit given as text. Each field is
 * bound to a JSON key, and the getters and setters only read and write the fields. Android
 * restores an instance from a Parcel through the creator, which makes an empty object and fills it
 * with the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.productvoucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 礼品卡
 */
public class GiftCardEntity extends ParcelableResponseEntity {

    /**
     * 卡名称
     */
    @JSONField(key = "cardName")
    private String cardName;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * 礼品卡类型
     */
    @JSONField(key = "paymentType")
    private int paymentType;

    /**
     * paymentType is an int code that stays 0 until it is set; paymentName holds its name
     * separately and is not derived from it.
     */
    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 卡类型名称
     */
    @JSONField(key = "paymentName")
    private String paymentName;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * 扣款金额
     */
    @JSONField(key = "amount")
    private double amount;

    /**
     * amount is a double while displayAmount is a separate string, so this class never derives the
     * shown text from this number, and changing one does not update the other.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * 用户描述
     */
    @JSONField(key = "userDescription")
    private String userDescription;

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    /**
     * 显示的金额
     */
    @JSONField(key = "displayAmount")
    private String displayAmount;

    /**
     * Returned exactly as stored; no formatting or joining with the unit happens here, so that is
     * left to the caller that pairs it with getDisplayUnit.
     */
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

    public static final Parcelable.Creator<GiftCardEntity> CREATOR = new Parcelable.Creator<GiftCardEntity>() {

        @Override
        public GiftCardEntity[] newArray(int size) {
            return new GiftCardEntity[size];
        }

        @Override
        public GiftCardEntity createFromParcel(Parcel source) {
            // The local is named product though it holds a GiftCardEntity; the constructor leaves
            // strings null and numbers 0 until readFromParcel fills them.
            GiftCardEntity product = new GiftCardEntity();
            product.readFromParcel(source);
            return product;
        }
    };

}
