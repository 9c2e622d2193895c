/*
 * Stores server address records (name, address, port, sslPort) in the SQLite table "server_cdn",
 * keyed by an autoincrement _id, and converts rows to and from CdnListEntity. instance() lazily
 * creates a shared object, and createTable must have run on the database the caller passes before
 * any query or write method uses it. Every read, write and delete matches rows by the name column,
 * which carries no unique constraint. Reads build an entity from the first matching row; writes
 * update when exactly one row has the name and insert otherwise. All four values, ports included,
 * are stored as text.
 */
package com.dalbevio.family.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.db.table.ServerCdnTable;
import com.dalbevio.family.entity.response.system.CdnListEntity;

import java.util.ArrayList;

/**
 * 系统模块的服务器的Url信息的表的数据库语句的实现类
 * 
 */
public class ServerCdnTableImpl extends ServerCdnTable
{

    /**
     * 这个singleton的实例
     */
    private static ServerCdnTableImpl theInstance = null;

    /**
     * 所有字段的数组，用于操作的时候，每个字段不用在每个功能里手写
     */
    private final String[] ALL_COLUMNS = { "_id", "name", "address", "port", "sslPort" };

    /**
     * 构造
     */
    public ServerCdnTableImpl()
    {

    }

    /**
     * 用同步关键字，防止各个线程里面多次new
     * 
     * @return
     */
    public static synchronized ServerCdnTableImpl instance()
    {

        // The object is created on the first call only; the method is synchronized, so two threads
        // making that first call cannot each create one.
        if (theInstance == null)
        {
            theInstance = new ServerCdnTableImpl();
        }

        return theInstance;
    }

    /**
     * 创建表，在开程序时系统会调用
     */
    @Override
    public void createTable(SQLiteDatabase argDB)
    {
        // The table and column names are filled into the format string, so "'%s'" becomes for
        // example 'server_cdn'. name is neither unique nor indexed, so several rows may share a
        // name.
        String aCreateTableString = String.format(
                "create table if not exists '%s'('%s' integer primary key autoincrement, '%s' varchar not null default '',"
                        + "'%s' varchar not null default '','%s' varchar not null default '',"
                        + "'%s' varchar not null default '');",
                "server_cdn", "_id", "name", "address", "port", "sslPort");
        argDB.execSQL(aCreateTableString);
    }

    /**
     * 当数据库版本的时候 argOldVersion<argNewVersion 时，会调用这个方法，供开发者进行修改表的操作 注：这个方法有没有重写都一样的，为了保证统一起见将这个方法加上
     */
    @Override
    public void updateTable(SQLiteDatabase argDB, int argOldVersion, int argNewVersion)
    {

    }

    /**
     * 获取所有列属性
     */
    @Override
    public String[] getAllColumns()
    {
        // Returns the field array itself, not a copy, so a caller that changes an element changes
        // the projection of every later query.
        return ALL_COLUMNS;
    }

    /**
     * 通过name查找服务器的Cdn地址的信息
     */
    @Override
    public CdnListEntity getServiceBaseUrl(SQLiteDatabase argDB, String argName)
    {
        Cursor aCursor = argDB.query("server_cdn", this.getAllColumns(), "name=?",
                new String[] { argName }, null, null, null);
        CdnListEntity aResult = null;
        // Stays null when no row has the name; if several rows share it, only the first one the
        // cursor returns is read.
        if (aCursor != null && aCursor.getCount() != 0)
        {
            if (aCursor.moveToFirst())
            {
                aResult = new CdnListEntity();
                aResult.setName(aCursor.getString(aCursor.getColumnIndex("name")));
                aResult.setAddress(aCursor.getString(aCursor.getColumnIndex("address")));
                aResult.setPort(aCursor.getString(aCursor.getColumnIndex("port")));
                aResult.setSslPort(aCursor.getString(aCursor.getColumnIndex("sslPort")));
            }
        }
        // The cursor is closed whether or not a row was found.
        if (aCursor != null)
        {
            aCursor.close();
        }
        return aResult;
    }

    /**
     * 更新服务器的Cdn地址的信息
     */
    @Override
    public void updateServiceBaseUrl(SQLiteDatabase argDB, CdnListEntity argCdnEntity)
    {
        // A null entity is ignored without any write.
        if (argCdnEntity != null)
        {
            ContentValues aValues = new ContentValues();
            aValues.put("name", argCdnEntity.getName());
            aValues.put("address", argCdnEntity.getAddress());
            aValues.put("port", argCdnEntity.getPort());
            aValues.put("sslPort", argCdnEntity.getSslPort());
            // This query only finds out how many rows already have this name; its columns are not
            // read.
            Cursor aCursor = argDB.query("server_cdn", this.getAllColumns(), "name=?", new String[] { argCdnEntity.getName() },
                    null, null, null);
            // Exactly one match leads to an update. Zero matches lead to an insert, and so do two
            // or more, which adds one more row with that name.
            if (aCursor != null && aCursor.getCount() == 1)
            {
                argDB.update("server_cdn", aValues, "name=?", new String[] { argCdnEntity.getName() });
            }
            else
            {
                argDB.insert("server_cdn", null, aValues);
            }
            if (aCursor != null)
            {
                aCursor.close();
            }
        }
    }

    /**
     * 更新服务器Cdn地址列表的信息
     */
    @Override
    public void updateServiceBaseUrlList(SQLiteDatabase argDB, ArrayList<CdnListEntity> argCdnList)
    {
        if (argCdnList != null)
        {
            // Each item is probed and written on its own, in list order. Example: on an empty
            // table, the list [A port "80", A port "443"] first inserts A, then finds one row and
            // updates it to "443".
            for (int i = 0; i < argCdnList.size(); i++)
            {
                ContentValues aValues = new ContentValues();
                aValues.put("name", argCdnList.get(i).getName());
                aValues.put("address", argCdnList.get(i).getAddress());
                aValues.put("port", argCdnList.get(i).getPort());
                aValues.put("sslPort", argCdnList.get(i).getSslPort());
                Cursor aCursor = argDB.query("server_cdn", this.getAllColumns(), "name=?",
                        new String[] { argCdnList.get(i).getName() }, null, null, null);
                if (aCursor != null && aCursor.getCount() == 1)
                {
                    argDB.update("server_cdn", aValues, "name=?", new String[] { argCdnList.get(i).getName() });
                }
                else
                {
                    argDB.insert("server_cdn", null, aValues);
                }
                if (aCursor != null)
                {
                    aCursor.close();
                }
            }

        }
    }

    /**
     * 通过名称删除服务器的Cdn地址的信息
     */
    @Override
    public void deleteServiceBaseUrl(SQLiteDatabase argDB, String argName)
    {
        // The count check only skips the delete when nothing matches; when it runs, delete removes
        // every row with that name, not only the first.
        Cursor aCursor = argDB.query("server_cdn", this.getAllColumns(), "name=?", new String[] { argName }, null,
                null, null);
        if (aCursor != null && aCursor.getCount() > 0)
        {
            argDB.delete("server_cdn", "name=?", new String[] { argName });
        }
        if (aCursor != null)
        {
            aCursor.close();
        }
    }

}
