package com.dalbevio.family.entity.response.recharge;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 话费充值返回
 */
public class RechargeForPhoneResponse extends NobodyResponse {
}
