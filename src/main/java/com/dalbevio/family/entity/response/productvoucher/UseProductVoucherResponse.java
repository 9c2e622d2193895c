/*
 * Response to redeeming a product voucher: the resulting order id, a message and a product image
 * URL, all strings read from JSON keys of the same names, with plain accessors and no Parcelable
 * support.
 */
package com.dalbevio.family.entity.response.productvoucher;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 使用提货券返回
 */
public class UseProductVoucherResponse extends BaseResponseEntity {

	/**
	 * orderId is a String here, whereas RechargeForMerchantVoucherResponse stores its orderId as a
	 * long.
	 */
	@JSONField(key = "orderId")
	private String orderId;

	@JSONField(key = "message")
	private String message;

	@JSONField(key = "productImageUrl")
	private String productImageUrl;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
}
