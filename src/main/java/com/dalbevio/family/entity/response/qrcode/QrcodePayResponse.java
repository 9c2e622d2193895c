/*
 * Carries the result of a QR code payment: a long order id, a ctime string and a tips string. Each
 * is tied to the JSON key of the same name and read or written through plain accessors.
 */
package com.dalbevio.family.entity.response.qrcode;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class QrcodePayResponse extends BaseResponseEntity
{
    /**
     * 订单号
     */
    @JSONField(key = "orderId")
    private long orderId;

    @JSONField(key = "ctime")
    private String ctime;

    @JSONField(key = "tips")
    private String tips;

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

    /**
     * The ctime value stays a raw string, and no date parsing happens here.
     */
    public String getCtime()
    {
        return ctime;
    }

    public void setCtime(String ctime)
    {
        this.ctime = ctime;
    }

    public String getTips()
    {
        return tips;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }
}
