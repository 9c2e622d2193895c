/*
 * Query for getMyExtOrders.do, answered by GetMyExtOrdersResponse, that filters orders by status,
 * completion state and a day count, and pages them with startIdx and pageSize. The fluent methods
 * set the complete or days field and return this, so calls can be chained. For example, new
 * GetMyExtOrdersRequest().inComplete().inDays(7) sets complete to 1 and days to 7.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.order.GetMyExtOrdersResponse;

@Action(action = "getMyExtOrders.do")
@CorrespondingResponse(responseClass = GetMyExtOrdersResponse.class)
public class GetMyExtOrdersRequest extends BaseRequestEntity {

	@JSONField(key="status")
	private int status;
	/**
	 * The Java name startIndex differs from its JSON key, startIdx.
	 */
	@JSONField(key="startIdx")
	private int startIndex;
	@JSONField(key="pageSize")
	private int pageSize;
	@JSONField(key="complete")
	private int complete;
	@JSONField(key="days")
	private int days;

	/**
	 * Codes that the fluent methods below write into complete. They are instance fields, so they
	 * are reached through an object.
	 */
	public final int ALL = 0;
	public final int INCOMPLETE = 1;
	public final int COMPLETE = 2;
	public final int DISCARDED = 3;

	public GetMyExtOrdersRequest complete() {
		this.setComplete(COMPLETE);
		return this;
	}

	public GetMyExtOrdersRequest inComplete() {
		this.setComplete(INCOMPLETE);
		return this;
	}

	public GetMyExtOrdersRequest discarded() {
		this.setComplete(DISCARDED);
		return this;
	}

	public GetMyExtOrdersRequest allStatus() {
		this.setComplete(ALL);
		return this;
	}

	/**
	 * Stores the given number unchanged, with no range check.
	 */
	public GetMyExtOrdersRequest inDays(int days) {
		this.setDays(days);
		return this;
	}

	/**
	 * Delegates to inDays(0), so days ends up as 0.
	 */
	public GetMyExtOrdersRequest allDays() {
		return this.inDays(0);
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getStartIndex() {
		return startIndex;
	}

	public final void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getComplete() {
		return complete;
	}

	public final void setComplete(int complete) {
		this.complete = complete;
	}

	public final int getDays() {
		return days;
	}

	public final void setDays(int days) {
		this.days = days;
	}

}
