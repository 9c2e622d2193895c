/*
 * Reads a paged list of stores with their discounts, made up of a hasMore flag and a list of
 * StoreAndDiscount. The fromJSONObject override unwraps a nested stores object when one is present
 * before passing it on to the inherited fromJSONObject.
 */
package com.dalbevio.family.entity.response.store;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.combine.StoreAndDiscount;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述：门店分页响应
 */
public class GetStoresByTypeResponse extends BaseResponseEntity
{
    /**
     * 是否还有
     */
    @JSONField(key = "hasMore")
    private boolean hasMore;

    /**
     * 分页门店响应
     */
    @JSONField(key = "list")
    private ArrayList<StoreAndDiscount> list;

    public final boolean isHasMore()
    {
        return hasMore;
    }

    public final void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    public final ArrayList<StoreAndDiscount> getList()
    {
        return list;
    }

    public final void setList(ArrayList<StoreAndDiscount> list)
    {
        this.list = list;
    }

    /**
     * A reply of {"stores":{"hasMore":true,"list":[...]}} passes on the inner object. A flat
     * {"hasMore":false,"list":[]} passes on the whole object.
     */
    @Override
    public void fromJSONObject(JSONObject jObj)
    {
        // If stores exists but is not an object, optJSONObject returns null, and that null goes to
        // the base method.
        super.fromJSONObject(jObj.has("stores") ? jObj.optJSONObject("stores") : jObj);
    }
}
