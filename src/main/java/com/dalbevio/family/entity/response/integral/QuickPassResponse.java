/*
 * Holds a long orderId and two strings, ctime and tips, each tagged with its JSON key and exposed
 * through final getters and setters.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * Description:极速通关返回参数
 */
public class QuickPassResponse extends BaseResponseEntity {
    /*订单id*/
    @JSONField(key = "orderId")
    private long orderId;
    /*创建时间*/
    @JSONField(key = "ctime")
    private String ctime;

    /*提示*/
    @JSONField(key = "tips")
    private String tips;

    public final long getOrderId() {
        return orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returned as the raw string; nothing in this class parses it as a date, and it is null until
     * set.
     */
    public final String getCtime() {
        return ctime;
    }

    public final void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public final String getTips() {
        return tips;
    }

    public final void setTips(String tips) {
        this.tips = tips;
    }
}
