/*
 * Records one used voucher: the order number it went to, a description message and a product image
 * address, all strings under their JSON keys. The getters and setters add no checks. The creator
 * rebuilds an instance from a Parcel by filling a new object through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.productvoucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 已使用的优惠券
 *
 */
public class ProductVoucherUsed extends ParcelableResponseEntity {

    /**
     * 订单号
     */
    @JSONField(key = "orderId")
    private String orderId;

    /**
     * The order id is kept as a String rather than a number, so any leading zeros or letters in it
     * survive unchanged.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 描述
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
     * 产品图片
     */
    @JSONField(key = "productImageUrl")
    private String productImageUrl;

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    /**
     * Android looks up this field by the exact name CREATOR when unpacking; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ProductVoucherUsed> CREATOR = new Parcelable.Creator<ProductVoucherUsed>() {

        @Override
        public ProductVoucherUsed[] newArray(int size) {
            return new ProductVoucherUsed[size];
        }

        @Override
        public ProductVoucherUsed createFromParcel(Parcel source) {
            ProductVoucherUsed product = new ProductVoucherUsed();
            product.readFromParcel(source);
            return product;
        }
    };

}
