/*
 * Builds the quickPass.do payment request: merchant, store and member identity, the member card
 * used, discount data, the amounts, a verify code, and a nested PaymentOnlineEntity. The JSON
 * comes from the inherited toJSONObject, which this class overrides to drop the paymentOnline
 * entry when point-pay mode is on. The mode flag is read only when toJSONObject runs, so it must
 * be set before serializing.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.QuickPassResponse;

import org.json.JSONObject;

/**
 * 请求
 * 
 * @see {@link QuickPassResponse } quickPass.do
 */
@Action(action = "quickPass.do")
@CorrespondingResponse(responseClass = QuickPassResponse.class)
public class QuickPassRequest extends BaseRequestEntity {
	/**
	 * 商家id
	 */
	@JSONField(key = "merchantId")
	private long merchantId;

	/**
	 * 门店id
	 */
	@JSONField(key = "storeId")
	private long storeId;

	/**
	 * 会员id
	 */
	@JSONField(key = "memberId")
	private long memberId;

	/**
	 * 会员号
	 */
	@JSONField(key = "memberNo")
	private String memberNo;

	/**
	 * 会员卡id
	 */
	@JSONField(key = "memberCardId")
	private int memberCardId;

	/**
	 * 会员卡名称
	 */
	@JSONField(key = "memberCardName")
	private String memberCardName;

	/**
	 * 折扣类型
	 */
	@JSONField(key = "discountType")
	private int discountType;

	/**
	 * agreementId is an int like memberCardId, so when never set it reads as 0.
	 */
	@JSONField(key = "agreementId")
	private int agreementId;

	/**
	 * 折扣
	 */
	@JSONField(key = "discount")
	private double discount;

	/**
	 * 折扣金额
	 */
	@JSONField(key = "discountAmount")
	private double discountAmount;

	/**
	 * 结算总金额
	 */
	@JSONField(key = "totalAmount")
	private double totalAmount;

	/**
	 * 核销验证码
	 */
	@JSONField(key = "verifyCode")
	private String verifyCode;

	/**
	 * 支付金额
	 */
	@JSONField(key = "paymentAmount")
	private double paymentAmount;

	/**
	 * 在线支付参数对象
	 */
	@JSONField(key = "paymentOnline")
	private PaymentOnlineEntity paymentOnline;

	/**
	 * 是否是积分转账模式
	 */
	private boolean isPointPayMode = false;

	public boolean isPointPayMode() {
		return isPointPayMode;
	}

	public void setPointPayMode(boolean isPointPayMode) {
		this.isPointPayMode = isPointPayMode;
	}

	/**
	 * No amount is computed or cross-checked here. discountAmount, totalAmount and paymentAmount
	 * are each stored as set, so callers keep them consistent.
	 */
	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	/**
	 * Returns the same object that was passed to setPaymentOnline, not a copy.
	 */
	public PaymentOnlineEntity getPaymentOnline() {
		return paymentOnline;
	}

	public void setPaymentOnline(PaymentOnlineEntity paymentOnline) {
		this.paymentOnline = paymentOnline;
	}

	@Override
	public JSONObject toJSONObject() {
		// The superclass builds the complete object first, so the removal below must come after
		// this call.
		JSONObject json = super.toJSONObject();
		// For example, with setPointPayMode(true) and an entity set, the result lacks the
		// paymentOnline key while getPaymentOnline still returns the entity. With the default
		// false, the JSON is returned as the superclass built it.
		if (isPointPayMode) {
			// This string must match the field's @JSONField key. If the key is absent,
			// JSONObject.remove simply returns null and no error is raised.
			json.remove("paymentOnline");
		}
		return json;
	}

	/**
	 * @param merchantId
	 *            商家id
	 */
	public final void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * @return merchantId 商家id
	 */
	public final long getMerchantId() {
		return merchantId;
	}

	/**
	 * @param storeId
	 *            门店id
	 */
	public final void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	/**
	 * @return storeId 门店id
	 */
	public final long getStoreId() {
		return storeId;
	}

	/**
	 * @param memberId
	 *            会员id
	 */
	public final void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	/**
	 * @return memberId 会员id
	 */
	public final long getMemberId() {
		return memberId;
	}

	/**
	 * @param memberNo
	 *            会员号
	 */
	public final void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	/**
	 * @return memberNo 会员号
	 */
	public final String getMemberNo() {
		return memberNo;
	}

	/**
	 * @param memberCardId
	 *            会员卡id
	 */
	public final void setMemberCardId(int memberCardId) {
		this.memberCardId = memberCardId;
	}

	/**
	 * @return memberCardId 会员卡id
	 */
	public final int getMemberCardId() {
		return memberCardId;
	}

	/**
	 * @param memberCardName
	 *            会员卡名称
	 */
	public final void setMemberCardName(String memberCardName) {
		this.memberCardName = memberCardName;
	}

	/**
	 * @return memberCardName 会员卡名称
	 */
	public final String getMemberCardName() {
		return memberCardName;
	}

	/**
	 * @param discountType
	 *            折扣类型
	 */
	public final void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	/**
	 * @return discountType 折扣类型
	 */
	public final int getDiscountType() {
		return discountType;
	}

	public final void setAgreementId(int agreementId) {
		this.agreementId = agreementId;
	}

	public final int getAgreementId() {
		return agreementId;
	}

	/**
	 * @param discount
	 *            折扣
	 */
	public final void setDiscount(double discount) {
		this.discount = discount;
	}

	/**
	 * @return discount 折扣
	 */
	public final double getDiscount() {
		return discount;
	}

	/**
	 * @param discountAmount
	 *            折扣金额
	 */
	public final void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * @return discountAmount 折扣金额
	 */
	public final double getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * @param totalAmount
	 *            结算总金额
	 */
	public final void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * @return totalAmount 结算总金额
	 */
	public final double getTotalAmount() {
		return totalAmount;
	}

	/**
	 * @param verifyCode
	 *            核销验证码
	 */
	public final void setVerifyCode(String verifyCode) {
		// The verify code is a String, so leading zeros are kept as entered.
		this.verifyCode = verifyCode;
	}

	/**
	 * @return verifyCode 核销验证码
	 */
	public final String getVerifyCode() {
		return verifyCode;
	}

}
