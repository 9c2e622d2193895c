/*
 * Main-page data response holding one advert entity and a list of menu items, read from the keys
 * advert and menuItems. Both are stored by reference: the getter returns the same ArrayList the
 * setter received, so a caller's changes to it show up here.
 */
package com.dalbevio.family.entity.response.system;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.adv.MainPageAdvEntity;
import com.dalbevio.family.entity.response.embedded.adv.MenuItems;

import java.util.ArrayList;

/**
 * 首页信息返回
 */
public class GetMainPageInfoResponse extends BaseResponseEntity {

	@JSONField(key = "advert")
	private MainPageAdvEntity advert;

	/**
	 * Declared as ArrayList rather than List; the field is null until it is set.
	 */
	@JSONField(key = "menuItems")
	private ArrayList<MenuItems> menuItems;

	public MainPageAdvEntity getAdvert() {
		return advert;
	}

	public void setAdvert(MainPageAdvEntity advert) {
		this.advert = advert;
	}

	public ArrayList<MenuItems> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(ArrayList<MenuItems> menuItems) {
		this.menuItems = menuItems;
	}
}
