/*
 * Carries a page of online payment options from the server. The options come from the JSON member
 * "paymentTypes" as OnlinePaymentWay entries. A hasMore flag sits alongside them.
 */
package com.dalbevio.family.entity.response.payment;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;

import java.util.ArrayList;

/***
 * 获取支付方式返回数据
 * 
 */
public class GetPaymentTypesResponse extends BaseResponseEntity {

	/**
	 * As a primitive boolean, hasMore is false until it is set, so a response without this key
	 * reads as "no more".
	 */
	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "paymentTypes")
	private ArrayList<OnlinePaymentWay> paymentTypes;

	public final boolean isHasMore() {
		return hasMore;
	}

	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this response too. It
	 * stays null until it is set.
	 */
	public final ArrayList<OnlinePaymentWay> getPaymentTypes() {
		return paymentTypes;
	}

	public final void setPaymentTypes(ArrayList<OnlinePaymentWay> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

}
