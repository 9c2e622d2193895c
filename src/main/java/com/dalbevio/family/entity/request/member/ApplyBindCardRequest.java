/*
 * Gathers the merchant, the member card number and the user's details that the applyBindCard.do
 * action needs to apply for a member card binding, with ApplyBindCardResponse as the reply type.
 * Every field maps to the JSON key of the same name. The class checks nothing, so each value stays
 * exactly as the caller set it.
 */
package com.dalbevio.family.entity.request.member;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.member.ApplyBindCardResponse;

/**
 * 申请绑定会员卡
 * 
 * applyBindCard.do
 */
@Action(action = "applyBindCard.do")
@CorrespondingResponse(responseClass = ApplyBindCardResponse.class)
public class ApplyBindCardRequest extends BaseRequestEntity {

	/**
	 * A long id that is 0 when unset, since Java starts primitive fields at zero.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;

	@JSONField(key = "merchantName")
	private String merchantName;

	@JSONField(key = "memberNo")
	private String memberNo;

	@JSONField(key = "userFullName")
	private String userFullName;

	@JSONField(key = "userPhoneNo")
	private String userPhoneNo;

	/**
	 * One String rather than a list, so several images would have to be packed into this single
	 * value by the caller.
	 */
	@JSONField(key = "images")
	private String images;

	/**
	 * An int with no range checked here; it defaults to 0.
	 */
	@JSONField(key = "flag")
	private int flag;

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getUserPhoneNo() {
		return userPhoneNo;
	}

	public void setUserPhoneNo(String userPhoneNo) {
		this.userPhoneNo = userPhoneNo;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
