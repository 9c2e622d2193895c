/*
 * Describes a product list query for the getProducts.do action. It carries category ids, a
 * keyword, a merchant, a price range, a pick-up flag, a sort column and direction, and a page
 * window given by startIdx and pageSize. Each value maps to the JSON key of the same name, and the
 * reply is a GetProductListResponse. The class holds no checks, so nothing here enforces the order
 * of startMoney and endMoney or a positive pageSize.
 */
package com.dalbevio.family.entity.request.product;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.product.GetProductListResponse;

/**
 * 获取商品列表
 * 
 * getProducts.do
 */
@Action(action = "getProducts.do")
@CorrespondingResponse(responseClass = GetProductListResponse.class)
public class GetProductListRequest extends BaseRequestEntity {

	/**
	 * One String that can hold several category ids, joined by the caller.
	 */
	@JSONField(key = "productCategoryIds")
	private String productCategoryIds;

	@JSONField(key = "keyword")
	private String keyword;

	@JSONField(key = "merchantId")
	private long merchantId;

	@JSONField(key = "startMoney")
	private double startMoney;

	@JSONField(key = "endMoney")
	private double endMoney;

	/**
	 * An int flag that defaults to 0.
	 */
	@JSONField(key = "pickUp")
	private int pickUp;

	@JSONField(key = "orderBy")
	private String orderBy;

	/**
	 * A String rather than a boolean, so the sort direction is whatever text the caller puts here.
	 */
	@JSONField(key = "desc")
	private String desc;

	/**
	 * Offset of the first item, paired with pageSize to form the page window. For example,
	 * startIdx 40 with pageSize 20 names a window of 20 items beginning at position 40.
	 */
	@JSONField(key = "startIdx")
	private int startIdx;

	@JSONField(key = "pageSize")
	private int pageSize;

	public String getProductCategoryIds() {
		return productCategoryIds;
	}

	public void setProductCategoryIds(String productCategoryIds) {
		this.productCategoryIds = productCategoryIds;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public double getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(double startMoney) {
		this.startMoney = startMoney;
	}

	public double getEndMoney() {
		return endMoney;
	}

	public void setEndMoney(double endMoney) {
		this.endMoney = endMoney;
	}

	public int getPickUp() {
		return pickUp;
	}

	public void setPickUp(int pickUp) {
		this.pickUp = pickUp;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
