/*
 * Request entity for getStoresByMerchant.do, answered by GetStoresByMerchantResponse, which lists
 * stores using keyword, location, sort order, distance and paging fields. A type value set through
 * setType has no @JSONField key and decides how toJSONObject trims the superclass's JSON.
 * Longitude and latitude are dropped when longitude is null or empty, and merchantId is dropped
 * when type equals TYPE_GET_NEARBY. setType must be called before toJSONObject for the nearby case
 * to take effect.
 */
package com.dalbevio.family.entity.request.store;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.store.GetStoresByMerchantResponse;

import org.json.JSONObject;

/**
 * <ul>
 * <li>Description: 根据商家ID获取商家门店列表</li>
 * <li>Method: GetStoresByMerchantRequest </li>
 * </ul>
 */
@Action(action = "getStoresByMerchant.do")
@CorrespondingResponse(responseClass = GetStoresByMerchantResponse.class)
public class GetStoresByMerchantRequest extends BaseRequestEntity {

    /**
     * These are instance fields, not static constants, so they are read through an instance;
     * TYPE_GET_NEARBY is 0 and TYPE_GET_OTHER_STORE is 1.
     */
    public int TYPE_GET_NEARBY = 0;
    public int TYPE_GET_OTHER_STORE = 1;

    /**
     * Defaults to -1, which matches neither type value, so a request whose type was never set
     * keeps merchantId in its JSON.
     */
    private int type = -1;

    //商家ID
    @JSONField(key = "merchantId")
    private long merchantId;

    //门店ID
    @JSONField(key = "storeId")
    private long storeId;

    //查询关键词
    @JSONField(key = "keyword")
    private String keyword;

    //定位经度
    @JSONField(key = "longitude")
    private String longitude;

    //定位纬度
    @JSONField(key = "latitude")
    private String latitude;

    //门店列表排序方式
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

    public void setType(int type) {
        this.type = type;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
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

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        //没有经度时不传经纬度
        if (longitude == null || "".equals(longitude)) {
            jsonObject.remove("longitude");
            jsonObject.remove("latitude");
        }
        // Example: setType(TYPE_GET_NEARBY) with merchantId 5 sends no merchantId key, while
        // setType(1) or no setType call keeps it. The longitude check above runs independently, so
        // both removals can apply to the same request.
        if (type == TYPE_GET_NEARBY) {
            //获取附近门店时去掉merchantId字段
            jsonObject.remove("merchantId");
        }
        return jsonObject;
    }
}
