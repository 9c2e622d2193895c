/*
 * Holds gift card lookup data with three parts. The card itself is under "giftCard" and its usage
 * is under "used". A ProductVoucherError object sits under "error". Each part is a separate nested
 * entity that is null until set.
 */
package com.dalbevio.family.entity.response.productvoucher;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.productvoucher.GiftCardEntity;
import com.dalbevio.family.entity.response.embedded.productvoucher.GiftCardUsed;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherError;

/***
 * 获取指定礼品卡信息返回数据
 * 
 */

public class GetGiftCardResponse extends BaseResponseEntity {
	/**
	 * This error object is separate from anything BaseResponseEntity itself keeps, so both may
	 * need checking.
	 */
	@JSONField(key = "error")
	private ProductVoucherError error;
	@JSONField(key = "giftCard")
	private GiftCardEntity giftCard;
	@JSONField(key = "used")
	private GiftCardUsed used;

	public ProductVoucherError getError() {
		return error;
	}

	public void setError(ProductVoucherError error) {
		this.error = error;
	}

	public GiftCardEntity getGiftCard() {
		return giftCard;
	}

	public void setGiftCard(GiftCardEntity giftCard) {
		this.giftCard = giftCard;
	}

	public GiftCardUsed getUsed() {
		return used;
	}

	public void setUsed(GiftCardUsed used) {
		this.used = used;
	}

}
