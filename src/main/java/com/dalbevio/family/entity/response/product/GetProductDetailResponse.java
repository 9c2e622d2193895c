/*
 * Holds a product's detail response. It carries a display flag, a share link, and the
 * ProductDetailInfo record. It also carries a discount, a list of images and a list of pickup
 * options. Each field is tagged with the JSON key it is read from. Unlike several sibling
 * responses, the accessors here are not final, so subclasses may override them.
 */
package com.dalbevio.family.entity.response.product;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.ProductDetailInfo;
import com.dalbevio.family.entity.response.embedded.product.ProductDiscount;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;
import com.dalbevio.family.entity.response.embedded.product.ProductPickUpInfo;

import java.util.ArrayList;

/***
 * 获取商品详细信息返回数据
 * 
 */

public class GetProductDetailResponse extends BaseResponseEntity {

	/**
	 * A primitive boolean, so it reads false until set; a missing "display" key cannot be told
	 * apart from an explicit false.
	 */
	@JSONField(key = "display")
	private boolean display;
	@JSONField(key = "shareLink")
	private String shareLink;
	@JSONField(key = "product")
	private ProductDetailInfo product;
	@JSONField(key = "discount")
	private ProductDiscount discount;
	/**
	 * Image and pickup lists are kept as the same ArrayList objects that were set. They stay null
	 * until set, so callers should check for null before iterating.
	 */
	@JSONField(key = "images")
	private ArrayList<ProductImageInfo> images;
	@JSONField(key = "pickUp")
	private ArrayList<ProductPickUpInfo> pickUp;


	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public ProductDetailInfo getProduct() {
		return product;
	}

	public void setProduct(ProductDetailInfo product) {
		this.product = product;
	}

	public ProductDiscount getDiscount() {
		return discount;
	}

	public void setDiscount(ProductDiscount discount) {
		this.discount = discount;
	}

	public ArrayList<ProductImageInfo> getImages() {
		return images;
	}

	public void setImages(ArrayList<ProductImageInfo> images) {
		this.images = images;
	}

	public ArrayList<ProductPickUpInfo> getPickUp() {
		return pickUp;
	}

	public void setPickUp(ArrayList<ProductPickUpInfo> pickUp) {
		this.pickUp = pickUp;
	}

}
