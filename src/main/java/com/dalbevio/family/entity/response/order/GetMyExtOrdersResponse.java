/*
 * Holds one page of extended orders and a hasMore flag, with final accessors throughout.
 * fromJSONObject picks which object the inherited parsing reads.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.ExtOrder;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetMyExtOrdersResponse extends BaseResponseEntity {

    @JSONField(key = "hasMore")
    private boolean hasMore;

    @JSONField(key = "list")
    private ArrayList<ExtOrder> list;

    public final boolean isHasMore() {
        return hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final ArrayList<ExtOrder> getList() {
        return list;
    }

    public final void setList(ArrayList<ExtOrder> list) {
        this.list = list;
    }

    /**
     * With {"storeOrders":{"hasMore":false,"list":[]}}, the inner object is parsed and yields an
     * empty list. Without that key, the payload itself is read.
     */
    @Override
    public void fromJSONObject(JSONObject obj) {
        if (obj.has("storeOrders")) {
            super.fromJSONObject(obj.optJSONObject("storeOrders"));
        } else {
            super.fromJSONObject(obj);
        }
    }
}
