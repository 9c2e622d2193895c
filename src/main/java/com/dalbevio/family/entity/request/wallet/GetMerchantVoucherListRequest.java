/*
 * Paged request for the getMerchantVoucherList.do action, answered with
 * GetMerchantVoucherListResponse; the two annotated int fields are sent under the keys startIdx
 * and pageSize.
 */
package com.dalbevio.family.entity.request.wallet;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.wallet.GetMerchantVoucherListResponse;

@Action(action = "getMerchantVoucherList.do")
@CorrespondingResponse(responseClass = GetMerchantVoucherListResponse.class )
public class GetMerchantVoucherListRequest extends BaseRequestEntity {
	/**
	 * Left unset, it is 0, since it is a primitive int with no initializer.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;
	
	/**
	 * Like startIdx, it is 0 when no setter is called, and nothing here checks its range.
	 */
	@JSONField(key = "pageSize")
	private int pageSize;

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
	
}
