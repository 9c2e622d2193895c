/*
 * Holds a boolean hasMore flag and a list of MerchantAndMemberCard entries, each tagged with its
 * JSON key, with final getters and setters that return or replace the stored values.
 */
package com.dalbevio.family.entity.response.membercard;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndMemberCard;

import java.util.ArrayList;

/**
 * 我的会员卡列表返回
 */
public class GetMyMemberCardsResponse extends BaseResponseEntity {

	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<MerchantAndMemberCard> list;
	public final boolean isHasMore() {
		return hasMore;
	}
	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	/**
	 * Returns the stored list itself, not a copy, and is null until a value is set.
	 */
	public final ArrayList<MerchantAndMemberCard> getList() {
		return list;
	}
	public final void setList(ArrayList<MerchantAndMemberCard> list) {
		this.list = list;
	}

	
}
