/*
 * Cart list result split into two lists: merchantCartList of MerchantCart groups and
 * timeOutCartList of single Cart entries, each bound to its JSON key by @JSONField.
 */
package com.dalbevio.family.entity.response.userinfo;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.cart.Cart;
import com.dalbevio.family.entity.response.embedded.cart.MerchantCart;

import java.util.ArrayList;

/**
 * 购物车列表 
 *
 */
public class GetCartListResponse extends BaseResponseEntity {
	
	@JSONField(key="merchantCartList")
	private ArrayList<MerchantCart> merchantCartList;
	
	/**
	 * Holds Cart items directly rather than MerchantCart groups.
	 */
	@JSONField(key="timeOutCartList")
	private ArrayList<Cart> timeOutCartList;

	/**
	 * Both list getters hand back the held list itself, so changes by a caller show up in this
	 * response.
	 */
	public ArrayList<MerchantCart> getMerchantCartList() {
		return merchantCartList;
	}

	public void setMerchantCartList(ArrayList<MerchantCart> merchantCartList) {
		this.merchantCartList = merchantCartList;
	}

	public ArrayList<Cart> getTimeOutCartList() {
		return timeOutCartList;
	}

	public void setTimeOutCartList(ArrayList<Cart> timeOutCartList) {
		this.timeOutCartList = timeOutCartList;
	}
	

}
