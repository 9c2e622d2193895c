/*
 * Holds merchants listed for recharge in two lists, the main page and a recent list, plus a
 * hasMore flag. Unlike the city and key searches it adds no unwrapping, so its keys are read from
 * the payload as given.
 */
package com.dalbevio.family.entity.response.merchant;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;

import java.util.ArrayList;

/**
 * This response is to get merchant info by recharge
 */
public class GetMerchantsByRechargeResponse extends BaseResponseEntity {

    @JSONField(key = "hasMore")
    private boolean hasMore;

    @JSONField(key = "list")
    private ArrayList<MerchantRecharge> list;

    /**
     * Filled from the "recentList" key, separate from "list" but with the same element type.
     */
    @JSONField(key = "recentList")
    private ArrayList<MerchantRecharge> recentList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<MerchantRecharge> getList() {
        return list;
    }

    public void setList(ArrayList<MerchantRecharge> list) {
        this.list = list;
    }

    public ArrayList<MerchantRecharge> getRecentList() {
        return recentList;
    }

    public void setRecentList(ArrayList<MerchantRecharge> recentList) {
        this.recentList = recentList;
    }
}
