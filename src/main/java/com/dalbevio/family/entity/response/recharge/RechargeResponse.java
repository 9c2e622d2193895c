package com.dalbevio.family.entity.response.recharge;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 充值返回
 */
public class RechargeResponse extends NobodyResponse {
}
