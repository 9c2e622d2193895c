/*
 * Request entity for the recharge.do action, answered by RechargeResponse, which charges a member
 * account identified by member id, member number and member card. It carries the same merchant,
 * type, option and amount fields as the phone recharge request, plus the member and card fields,
 * all under their @JSONField keys. There is no toJSONObject override, so no key is removed. Unset
 * numbers stay at 0 and unset strings stay null when they reach the superclass's serialization.
 */
package com.dalbevio.family.entity.request.recharge;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.recharge.RechargeResponse;

/**
 * <ul>
 * <li>Description:动作：recharge.do
 * 虚拟账号充值</li>
 * </ul>
 */
@Action(action = "recharge.do")
@CorrespondingResponse(responseClass = RechargeResponse.class)
public class RechargeRequest extends BaseRequestEntity {

    @JSONField(key = "merchantId")
    private long merchantId;

    @JSONField(key = "rechargeType")
    private int rechargeType;

    @JSONField(key = "rechargeOptionId")
    private int rechargeOptionId;

    /**
     * totalAmount and discountAmount are independent doubles; nothing here derives one from the
     * other or keeps the discount at or below the total.
     */
    @JSONField(key = "totalAmount")
    private double totalAmount;

    @JSONField(key = "discountAmount")
    private double discountAmount;

    /**
     * memberId is a long while memberCardId is an int, so card ids above Integer.MAX_VALUE cannot
     * be held.
     */
    @JSONField(key = "memberId")
    private long memberId;

    @JSONField(key = "memberNo")
    private String memberNo;

    @JSONField(key = "memberCardId")
    private int memberCardId;

    /**
     * memberCardName and memberName are free text set by the caller; no trimming or validation
     * happens here.
     */
    @JSONField(key = "memberCardName")
    private String memberCardName;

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

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public int getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(int memberCardId) {
        this.memberCardId = memberCardId;
    }

    public String getMemberCardName() {
        return memberCardName;
    }

    public void setMemberCardName(String memberCardName) {
        this.memberCardName = memberCardName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

}
