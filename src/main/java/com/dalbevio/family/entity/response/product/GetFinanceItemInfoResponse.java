/*
 * Holds finance item data from the server: one FinanceItemMain record under "itemMain" and a list
 * of FinanceItem entries under "items". Each field is tagged with the JSON key it matches.
 */
package com.dalbevio.family.entity.response.product;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.FinanceItem;
import com.dalbevio.family.entity.response.embedded.product.FinanceItemMain;

import java.util.ArrayList;

/***
 * 获取理财项目信息返回数据
 * 
 */

public class GetFinanceItemInfoResponse extends BaseResponseEntity {
	@JSONField(key = "itemMain")
	private FinanceItemMain itemMain;
	/**
	 * Held as an ArrayList reference, shared with callers through the getter and setter rather
	 * than copied.
	 */
	@JSONField(key = "items")
	private ArrayList<FinanceItem> items;

	public final FinanceItemMain getItemMain() {
		return itemMain;
	}

	public final void setItemMain(FinanceItemMain itemMain) {
		this.itemMain = itemMain;
	}

	public final ArrayList<FinanceItem> getItems() {
		return items;
	}

	public final void setItems(ArrayList<FinanceItem> items) {
		this.items = items;
	}

}
