/*
 * Pairs a list of FinanceItem entries read from the items key with a single FinanceItemMain read
 * from the itemMain key. Both are exposed through final getters and setters that return or replace
 * the stored references as they are.
 */
package com.dalbevio.family.entity.response.itemmain;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.FinanceItem;
import com.dalbevio.family.entity.response.embedded.product.FinanceItemMain;

import java.util.ArrayList;

/**
 * 理财项目详情
 */
public class GetFinanceItemInfoResponse extends BaseResponseEntity {
	//金融项目信息
	@JSONField(key = "items")
	private ArrayList<FinanceItem> items;
	//父金融项目信息
	@JSONField(key = "itemMain")
	private FinanceItemMain itemMain;
	public final FinanceItemMain getItemMain() {
		return itemMain;
	}
	public final void setItemMain(FinanceItemMain itemMain) {
		this.itemMain = itemMain;
	}
	/**
	 * Returns the stored list itself, not a copy, and is null until a value is set.
	 */
	public final ArrayList<FinanceItem> getItems() {
		return items;
	}
	public final void setItems(ArrayList<FinanceItem> items) {
		this.items = items;
	}
	
	
}
