/*
 * Carries the query sent with the getFavoriteMerchant.do action: a location given as longitude and
 * Latitude strings, a region, a distance, a keyword, one or several merchant-type filters and a
 * paging window. @Action binds the class to that action name, and @CorrespondingResponse names
 * GetFavoriteMerchantResponse as the reply type. Each field's @JSONField annotation gives the JSON
 * key for that field. Callers fill the fields through the setters before the request is used.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteMerchantResponse;

/**
 * 请求
 * 
 * @see {@link GetFavoriteMerchantResponse }  getFavoriteMerchant.do
 */
@Action(action = "getFavoriteMerchant.do")
@CorrespondingResponse(responseClass = GetFavoriteMerchantResponse.class)
public class GetFavoriteMerchantRequest extends BaseRequestEntity {
	@JSONField(key = "longitude")
	private String longitude;
	/**
	 * This key is capitalized, unlike the others. JSON keys are case-sensitive, so "Latitude" and
	 * "latitude" are different keys, and this exact string must be kept.
	 */
	@JSONField(key = "Latitude")
	private String Latitude;
	/**
	 * regionId and merchantTypeId are primitive longs, so when never set they hold 0 rather than
	 * null.
	 */
	@JSONField(key = "regionId")
	private long regionId;
	@JSONField(key = "distance")
	private int distance;
	@JSONField(key = "keyword")
	private String keyword;
	/**
	 * A single type id and a string of type ids both exist, and nothing here requires one or the
	 * other. If unset, merchantTypeId stays 0 and merchantTypeIds stays null.
	 */
	@JSONField(key = "merchantTypeId")
	private long merchantTypeId;
	@JSONField(key = "merchantTypeIds")
	private String merchantTypeIds;
	/**
	 * Unset, startIdx and pageSize stay 0, and this object cannot tell that apart from an explicit
	 * zero.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;
	@JSONField(key = "pageSize")
	private int pageSize;
	
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public long getRegionId() {
		return regionId;
	}
	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public long getMerchantTypeId() {
		return merchantTypeId;
	}
	public void setMerchantTypeId(long merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}
	public String getMerchantTypeIds() {
		return merchantTypeIds;
	}
	public void setMerchantTypeIds(String merchantTypeIds) {
		this.merchantTypeIds = merchantTypeIds;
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
