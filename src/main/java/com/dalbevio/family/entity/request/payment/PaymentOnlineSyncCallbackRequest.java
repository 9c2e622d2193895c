package com.dalbevio.family.entity.request.payment;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * Reports an online payment result back to the server, using Alipay fields such as resultStatus
 * and callback. Its reply is read as NobodyResponse.
 */
@Action(action = "paymentOnlineSyncCallback.do")
@CorrespondingResponse(responseClass = NobodyResponse.class)
public class PaymentOnlineSyncCallbackRequest extends BaseRequestEntity {

    /**
     * 付款方式
     */
    @JSONField(key = "payCode")
    private int payCode;

    /**
     * 支付宝支付结果
     */
    @JSONField(key = "resultStatus")
    private String resultStatus;

    /**
     * 商城订单ID
     */
    @JSONField(key = "outTradeNo")
    private String outTradeNo;

    /**
     * 支付宝回调签名
     */
    @JSONField(key = "callback")
    private String callback;

    /**
     * 【必填】os标识，2：Android 3：WP 4：ios
     */
    @JSONField(key = "os")
    private int os;

    /**
     * @return the payCode
     */
    public int getPayCode() {
        return payCode;
    }

    /**
     * @param payCode
     *            the payCode to set
     */
    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @param resultStatus
     *            the resultStatus to set
     */
    public void setResultStatus(String resultStatus) {
        // resultStatus is kept as the text given and stays null until it is set.
        this.resultStatus = resultStatus;
    }

    /**
     * @param outTradeNo
     *            the outTradeNo to set
     */
    public void setOutTradeNo(String outTradeNo) {
        // outTradeNo holds the mall order id as a String, not as the long orderId used by other
        // requests.
        this.outTradeNo = outTradeNo;
    }

    /**
     * @return the outTradeNo
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * @return the callback
     */
    public String getCallback() {
        return callback;
    }

    /**
     * @param callback
     *            the callback to set
     */
    public void setCallback(String callback) {
        // callback holds the Alipay callback signature. The setter stores the string unchanged.
        this.callback = callback;
    }

    /**
     * @return the os
     */
    public int getOs() {
        return os;
    }

    /**
     * @param os
     *            the os to set
     */
    public void setOs(int os) {
        // os is required. Per its comment, 2 is Android, 3 is WP and 4 is iOS. An os that is never
        // set stays 0, which is none of these.
        this.os = os;
    }

}
