/*
 * Caches merchant types in a SQLite table keyed by merchant type ID. A single shared instance
 * creates the table, replaces it on upgrade, bulk-inserts MerchantType objects with addAll and
 * clears it with deleteAll. It reads rows back into MerchantType objects either all at once,
 * sorted by order_num, or one at a time by ID. Both readers copy the same nine columns field by
 * field.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.MerchantTypeTable;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;

import java.util.ArrayList;

public class MerchantTypeTableImpl extends MerchantTypeTable {
    
    private static MerchantTypeTableImpl theInstance;
    
    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MerchantTypeTableImpl instance() {
        if (null == theInstance) {
            theInstance = new MerchantTypeTableImpl();
        }
        return theInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Every column but icon_url is NOT NULL without a default, so a row missing any of those
        // values fails to insert.
        String sql = String.format("create table if not exists '%s'("
                + "'%s' integer primary key, "
                + "'%s' integer not null, "
                + "'%s' integer not null, "
                + "'%s' varchar not null, "
                + "'%s' varchar not null, "
                + "'%s' varchar not null, "
                + "'%s' varchar not null, "
                + "'%s' integer not null, "
                + "'%s' varchar not null default '');", 
            "merchant_type", 
            "_id", "order_num", "parent_id", 
            "type_name", "code", "ctime",
            "utime", "home_page_display", "icon_url");
        db.execSQL(sql);
    }

    /**
     * Same names and order as in createTable; getAll and getById query with it.
     */
    private final String[] ALL_COLUMNS = new String[] {
        "_id", "order_num", "parent_id", "type_name", "code", "ctime", "utime", "home_page_display", "icon_url"
    };
    
    @Override
    public ArrayList<MerchantType> getAll(SQLiteDatabase db) {
        // Rows come back sorted by order_num ascending; e.g. stored order_num values 3, 1, 2 are
        // returned as 1, 2, 3.
        Cursor c = db.query("merchant_type", getAllColumns(), null, null, null, null, "order_num"+" ASC");
        ArrayList<MerchantType> list = new ArrayList<MerchantType>();
        if (c!=null && c.getCount()>0) {
            // A fresh cursor sits before the first row, so moveToNext visits every row starting
            // with the first.
            while (c.moveToNext()) {
                MerchantType mt = new MerchantType();
                int id = c.getInt(c.getColumnIndex("_id"));
                int orderNum = c.getInt(c.getColumnIndex("order_num"));
                int parentID = c.getInt(c.getColumnIndex("parent_id"));
                int homepageDis = c.getInt(c.getColumnIndex("home_page_display"));
                String name = c.getString(c.getColumnIndex("type_name"));
                String code = c.getString(c.getColumnIndex("code"));
                String ctime = c.getString(c.getColumnIndex("ctime"));
                String utime = c.getString(c.getColumnIndex("utime"));
                String iconurl = c.getString(c.getColumnIndex("icon_url"));
                mt.setMerchantTypeId(id);
                mt.setOrderNum(orderNum);
                mt.setParentId(parentID);
                mt.setMerchantTypeName(name);
                mt.setCode(code);
                mt.setCtime(ctime);
                mt.setUtime(utime);
                mt.setIconUrl(iconurl);
                mt.setHomePageDisplay(homepageDis);
                list.add(mt);
            }
            c.close();
            return list;
        } else {
            if (c != null) c.close();
            // An empty list, never null, is returned when there are no rows.
            return list;
        }
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public MerchantType getById(SQLiteDatabase db, int merchantTypeId) {
        Cursor c = db.query("merchant_type", getAllColumns(), "_id" + "=?", new String[] { String.valueOf(merchantTypeId) }, null, null, null);
        // moveToFirst is false when no row matches, so an unknown ID yields null.
        if (c!=null && c.moveToFirst()) {
            MerchantType mt = new MerchantType();
            int id = c.getInt(c.getColumnIndex("_id"));
            int orderNum = c.getInt(c.getColumnIndex("order_num"));
            int parentID = c.getInt(c.getColumnIndex("parent_id"));
            int homepageDis = c.getInt(c.getColumnIndex("home_page_display"));
            String name = c.getString(c.getColumnIndex("type_name"));
            String code = c.getString(c.getColumnIndex("code"));
            String ctime = c.getString(c.getColumnIndex("ctime"));
            String utime = c.getString(c.getColumnIndex("utime"));
            String iconurl = c.getString(c.getColumnIndex("icon_url"));
            mt.setMerchantTypeId(id);
            mt.setOrderNum(orderNum);
            mt.setParentId(parentID);
            mt.setMerchantTypeName(name);
            mt.setCode(code);
            mt.setCtime(ctime);
            mt.setUtime(utime);
            mt.setIconUrl(iconurl);
            mt.setHomePageDisplay(homepageDis);
            c.close();
            return mt;
        } else {
            if (c != null) c.close();
            return null;
        }
    }

    @Override
    public void addAll(SQLiteDatabase db, ArrayList<MerchantType> list) {
        // Null or empty lists are ignored.
        if (list==null || list.size()<=0) return;
        for (MerchantType mt : list) {
            ContentValues value = new ContentValues();
            // _id comes from the merchant type ID rather than autoincrement, so IDs must be unique
            // across the list and the stored table.
            value.put("_id", mt.getMerchantTypeId());
            value.put("parent_id", mt.getParentId());
            value.put("order_num", mt.getOrderNum());
            value.put("type_name", mt.getMerchantTypeName());
            value.put("code", mt.getCode());
            value.put("ctime", mt.getCtime());
            value.put("utime", mt.getUtime());
            value.put("home_page_display", mt.getHomePageDisplay());
            value.put("icon_url", mt.getIconUrl());
            // Each row is inserted separately, with no transaction. insert returns -1 instead of
            // throwing on a conflict such as an existing _id or a null in a NOT NULL column. That
            // result is not checked, so such rows are skipped and the rest still go in.
            db.insert("merchant_type", null, value);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all cached merchant types and recreates an empty table, regardless of the version
        // numbers.
        String sql = String.format("drop table %s", "merchant_type");
        db.execSQL(sql);
        createTable(db);
    }
    
    @Override
    public void deleteAll(SQLiteDatabase db) {
        // A null where clause deletes every row but keeps the table.
        db.delete("merchant_type", null, null);
    }
    
}
