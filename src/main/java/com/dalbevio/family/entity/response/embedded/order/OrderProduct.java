/*
 * Describes one product line in an order: cart and product ids, name, two image URLs, price and
 * discount price, an int amount, product type, introduction, and the integral giving rule with its
 * description. Fields bind to JSON keys equal to their names and are read and written through
 * get/set pairs, some final and some not. Nothing here derives one value from another, such as a
 * line total from price and amount. CREATOR restores an instance by constructing it empty and
 * letting the inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单商品信息
 */

public class OrderProduct extends ParcelableResponseEntity {

    @JSONField(key = "cartId")
    private long cartId;

    @JSONField(key = "productId")
    private long productId;

    @JSONField(key = "productName")
    private String productName;

    @JSONField(key = "imageUrl")
    private String imageUrl;

    /**
     * price and discountPrice are independent doubles; nothing here checks that the discount price
     * is lower or multiplies either one by amount.
     */
    @JSONField(key = "price")
    private double price;

    @JSONField(key = "discountPrice")
    private double discountPrice;

    /**
     * amount is an int, unlike the double money fields, so it cannot hold a fractional value.
     */
    @JSONField(key = "amount")
    private int amount;

    @JSONField(key = "productType")
    private int productType;

    @JSONField(key = "introduction")
    private String introduction;

    /**积分赠送规则*/
    @JSONField(key = "integralGivingRule")
    private int integralGivingRule;

    /**积分赠送规则描述*/
    @JSONField(key = "integralGivingRuleDetail")
    private String integralGivingRuleDetail;

    @JSONField(key = "httpImageUrl")
    private String httpImageUrl;

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public final long getProductId() {
        return productId;
    }

    public final void setProductId(long productId) {
        this.productId = productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * The parameter is named image but the method writes imageUrl; imageUrl and httpImageUrl are
     * distinct fields, and setting one leaves the other unchanged.
     */
    public final void setImageUrl(String image) {
        this.imageUrl = image;
    }

    public final double getPrice() {
        return price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final double getDiscountPrice() {
        return discountPrice;
    }

    public final void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * integralGivingRule is an int code and integralGivingRuleDetail is its text; each is set on
     * its own, and nothing keeps the two in step.
     */
    public int getIntegralGivingRule() {
        return integralGivingRule;
    }

    public void setIntegralGivingRule(int integralGivingRule) {
        this.integralGivingRule = integralGivingRule;
    }

    public String getIntegralGivingRuleDetail() {
        return integralGivingRuleDetail;
    }

    public void setIntegralGivingRuleDetail(String integralGivingRuleDetail) {
        this.integralGivingRuleDetail = integralGivingRuleDetail;
    }

    public String getHttpImageUrl() {
        return httpImageUrl;
    }

    public void setHttpImageUrl(String httpImageUrl) {
        this.httpImageUrl = httpImageUrl;
    }

    /**
     * Builds an empty OrderProduct and fills it through the inherited readFromParcel; Android
     * finds it by the name CREATOR.
     */
    public static final Parcelable.Creator<OrderProduct> CREATOR = new Parcelable.Creator<OrderProduct>() {
        @Override public OrderProduct[] newArray(int size) {
            return new OrderProduct[size];
        }

        @Override public OrderProduct createFromParcel(Parcel in) {
            OrderProduct orderProduct = new OrderProduct();
            orderProduct.readFromParcel(in);
            return orderProduct;
        }
    };
}
