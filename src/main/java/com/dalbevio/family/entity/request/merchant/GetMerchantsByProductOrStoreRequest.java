/*
 * Request entity for the getMerchantsByProductOrStore.do action, sending an int type plus paging
 * values. It shares GetMerchantsByRechargeResponse as its reply type with
 * GetMerchantsByRechargeRequest.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByRechargeResponse;

@Action(action = "getMerchantsByProductOrStore.do")
@CorrespondingResponse(responseClass = GetMerchantsByRechargeResponse.class)
public class GetMerchantsByProductOrStoreRequest extends BaseRequestEntity {
    /**
     * The type value is passed through unchecked, and it holds 0 when never set.
     */
    @JSONField(key = "type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * startIdx and pageSize are plain ints with no bounds checks here.
     */
    @JSONField(key = "startIdx")
    private int startIdx;
    @JSONField(key = "pageSize")
    private int pageSize;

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
