/*
 * Carries the discount attached to a product: a discount type code, a member price and a discount
 * value, bound to the JSON keys discountType, memberPrice and discount. The accessors add no
 * validation or rounding. The creator restores an instance from a Parcel through the inherited
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class ProductDiscount extends ParcelableResponseEntity {

    /**折扣类型*/
    @JSONField(key = "discountType")
    private int discountType;

    /**会员折扣价格*/
    @JSONField(key = "memberPrice")
    private double memberPrice;

    /**
     * Stored as a double like memberPrice, so values are binary floating point and may not hold
     * decimal amounts exactly.
     */
    @JSONField(key = "discount")
    private double discount;

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public static final Parcelable.Creator<ProductDiscount> CREATOR = new Parcelable.Creator<ProductDiscount>() {

        @Override
        public ProductDiscount[] newArray(int size) {
            return new ProductDiscount[size];
        }

        @Override
        public ProductDiscount createFromParcel(Parcel source) {
            // The local is named discount like the field, but it is the new ProductDiscount being
            // filled.
            ProductDiscount discount = new ProductDiscount();
            discount.readFromParcel(source);
            return discount;
        }
    };

}
