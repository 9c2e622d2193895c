/*
 * Request for adding a product to the cart under action addToCart.do; unlike the address request,
 * it carries no interface path annotation.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;

/**
 * 加入购物车
 * 
 * addToCart.do
 */
@Action(action = "addToCart.do")
public class AddToCartRequest extends BaseRequestEntity {

	@JSONField(key = "productId")
	private long productId;

	/**
	 * amount is a boxed Integer, so it can be null when unset, while productId is a primitive long
	 * that defaults to 0.
	 */
	@JSONField(key = "amount")
	private Integer amount;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
