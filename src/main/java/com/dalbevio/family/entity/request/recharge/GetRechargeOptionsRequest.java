/*
 * Request entity for the getRechargeOptions.do action, answered by GetRechargeOptionsResponse. It
 * carries a merchant id and a recharge type, each tagged with the @JSONField key it is sent under.
 * It adds no serialization logic of its own, so building the body is left to BaseRequestEntity.
 */
package com.dalbevio.family.entity.request.recharge;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.recharge.GetRechargeOptionsResponse;

/**
 * <ul>
 * <li>Description:动作：getRechargeOptions.do
 * 获取商家充值选项</li>
 * </ul>
 */
@Action(action = "getRechargeOptions.do")
@CorrespondingResponse(responseClass = GetRechargeOptionsResponse.class)
public class GetRechargeOptionsRequest extends BaseRequestEntity {

    @JSONField(key = "merchantId")
    private long merchantId;

    /**
     * A plain int with no range check; if it is never set it stays at Java's default of 0.
     */
    @JSONField(key = "rechargeType")
    private int rechargeType;

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

}
