/*
 * Carries an order id and a verify code for the "quickPickup.do" action, paired with
 * DoQuickPickupResponse. The accessors are final and store values without checks.
 */
package com.dalbevio.family.entity.request.pickup;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.pickup.DoQuickPickupResponse;

/**
 * This action string differs from the "qucikPickup.do" of QucikPickupRequest, so the two classes
 * name separate actions even though they hold the same keys.
 */
@Action(action = "quickPickup.do")
@CorrespondingResponse(responseClass = DoQuickPickupResponse.class)
public class DoQuickPickupRequest extends BaseRequestEntity {

    /**
     * 订单号
     */
    @JSONField(key = "orderId")
    private long orderId;

    /**
     * 验证码
     */
    @JSONField(key = "verifyCode")
    private String verifyCode;

    /**
     * @return the orderId
     */
    public final long getOrderId() {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the verifyCode
     */
    public final String getVerifyCode() {
        // verifyCode stays null until setVerifyCode is called.
        return verifyCode;
    }

    /**
     * @param verifyCode
     *            the verifyCode to set
     */
    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
