/*
 * Holds the short form of a product shown in a list: id, name, merchant name, image, introduction,
 * prices, sale count, end time, style and type codes, delivery and disabled flags, and allowed
 * payment methods. Compared with ProductDetailInfo it keeps fewer fields and adds merchantName,
 * saleCount, endTime and disabled. Each field maps to the JSON key of the same name, and the
 * object can be parcelled between screens.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 商品列表项
 */
public class ProductItemInfo extends ParcelableResponseEntity {

	@JSONField(key = "productId")
	private long productId;

	@JSONField(key = "productName")
	private String productName;

	@JSONField(key = "merchantName")
	private String merchantName;

	@JSONField(key = "imageUrl")
	private String imageUrl;

	@JSONField(key = "introduction")
	private String introduction;

	/**
	 * Both prices stay doubles as parsed, with no rounding here.
	 */
	@JSONField(key = "price")
	private double price;

	@JSONField(key = "salePrice")
	private double salePrice;

	/**
	 * saleCount is a number here, whereas ProductDetailInfo offers only a saleCountContent string.
	 */
	@JSONField(key = "saleCount")
	private int saleCount;

	/**
	 * endTime is kept as a string. This class does not parse it or compare it with the current
	 * time.
	 */
	@JSONField(key = "endTime")
	private String endTime;

	@JSONField(key = "listStyle")
	private int listStyle;

	@JSONField(key = "productType")
	private int productType;

	/**
	 * canPickUp, canPost and disabled are raw ints, and no named values are defined for them here.
	 */
	@JSONField(key = "canPickUp")
	private int canPickUp;

	@JSONField(key = "canPost")
	private int canPost;

	@JSONField(key = "disabled")
	private int disabled;

	/**
	 * The payment flags are booleans whose setters drop the is prefix, as in ProductDetailInfo.
	 */
	@JSONField(key = "isBalancePayment")
	private boolean isBalancePayment;

	@JSONField(key = "isThirdPayment")
	private boolean isThirdPayment;

	@JSONField(key = "isCashOnDelivery")
	private boolean isCashOnDelivery;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getListStyle() {
		return listStyle;
	}

	public void setListStyle(int listStyle) {
		this.listStyle = listStyle;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getCanPickUp() {
		return canPickUp;
	}

	public void setCanPickUp(int canPickUp) {
		this.canPickUp = canPickUp;
	}

	public int getCanPost() {
		return canPost;
	}

	public void setCanPost(int canPost) {
		this.canPost = canPost;
	}

	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	public boolean isBalancePayment() {
		return isBalancePayment;
	}

	public void setBalancePayment(boolean balancePayment) {
		this.isBalancePayment = balancePayment;
	}

	public boolean isThirdPayment() {
		return isThirdPayment;
	}

	public void setThirdPayment(boolean thirdPayment) {
		this.isThirdPayment = thirdPayment;
	}

	public boolean isCashOnDelivery() {
		return isCashOnDelivery;
	}

	public void setCashOnDelivery(boolean cashOnDelivery) {
		this.isCashOnDelivery = cashOnDelivery;
	}

	/**
	 * Builds an empty ProductItemInfo and lets the inherited readFromParcel fill it.
	 */
	public static final Parcelable.Creator<ProductItemInfo> CREATOR = new Parcelable.Creator<ProductItemInfo>() {
		@Override
		public ProductItemInfo[] newArray(int size) {
			return new ProductItemInfo[size];
		}

		@Override
		public ProductItemInfo createFromParcel(Parcel source) {
			ProductItemInfo entity = new ProductItemInfo();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
