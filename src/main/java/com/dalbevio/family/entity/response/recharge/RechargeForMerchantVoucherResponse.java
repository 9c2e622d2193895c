/*
 * Response to a merchant-voucher recharge that holds only an order id, a long read from the
 * orderId key, which starts at 0.
 */
package com.dalbevio.family.entity.response.recharge;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 商户券充值返回
 */
public class RechargeForMerchantVoucherResponse extends BaseResponseEntity {

	@JSONField(key = "orderId")
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
