/*
 * Holds one merchant's share of a shopping cart as read from a response: the merchant's id and
 * name plus the Cart entries under that merchant. It can be passed between Android components as a
 * Parcelable.
 */
package com.dalbevio.family.entity.response.embedded.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

/**
 * 购物车中一个商户的商品
 */
public class MerchantCart extends ParcelableResponseEntity {

	@JSONField(key = "merchantId")
	private String merchantId;

	@JSONField(key = "merchantName")
	private String merchantName;

	/**
	 * getCartList returns this same list object, not a copy, so a caller's edits change this
	 * entity.
	 */
	@JSONField(key = "cartList")
	private ArrayList<Cart> cartList;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public ArrayList<Cart> getCartList() {
		return cartList;
	}

	public void setCartList(ArrayList<Cart> cartList) {
		this.cartList = cartList;
	}

	/**
	 * Android finds this static CREATOR by name to rebuild instances. Each instance starts empty
	 * and is filled by the inherited readFromParcel.
	 */
	public static final Parcelable.Creator<MerchantCart> CREATOR = new Parcelable.Creator<MerchantCart>() {
		@Override
		public MerchantCart[] newArray(int size) {
			return new MerchantCart[size];
		}

		@Override
		public MerchantCart createFromParcel(Parcel source) {
			MerchantCart entity = new MerchantCart();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
