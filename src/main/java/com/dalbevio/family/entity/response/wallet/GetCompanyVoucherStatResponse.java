/*
 * Company voucher statistics: two counts, usableCount and unableCount, each read from its JSON key
 * via @JSONField.
 */
package com.dalbevio.family.entity.response.wallet;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 获取公司代金券统计 
 *
 */
public class GetCompanyVoucherStatResponse extends BaseResponseEntity {
	
	/**
	 * Both counts are primitive ints, so a count never set reads 0 rather than null.
	 */
	@JSONField(key = "usableCount")
	private int usableCount;
	
	@JSONField(key = "unableCount")
	private int unableCount;

	public int getUsableCount() {
		return usableCount;
	}
	
	public void setUsableCount(int usableCount) {
		this.usableCount = usableCount;
	}
	
	public int getUnableCount() {
		return unableCount;
	}
	
	public void setUnableCount(int unableCount) {
		this.unableCount = unableCount;
	}

}
