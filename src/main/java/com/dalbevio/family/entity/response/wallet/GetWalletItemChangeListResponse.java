/*
 * A list of WalletItemChangeEntity records under "list" with a hasMore flag, matching the shape of
 * the voucher list responses.
 */
package com.dalbevio.family.entity.response.wallet;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.wallet.WalletItemChangeEntity;

import java.util.ArrayList;

public class GetWalletItemChangeListResponse extends BaseResponseEntity {
	
	/**
	 * Primitive, so it reads false unless set.
	 */
	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<WalletItemChangeEntity> list;
	
	public boolean isHasMore() {
		return hasMore;
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	/**
	 * Returns the held list itself, not a copy.
	 */
	public ArrayList<WalletItemChangeEntity> getList() {
		return list;
	}
	
	public void setList(ArrayList<WalletItemChangeEntity> list) {
		this.list = list;
	}
}
