/*
 * Holds one page of merchants found by city: a hasMore flag and a list of merchant-and-discount
 * pairs. fromJSONObject decides which object the inherited parsing reads.
 */
package com.dalbevio.family.entity.response.merchant;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This response is to get merchant info by city
 */
public class GetMerchantsByCityResponse extends BaseResponseEntity {

    @JSONField(key = "hasMore")
    private boolean hasMore;

    @JSONField(key = "list")
    private ArrayList<MerchantAndDiscount> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<MerchantAndDiscount> getList() {
        return list;
    }

    public void setList(ArrayList<MerchantAndDiscount> list) {
        this.list = list;
    }

    /**
     * With {"merchants":{"hasMore":true,"list":[...]}}, the inner object is parsed and hasMore
     * becomes true. Without that key, the payload itself is read. optJSONObject gives null when
     * the value under the key is not an object.
     */
    public void fromJSONObject(JSONObject obj) {

        if (obj.has("merchants")) {
            super.fromJSONObject(obj.optJSONObject("merchants"));
        } else {
            super.fromJSONObject(obj);
        }
    }
}
