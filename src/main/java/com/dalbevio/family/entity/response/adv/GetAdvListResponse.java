/*
 * Wraps the list of Adv groups returned by the advertising-list query. The single advs field is
 * bound to the "advs" key and is exposed through final accessors.
 */
package com.dalbevio.family.entity.response.adv;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.adv.Adv;

import java.util.ArrayList;

/**
 * 查询广告列表
 */
public class GetAdvListResponse extends BaseResponseEntity {
    @JSONField(key = "advs")
    private ArrayList<Adv> advs;

    /**
     * Returns the stored list itself rather than a copy, and null until a list is set.
     */
    public final ArrayList<Adv> getAdvs() {
        return advs;
    }

    public final void setAdvs(ArrayList<Adv> advs) {
        this.advs = advs;
    }
}
