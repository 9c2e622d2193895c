/*
 * Request entity for the getMerchantsByRecharge.do action, with GetMerchantsByRechargeResponse as
 * the reply type. It carries a keyword, an int recharge type and paging values, each written under
 * its annotated JSON key.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByRechargeResponse;

@Action(action = "getMerchantsByRecharge.do")
@CorrespondingResponse(responseClass = GetMerchantsByRechargeResponse.class)
public class GetMerchantsByRechargeRequest extends BaseRequestEntity {
    /**
     * This class does not override toJSONObject, so a null or empty keyword goes out however the
     * base class handles it.
     */
    @JSONField(key = "keyword")
    private String keyword;
    /**
     * Any int is accepted, and it is 0 when never set.
     */
    @JSONField(key = "rechargeType")
    private int rechargeType;
    /**
     * Paging values are not checked against each other or for negatives.
     */
    @JSONField(key = "startIdx")
    private int startIdx;
    @JSONField(key = "pageSize")
    private int pageSize;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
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
}
