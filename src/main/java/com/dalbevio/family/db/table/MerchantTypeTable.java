/*
 * Declares storage on top of BaseColumn for the merchant type list: read all of it or one entry by
 * its integer id, add a whole list, and delete everything.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;

import java.util.ArrayList;

/**
 * 商户分类表，由 MerchantTypeTableImpl 实现
 */
public abstract class MerchantTypeTable extends BaseColumn {

	public abstract ArrayList<MerchantType> getAll(SQLiteDatabase db);
	public abstract MerchantType getById(SQLiteDatabase db, int merchantTypeId);
	public abstract void addAll(SQLiteDatabase db, ArrayList<MerchantType> list);
	public abstract void deleteAll(SQLiteDatabase db);
}
