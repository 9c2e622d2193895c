/*
 * Carries a boolean hasMore flag and a list of MerchantAndDiscount entries, each field tagged with
 * the JSON key it corresponds to, with getters and setters that read or replace the stored values.
 */
package com.dalbevio.family.entity.response.favorite;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;

import java.util.ArrayList;

/**
 * 获取收藏的商家列表返回
 */
public class GetFavoriteMerchantResponse extends BaseResponseEntity {

	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<MerchantAndDiscount> list;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Returns the stored list itself, not a copy, and is null until a value is set.
	 */
	public ArrayList<MerchantAndDiscount> getList() {
		return list;
	}

	public void setList(ArrayList<MerchantAndDiscount> list) {
		this.list = list;
	}


}
