/*
 * Request entity for the getMerchantsByCity.do action, with GetMerchantsByCityResponse as the
 * reply type. It carries a region id, an optional location, paging values, merchant-type filters
 * and a keyword, each written under the JSON key in its annotation. toJSONObject starts from the
 * base class's object and removes both coordinate keys when longitude is missing or empty. No
 * field is validated here.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByCityResponse;

import org.json.JSONObject;

@Action(action = "getMerchantsByCity.do")
@CorrespondingResponse(responseClass = GetMerchantsByCityResponse.class)
public class GetMerchantsByCityRequest extends BaseRequestEntity {
    @JSONField(key = "regionId")
    private int regionId;

    @JSONField(key = "longitude")
    private String longitude;
    @JSONField(key = "latitude")
    private String latitude;
    /**
     * startIdx and pageSize are ints that hold 0 when unset, and no bounds are applied to them in
     * this class.
     */
    @JSONField(key = "startIdx")
    private int startIdx;
    @JSONField(key = "pageSize")
    private int pageSize;
    /**
     * A single string, separate from the int merchantTypeId declared further down. Both fields are
     * annotated, so both keys can appear in the request.
     */
    @JSONField(key = "merchantTypeIds")
    private String merchantTypeIds;
    @JSONField(key = "keyword")
    private String keyword;

    public String getMerchantTypeIds() {
        return merchantTypeIds;
    }

    public void setMerchantTypeIds(String merchantTypeIds) {
        this.merchantTypeIds = merchantTypeIds;
    }

    @JSONField(key = "merchantTypeId")
    private int merchantTypeId;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Example: longitude "" with latitude "30.1" yields an object with neither key. Longitude
     * "120.2" leaves both keys as the base object built them.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = super.toJSONObject();
        if (longitude == null || "".equals(longitude)) {
            obj.remove("longitude");
            obj.remove("latitude");
        }
        return obj;
    }

    public final int getMerchantTypeId() {
        return merchantTypeId;
    }

    public final void setMerchantTypeId(int merchantTypeId) {
        this.merchantTypeId = merchantTypeId;
    }
}
