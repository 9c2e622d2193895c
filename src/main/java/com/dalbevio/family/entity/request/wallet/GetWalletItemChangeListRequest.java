package com.dalbevio.family.entity.request.wallet;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletItemChangeListResponse;

/**
 * Pages through wallet item changes for one merchant and payment type.
 */
@Action(action = "getWalletItemChangeList.do")
@CorrespondingResponse(responseClass = GetWalletItemChangeListResponse.class )
public class GetWalletItemChangeListRequest extends BaseRequestEntity {
	/**
	 * merchantId is a long while the paging fields are ints. Narrowing it to int would truncate
	 * large ids.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;
	
	@JSONField(key = "paymentType")
	private int paymentType;
	
	@JSONField(key = "startIdx")
	private int startIdx;
	
	@JSONField(key = "pageSize")
	private int pageSize;

	/**
	 * @return the paymentType
	 */
	public int getPaymentType() {
		return paymentType;
	}

	/**
	 * @param paymentType the paymentType to set
	 */
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * @return the startIdx
	 */
	public int getStartIdx() {
		return startIdx;
	}

	/**
	 * @param startIdx the startIdx to set
	 */
	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the merchantId
	 */
	public long getMerchantId() {
		return merchantId;
	}

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
	
}
