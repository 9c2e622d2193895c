/*
 * One page of company vouchers: the CompanyVoucherItem entries under "list", plus the hasMore flag
 * read alongside them.
 */
package com.dalbevio.family.entity.response.wallet;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.wallet.CompanyVoucherItem;

import java.util.ArrayList;

/**
 * 获取公司代金券列表 
 *
 */
public class GetCompanyVoucherListResponse  extends BaseResponseEntity  {
	
	/**
	 * Primitive, so it reads false unless set.
	 */
	@JSONField(key = "hasMore")
	private boolean hasMore;
	@JSONField(key = "list")
	private ArrayList<CompanyVoucherItem> list;
	
	public boolean isHasMore() {
		return hasMore;
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	/**
	 * Returns the held list itself, not a copy.
	 */
	public ArrayList<CompanyVoucherItem> getList() {
		return list;
	}
	
	public void setList(ArrayList<CompanyVoucherItem> list) {
		this.list = list;
	}
	

}
