/*
 * Same shape as the company voucher list response, but its "list" holds MerchantVoucherItem
 * entries; hasMore is read beside them.
 */
package com.dalbevio.family.entity.response.wallet;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.wallet.MerchantVoucherItem;

import java.util.ArrayList;

/**
 * 获取商家代金券列表 
 *
 */
public class GetMerchantVoucherListResponse  extends BaseResponseEntity {
	
	/**
	 * Primitive, so it reads false unless set.
	 */
	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<MerchantVoucherItem> list;
	
	public boolean isHasMore() {
		return hasMore;
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	/**
	 * Returns the held list itself, not a copy, so caller edits change this response.
	 */
	public ArrayList<MerchantVoucherItem> getList() {
		return list;
	}
	
	public void setList(ArrayList<MerchantVoucherItem> list) {
		this.list = list;
	}

}
