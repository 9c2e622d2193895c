/*
 * Holds one page of a product list: ProductList entries under "list" and a hasMore flag. A caller
 * can use the flag to decide whether to ask for another page.
 */
package com.dalbevio.family.entity.response.product;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.ProductList;

import java.util.ArrayList;

/***
 * 获取商品列表返回数据
 * 
 */

public class GetProductListResponse extends BaseResponseEntity {
	/**
	 * Defaults to false as a primitive, so a page without this key is treated as the last one.
	 */
	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<ProductList> list;

	public final boolean isHasMore() {
		return hasMore;
	}

	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public final ArrayList<ProductList> getList() {
		return list;
	}

	public final void setList(ArrayList<ProductList> list) {
		this.list = list;
	}

}
