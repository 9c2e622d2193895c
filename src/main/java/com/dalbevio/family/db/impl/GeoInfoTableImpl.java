/*
 * Keeps location settings in a one-row SQLite table whose row has _id 0. That row holds a selected
 * city, a GPS city, a signup city, and the last latitude and longitude. createTable seeds the row,
 * and the city setters and getters each address it by _id 0. The geo-position pair is written to
 * and read from the same row. A single shared instance comes from instance().
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.GeoInfoTable;

public class GeoInfoTableImpl extends GeoInfoTable {
    
    private static GeoInfoTable instance;
    
    /**
     * Lists only the four city columns; latitude and longitude are not included.
     */
    private final String[] ALL_COLUMNS = new String[] {
        "_id", "select_city", "gps_city", "signup_city"
    };
    
    @Override
    public void createTable(SQLiteDatabase db) {
        // The column defaults give the seeded row its coordinates without setting them explicitly.
        String sql = String.format(
                  "create table if not exists %s ( "
                + "'%s' integer primary key, "
                + "'%s' varchar not null default '上海市', "
                + "'%s' varchar not null default '', "
                + "'%s' varchar not null default '', "
                + "'%s' double not null default 31.230509, " 
                + "'%s' double not null default 121.473727) ",
                "geoinfo", "_id", 
                "select_city", "gps_city", "signup_city",
                "latitude", "longitude"
                );
        db.execSQL(sql);
        ContentValues values = new ContentValues();
        values.put("_id", 0); // 规定ID为0.
        values.put("gps_city", "上海市");
        values.put("select_city", "上海市");
        values.put("signup_city", "上海市");
        // On an existing table, create-if-not-exists does nothing and this insert hits the key
        // conflict on _id 0; the exception is swallowed, so the stored row is kept.
        try {
            db.insertOrThrow("geoinfo", null, values);
        } catch (Exception e) {
            // just ignore it.
        }
    }
    
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Adds the two coordinate columns to older schemas. If either alter fails, for example
            // because the column already exists, the catch drops the table and createTable reseeds
            // row 0 with defaults, losing the stored cities.
            db.execSQL("alter table " + "geoinfo" + " add column " + "latitude" + " double not null default 31.230509");
            db.execSQL("alter table " + "geoinfo" + " add column " + "longitude" + " double not null default 121.473727");
        } catch (Exception e) {
            // 添加字段失败时重建表
            String sql = "drop table " + "geoinfo";
            db.execSQL(sql);
            createTable(db);
        }
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }
    
    @Override
    public void setSelectCity(SQLiteDatabase db, String selectCity) {
        // Read-only databases are skipped; the update touches only row 0 and changes nothing if
        // that row is missing.
        if (db.isReadOnly()) return;
        ContentValues values = new ContentValues();
        values.put("select_city", selectCity);
        db.update("geoinfo", values, "_id"+"=?", new String[] { String.valueOf(0) });
    }

    @Override
    public void setGPSCity(SQLiteDatabase db, String gpsCity) {
        if (db.isReadOnly()) return;
        ContentValues values = new ContentValues();
        values.put("gps_city", gpsCity);
        db.update("geoinfo", values, "_id"+"=?", new String[] { String.valueOf(0) });
    }

    @Override
    public void setSignupCity(SQLiteDatabase db, String signupCity) {
        if (db.isReadOnly()) return;
        ContentValues values = new ContentValues();
        values.put("signup_city", signupCity);
        db.update("geoinfo", values, "_id"+"=?", new String[] { String.valueOf(0) });
    }

    private String queryCity(SQLiteDatabase db, String cityType) {
        String rs = null;
        // cityType is the column name to read; the result is null when row 0 is absent.
        Cursor c = db.query("geoinfo", new String[] { cityType }, "_id"+"=?", new String[] { String.valueOf(0) }, null, null, null);
        if (c!=null && c.getCount()>0) {
            if (c.moveToFirst()) {
                rs = c.getString(c.getColumnIndex(cityType));
            }
        }
        return rs;
    }

    @Override
    public String getSelectCity(SQLiteDatabase db) {
        return queryCity(db, "select_city");
    }

    @Override
    public String getGPSCity(SQLiteDatabase db) {
        return queryCity(db, "gps_city");
    }

    @Override
    public String getSignupCity(SQLiteDatabase db) {
        return queryCity(db, "signup_city");
    }
    
    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GeoInfoTable instance() {
        if (null == instance) {
            instance = new GeoInfoTableImpl();
        }
        return instance;
    }

    @Override
    public void setLastGeoPos(SQLiteDatabase db, double lat, double lng) {
        ContentValues values = new ContentValues();
        values.put("latitude", lat);
        values.put("longitude", lng);
        // A null where clause updates every row, which covers the seeded row 0.
        db.update("geoinfo", values, null, null);
    }

    /**
     * 获取最后的地理位置记录
     * @param db
     * @return
     */
    @Override
    public double[] getLastGeoPos(SQLiteDatabase db) {
        Cursor c = db.query("geoinfo", 
                new String[] { "longitude", "latitude" }, 
                "_id"+"=0", null, null, null, null);
        double[] arr = null;
        if (c!=null && c.getCount()>0) {
            c.moveToFirst();
            arr = new double[2];
            // Values are found by column name, so the array is [latitude, longitude] even though
            // the query lists longitude first; null means row 0 is absent.
            arr[0] = c.getDouble(c.getColumnIndex("latitude"));
            arr[1] = c.getDouble(c.getColumnIndex("longitude"));
        }
        return arr;
    }
    
}
