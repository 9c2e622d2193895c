/*
 * Looks up regions in a region table that is never created here, since createTable and updateTable
 * do nothing, so the table must already exist in the database passed in. Three methods turn a
 * region name into its _id at region_level 1, 2 or 3, another returns a region's parent_id, and
 * the remaining two delegate to the inherited query and queryList through a RegionQuery. The
 * shared object comes from a synchronized lazy instance().
 */
package com.dalbevio.family.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.db.query.RegionQuery;
import com.dalbevio.family.db.table.RegionTable;

import java.util.ArrayList;

public class RegionTableImpl extends RegionTable {

    private static RegionTable theInstance;

    public final static synchronized RegionTable instance()
    {
        if(theInstance == null)
        {
            theInstance = new RegionTableImpl();

        }
        return theInstance;
    }

    /**
     * getAllColumns returns this array.
     */
    private String[] ALL_COLUMNS = { "_id","parent_id","region_name","full_name","region_level","region_code","region_symbol","region_shortname","order_no","ctime","utime","del_flag" };

    /**
     * Deliberately empty, as is updateTable, so nothing here creates, alters or drops the region
     * table.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
    }

    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public int getRegionIdByProvinceName(SQLiteDatabase db,String provinceName) {
        StringBuffer sb = new StringBuffer();
        // Builds "select _id from region where region_name=? and region_level=1", with the name
        // bound as an argument.
        sb.append("select ").append("_id").append(" from ").append("region").append(" where ").append("region_name").append("=?");
        sb.append(" and ");
        sb.append("region_level").append("=1");

        // String.valueOf turns a null name into the text "null", so a null argument searches for
        // that literal name.
        Cursor c = db.rawQuery(sb.toString(),new String[]{String.valueOf(provinceName)});
        int result = -1;

        // An id is returned only when exactly one row matches; no match, or the same name
        // appearing twice at this level, gives -1.
        if(null != c && c.getCount() == 1)
        {
            c.moveToFirst();
            result = c.getInt(c.getColumnIndex("_id"));
        }

        return result;
    }

    @Override
    public int getRegionIdByCityName(SQLiteDatabase db,String cityName) {
        StringBuffer sb = new StringBuffer();
        sb.append("select ").append("_id").append(" from ").append("region").append(" where ").append("region_name").append("=?");
        sb.append(" and ");
        sb.append("region_level").append("=2");

        Cursor c = db.rawQuery(sb.toString(),new String[]{String.valueOf(cityName)});
        int result = -1;

        if(null != c && c.getCount() == 1)
        {
            c.moveToFirst();
            result = c.getInt(c.getColumnIndex("_id"));
        }
        return result;
    }

    @Override
    public int getRegionIdByDistrictName(SQLiteDatabase db,String districtName) {
        StringBuffer sb = new StringBuffer();
        sb.append("select ").append("_id").append(" from ").append("region").append(" where ").append("region_name").append("=?");
        sb.append(" and ");
        sb.append("region_level").append("=3");

        Cursor c = db.rawQuery(sb.toString(),new String[]{String.valueOf(districtName)});
        int result = -1;

        if(null != c && c.getCount() == 1)
        {
            c.moveToFirst();
            result = c.getInt(c.getColumnIndex("_id"));
        }
        return result;
    }

    @Override
    public ArrayList<RegionInfo> queryRegionsByParentId(SQLiteDatabase db ,int parentId) {
        RegionQuery query = new RegionQuery();
        // Filters on parent_id equal to parentId and orders by order_no; the RegionQuery builder
        // and queryList do the work.
        return this.queryList(db,query.where("parent_id","=",""+parentId).orderBy("order_no",true));
    }

    @Override
    public int getParentIdByRegionId(SQLiteDatabase db ,int childId) {
        StringBuffer sb = new StringBuffer();
        // The id is written into the SQL text as a quoted literal, with no bind arguments; for
        // childId 42 the query ends with "where _id='42'". As with the name lookups, anything
        // other than exactly one row gives -1.
        sb.append("select ").append("parent_id").append(" from ").append("region").append(" where ").append("_id").append("='").append(childId).append("'");

        Cursor c = db.rawQuery(sb.toString(),null);
        int result = -1;


        if(null != c && c.getCount() == 1)
        {
            c.moveToFirst();
            result = c.getInt(c.getColumnIndex("parent_id"));
        }

        return result;
    }

    @Override
    public RegionInfo queryRegionById(SQLiteDatabase db, int id) {
        RegionQuery query = new RegionQuery();
        // Casts whatever the inherited query returns for the row whose _id equals id.
        return (RegionInfo) this.query(db, query.where("_id", "=", "" + id));
    }
}
