package com.dalbevio.family.entity.request.wallet;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.wallet.GetCompanyVoucherListResponse;

/**
 * Posts to the "getCompanyVoucherList.do" action and parses the reply as
 * GetCompanyVoucherListResponse.
 */
@Action(action = "getCompanyVoucherList.do")
@CorrespondingResponse(responseClass = GetCompanyVoucherListResponse.class )
public class GetCompanyVoucherListRequest extends BaseRequestEntity {
	@JSONField(key = "type")
	private int type;
	
	/**
	 * startIdx and pageSize page the list. The JSON key comes from the annotation, so renaming the
	 * field keeps the wire name.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;
	
	@JSONField(key = "pageSize")
	private int pageSize;
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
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

}
