/*
 * Carries a boolean hasMore flag and a list of ProductList entries, each field tagged with its
 * JSON key, with plain getters and setters over them.
 */
package com.dalbevio.family.entity.response.favorite;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.ProductList;

import java.util.ArrayList;

/**
 * 获取收藏的商品列表返回
 */
public class GetFavoriteProductResponse extends BaseResponseEntity {

	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<ProductList> list;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Returns the stored list itself, not a copy, and is null until a value is set.
	 */
	public ArrayList<ProductList> getList() {
		return list;
	}

	public void setList(ArrayList<ProductList> list) {
		this.list = list;
	}


}
