/*
 * Carries a welfare item id, an amount and a payment type for the "createPublicWelfare.do" action
 * under the "publicWelfare" path, paired with CreatePublicWelfareResponse. The three fields are
 * plain values with unchecked accessors, and all of them read zero until they are set.
 */
package com.dalbevio.family.entity.request.publicwelfare;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.publicwelfare.CreatePublicWelfareResponse;

@Action(action = "createPublicWelfare.do")
@Interface(path = "publicWelfare")
@CorrespondingResponse(responseClass = CreatePublicWelfareResponse.class)
/**
 *
 *function: 创建捐赠〈这个接口调用支付接口，进行捐赠，返回支付的信息〉
 */
public class CreatePublicWelfareRequest extends BaseRequestEntity {

    /**
     * 【必顶】公益业务ID
     */
    @JSONField(key = "publicWelfareId")
    private long publicWelfareId;

    /**
     * 【必填】捐助的金额
     */
    @JSONField(key = "amount")
    private double amount;

    /**
     * 【必填】支付方式〈如：支付宝，微信支付〉
     */
    @JSONField(key = "paymentType")
    private int paymentType;

    /**
     * @return the publicWelfareId
     */
    public long getPublicWelfareId() {
        return publicWelfareId;
    }

    /**
     * @param publicWelfareId
     *            the publicWelfareId to set
     */
    public void setPublicWelfareId(long publicWelfareId) {
        // publicWelfareId is a long and defaults to 0 when it is not set.
        this.publicWelfareId = publicWelfareId;
    }

    /**
     * @return the amount
     */
    public double getAmount() {
        // amount is a double, so a value such as 0.1 is held as the nearest binary fraction rather
        // than exactly.
        return amount;
    }

    /**
     * @param amount
     *            the amount to set
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * @return the paymentType
     */
    public int getPaymentType() {
        // paymentType is an int code, and the getter returns 0, its default, until setPaymentType
        // runs.
        return paymentType;
    }

    /**
     * @param paymentType
     *            the paymentType to set
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

}
