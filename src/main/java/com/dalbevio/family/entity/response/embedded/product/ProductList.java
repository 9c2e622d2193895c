/*
 * Pairs one product with its discount, both nested response entities under the JSON keys product
 * and discount, and adds a selection flag. The creator rebuilds an instance from a Parcel by
 * filling a new object through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class ProductList extends ParcelableResponseEntity {

    /**
     * This nested entity stays null until it is set, so callers must check it before reading its
     * fields; the same holds for discount.
     */
    @JSONField(key = "product")
    private ProductItemInfo product;

    public ProductItemInfo getProduct() {
        return product;
    }

    public void setProduct(ProductItemInfo product) {
        this.product = product;
    }

    @JSONField(key = "discount")
    private ProductDiscount discount;

    public ProductDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(ProductDiscount discount) {
        this.discount = discount;
    }

    /**
     * This field has no JSON key annotation, unlike product and discount; it starts false and
     * changes only through setSelect.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }

        @Override
        public ProductList createFromParcel(Parcel source) {
            ProductList productList = new ProductList();
            productList.readFromParcel(source);
            return productList;
        }
    };

}
