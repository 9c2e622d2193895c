/*
 * Requests one merchant's details from the getMerchantInfo.do action by its long id, expecting a
 * GetMerchantInfoResponse in return.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantInfoResponse;

/**
 * 获取商户信息
 * 
 * getMerchantInfo.do
 */
@Action(action = "getMerchantInfo.do")
@CorrespondingResponse(responseClass = GetMerchantInfoResponse.class)
public class GetMerchantInfoRequest extends BaseRequestEntity {

	/**
	 * Stays 0 unless setMerchantId is called, since a long field starts at zero.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
}
