/*
 * Holds the filters, sort and paging settings for the getFavoriteProduct.do action, with
 * GetFavoriteProductResponse declared as the reply through @CorrespondingResponse. Category ids
 * travel as one string, alongside a product name, a keyword and a merchant id. orderBy and desc
 * are free strings whose values are not checked here.
 */
package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteProductResponse;

/**
 * 请求
 * 
 * @see {@link GetFavoriteProductResponse }  getFavoriteProduct.do
 */
@Action(action = "getFavoriteProduct.do")
@CorrespondingResponse(responseClass = GetFavoriteProductResponse.class)
public class GetFavoriteProductRequest extends BaseRequestEntity {
	@JSONField(key = "productCategoryIds")
	private String productCategoryIds;
	@JSONField(key = "productName")
	private String productName;
	@JSONField(key = "keyword")
	private String keyword;
	@JSONField(key = "orderBy")
	private String orderBy;
	/**
	 * desc is a String rather than a boolean, so any text is kept exactly as given, and it is null
	 * when unset.
	 */
	@JSONField(key = "desc")
	private String desc;
	/**
	 * merchantId is a primitive long, so when never set it holds 0, not null.
	 */
	@JSONField(key = "merchantId")
	private long merchantId;
	/**
	 * Both paging ints default to 0 and are stored unchecked.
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
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
	public long getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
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
