/*
 * Builds the payment request for qrcodePay.do from account, discount and amount fields plus a
 * nested PaymentOnlineEntity, answered by a QrcodePayResponse. toJSONObject starts from the JSON
 * the base class produces and, when point-pay mode is on, deletes the paymentOnline entry. This
 * lets one class serve both online and point payment. Call setPointPayMode before toJSONObject,
 * because the flag is read at that moment.
 */
package com.dalbevio.family.entity.request.qrcode;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.integral.PaymentOnlineEntity;
import com.dalbevio.family.entity.response.qrcode.QrcodePayResponse;

import org.json.JSONObject;

/**
 * 扫码支付
 * 
 * qrcodePay.do
 */
@Action(action = "qrcodePay.do")
@CorrespondingResponse(responseClass = QrcodePayResponse.class)
public class QrcodePayRequest extends BaseRequestEntity {

	@JSONField(key = "accountId")
	private int accountId;

	@JSONField(key = "accountType")
	private int accountType;

	@JSONField(key = "discountId")
	private long discountId;

	@JSONField(key = "discountType")
	private int discountType;

	/**
	 * discount and discountAmount are separate doubles. Nothing here derives one from the other or
	 * from totalAmount and paymentAmount, so the caller must keep all four consistent.
	 */
	@JSONField(key = "discount")
	private double discount;

	@JSONField(key = "discountAmount")
	private double discountAmount;

	@JSONField(key = "totalAmount")
	private double totalAmount;

	@JSONField(key = "paymentAmount")
	private double paymentAmount;

	/**
	 * A nested entity bound to paymentOnline; toJSONObject drops that entry when point-pay mode is
	 * on.
	 */
	@JSONField(key = "paymentOnline")
	private PaymentOnlineEntity paymentOnline;

	/**
	 * 是否是积分支付模式（不提交在线支付参数）
	 */
	private boolean isPointPayMode = false;

	public boolean isPointPayMode() {
		return isPointPayMode;
	}

	public void setPointPayMode(boolean isPointPayMode) {
		this.isPointPayMode = isPointPayMode;
	}

	@Override
	public JSONObject toJSONObject() {
		// The base class builds the object first, and this override only edits the result
		// afterward.
		JSONObject json = super.toJSONObject();
		if (isPointPayMode) {
			// On an org.json JSONObject, remove with an absent key does nothing and returns null.
			// So this step also works when no paymentOnline entry was added.
			json.remove("paymentOnline");
		}
		return json;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public long getDiscountId() {
		return discountId;
	}

	public void setDiscountId(long discountId) {
		this.discountId = discountId;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public PaymentOnlineEntity getPaymentOnline() {
		return paymentOnline;
	}

	public void setPaymentOnline(PaymentOnlineEntity paymentOnline) {
		this.paymentOnline = paymentOnline;
	}
}
