/*
 * Request entity for the rechargeForPhone.do action, answered by RechargeForPhoneResponse, which
 * identifies the member by phone number and name rather than by member id. It holds the merchant,
 * the recharge type, the chosen option and the total and discount amounts, each under its
 * @JSONField key. There is no toJSONObject override, so whatever the base class builds from these
 * fields is sent as is, and nothing checks that the amounts agree with each other.
 */
package com.dalbevio.family.entity.request.recharge;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.recharge.RechargeForPhoneResponse;

/**
 * <ul>
 * <li>Description:动作：rechargeForPhone.do
 * 虚拟账号手机充值</li>
 * </ul>
 */
@Action(action = "rechargeForPhone.do")
@CorrespondingResponse(responseClass = RechargeForPhoneResponse.class)
public class RechargeForPhoneRequest extends BaseRequestEntity {

    @JSONField(key = "merchantId")
    private long merchantId;

    @JSONField(key = "rechargeType")
    private int rechargeType;

    @JSONField(key = "rechargeOptionId")
    private int rechargeOptionId;

    /**
     * Amounts are doubles, so values like 0.1 are carried as binary approximations; no rounding
     * happens here.
     */
    @JSONField(key = "totalAmount")
    private double totalAmount;

    @JSONField(key = "discountAmount")
    private double discountAmount;

    /**
     * String fields start as null, and nothing here rejects a null or empty phone number or name.
     */
    @JSONField(key = "memberPhoneNo")
    private String memberPhoneNo;

    @JSONField(key = "memberName")
    private String memberName;

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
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

    public String getMemberPhoneNo() {
        return memberPhoneNo;
    }

    public void setMemberPhoneNo(String memberPhoneNo) {
        this.memberPhoneNo = memberPhoneNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

}
