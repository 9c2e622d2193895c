/*
 * Request entity for the rechargeForMerchantVoucher.do action, answered by
 * RechargeForMerchantVoucherResponse. Callers fill in the merchant, the chosen option, the amounts
 * and an online payment block. toJSONObject then takes the superclass's JSON and, when the
 * isWelfarePayAll switch is on, deletes the paymentOnline key so that no online payment part is
 * sent. The switch must therefore be set before toJSONObject is called.
 */
package com.dalbevio.family.entity.request.recharge;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.response.recharge.RechargeForMerchantVoucherResponse;

import org.json.JSONObject;

/**
 * <ul>
 * <li>Description:动作：rechargeForMerchantVoucher.do
 * 商家现金券充值</li>
 * </ul>
 */
@Action(action = "rechargeForMerchantVoucher.do")
@CorrespondingResponse(responseClass = RechargeForMerchantVoucherResponse.class)
public class RechargeForMerchantVoucherRequest extends BaseRequestEntity {

    @JSONField(key = "merchantId")
    private long merchantId;

    @JSONField(key = "rechargeOptionId")
    private int rechargeOptionId;

    @JSONField(key = "totalAmount")
    private double totalAmount;

    @JSONField(key = "discountAmount")
    private double discountAmount;

    @JSONField(key = "welfarePayAmount")
    private double welfarePayAmount;

    /**
     * A nested payment entity that is dropped from the JSON whenever isWelfarePayAll is true, even
     * if it has been set.
     */
    @JSONField(key = "paymentOnline")
    private PaymentOnlineEntity paymentOnline;

    private boolean isWelfarePayAll = false;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        // Example: setWelfarePayAll(true) with a payment set gives JSON without "paymentOnline";
        // with false, the superclass output is returned unchanged.
        if (isWelfarePayAll) {
            jsonObject.remove("paymentOnline");
        }
        return jsonObject;
    }

    public boolean isWelfarePayAll() {
        return isWelfarePayAll;
    }

    public void setWelfarePayAll(boolean welfarePayAll) {
        isWelfarePayAll = welfarePayAll;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public int getRechargeOptionId() {
        return rechargeOptionId;
    }

    public void setRechargeOptionId(int rechargeOptionId) {
        this.rechargeOptionId = rechargeOptionId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getWelfarePayAmount() {
        return welfarePayAmount;
    }

    public void setWelfarePayAmount(double welfarePayAmount) {
        this.welfarePayAmount = welfarePayAmount;
    }

    public PaymentOnlineEntity getPaymentOnline() {
        return paymentOnline;
    }

    public void setPaymentOnline(PaymentOnlineEntity paymentOnline) {
        this.paymentOnline = paymentOnline;
    }

}
