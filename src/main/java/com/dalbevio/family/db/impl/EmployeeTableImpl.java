/*
 * Stores one employee record per user in a SQLite table keyed by the user ID. A single shared
 * instance, built on the first call to instance(), creates the table and recreates it on upgrade.
 * It maps rows to Employee objects and back, column by column, through cursor reads and
 * ContentValues. Reads return null when no row matches. Writes check whether the row exists, then
 * update or insert; a delete is skipped when the row is absent.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.table.EmployeeTable;
import com.dalbevio.family.entity.response.embedded.user.Employee;

public class EmployeeTableImpl extends EmployeeTable {
    
    private static EmployeeTableImpl theInstance;
    
    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EmployeeTableImpl instance() {
        if (null == theInstance) {
            theInstance = new EmployeeTableImpl();
        }
        return theInstance;
    }
    
    @Override
    public void createTable(SQLiteDatabase db) {
        // _id is an autoincrement integer key, but addOrUpdateEmployee supplies it explicitly as
        // the user ID; employee_id is the one numeric data column, defaulting to 0.
        String sql = String.format("create table if not exists '%s'('%s' integer primary key autoincrement, '%s' varchar not null default '','%s' varchar not null default '','%s' varchar not null default '','%s' long not null default 0,'%s' varchar not null default '','%s' varchar not null default '','%s' varchar not null default '','%s' varchar not null default '');", 
                "employee", "_id", "full_name", "company_name", "company_full_name", "employee_id", "orgFullName", "orgName", "position_name", "email");
        db.execSQL(sql);
    }
    
    @Override
    public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards every stored employee row and rebuilds the table, whatever the two version
        // numbers are.
        String sql = String.format("drop table %s", "employee");
        db.execSQL(sql);
        createTable(db);
    }
    
    @Override
    public String[] getAllColumns() {
        return ALL_COLUMNS;
    }
    
    /**
     * Same names and order as the columns created in createTable.
     */
    private final String[] ALL_COLUMNS = new String[] {
        "_id", "full_name", "company_name", "company_full_name", "employee_id", "orgFullName", "orgName", "position_name", "email"
    };
    

    @Override
    public Employee getEmployeeByUserID(SQLiteDatabase db, String userID) {
        Employee e = null;
        Cursor c = db.rawQuery("select * from employee where _id=?", new String[] { String.valueOf(userID) });
        if (c!=null && c.getCount()!=0) {
            // _id is the primary key, so at most one row matches and only the first is read.
            c.moveToFirst();
            e = new Employee();
            e.setCompanyName(c.getString(c.getColumnIndex("company_name")));
            e.setCompanyFullName(c.getString(c.getColumnIndex("company_full_name")));
            // Current is set true on every loaded employee, since it is not a stored column.
            e.setCurrent(true);
            e.setEmail(c.getString(c.getColumnIndex("email")));
            e.setEmployeeId(c.getLong(c.getColumnIndex("employee_id")));
            e.setFullName(c.getString(c.getColumnIndex("full_name")));
            e.setOrgFullName(c.getString(c.getColumnIndex("orgFullName")));
            e.setOrgName(c.getString(c.getColumnIndex("orgName")));
            e.setPositionName(c.getString(c.getColumnIndex("position_name")));
            c.close();
        } else {
            if (c != null) c.close();
        }
        return e;
    }
    
    @Override
    public void addOrUpdateEmployee(SQLiteDatabase db, Employee e, String userID) {
        // Does nothing for a null employee, a user ID that Utils.isNullText rejects, or a
        // read-only database.
        if (e==null || Utils.isNullText(userID) || db.isReadOnly()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("company_name", e.getCompanyName());
        values.put("company_full_name", e.getCompanyFullName());
        values.put("employee_id", e.getEmployeeId());
        values.put("orgFullName", e.getOrgFullName());
        values.put("orgName", e.getOrgName());
        values.put("full_name", e.getFullName());
        values.put("email", e.getEmail());
        values.put("position_name", e.getPositionName());
        // The user ID string becomes the row key; e.g. userID "42" with no existing row inserts a
        // row with _id 42, and a second call updates that row.
        values.put("_id", userID);
        Cursor c = db.rawQuery("select * from employee where _id=?", new String[] { userID });
        if (c!=null && c.getCount()>0) {
            db.update("employee", values, "_id=?", new String[] { userID });
        } else {
            db.insert("employee", null, values);
        }
        // The cursor is closed only after the write, once its count has decided between update and
        // insert.
        if (c != null) c.close();
    }

    @Override
    public void deleteEmployeeByUserID(SQLiteDatabase db, String userID) {
        // Existence is checked first, so an absent user ID issues no delete.
        Cursor c = db.query("employee", getAllColumns(), "_id=?", new String[] { "" + userID }, null, null, null);
        if (c!=null && c.getCount()>0) {
            db.delete("employee", "_id=?", new String[] { userID });
        }
        if (c != null) c.close();
    }

}
