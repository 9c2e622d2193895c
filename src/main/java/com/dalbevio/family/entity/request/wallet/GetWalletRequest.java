/*
 * Fetches a wallet through getWallet.do for a merchant and a store, sending both long ids and an
 * int type, with GetWalletResponse as the reply type.
 */
package com.dalbevio.family.entity.request.wallet;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;

/**
 * 获取钱包
 * 
 * getWallet.do
 */
@Action(action = "getWallet.do")
@CorrespondingResponse(responseClass = GetWalletResponse.class)
public class GetWalletRequest extends BaseRequestEntity {

	@JSONField(key = "merchantId")
	private long merchantId;

	/**
	 * 0 when unset, like merchantId.
	 */
	@JSONField(key = "storeId")
	private long storeId;

	/**
	 * An int code that defaults to 0; no range is checked.
	 */
	@JSONField(key = "type")
	private int type;

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
