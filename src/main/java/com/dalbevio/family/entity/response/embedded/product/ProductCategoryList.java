/*
 * Models a product category tree. Each node carries its id, name, parent id, level and icon, and
 * holds its child categories as a list of the same type. A whole tree is therefore one nested
 * object that can be parcelled.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

/**
 * 商品分类（含子分类）
 */
public class ProductCategoryList extends ParcelableResponseEntity {

	@JSONField(key = "productCategoryId")
	private int productCategoryId;

	@JSONField(key = "name")
	private String name;

	/**
	 * parentId and level are read separately from the nesting of children, and nothing here checks
	 * that they agree with it.
	 */
	@JSONField(key = "parentId")
	private int parentId;

	@JSONField(key = "level")
	private int level;

	/**
	 * The JSON key is "icon", while the field and its accessors use iconUrl.
	 */
	@JSONField(key = "icon")
	private String iconUrl;

	/**
	 * The list is recursive, since each child is another ProductCategoryList with its own
	 * children. getChildren returns this same list object, not a copy.
	 */
	@JSONField(key = "children")
	private ArrayList<ProductCategoryList> children;

	public int getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(int productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public ArrayList<ProductCategoryList> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<ProductCategoryList> children) {
		this.children = children;
	}

	/**
	 * Builds an empty node and lets the inherited readFromParcel fill it, including its children.
	 */
	public static final Parcelable.Creator<ProductCategoryList> CREATOR = new Parcelable.Creator<ProductCategoryList>() {
		@Override
		public ProductCategoryList[] newArray(int size) {
			return new ProductCategoryList[size];
		}

		@Override
		public ProductCategoryList createFromParcel(Parcel source) {
			ProductCategoryList entity = new ProductCategoryList();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
