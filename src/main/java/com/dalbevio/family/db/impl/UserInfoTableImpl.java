/*
 * Caches user profiles in the table "user_info", keyed by the user id as a text primary key, and
 * maps User objects to rows and back. addOrUpdateUserInfo writes a User only when the database is
 * writable, updating an existing row or inserting a new one. The three readers build User objects
 * by id, by phone number (first match only) or for every row, all with the same column-to-setter
 * mapping. active_flag is stored as the text "true" or "false" and parsed back, while gender and
 * id_type are read as integers. updateTable drops and recreates the table, so cached users are
 * lost on any version change.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.UserInfoTable;
import com.dalbevio.family.entity.response.embedded.user.User;

import java.util.ArrayList;

/**
 * 用户基本信息表的实现类
 * 
 */
public class UserInfoTableImpl extends UserInfoTable
{
    /**
     * 这个singleton的实例
     */
    private static UserInfoTableImpl theInstance;
    /**
     * 所有字段的数组，用于操作的时候，每个字段不用在每个功能里手写
     */
    private final String[] ALL_COLUMNS = { "_id", "user_name", "phone_no", "nick_name", "email", "full_name",
            "gender", "birthday", "id_type", "id_num", "head_photo_id", "head_photo_url",
            "active_flag" };

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserInfoTable#updateTable(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void updateTable(SQLiteDatabase argDB, int argOldVersion, int argNewVersion)
    {
        // Called on any version change, this throws away every stored user and rebuilds an empty
        // table. The statement has no "if exists", so the table must already exist when it runs.
        argDB.execSQL("drop table user_info");
        createTable(argDB);
    }

    /**
     * 获取这个实例，用synchronized，保证每个线程的内存地址都是一个
     * 
     * @return 本实例
     */
    public static synchronized UserInfoTableImpl instance()
    {

        // Created on first use; synchronized so concurrent first calls do not each build an
        // object.
        if (theInstance == null)
        {
            theInstance = new UserInfoTableImpl();
        }

        return theInstance;
    }

    /**
     * 创建表，在开程序时系统会调用
     */
    @Override
    public void createTable(SQLiteDatabase argDB)
    {
        // The column order here differs from ALL_COLUMNS; reads and writes look columns up by
        // name, so the order does not matter. active_flag defaults to the text 'false', gender and
        // id_type are tinyint with default 0, and every other column is text defaulting to ''.
        String aCreateTableString = String.format(
                "create table if not exists '%s'('%s' varchar primary key, '%s' varchar not null default 'false', "
                        + "'%s' varchar not null default '','%s' varchar not null default '','%s' varchar not null default '',"
                        + "'%s' varchar not null default '','%s' varchar not null default '','%s' tinyint(1) not null default 0,"
                        + "'%s' varchar not null default '','%s' tinyint(1) not null default 0,'%s' varchar not null default '', "
                        + "'%s' varchar not null default '', '%s' varchar not null default '');",

                "user_info", "_id", "active_flag", "user_name", "phone_no", "nick_name", "email",
                "full_name", "gender", "birthday", "id_type", "id_num", "head_photo_id",
                "head_photo_url");
        argDB.execSQL(aCreateTableString);
    }

    /**
     * 获取所有列属性
     */
    @Override
    public String[] getAllColumns()
    {
        // Hands out the field array itself, so changes to it affect every later query.
        return ALL_COLUMNS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserInfoTable#addOrUpdateUserInfo(android.database.sqlite.SQLiteDatabase,
     * com.dalbevio.family.entity.response.embedded.user.User)
     */
    @Override
    public void addOrUpdateUserInfo(SQLiteDatabase argDB, User argUser)
    {
        // On a read-only database the method returns without writing anything and without any
        // error.
        if (argDB.isReadOnly() == false)
        {
            // A null user is ignored as well.
            if (argUser != null)
            {
                ContentValues aUserValues = new ContentValues();
                aUserValues.put("_id", argUser.getUserId());
                aUserValues.put("user_name", argUser.getUserName());
                aUserValues.put("phone_no", argUser.getPhoneNo());
                aUserValues.put("nick_name", argUser.getNickName());
                aUserValues.put("email", argUser.getEmail());
                aUserValues.put("full_name", argUser.getFullName());
                aUserValues.put("gender", argUser.getGender());
                aUserValues.put("id_type", argUser.getIdType());
                aUserValues.put("id_num", argUser.getIdNum());
                aUserValues.put("head_photo_id", argUser.getHeadPhotoId());
                aUserValues.put("head_photo_url", argUser.getHeadPhotoUrl());
                aUserValues.put("birthday", argUser.getBirthday());
                // The boolean is stored as its text form, so true becomes "true". The readers turn
                // it back with Boolean.valueOf, which yields true only for "true" in any letter
                // case.
                aUserValues.put("active_flag", String.valueOf(argUser.isActiveFlag()));
                // Concatenating with "" turns the id into a string for the bound argument.
                Cursor aCursor = argDB.query("user_info", this.getAllColumns(), "_id=?",
                        new String[] { "" + argUser.getUserId() }, null, null, null);

                // _id is the primary key, so at most one row can match; a count of one means
                // update, and zero means insert.
                if (aCursor != null && aCursor.getCount() == 1)
                { // 表示有记录，那么update
                    // where "_id" = "userID"
                    argDB.update("user_info", aUserValues, "_id=?", new String[] { "" + argUser.getUserId() });
                }
                else
                {// 表示查无记录，那么insert
                    argDB.insert("user_info", null, aUserValues);
                }
                if (aCursor != null)
                {
                    aCursor.close();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserInfoTable#getUserInfoByUserID(android.database.sqlite.SQLiteDatabase,
     * java.lang.String)
     */
    @Override
    public User getUserInfoByUserID(SQLiteDatabase argDB, String argUserID)
    {
        // Returns null when no row has this id.
        Cursor aCursor = argDB.query("user_info", this.getAllColumns(), "_id=?", new String[] { "" + argUserID }, null,
                null, null);
        User aUser = null;
        if (aCursor != null && aCursor.getCount() != 0)
        {
            if (aCursor.moveToFirst())
            {
                aUser = new User();
                aUser.setUserId(aCursor.getString(aCursor.getColumnIndex("_id")));
                aUser.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
                aUser.setPhoneNo(aCursor.getString(aCursor.getColumnIndex("phone_no")));
                aUser.setNickName(aCursor.getString(aCursor.getColumnIndex("nick_name")));
                aUser.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
                aUser.setFullName(aCursor.getString(aCursor.getColumnIndex("full_name")));
                // gender and id_type are read with getInt, matching their integer columns; a
                // non-numeric text value would not round-trip unchanged.
                aUser.setGender(aCursor.getInt(aCursor.getColumnIndex("gender")));
                aUser.setIdType(aCursor.getInt(aCursor.getColumnIndex("id_type")));
                aUser.setIdNum(aCursor.getString(aCursor.getColumnIndex("id_num")));
                aUser.setHeadPhotoId(aCursor.getString(aCursor.getColumnIndex("head_photo_id")));
                aUser.setHeadPhotoUrl(aCursor.getString(aCursor.getColumnIndex("head_photo_url")));
                aUser.setBirthday(aCursor.getString(aCursor.getColumnIndex("birthday")));
                // A stored "true" gives true; "false" or any other text gives false.
                aUser.setActiveFlag(Boolean.valueOf(aCursor.getString(aCursor.getColumnIndex("active_flag"))));
            }
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aUser;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserInfoTable#getUserInfoByPhoneNo(android.database.sqlite.SQLiteDatabase,
     * java.lang.String)
     */
    @Override
    public User getUserInfoByPhoneNo(SQLiteDatabase argDB, String argPhoneNo)
    {
        // select * returns every column, and each value is still fetched by name. phone_no is not
        // unique, so when several users share a number only the first row is used.
        Cursor aCursor = argDB.rawQuery("select * from user_info where phone_no=?", new String[] { "" + argPhoneNo });
        User aUser = null;
        if (aCursor != null && aCursor.getCount() != 0)
        {
            // A nonzero count guarantees that moveToFirst lands on a row.
            aCursor.moveToFirst();
            aUser = new User();
            aUser.setUserId(aCursor.getString(aCursor.getColumnIndex("_id")));
            aUser.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
            aUser.setPhoneNo(aCursor.getString(aCursor.getColumnIndex("phone_no")));
            aUser.setNickName(aCursor.getString(aCursor.getColumnIndex("nick_name")));
            aUser.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
            aUser.setFullName(aCursor.getString(aCursor.getColumnIndex("full_name")));
            aUser.setGender(aCursor.getInt(aCursor.getColumnIndex("gender")));
            aUser.setIdType(aCursor.getInt(aCursor.getColumnIndex("id_type")));
            aUser.setIdNum(aCursor.getString(aCursor.getColumnIndex("id_num")));
            aUser.setHeadPhotoId(aCursor.getString(aCursor.getColumnIndex("head_photo_id")));
            aUser.setHeadPhotoUrl(aCursor.getString(aCursor.getColumnIndex("head_photo_url")));
            aUser.setBirthday(aCursor.getString(aCursor.getColumnIndex("birthday")));
            // Same text-to-boolean rule as in the lookup by id.
            aUser.setActiveFlag(Boolean.valueOf(aCursor.getString(aCursor.getColumnIndex("active_flag"))));
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aUser;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dalbevio.family.db.table.UserInfoTable#getAllUser(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public ArrayList<User> getAllUser(SQLiteDatabase argDB)
    {
        ArrayList<User> aUserList = new ArrayList<User>();
        // No selection and no ordering, so every user comes back in whatever order SQLite returns
        // the rows.
        Cursor aCursor = argDB.query("user_info", this.getAllColumns(), null, null, null, null, null);
        // An empty table leaves the list empty rather than null, so callers can iterate without a
        // null check.
        if (aCursor != null && aCursor.getCount() > 0)
        {
            // The cursor starts before the first row, so moveToNext visits each row, the first one
            // included, until it returns false.
            while (aCursor.moveToNext())
            {
                User aUser = new User();
                aUser.setUserId(aCursor.getString(aCursor.getColumnIndex("_id")));
                aUser.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
                aUser.setPhoneNo(aCursor.getString(aCursor.getColumnIndex("phone_no")));
                aUser.setNickName(aCursor.getString(aCursor.getColumnIndex("nick_name")));
                aUser.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
                aUser.setFullName(aCursor.getString(aCursor.getColumnIndex("full_name")));
                aUser.setGender(aCursor.getInt(aCursor.getColumnIndex("gender")));
                aUser.setIdType(aCursor.getInt(aCursor.getColumnIndex("id_type")));
                aUser.setIdNum(aCursor.getString(aCursor.getColumnIndex("id_num")));
                aUser.setHeadPhotoId(aCursor.getString(aCursor.getColumnIndex("head_photo_id")));
                aUser.setHeadPhotoUrl(aCursor.getString(aCursor.getColumnIndex("head_photo_url")));
                aUser.setBirthday(aCursor.getString(aCursor.getColumnIndex("birthday")));
                // Each row's User is fully filled before it is added to the list.
                aUser.setActiveFlag(Boolean.valueOf(aCursor.getString(aCursor.getColumnIndex("active_flag"))));
                aUserList.add(aUser);
            }
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aUserList;
    }
}
