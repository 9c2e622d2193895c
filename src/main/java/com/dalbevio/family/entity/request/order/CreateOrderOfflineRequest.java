/*
 * Request for createOrderFromOffline.do, answered by CreateOrderOfflineResponse, that describes an
 * offline order through merchant, store and member identity, member card details, a discount type
 * and an agreement id. It is a flat set of JSON-keyed fields with final accessors and no other
 * logic, so each value is kept exactly as the caller sets it.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.CreateOrderOfflineResponse;

@Action(action="createOrderFromOffline.do")
@CorrespondingResponse(responseClass=CreateOrderOfflineResponse.class)
public class CreateOrderOfflineRequest extends BaseRequestEntity{
	/**
	 * Merchant, store and member ids are long, while memberCardId, discountType and agreementId
	 * are int. Any numeric field that is never set stays 0.
	 */
	@JSONField(key="merchantId")
	private long merchantId;
	@JSONField(key="storeId")
	private long storeId;
	@JSONField(key="memberId")
	private long memberId;
	/**
	 * memberNo and memberCardName are the only reference-typed fields here and stay null until
	 * set.
	 */
	@JSONField(key="memberNo")
	private String memberNo;
	@JSONField(key="memberCardId")
	private int memberCardId;
	@JSONField(key="memberCardName")
	private String memberCardName;
	/**
	 * This class defines no constants and makes no checks for discountType, so the caller must
	 * supply a value the receiving endpoint accepts.
	 */
	@JSONField(key="discountType")
	private int discountType;
	@JSONField(key="agreementId")
	private int agreementId;
	
	public final long getMerchantId() {
		return merchantId;
	}
	public final void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
	public final long getStoreId() {
		return storeId;
	}
	public final void setStoreId(long storeId) {
		this.storeId = storeId;
	}
	public final long getMemberId() {
		return memberId;
	}
	public final void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public final String getMemberNo() {
		return memberNo;
	}
	public final void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public final int getMemberCardId() {
		return memberCardId;
	}
	public final void setMemberCardId(int memberCardId) {
		this.memberCardId = memberCardId;
	}
	public final String getMemberCardName() {
		return memberCardName;
	}
	public final void setMemberCardName(String memberCardName) {
		this.memberCardName = memberCardName;
	}
	public final int getDiscountType() {
		return discountType;
	}
	public final void setDiscountType(int discountType) {
		this.discountType = discountType;
	}
	public final int getAgreementId() {
		return agreementId;
	}
	public final void setAgreementId(int agreementId) {
		this.agreementId = agreementId;
	}
	
	
	
	
	
}
