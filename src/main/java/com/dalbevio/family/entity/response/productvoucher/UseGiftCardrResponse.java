/*
 * Response to using a gift card: a message, a use time, and an amount and unit for display, all
 * strings under JSON keys of the same names. It extends BaseResponseEntity and has no Parcelable
 * creator.
 */
package com.dalbevio.family.entity.response.productvoucher;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 使用礼品卡返回
 */
public class UseGiftCardrResponse extends BaseResponseEntity {

	@JSONField(key = "message")
	private String message;

	@JSONField(key = "useTime")
	private String useTime;

	/**
	 * The amount is a String rather than a number, so it can be shown next to displayUnit as is
	 * but must be parsed before any arithmetic.
	 */
	@JSONField(key = "displayAmount")
	private String displayAmount;

	@JSONField(key = "displayUnit")
	private String displayUnit;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(String displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getDisplayUnit() {
		return displayUnit;
	}

	public void setDisplayUnit(String displayUnit) {
		this.displayUnit = displayUnit;
	}
}
