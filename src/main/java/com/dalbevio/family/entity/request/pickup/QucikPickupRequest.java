/*
 * Carries an order id and a verify code for the "qucikPickup.do" action, paired with
 * QucikPickupResponse, through non-final accessors.
 */
package com.dalbevio.family.entity.request.pickup;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.pickup.QucikPickupResponse;

@Action(action = "qucikPickup.do")
@CorrespondingResponse(responseClass = QucikPickupResponse.class)
public class QucikPickupRequest extends BaseRequestEntity {

    /**
     * 【必填】订单号
     */
    @JSONField(key = "orderId")
    private int orderId;

    /** 【必填】验证码 */
    @JSONField(key = "verifyCode")
    private String verifyCode;

    /**
     * @return the orderId
     */
    public int getOrderId() {
        // orderId is an int, so a long id taken from DoQuickPickupRequest must be narrowed before
        // it is passed to setOrderId. Values above 2147483647 change sign when narrowed: for
        // example, (int) 2147483648L is -2147483648.
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the verifyCode
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * @param verifyCode
     *            the verifyCode to set
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
