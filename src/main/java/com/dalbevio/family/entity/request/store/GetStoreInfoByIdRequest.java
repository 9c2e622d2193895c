/*
 * Request entity for getStoreInfo.do, answered by GetStoreInfoByIdResponse, which sends a store id
 * and merchant id together with paging and location fields. Its accessors are final, so subclasses
 * cannot change them. toJSONObject starts from the superclass's JSON and strips the coordinate
 * pair when no longitude is given, so the request goes out with no position rather than an empty
 * one.
 */
package com.dalbevio.family.entity.request.store;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.store.GetStoreInfoByIdResponse;

import org.json.JSONObject;

/**
 * <ul>
 * <li>Description:获取门店信息</li>
 * </ul>
 */
@Action(action = "getStoreInfo.do")
@CorrespondingResponse(responseClass = GetStoreInfoByIdResponse.class)
public class GetStoreInfoByIdRequest extends BaseRequestEntity {

    @JSONField(key = "storeId")
    private long storeId;
    //商家ID
    @JSONField(key = "merchantId")
    private long merchantId;

    /**
     * startIdx and pageSize describe paging; they are ints with no bounds check here.
     */
    @JSONField(key = "startIdx")
    private int startIdx;

    @JSONField(key = "pageSize")
    private int pageSize;

    /**
     * distance is a double here, unlike the int distance used by the store list requests.
     */
    @JSONField(key = "distance")
    private double distance;

    @JSONField(key = "longitude")
    private String longitude;

    @JSONField(key = "latitude")
    private String latitude;

    public final long getStoreId() {
        return storeId;
    }

    public final void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public final long getMerchantId() {
        return merchantId;
    }

    public final void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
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

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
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
