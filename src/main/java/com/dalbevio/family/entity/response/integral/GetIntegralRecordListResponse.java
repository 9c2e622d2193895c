/*
 * Holds a boolean hasMore flag and a list of IntegralRecord entries, but reads them from the
 * object nested under integralRecords rather than from the top level. The override unwraps that
 * object before delegating to the inherited parsing.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.score.IntegralRecord;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetIntegralRecordListResponse extends BaseResponseEntity {
    @JSONField(key = "hasMore")
    private boolean hasMore;
    @JSONField(key = "list")
    private ArrayList<IntegralRecord> list;

    public final boolean isHasMore() {
        return hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final ArrayList<IntegralRecord> getList() {
        return list;
    }

    public final void setList(ArrayList<IntegralRecord> list) {
        this.list = list;
    }

    @Override
    public void fromJSONObject(JSONObject json) {
        // When json is null or lacks integralRecords, no parsing happens at all and list stays
        // null unless it was set earlier.
        if (null != json && json.has("integralRecords")) {
            // Only the inner object reaches the superclass, so hasMore and list must sit inside
            // integralRecords.
            super.fromJSONObject(json.optJSONObject("integralRecords"));
        }
    }
}
