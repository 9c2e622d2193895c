/*
 * Declares per-user employee storage on top of BaseColumn, keyed by a user id string: read one
 * employee, add or update it, and delete it.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.response.embedded.user.Employee;

/**
 * 员工信息表，由 EmployeeTableImpl 实现
 */
public abstract class EmployeeTable extends BaseColumn {

	public abstract Employee getEmployeeByUserID(SQLiteDatabase db, String userID);
	public abstract void addOrUpdateEmployee(SQLiteDatabase db, Employee e, String userID);
	public abstract void deleteEmployeeByUserID(SQLiteDatabase db, String userID);
}
