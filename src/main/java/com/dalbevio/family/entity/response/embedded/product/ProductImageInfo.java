/*
 * Wraps a single product image address read from the JSON key url, with a plain getter and setter.
 * Android rebuilds it from a Parcel through the creator and the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class ProductImageInfo extends ParcelableResponseEntity {

    @JSONField(key = "url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Parcelable.Creator<ProductImageInfo> CREATOR = new Parcelable.Creator<ProductImageInfo>() {

        @Override
        public ProductImageInfo[] newArray(int size) {
            return new ProductImageInfo[size];
        }

        @Override
        public ProductImageInfo createFromParcel(Parcel source) {
            // The object starts with url null; only readFromParcel supplies the value.
            ProductImageInfo productImageInfo = new ProductImageInfo();
            productImageInfo.readFromParcel(source);
            return productImageInfo;
        }
    };
}
