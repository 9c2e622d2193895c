/*
 * Paged query for getMyOrders.do, answered by GetMyOrdersResponse, that filters by order status,
 * completion, day count, order types and merchant type. It extends PagingRequestEntity but keeps
 * its own startIndex and pageSize fields, and overrides the paging accessors as final so they read
 * and write those fields. The fluent methods set complete or days and return this for chaining.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.PagingRequestEntity;
import com.dalbevio.family.entity.response.order.GetMyOrdersResponse;

@Action(action = "getMyOrders.do")
@CorrespondingResponse(responseClass = GetMyOrdersResponse.class)
public class GetMyOrdersRequest extends PagingRequestEntity {

	/**
	 * Named status in Java but keyed orderStatus, whereas GetMyExtOrdersRequest uses the key
	 * status.
	 */
	@JSONField(key="orderStatus")
	private int status;
	@JSONField(key="startIdx")
	private int startIndex;
	@JSONField(key="pageSize")
	private int pageSize;
	@JSONField(key="complete")
	private int complete;
	@JSONField(key="days")
	private int days;
	/**
	 * orderTypes and merchantTypeId are held as plain strings, so their format is up to the
	 * caller.
	 */
	@JSONField(key="orderTypes")
	private String orderTypes;
	@JSONField(key="merchantTypeId")
	private String merchantTypeId;

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public String getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(String orderTypes) {
		this.orderTypes = orderTypes;
	}

	/**
	 * The override is final, so the inherited paging getter reads this class's startIdx field and
	 * no subclass can redirect it again.
	 */
	@Override
	public final int getStartIndex() {
		return startIndex;
	}

	@Override
	public final void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public final int getPageSize() {
		return pageSize;
	}

	@Override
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

	/**
	 * The completion codes are literals here: inComplete writes 1, complete writes 2 and
	 * ignoreComplete writes 0. These match the INCOMPLETE, COMPLETE and ALL values in
	 * GetMyExtOrdersRequest.
	 */
	public GetMyOrdersRequest inComplete() {
		setComplete(1);
		return this;
	}
	
	public GetMyOrdersRequest complete() {
		setComplete(2);
		return this;
	}
	
	public GetMyOrdersRequest ignoreComplete() {
		setComplete(0);
		return this;
	}
	
	public GetMyOrdersRequest inDays(int days) {
		setDays(days);
		return this;
	}

	public final String getMerchantTypeId() {
		return merchantTypeId;
	}

	public final void setMerchantTypeId(String merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}

}
