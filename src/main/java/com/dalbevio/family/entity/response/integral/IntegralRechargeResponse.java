/*
 * Holds a single long value whose field name and JSON key are the same non-ASCII identifier, read
 * and written through a final getter and setter.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * Description: 积分充值返回
 */
public class IntegralRechargeResponse extends BaseResponseEntity {

    //积分充值记录id
    @JSONField(key = "积分充值ID")
    private long 积分充值ID;

    public final long get积分充值ID() {
        return 积分充值ID;
    }

    public final void set积分充值ID(long 积分充值ID) {
        this.积分充值ID = 积分充值ID;
    }
}
