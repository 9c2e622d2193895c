/*
 * Declares storage on top of BaseColumn for service base URLs as CdnListEntity rows looked up by
 * name, with single and list updates and delete by name.
 */
package com.dalbevio.family.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalbevio.family.entity.response.system.CdnListEntity;

import java.util.ArrayList;

/**
 * 服务器地址表，由 ServerCdnTableImpl 实现
 */
public abstract class ServerCdnTable extends BaseColumn {

	public abstract CdnListEntity getServiceBaseUrl(SQLiteDatabase argDB, String argName);
	public abstract void updateServiceBaseUrl(SQLiteDatabase argDB, CdnListEntity argCdnEntity);
	public abstract void updateServiceBaseUrlList(SQLiteDatabase argDB, ArrayList<CdnListEntity> argCdnList);
	public abstract void deleteServiceBaseUrl(SQLiteDatabase argDB, String argName);
}
