/*
 * Holds one page of merchants matched by key, with read-only access to the hasMore flag and the
 * list of merchant-and-discount pairs.
 */
package com.dalbevio.family.entity.response.merchant;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This is the response of getting merchant information by key
 * <p/>
 * out    json 有商户列表
 */
public class GetMerchantsByKeyResponse extends BaseResponseEntity {

    @JSONField(key = "hasMore")
    private boolean hasMore;

    @JSONField(key = "list")
    private ArrayList<MerchantAndDiscount> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public ArrayList<MerchantAndDiscount> getList() {
        return list;
    }

    /**
     * Parses the object under "merchants" when that key is present and the top-level payload
     * otherwise, the same unwrap as the city search.
     */
    public void fromJSONObject(JSONObject obj) {

        if (obj.has("merchants")) {
            super.fromJSONObject(obj.optJSONObject("merchants"));
        } else {
            super.fromJSONObject(obj);
        }
    }
}
