/*
 * Holds the inputs for the "getPayParameter.do" action, which its annotation pairs with
 * GetPaymentParamResponse. Three int fields and one long field carry JSONField keys, and orderId
 * goes under the key "orderId". The fields are set through final accessors that do no checking.
 * The static constants name values that the fields are meant to take.
 */
package com.dalbevio.family.entity.request.payment;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentParamResponse;

@Action(action = "getPayParameter.do")
@CorrespondingResponse(responseClass = GetPaymentParamResponse.class)
public class GetPaymentParamRequest extends BaseRequestEntity {
    /**
     * paymentTypeDicId
     */
    public static final int PAYMENT_TYPE_OFFLINE = 1;
    /**
     * The four payment-type constants run from 1 to 4, so a paymentTypeDicId left at its int
     * default of 0 matches none of them.
     */
    public static final int PAYMENT_TYPE_REWARD  = 2;
    public static final int DEPOSITE_PAY = 3;
    public static final int PAYMENT_TYPE_ALIPAY = 4;

    /**
     * RewardCharge
     */
    public static final int REWARD_CHARGE = 1;

    /**
     * ORDER_PAY is 0, the same value an int field holds before its setter is called.
     */
    public static final int ORDER_PAY = 0;
    /**
     * paymentTypeDicId
     */
    @JSONField(key = "paymentTypeDicId")
    private int paymentTypeDicId;

    /**
     * payCode
     */
    @JSONField(key = "payCode")
    private int payCode;

    /**
     * bussniessType
     */
    @JSONField(key = "businessType")
    private int businessType;

    /**
     * businessOrderId
     */
    @JSONField(key = "orderId")
    private long orderId;

    public final int getPaymentTypeDicId() {
        return paymentTypeDicId;
    }

    public final void setPaymentTypeDicId(int paymentTypeDicId) {
        this.paymentTypeDicId = paymentTypeDicId;
    }

    public final int getPayCode() {
        return payCode;
    }

    public final void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public final int getBusinessType() {
        return businessType;
    }

    public final void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * orderId is a long, while the other three fields are int.
     */
    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }
     
}
