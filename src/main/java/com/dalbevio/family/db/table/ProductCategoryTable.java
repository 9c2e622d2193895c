/*
 * Declares storage on top of BaseColumn for product categories: the full list, the children of one
 * parent id, the entries at one level, and bulk add and delete.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;

import java.util.ArrayList;

/**
 * 商品分类表，由 ProductCategoryTableImpl 实现
 */
public abstract class ProductCategoryTable extends BaseColumn {

	public abstract ArrayList<ProductCategoryList> getAll(SQLiteDatabase db);
	public abstract void addAll(SQLiteDatabase db, ArrayList<ProductCategoryList> list);
	public abstract void deleteAll(SQLiteDatabase db);
	public abstract ArrayList<ProductCategoryList> getAllByParentId(SQLiteDatabase db, int parentId);
	public abstract ArrayList<ProductCategoryList> getAllByLevel(SQLiteDatabase db, int level);
}
