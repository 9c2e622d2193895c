/*
 * Request entity for getStoresByType.do, answered by GetStoresByTypeResponse, which lists
 * merchants of one type in a region. It filters by keyword, payment method, location, sort order,
 * distance and paging, with every value set by the caller through accessors. toJSONObject takes
 * the superclass's JSON and removes only the longitude and latitude keys, and only when longitude
 * is null or empty. Every other key the superclass produced is left in place.
 */
package com.dalbevio.family.entity.request.store;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.store.GetStoresByTypeResponse;

import org.json.JSONObject;

/**
 * <ul>
 * <li>Description: 根据商家类型获取该类别下的所有商家列表</li>
 * <li>Method: GetStoresByTypeRequest </li>
 * </ul>
 */
@Action(action = "getStoresByType.do")
@CorrespondingResponse(responseClass = GetStoresByTypeResponse.class)
public class GetStoresByTypeRequest extends BaseRequestEntity {
    //地区ID
    @JSONField(key = "regionId")
    private int regionId;

    //商家类别ID
    @JSONField(key = "merchantTypeId")
    private int merchantTypeId;

    //商家ID
    @JSONField(key = "merchantId")
    private long merchantId;

    //查询关键词
    @JSONField(key = "keyword")
    private String keyword;

    //支付方式
    @JSONField(key = "offlinePayType")
    private int offlinePayType = -1;

    //定位经度
    @JSONField(key = "longitude")
    private String longitude;

    //定位纬度
    @JSONField(key = "latitude")
    private String latitude;

    //商家列表排序方式
    @JSONField(key = "orderBy")
    private int orderBy;

    //距离信息
    @JSONField(key = "distance")
    private int distance;

    //开始下标
    @JSONField(key = "startIdx")
    private int startIdx;

    //分页大小
    @JSONField(key = "pageSize")
    private int pageSize;

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * orderBy is an int with a default of 0; this class neither checks nor interprets it.
     */
    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    /**
     * The accessors from here through getPageSize are final, so subclasses cannot override them;
     * the merchant, order, keyword, region and payment accessors are not final.
     */
    public final int getMerchantTypeId() {
        return merchantTypeId;
    }

    public final void setMerchantTypeId(int merchantTypeId) {
        this.merchantTypeId = merchantTypeId;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final int getDistance() {
        return distance;
    }

    public final void setDistance(int distance) {
        this.distance = distance;
    }

    public final int getStartIdx() {
        return startIdx;
    }

    public final void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * offlinePayType starts at -1 rather than 0, so this getter returns -1 until setOfflinePayType
     * is called.
     */
    public int getOfflinePayType() {
        return offlinePayType;
    }

    public void setOfflinePayType(int offlinePayType) {
        this.offlinePayType = offlinePayType;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        //没有经度时不传经纬度
        if (longitude == null || "".equals(longitude)) {
            jsonObject.remove("longitude");
            jsonObject.remove("latitude");
        }
        return jsonObject;
    }
}
