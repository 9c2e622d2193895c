/*
 * Holds data for an electronic voucher or coupon. It combines the product record, its images, an
 * integer amount, and an OrderPost address. It also holds usage details, an error object and a
 * pickup time selection. Each field is tagged with the JSON key it is read from. The getter and
 * setter for amount come first, ahead of the fields declared before it.
 */
package com.dalbevio.family.entity.response.productvoucher;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.order.OrderPost;
import com.dalbevio.family.entity.response.embedded.order.PickUpSelectTime;
import com.dalbevio.family.entity.response.embedded.product.ProductDetailInfo;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherError;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherUsed;

import java.util.ArrayList;

/***
 * 获取电子券和优惠券信息返回数据
 * 
 */

public class GetProductVoucherResponse extends BaseResponseEntity {
	@JSONField(key = "product")
	private ProductDetailInfo product;
	@JSONField(key = "images")
	private ArrayList<ProductImageInfo> images;
	/**
	 * A primitive int, so it is 0 until set and cannot hold a fractional value.
	 */
	@JSONField(key = "amount")
	private int amount;
	/**
	 * Declared as OrderPost although the JSON key is "address", so the address is read into that
	 * type.
	 */
	@JSONField(key = "address")
	private OrderPost address;
	@JSONField(key = "used")
	private ProductVoucherUsed used;
	@JSONField(key = "error")
	private ProductVoucherError error;
	/**
	 * The field and accessor names use "pickUpSel", matching the JSON key, while the type is
	 * PickUpSelectTime.
	 */
	@JSONField(key = "pickUpSel")
	private PickUpSelectTime pickUpSel;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ProductDetailInfo getProduct() {
		return product;
	}

	public void setProduct(ProductDetailInfo product) {
		this.product = product;
	}

	public ArrayList<ProductImageInfo> getImages() {
		return images;
	}

	public void setImages(ArrayList<ProductImageInfo> images) {
		this.images = images;
	}

	public OrderPost getAddress() {
		return address;
	}

	public void setAddress(OrderPost address) {
		this.address = address;
	}

	public ProductVoucherUsed getUsed() {
		return used;
	}

	public void setUsed(ProductVoucherUsed used) {
		this.used = used;
	}

	public ProductVoucherError getError() {
		return error;
	}

	public void setError(ProductVoucherError error) {
		this.error = error;
	}

	public PickUpSelectTime getPickUpSel() {
		return pickUpSel;
	}

	public void setPickUpSel(PickUpSelectTime pickUpSel) {
		this.pickUpSel = pickUpSel;
	}

}
