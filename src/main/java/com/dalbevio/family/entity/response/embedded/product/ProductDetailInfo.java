/*
 * Carries the full detail of one product from a response. This covers identity and merchant,
 * display text and links, prices, stock and purchase limits, delivery options, favourite and
 * points-giving flags, and which payment methods are allowed. Each field is bound to the JSON key
 * of the same name and exposed through a plain getter and setter pair, with no checks or derived
 * values. The whole object can be handed to another screen as a Parcelable and rebuilt through
 * CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 商品详情
 */
public class ProductDetailInfo extends ParcelableResponseEntity {

	/**
	 * productId and merchantId are longs, so a fresh instance has 0 for both until it is filled.
	 */
	@JSONField(key = "productId")
	private long productId;

	@JSONField(key = "merchantId")
	private long merchantId;

	@JSONField(key = "productName")
	private String productName;

	@JSONField(key = "imageUrl")
	private String imageUrl;

	@JSONField(key = "introduction")
	private String introduction;

	@JSONField(key = "detailUrl")
	private String detailUrl;

	/**
	 * exUrl is kept apart from detailUrl. Both are plain strings with no URL validation here.
	 */
	@JSONField(key = "exUrl")
	private String exUrl;

	/**
	 * price, salePrice and hardMoney are held as doubles exactly as parsed. This class does no
	 * rounding or currency formatting.
	 */
	@JSONField(key = "price")
	private double price;

	@JSONField(key = "salePrice")
	private double salePrice;

	@JSONField(key = "hardMoney")
	private double hardMoney;

	/**
	 * amount is an int count, while amountContent and saleCountContent below are ready-made
	 * strings. The class does not derive one from the other.
	 */
	@JSONField(key = "amount")
	private int amount;

	@JSONField(key = "amountContent")
	private String amountContent;

	@JSONField(key = "saleCountContent")
	private String saleCountContent;

	/**
	 * No check keeps minCount at or below maxCount or amount. The setters accept any int,
	 * including negatives.
	 */
	@JSONField(key = "minCount")
	private int minCount;

	@JSONField(key = "maxCount")
	private int maxCount;

	/**
	 * listStyle, productType and productSaleState are raw ints with no named values defined in
	 * this class.
	 */
	@JSONField(key = "listStyle")
	private int listStyle;

	@JSONField(key = "productType")
	private int productType;

	@JSONField(key = "productSaleState")
	private int productSaleState;

	/**
	 * canPickUp and canPost are ints, not booleans like the payment flags below, so callers
	 * compare them against the values the response uses.
	 */
	@JSONField(key = "canPickUp")
	private int canPickUp;

	@JSONField(key = "canPost")
	private int canPost;

	@JSONField(key = "postContent")
	private String postContent;

	/**
	 * isFav and isIntegralGiving are also ints, and their getters are getIsFav and
	 * getIsIntegralGiving rather than the isX form.
	 */
	@JSONField(key = "isFav")
	private int isFav;

	@JSONField(key = "isIntegralGiving")
	private int isIntegralGiving;

	@JSONField(key = "integralGivingDescription")
	private String integralGivingDescription;

	/**
	 * givingRule is a raw int. givingRuleDetail holds its text separately and is not built from
	 * it.
	 */
	@JSONField(key = "givingRule")
	private int givingRule;

	@JSONField(key = "givingRuleDetail")
	private String givingRuleDetail;

	/**
	 * The three payment fields are booleans. Their setters drop the is prefix (setBalancePayment),
	 * while the JSON keys and getters keep it.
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

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getExUrl() {
		return exUrl;
	}

	public void setExUrl(String exUrl) {
		this.exUrl = exUrl;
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

	public double getHardMoney() {
		return hardMoney;
	}

	public void setHardMoney(double hardMoney) {
		this.hardMoney = hardMoney;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getAmountContent() {
		return amountContent;
	}

	public void setAmountContent(String amountContent) {
		this.amountContent = amountContent;
	}

	public String getSaleCountContent() {
		return saleCountContent;
	}

	public void setSaleCountContent(String saleCountContent) {
		this.saleCountContent = saleCountContent;
	}

	public int getMinCount() {
		return minCount;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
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

	public int getProductSaleState() {
		return productSaleState;
	}

	public void setProductSaleState(int productSaleState) {
		this.productSaleState = productSaleState;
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

	public String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	public int getIsIntegralGiving() {
		return isIntegralGiving;
	}

	public void setIsIntegralGiving(int isIntegralGiving) {
		this.isIntegralGiving = isIntegralGiving;
	}

	public String getIntegralGivingDescription() {
		return integralGivingDescription;
	}

	public void setIntegralGivingDescription(String integralGivingDescription) {
		this.integralGivingDescription = integralGivingDescription;
	}

	public int getGivingRule() {
		return givingRule;
	}

	public void setGivingRule(int givingRule) {
		this.givingRule = givingRule;
	}

	public String getGivingRuleDetail() {
		return givingRuleDetail;
	}

	public void setGivingRuleDetail(String givingRuleDetail) {
		this.givingRuleDetail = givingRuleDetail;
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
	 * Builds an empty ProductDetailInfo and lets the inherited readFromParcel fill every field.
	 */
	public static final Parcelable.Creator<ProductDetailInfo> CREATOR = new Parcelable.Creator<ProductDetailInfo>() {
		@Override
		public ProductDetailInfo[] newArray(int size) {
			return new ProductDetailInfo[size];
		}

		@Override
		public ProductDetailInfo createFromParcel(Parcel source) {
			ProductDetailInfo entity = new ProductDetailInfo();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
