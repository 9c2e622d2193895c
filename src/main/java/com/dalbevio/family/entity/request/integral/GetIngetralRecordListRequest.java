/*
 * Asks for one page of integral records through the getIntegralRecordList.do action, with
 * GetIntegralRecordListResponse as the declared reply type. The request carries only the paging
 * window: a start position and a page size.
 */
package com.dalbevio.family.entity.request.integral;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.integral.GetIntegralRecordListResponse;

/**
 * 请求
 * 
 * @see {@link GetIntegralRecordListResponse } getIntegralRecordList.do
 */
@Action(action = "getIntegralRecordList.do")
@CorrespondingResponse(responseClass = GetIntegralRecordListResponse.class)
public class GetIngetralRecordListRequest extends BaseRequestEntity {

	/**
	 * Both ints default to 0 when never set. They are stored unchecked, so zero or negative values
	 * are kept as given.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;

	@JSONField(key = "pageSize")
	private int pageSize;

	/**
	 * @param startIdx
	 *            记录开始位置
	 */
	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	/**
	 * @return startIdx 记录开始位置
	 */
	public int getStartIdx() {
		return startIdx;
	}

	/**
	 * @param pageSize
	 *            页面分页大小
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return pageSize 页面分页大小
	 */
	public int getPageSize() {
		return pageSize;
	}

}
