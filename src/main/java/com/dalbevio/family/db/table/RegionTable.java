/*
 * Declares the region table on top of BaseColumn. Subclasses supply lookups by name, id and
 * parent, while query and queryList run a RegionQuery against the "region" table and turn each row
 * into a RegionInfo through fromCursor.
 */
package com.dalbevio.family.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.entity.BaseQueryResult;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.db.query.RegionQuery;

import java.util.ArrayList;

/**
 * 省市区表（随应用发布的 region.db），由 RegionTableImpl 实现
 */
public abstract class RegionTable extends BaseColumn {

	public abstract int getRegionIdByProvinceName(SQLiteDatabase db, String provinceName);
	public abstract int getRegionIdByCityName(SQLiteDatabase db, String cityName);
	public abstract int getRegionIdByDistrictName(SQLiteDatabase db, String districtName);
	public abstract ArrayList<RegionInfo> queryRegionsByParentId(SQLiteDatabase db, int parentId);
	public abstract int getParentIdByRegionId(SQLiteDatabase db, int childId);
	public abstract RegionInfo queryRegionById(SQLiteDatabase db, int id);

	/**
	 * 按条件查询第一条记录，没有时返回null
	 */
	public BaseQueryResult query(SQLiteDatabase db, RegionQuery query) {
		// Reads every matching row and keeps only the first, so the RegionQuery ordering decides
		// which row is returned.
		ArrayList<RegionInfo> list = queryList(db, query);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 按条件查询所有记录
	 */
	public ArrayList<RegionInfo> queryList(SQLiteDatabase db, RegionQuery query) {
		ArrayList<RegionInfo> list = new ArrayList<RegionInfo>();
		// Uses getAllColumns(), so the columns come from the subclass; a query with no conditions
		// selects every row.
		Cursor c = db.query("region", getAllColumns(), query.getSelection(), query.getSelectionArgs(), null, null, query.getOrderBy());
		while (c.moveToNext()) {
			RegionInfo info = new RegionInfo();
			info.fromCursor(c, this);
			list.add(info);
		}
		// The cursor is closed only after the loop ends normally.
		c.close();
		return list;
	}
}
