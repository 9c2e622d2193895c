/*
 * Holds one voucher from a response: its id and a password, both strings under the JSON keys
 * productVoucherId and password. The accessors only read and write the fields. The creator
 * rebuilds an instance from a Parcel by filling a new object through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.productvoucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 优惠券
 *
 */
public class ProductVoucherEntity extends ParcelableResponseEntity {

    /**
     * 优惠券id
     */
    @JSONField(key = "productVoucherId")
    private String productVoucherId;

    /**
     * The id is a String rather than a number, so it is kept exactly as text with no numeric
     * parsing.
     */
    public String getProductVoucherId() {
        return productVoucherId;
    }

    public void setProductVoucherId(String productVoucherId) {
        this.productVoucherId = productVoucherId;
    }

    @JSONField(key = "password")
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static final Parcelable.Creator<ProductVoucherEntity> CREATOR = new Parcelable.Creator<ProductVoucherEntity>() {

        @Override
        public ProductVoucherEntity[] newArray(int size) {
            return new ProductVoucherEntity[size];
        }

        @Override
        public ProductVoucherEntity createFromParcel(Parcel source) {
            // Both fields are null until readFromParcel sets them.
            ProductVoucherEntity product = new ProductVoucherEntity();
            product.readFromParcel(source);
            return product;
        }
    };

}
