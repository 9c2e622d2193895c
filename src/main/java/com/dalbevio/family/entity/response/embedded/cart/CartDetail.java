/*
 * Plain record of one cart entry: quantity, cart, product and user ids, creation and update times,
 * a deletion flag, a discount price, and the integralGivingRule pair. Every field is bound to a
 * JSON key of the same name and has a plain getter and setter. No checks or conversions link the
 * fields.
 */
package com.dalbevio.family.entity.response.embedded.cart;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class CartDetail extends BaseResponseEntity {

    /**
     * amount is an int while the ids are long. Values are stored as given, so a zero or negative
     * amount is not rejected here.
     */
    @JSONField(key = "amount")
    private int amount;

    @JSONField(key = "cartId")
    private long cartId;

    /**
     * ctime and utime are kept as raw strings with no parsing here, so any date handling belongs
     * to the code that reads them.
     */
    @JSONField(key = "ctime")
    private String ctime;

    @JSONField(key = "delFlag")
    private boolean delFlag;

    /**
     * discountPrice is a double, so adding prices across lines can show binary rounding; for
     * example, 0.1 + 0.2 yields 0.30000000000000004.
     */
    @JSONField(key = "discountPrice")
    private double discountPrice;


    /**
     * The int code and its detail string are stored separately, and nothing here ties one to the
     * other.
     */
    @JSONField(key = "integralGivingRule")
    private int integralGivingRule;

    @JSONField(key = "integralGivingRuleDetail")
    private String integralGivingRuleDetail;

    @JSONField(key = "productId")
    private long productId;

    @JSONField(key = "userId")
    private long userId;

    @JSONField(key = "utime")
    private String utime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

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

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
}
