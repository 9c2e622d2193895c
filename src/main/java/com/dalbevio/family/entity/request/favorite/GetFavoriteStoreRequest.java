/*
 * Request body for one page of favorited stores; the annotations tie it to getFavoriteStore.do and
 * to GetFavoriteStoreResponse. It carries a position, a sort choice and paging, and every field is
 * a primitive, so an unset field is sent as 0.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteStoreResponse;

/**
 * 获取收藏的门店
 * 
 * getFavoriteStore.do
 */
@Action(action = "getFavoriteStore.do")
@CorrespondingResponse(responseClass = GetFavoriteStoreResponse.class)
public class GetFavoriteStoreRequest extends BaseRequestEntity {

	/**
	 * An unset position stays at 0.0 for both longitude and latitude.
	 */
	@JSONField(key = "longitude")
	private double longitude;

	@JSONField(key = "latitude")
	private double latitude;

	/**
	 * An integer sort selector; the values it accepts are defined by the server.
	 */
	@JSONField(key = "orderBy")
	private int orderBy;

	/**
	 * startIdx and pageSize together pick the page, so the next page starts at startIdx plus
	 * pageSize.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;

	@JSONField(key = "pageSize")
	private int pageSize;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
