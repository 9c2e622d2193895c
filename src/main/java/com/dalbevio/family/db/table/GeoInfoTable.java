/*
 * Declares storage on top of BaseColumn for three named city strings and one last
 * latitude/longitude pair; every getter takes only the database, so each value is held once for
 * the whole app.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 地理位置信息表（选择的城市、定位城市、注册城市、最后的经纬度），由 GeoInfoTableImpl 实现
 */
public abstract class GeoInfoTable extends BaseColumn {

	public abstract void setSelectCity(SQLiteDatabase db, String selectCity);
	public abstract void setGPSCity(SQLiteDatabase db, String gpsCity);
	public abstract void setSignupCity(SQLiteDatabase db, String signupCity);
	public abstract String getSelectCity(SQLiteDatabase db);
	public abstract String getGPSCity(SQLiteDatabase db);
	public abstract String getSignupCity(SQLiteDatabase db);
	public abstract void setLastGeoPos(SQLiteDatabase db, double lat, double lng);
	/**
	 * The returned array presumably follows the setter's order, latitude then longitude.
	 */
	public abstract double[] getLastGeoPos(SQLiteDatabase db);
}
