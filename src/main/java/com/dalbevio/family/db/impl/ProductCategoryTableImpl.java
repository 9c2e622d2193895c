/*
 * Keeps a flat SQLite copy of a product category tree in the table product_category and rebuilds
 * ProductCategoryList objects from its rows. addAll writes each top-level entry and its direct
 * children as separate rows linked by parent_id. The read methods return flat lists of all rows,
 * of the rows under one parent_id, or of the rows at one level, and never reattach children to
 * their parents. The table has no key constraint, so calling addAll twice without deleteAll in
 * between stores every category twice.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.ProductCategoryTable;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;

import java.util.ArrayList;

public class ProductCategoryTableImpl extends ProductCategoryTable {
    private static ProductCategoryTableImpl theInstance = null;
    /**
     * getAllColumns returns this array, and every query here reads through it, so the names must
     * match those in createTable.
     */
    private final String[] ALL_COLUMNS = { "_id", "name", "parent_id", "level", "icon_url"};

    /**
     * The method is synchronized, so two threads calling it at once cannot each create an
     * instance.
     */
    public static synchronized ProductCategoryTableImpl instance()
    {
        if(null == theInstance)
        {
            theInstance = new ProductCategoryTableImpl();
        }

        return theInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // All five columns are not null with no default, so a category with a null field fails to
        // insert; SQLiteDatabase.insert then returns -1 for that row rather than throwing, and the
        // rest of addAll continues.
        String sql = String.format("create table if not exists '%s'('%s' integer not null, '%s' varchar not null, '%s' integer not null, '%s' integer not null, '%s' integer not null);","product_category","_id","name","parent_id","level","icon_url");
        db.execSQL(sql);
    }

    /**
     * A version change drops the cached categories and leaves an empty table until addAll fills it
     * again.
     */
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table product_category");
        this.createTable(db);
    }

    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public ArrayList<ProductCategoryList> getAll(SQLiteDatabase db) {

        // No filter and no ordering, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.query("product_category",getAllColumns(),null,null,null,null,null);
        ArrayList<ProductCategoryList> result = new ArrayList<ProductCategoryList>();
        // check to make sure we have at least one record.
        if(null != cursor && cursor.getCount()>0)
        {
            // The same five-field mapping is repeated in getAllByParentId and getAllByLevel, so a
            // column change has to be made in all three places.
            while(cursor.moveToNext())
            {
                ProductCategoryList p = new ProductCategoryList();
                p.setProductCategoryId(cursor.getInt(cursor.getColumnIndex("_id")));
                p.setName(cursor.getString(cursor.getColumnIndex("name")));
                p.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                p.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                p.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
                result.add(p);
            }
        }

        if(null != cursor)
        {
            cursor.close();
        }

        return result;
    }

    @Override
    public void addAll(SQLiteDatabase db, ArrayList<ProductCategoryList> list) {
        // A null or empty list writes nothing.
        if(null != list && list.size()>0)
        {
            for(ProductCategoryList pct:list){
                ContentValues value = new ContentValues();
                value.put("_id",pct.getProductCategoryId());
                value.put("name",pct.getName());
                value.put("parent_id",pct.getParentId());
                value.put("level", pct.getLevel());
                value.put("icon_url",pct.getIconUrl());
                db.insert("product_category", null, value);
                // Only one level below each top-level entry is stored; the children of a child are
                // not read.
                if (pct.getChildren() != null && pct.getChildren().size() > 0) {
                    for (ProductCategoryList pctChild : pct.getChildren()) {
                        ContentValues valueChild = new ContentValues();
                        // A child row takes parent_id from the child object's own getParentId, not
                        // from the enclosing entry's id, so the link is only as good as that
                        // value.
                        valueChild.put("_id",pctChild.getProductCategoryId());
                        valueChild.put("name",pctChild.getName());
                        valueChild.put("parent_id",pctChild.getParentId());
                        valueChild.put("level",pctChild.getLevel());
                        valueChild.put("icon_url",pctChild.getIconUrl());
                        db.insert("product_category", null, valueChild);

                    }
                }
            }

        }
    }

    /**
     * Empties the table but keeps it, unlike updateTable, which drops it.
     */
    @Override
    public void deleteAll(SQLiteDatabase db) {
        db.delete("product_category",null,null);
    }

    @Override
    public ArrayList<ProductCategoryList> getAllByParentId(SQLiteDatabase db,int parentId) {

        // Returns the direct children of parentId, whichever level they sit at; an unknown id
        // gives an empty list.
        Cursor cursor = db.query("product_category",getAllColumns(),"parent_id=?",new String[]{String.valueOf(parentId)},null,null,null);
        ArrayList<ProductCategoryList> result = new ArrayList<ProductCategoryList>();
        // check to make sure we have at least one record.
        if(null != cursor && cursor.getCount()>0)
        {
            while(cursor.moveToNext())
            {
                ProductCategoryList p = new ProductCategoryList();
                p.setProductCategoryId(cursor.getInt(cursor.getColumnIndex("_id")));
                p.setName(cursor.getString(cursor.getColumnIndex("name")));
                p.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                p.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                p.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
                result.add(p);
            }
        }

        if(null != cursor)
        {
            cursor.close();
        }

        return result;
    }

    @Override
    public ArrayList<ProductCategoryList> getAllByLevel(SQLiteDatabase db,int level) {
        // Returns every row whose level column equals the argument, or an empty list when none
        // match.
        Cursor cursor = db.query("product_category",getAllColumns(),"level=?",new String[]{String.valueOf(level)},null,null,null);
        ArrayList<ProductCategoryList> result = new ArrayList<ProductCategoryList>();
        // check to make sure we have at least one record.
        if(null != cursor && cursor.getCount()>0)
        {
            while(cursor.moveToNext())
            {
                ProductCategoryList p = new ProductCategoryList();
                p.setProductCategoryId(cursor.getInt(cursor.getColumnIndex("_id")));
                p.setName(cursor.getString(cursor.getColumnIndex("name")));
                p.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                p.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                p.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
                result.add(p);
            }
        }

        if(null != cursor)
        {
            cursor.close();
        }

        return result;
    }
}
