/*
 * Opens and caches the app's SQLite databases and routes each data request to a table object.
 * getInstance maps one of four type codes to a database file name and returns a single cached
 * helper per file, using the app's version code as the schema version. For the region type it
 * first makes sure a prebuilt database file has been copied from assets. onCreate and onUpgrade
 * tell the files apart by a substring match on the database path: they build or alter tables in
 * the business file, and onCreate also builds the dictionary table. The public data methods each
 * fetch a singleton table implementation and pass it this helper's open database, so each must be
 * called on the helper whose file holds that table.
 */
package com.dalbevio.family.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.entity.DicInfo;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.db.impl.DictionaryTableImpl;
import com.dalbevio.family.db.impl.EmployeeTableImpl;
import com.dalbevio.family.db.impl.GeoInfoTableImpl;
import com.dalbevio.family.db.impl.MerchantTypeTableImpl;
import com.dalbevio.family.db.impl.MessageTableImpl;
import com.dalbevio.family.db.impl.ProductCategoryTableImpl;
import com.dalbevio.family.db.impl.PushMessageTableImpl;
import com.dalbevio.family.db.impl.RegionTableImpl;
import com.dalbevio.family.db.impl.SearchHistoryTableImpl;
import com.dalbevio.family.db.impl.ServerCdnTableImpl;
import com.dalbevio.family.db.impl.UserGesturePsdTableImpl;
import com.dalbevio.family.db.impl.UserInfoTableImpl;
import com.dalbevio.family.db.table.DictionaryTable;
import com.dalbevio.family.db.table.EmployeeTable;
import com.dalbevio.family.db.table.GeoInfoTable;
import com.dalbevio.family.db.table.MerchantTypeTable;
import com.dalbevio.family.db.table.MessageTable;
import com.dalbevio.family.db.table.ProductCategoryTable;
import com.dalbevio.family.db.table.PushMessageTable;
import com.dalbevio.family.db.table.RegionTable;
import com.dalbevio.family.db.table.SearchHistoryTable;
import com.dalbevio.family.db.table.ServerCdnTable;
import com.dalbevio.family.db.table.UserGesturePsdTable;
import com.dalbevio.family.db.table.UserInfoTable;
import com.dalbevio.family.entity.messagecenter.GetMessageListResponse;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;
import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.system.CdnListEntity;
import com.dalbevio.family.entity.response.user.LoginResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the app's SQLite databases and creates or upgrades their tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Type codes accepted by getInstance, each selecting one database file below. They are
     * compared with ==, so callers must pass exactly these ints.
     */
    public static final int NETWORK_LOG = 0;
    public static final int BUSENISS = 1;
    public static final int DICTIONARY = 2;
    public static final int REGION = 3;
    /**
     * File names given to the framework. onCreate and onUpgrade also search db.getPath() for them,
     * so each name identifies its file only while no name is contained in another file's path.
     */
    private static final String NETWORK_LOG_DB = "network_log.db";
    private static final String BUSENISS_DB = "business.db";
    private static final String DICTIONARY_DB = "dictionary.db";
    private static final String REGION_DB = "region.db";
    /**
     * The instance map of all databases.
     */
    private static HashMap<String, DatabaseHelper> theInstanceMap = new HashMap<String, DatabaseHelper>();
    /**
     * App version code, read once on the first getInstance call; -1 means it has not been read
     * yet. It becomes the schema version of every helper, so an update to a higher version code
     * triggers onUpgrade the next time each database opens.
     */
    private static int currentVersion = -1;
    /**
     * Thresholds for onUpgrade. A step runs when oldVersion is below its threshold and newVersion
     * is at or above it. For example, going from 975 to 1003 runs the 980, 1001, 1002 and 1003
     * steps, in that order.
     */
    protected final int VERSION_CODE_950 = 950;
    protected final int VERSION_CODE_965 = 965;
    protected final int VERSION_CODE_975 = 975;
    protected final int VERSION_CODE_980 = 980;
    protected final int VERSION_CODE_1001 = 1001;
    protected final int VERSION_CODE_1002 = 1002;
    protected final int VERSION_CODE_1003 = 1003;
    protected final int VERSION_CODE_1004 = 1004;
    protected final int VERSION_CODE_1005 = 1005;
    protected final int VERSION_CODE_1006 = 1006;
    protected final int VERSION_CODE_1007 = 1007;
    protected final int VERSION_CODE_1008 = 1008;
    /**
     * The application context is stored instead of the one passed in, so a helper cached in the
     * static map holds no shorter-lived context. checkAndCopyRegionDB uses it to find the files
     * directory and the assets.
     */
    private Context context;

    /**
     * Used on API level 10 and below, where the framework constructor that takes an error handler
     * does not exist.
     */
    private DatabaseHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context.getApplicationContext();
    }

    /**
     * The suppression covers the five-argument super constructor, which exists only from API 11;
     * instance() calls this constructor only when SDK_INT is above 10.
     */
    @SuppressLint("NewApi")
    private DatabaseHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version,
                           DatabaseErrorHandler errorHandler) {

        super(context, name, factory, version, errorHandler);
        this.context = context.getApplicationContext();
    }

    /**
     * Gets the shared DatabaseHelper for the given database type.
     */
    public static DatabaseHelper getInstance(Context context, int type) {
        DatabaseHelper databaseHelper = null;
        // The version code is read lazily because reading it needs a Context; later calls reuse
        // the cached value.
        if (currentVersion == -1) {
            currentVersion = Utils.getAppVersionCode(context);
        }

        // Each branch goes through the synchronized instance(), so all callers asking for the same
        // type share one helper.
        if (type == NETWORK_LOG) {
            databaseHelper = instance(context.getApplicationContext(), NETWORK_LOG_DB, currentVersion);
        } else if (type == BUSENISS) {
            databaseHelper = instance(context.getApplicationContext(), BUSENISS_DB, currentVersion);
        } else if (type == REGION){
            databaseHelper = instance(context.getApplicationContext(), REGION_DB, currentVersion);
            // Runs on every REGION request, not only when the helper is first made; it returns
            // early once the file exists. onCreate has no branch for the region file, so its
            // tables come only from this asset copy.
            databaseHelper.checkAndCopyRegionDB(false);
        }  else if (type == DICTIONARY) {
            databaseHelper = instance(context.getApplicationContext(), DICTIONARY_DB, currentVersion);
        } else {
            // Any other int, such as 4 or -1, throws instead of returning null.
            throw new IllegalArgumentException("Invalid database type of:" + type +
                    "valid types are:NETWORK_LOG=0, BUSENISS=1, DICTIONARY=2");
        }

        return databaseHelper;
    }

    /**
     * Copies the bundled region database from assets into the databases
     * directory if it is missing, or always when forceUpgrade is set.
     */
    private void checkAndCopyRegionDB(boolean forceUpgrade) {
        // Derives the databases directory from the files directory by text replacement. For
        // example, /data/data/pkg/files becomes /data/data/pkg/databases.
        String path = context.getFilesDir().getAbsolutePath();
        path = path.replace("files", "databases");
        File dbDir = new File(path);
        // On a fresh install the framework may not have created the databases directory yet, and
        // the file cannot be written without it.
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        path = dbDir.getAbsolutePath() + File.separator + REGION_DB;
        File regionDB = new File(path);

        // Without forceUpgrade an existing file is kept as it is. With forceUpgrade the method
        // goes on to write the asset over the file.
        if (forceUpgrade) {
            if (!regionDB.exists()) {
                regionDB.delete();
            }
        } else {
            if (regionDB.exists()) {
                return;
            }
        }

        try {
            // createNewFile returns false with no error if the file already exists; the
            // FileOutputStream below truncates it either way, so a forced copy replaces the old
            // contents completely.
            regionDB.createNewFile();

            InputStream is = new BufferedInputStream(context.getAssets()
                    .open(REGION_DB));
            BufferedOutputStream baos = new BufferedOutputStream(
                    new FileOutputStream(regionDB));
            // Copies in 8 KB chunks. read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] b = new byte[8192];
            int len;
            while ((len = is.read(b, 0, b.length)) > 0) {
                baos.write(b, 0, len);
            }
            baos.flush();
            baos.close();
        } catch (IOException e) {
            // An IO failure is only printed, and the caller gets no signal. A partly written file
            // may remain, and later non-forced calls treat it as present.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private static synchronized DatabaseHelper instance(Context context,
                                                        String dbName, int version) {

        // Keyed by file name, so each database file gets at most one helper per process. Because
        // the method is synchronized, two threads cannot both create a helper for the same file.
        // The version given on the first call is the one that stays with that helper.
        DatabaseHelper instance = theInstanceMap.get(dbName);
        if (instance == null) {
            // SDK_INT above 10 means API 11 or later, where the constructor with an error handler
            // exists; DefaultDatabaseErrorHandler gives the framework's standard handling of a
            // corrupt file.
            if (Build.VERSION.SDK_INT > 10) {
                instance = new DatabaseHelper(context, dbName, null, version, new DefaultDatabaseErrorHandler());
            } else {
                instance = new DatabaseHelper(context, dbName, null, version);
            }

            theInstanceMap.put(dbName, instance);
        }

        return instance;
    }

    /*
	 * It do nothing for now.
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onDowngrade(android.database
	 * .sqlite.SQLiteDatabase, int, int)
	 */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // It do nothing for now.
    }

    /**
     * The framework calls this only for a database file that has no schema version yet. The file
     * is identified by its path, and the region file has no branch because its contents come from
     * assets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String dbPath = db.getPath();
        if (dbPath.contains(NETWORK_LOG_DB)) {
            // No tables are created for the network log database.
        } else if (dbPath.contains(BUSENISS_DB)) {
            // This is the full current schema for a fresh business database, and a fresh install
            // skips onUpgrade. Any table added here must also get an onUpgrade step, or existing
            // installs never receive it.
            MerchantTypeTableImpl.instance().createTable(db);
            UserInfoTableImpl.instance().createTable(db);
            EmployeeTableImpl.instance().createTable(db);
            GeoInfoTableImpl.instance().createTable(db);
            MessageTableImpl.instance().createTable(db);
            PushMessageTableImpl.instance().createTable(db);
            ProductCategoryTableImpl.instance().createTable(db);
            SearchHistoryTableImpl.instance().createTable(db);
            UserGesturePsdTableImpl.instance().createTable(db);
            ServerCdnTableImpl.instance().createTable(db);
        } else if (dbPath.contains(DICTIONARY_DB)) {
            // The dictionary file holds only this table, so dictionary queries must go through the
            // DICTIONARY helper.
            DictionaryTableImpl.instance().createTable(db);
        }
    }

    /**
     * Runs when the stored version is below the current app version code. Only an upgrade of the
     * business file does work here; for any other file the framework just records the new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative and in threshold order, so an install several versions behind
        // replays each missed step in sequence. Later steps can rely on tables made by earlier
        // ones.
        if (newVersion >= VERSION_CODE_950 && oldVersion < VERSION_CODE_950
                && db.getPath().contains(BUSENISS_DB)) {
            EmployeeTableImpl.instance().createTable(db);
        }

        if (newVersion>=VERSION_CODE_965&&oldVersion<VERSION_CODE_965&&db.getPath().contains(BUSENISS_DB)){
            GeoInfoTableImpl.instance().createTable(db);
        }

        if (newVersion>=VERSION_CODE_975&&oldVersion<VERSION_CODE_975&&db.getPath().contains(BUSENISS_DB)){
            // updateTable gets the original old and new versions, not the threshold, so the table
            // implementation decides for itself which changes to apply.
            GeoInfoTableImpl.instance().updateTable(db,oldVersion,newVersion);
        }

        if (newVersion >= VERSION_CODE_980 && oldVersion < VERSION_CODE_980
                && db.getPath().contains(BUSENISS_DB)) {
            UserInfoTableImpl.instance().updateTable(db, oldVersion, newVersion);
        }

        if (newVersion >= VERSION_CODE_1001 && oldVersion < VERSION_CODE_1001
                && db.getPath().contains(BUSENISS_DB)) {
            // Refreshes the region file from assets during the business file's upgrade. The region
            // helper's own onUpgrade does nothing for that file.
            checkAndCopyRegionDB(true);
        }

        if (newVersion >= VERSION_CODE_1002 && oldVersion < VERSION_CODE_1002
                && db.getPath().contains(BUSENISS_DB)) {
            MerchantTypeTableImpl.instance().updateTable(db, oldVersion, newVersion);
        }
        if (newVersion >= VERSION_CODE_1003 && oldVersion < VERSION_CODE_1003
                && db.getPath().contains(BUSENISS_DB)) {
            // These two tables are created here and altered again at 1007, so an install from
            // below 1003 creates them and then updates them in the same pass.
            MessageTableImpl.instance().createTable(db);
            PushMessageTableImpl.instance().createTable(db);
        }

        if (newVersion >= VERSION_CODE_1004 && oldVersion < VERSION_CODE_1004
                && db.getPath().contains(BUSENISS_DB)) {
            // Repeated at 1004 so that installs already at 1001 to 1003 copy the file again. An
            // install from below 1001 copies it twice in one upgrade, and the second copy
            // overwrites the first.
            checkAndCopyRegionDB(true);
        }

        if (newVersion >= VERSION_CODE_1005 && oldVersion < VERSION_CODE_1005
                && db.getPath().contains(BUSENISS_DB)) {
            ProductCategoryTableImpl.instance().createTable(db);
        }
        if (newVersion >= VERSION_CODE_1006 && oldVersion < VERSION_CODE_1006
                && db.getPath().contains(BUSENISS_DB)) {
            EmployeeTableImpl.instance().updateTable(db, oldVersion, newVersion);
        }
        if (newVersion >= VERSION_CODE_1007 && oldVersion < VERSION_CODE_1007
                && db.getPath().contains(BUSENISS_DB)) {
            SearchHistoryTableImpl.instance().createTable(db);
            UserGesturePsdTableImpl.instance().createTable(db);
            ServerCdnTableImpl.instance().createTable(db);
            // At 1007 several existing tables are altered in the same step that creates three new
            // ones. An install from below 1006 calls EmployeeTable.updateTable twice, at 1006 and
            // here, both times with the same old and new versions.
            UserInfoTableImpl.instance().updateTable(db, oldVersion, newVersion);
            EmployeeTableImpl.instance().updateTable(db, oldVersion, newVersion);
            MessageTableImpl.instance().updateTable(db, oldVersion, newVersion);
        }
        if (newVersion >= VERSION_CODE_1008 && oldVersion < VERSION_CODE_1008
                && db.getPath().contains(BUSENISS_DB)) {
            ProductCategoryTableImpl.instance().updateTable(db, oldVersion, newVersion);
        }
    }

    /**
     * Does nothing.
     */
    public void saveLoggedInUser(LoginResponse response, String userName,
                                 String passwordMd5) {
    }


    /**
     * Does nothing.
     */
    public void logSuccessRequest(String url, String responseCode,
                                  long timestamp, long responseTimeMillis, long processingTimeMillis,
                                  long eventTimestamp) {
    }

    /**
     * Does nothing.
     */
    public void logServerException(String url, String responseCode,
                                   long timestamp, long responseTimeMillis, long processingTimeMillis,
                                   long timestampFromServer, String error) {
    }

    /**
     * Does nothing.
     */
    public void logError(String url, String responseCode, long timestamp,
                         long responseTimeMillis, long processingTimeMillis,
                         long timestampFromServer, String error) {
    }

    /**
     * Replace all merchant types.
     */
    public void addAllMerchantTypes(ArrayList<MerchantType> list) {
        // Deletes first and then inserts, so the table holds only the given list rather than a
        // merge of old and new rows.
        MerchantTypeTable mtt = MerchantTypeTableImpl.instance();
        mtt.deleteAll(getWritableDatabase());
        mtt.addAll(getWritableDatabase(), list);
    }

    /**
     * Get all merchant types.
     */
    public ArrayList<MerchantType> getAllMerchantTypes() {
        MerchantTypeTable mtt = MerchantTypeTableImpl.instance();
        // Business-file table: call this on the BUSENISS helper.
        return mtt.getAll(getReadableDatabase());

    }

    /**
     * Get merchant type by id.
     */
    public com.dalbevio.family.entity.response.embedded.merchant.MerchantType getMerchantTypeById(int id) {
        MerchantTypeTable mtt = MerchantTypeTableImpl.instance();
        return mtt.getById(getReadableDatabase(), id);
    }

    /**
     * save user info
     */
    public void addOrUpdateUserInfo(User user) {
        UserInfoTable uit = UserInfoTableImpl.instance();
        // Stores the user record through UserInfoTable's add-or-update call, keyed by what that
        // table uses for identity.
        uit.addOrUpdateUserInfo(getReadableDatabase(), user);
    }

    /**
     * query user info
     */
    public User getUserInfoById(String userID) {
        UserInfoTable uit = UserInfoTableImpl.instance();
        return uit.getUserInfoByUserID(getReadableDatabase(), userID);
    }

    public User getUserInfoByPhoneNo(String phoneNo) {
        UserInfoTable uit = UserInfoTableImpl.instance();
        return uit.getUserInfoByPhoneNo(getReadableDatabase(), phoneNo);
    }

    /**
     * get employee info
     */
    public Employee getEmployeeInfo(String userID) {
        EmployeeTable et = EmployeeTableImpl.instance();
        return et.getEmployeeByUserID(getWritableDatabase(), userID);
    }

    /**
     * save employee info
     */
    public void addEmployeeInfo(String userID, Employee employee) {
        EmployeeTable et = EmployeeTableImpl.instance();
        // The user ID is passed separately from the Employee, so the row is tied to the ID given
        // here.
        et.addOrUpdateEmployee(getWritableDatabase(), employee, userID);
    }

    public void deleteEmployeeInfo(String userID) {
        EmployeeTable et = EmployeeTableImpl.instance();
        et.deleteEmployeeByUserID(getWritableDatabase(), userID);
    }

    /**
     * save selectCity
     */
    public void setSelectCity(String selectCity){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        git.setSelectCity(getWritableDatabase(), selectCity);
    }

    /**
     * save GPSCity
     */
    public synchronized void setGPSCity(String GPSCity){
        // This is the only synchronized setter, so concurrent GPS-city writes are serialized with
        // each other and with any other synchronized method on this helper.
        GeoInfoTable git = GeoInfoTableImpl.instance();
        git.setGPSCity(getWritableDatabase(),GPSCity);
    }

    public void setSignupCity(String signupCity){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        git.setSignupCity(getWritableDatabase(), signupCity);
    }

    public String getSelectCity(){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        return git.getSelectCity(getReadableDatabase());
    }

    public String getGPSCity(){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        return git.getGPSCity(getReadableDatabase());
    }

    public String getSignupCity(){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        return git.getSignupCity(getReadableDatabase());
    }

    public void setLastGeoPos(double latitude,double longitude){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        // Latitude and longitude are stored in one call, so both values come from the same update.
        git.setLastGeoPos(getWritableDatabase(),latitude,longitude);
    }
    public double[] getLastGeoPos(){
        GeoInfoTable git = GeoInfoTableImpl.instance();
        return git.getLastGeoPos(getReadableDatabase());
    }

    /**
     * The region table lives in the file copied from assets, so these lookups must be called on
     * the helper obtained for REGION.
     */
    public int getRegionIdByCityName(String cityName) {
        RegionTable rt = RegionTableImpl.instance();
        return rt.getRegionIdByCityName(getReadableDatabase(), cityName);
    }

    public ArrayList<RegionInfo> queryRegionInfoByParentId(int parentId) {
        RegionTable rt = RegionTableImpl.instance();
        return rt.queryRegionsByParentId(getReadableDatabase(), parentId);
    }

    public int getRegionIdByProvinceName(String provinceName) {
        RegionTable rt = RegionTableImpl.instance();
        return rt.getRegionIdByProvinceName(getReadableDatabase(), provinceName);
    }

    /**
     * Gives the parent of a region ID; with queryRegionInfoByParentId it lets callers walk the
     * region tree up or down.
     */
    public int getParentIdByRegionId(int childId) {
        RegionTable rt = RegionTableImpl.instance();
        return rt.getParentIdByRegionId(getReadableDatabase(), childId);
    }

    public RegionInfo queryRegionById(int id) {
        RegionTable rt = RegionTableImpl.instance();
        return rt.queryRegionById(getReadableDatabase(), id);
    }

    /**
     * Reads the table that onCreate builds only in the dictionary file, so call this on the
     * DICTIONARY helper.
     */
    public ArrayList<DicInfo> queryDictionaryByType(String type) {
        DictionaryTable dt = DictionaryTableImpl.instance();
        return dt.queryByType(getReadableDatabase(), type);
    }

    /**
     * Writes server-supplied entries into the dictionary table; how existing rows are replaced is
     * left to DictionaryTable.updateFromServer.
     */
    public void initOrUpdateDicFromServer(ArrayList<DicInfo> list) {
        DictionaryTable dt = DictionaryTableImpl.instance();
        dt.updateFromServer(getWritableDatabase(), list);
    }

    public List<GetMessageListResponse.MessageItem> queryAllMessages(String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        return tbl.queryAllMessagesByUserID(getReadableDatabase(), userID);
    }

    public int getUnreadMessageCount(String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        return tbl.getUnreadCount(getReadableDatabase(), userID);
    }

    public void insertMessages(Context context, List<GetMessageListResponse.MessageItem> values) {
        // A null or empty list returns before the saved time or the table is touched.
        if (values == null || values.size() == 0) {
            return;
        }
        // Raises the saved last-message time to the newest ctime in the batch and never lowers it.
        // With a saved time of 100 and items at 90, 150 and 120, it saves 150; with a saved time
        // of 200 it keeps 200.
        long lastTime = UserUtils.getLastMessageTime(context);
        for (int i = 0; i < values.size(); i++) {
            if (lastTime < values.get(i).getCtimeLong()) {
                lastTime = values.get(i).getCtimeLong();
            }
        }
        // The time is saved before the insert runs, so it advances even if the insert then fails.
        UserUtils.saveLastMessageTime(context, lastTime);
        MessageTable tbl = MessageTableImpl.instance();
        tbl.insertMessages(getWritableDatabase(), values);
    }

    /**
     * Push messages go to their own table, separate from the per-user message list.
     */
    public void insertPushMessage(PushMessageTable.PushMessage message) {
        PushMessageTable tbl = PushMessageTableImpl.instance();
        tbl.insertPushMessage(getWritableDatabase(), message);
    }

    /**
     * Message updates and deletes also take the user ID, so an operation acts only on the rows
     * that MessageTable links to that user.
     */
    public void updateMessageReadStatus(long id, String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        tbl.updateReadStatus(getWritableDatabase(), id, userID);
    }

    public void deleteMessageById(long id, String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        tbl.deleteMessageById(getWritableDatabase(), id, userID);
    }

    public void deleteMessageByIds(ArrayList<GetMessageListResponse.MessageItem> messages, String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        tbl.deleteMessageByIds(getWritableDatabase(), messages, userID);
    }

    public void deleteAllMessage(String userID) {
        MessageTable tbl = MessageTableImpl.instance();
        tbl.deleteAllMessage(getWritableDatabase(), userID);
    }

    /**
     * Counts rows in the push message table, not in MessageTable.
     */
    public int getPushMessageCount() {
        PushMessageTable tbl = PushMessageTableImpl.instance();
        return tbl.getCount(getReadableDatabase());
    }

    /**
     * Deletes from the push message table using string IDs, unlike the MessageTable deletes above,
     * which take long IDs and a user ID.
     */
    public void deleteMessagesByIds(List<String> ids) {
        PushMessageTable tbl = PushMessageTableImpl.instance();
        tbl.deleteByIds(getWritableDatabase(), ids);
    }

    public void addAllProductCategory(ArrayList<ProductCategoryList> adds) {
        // Same replace pattern as addAllMerchantTypes: clear the table, then insert the new list.
        ProductCategoryTable pct = ProductCategoryTableImpl.instance();
        pct.deleteAll(getWritableDatabase());
        pct.addAll(getWritableDatabase(), adds);
    }

    public ArrayList<ProductCategoryList> getAllProductCategoryByParentId(int parentId) {
        ProductCategoryTable pct = ProductCategoryTableImpl.instance();
        return pct.getAllByParentId(getReadableDatabase(), parentId);
    }

    /**
     * Level and parent ID are two ways of reading the same category table that
     * addAllProductCategory fills.
     */
    public ArrayList<ProductCategoryList> getAllProductCategoryByLevel(int level) {
        ProductCategoryTable pct = ProductCategoryTableImpl.instance();
        return pct.getAllByLevel(getReadableDatabase(), level);
    }

    public ArrayList<ProductCategoryList> getAllProductCategory() {
        ProductCategoryTable pct = ProductCategoryTableImpl.instance();
        return pct.getAll(getReadableDatabase());
    }

    /**
     * offLineTag is stored with the search entry, and getSearchListByUserAndType filters on the
     * same value.
     */
    public void updateSearchDataByUser(String userId, String searchData, int offLineTag) {
        SearchHistoryTable tbl = SearchHistoryTableImpl.instance();
        tbl.updateSearchDataByUser(getWritableDatabase(), userId, searchData, offLineTag);
    }

    public ArrayList<String> getAllSearchListByUser(String userId) {
        SearchHistoryTable tbl = SearchHistoryTableImpl.instance();
        return tbl.getAllSearchListByUser(getReadableDatabase(), userId);
    }

    public ArrayList<String> getSearchListByUserAndType(String userId, int offlineTag) {
        SearchHistoryTable tbl = SearchHistoryTableImpl.instance();
        return tbl.getSearchListByUserAndType(getReadableDatabase(), userId, offlineTag);
    }

    /**
     * Removes search history for one user only; other users' entries stay.
     */
    public void deleteSearchListByUser(String userId) {
        SearchHistoryTable tbl = SearchHistoryTableImpl.instance();
        tbl.deleteSearchListByUser(getWritableDatabase(), userId);
    }

    /**
     * The switch flag and the gesture string for a user are written together by
     * addOrUpdateGestureInfoByID and read back separately here.
     */
    public int getGestureSwitchByID(String userId) {
        UserGesturePsdTable tbl = UserGesturePsdTableImpl.instance();
        return tbl.getGestureSwitchByID(getReadableDatabase(), userId);
    }

    public String getGesturePsdByID(String userId) {
        UserGesturePsdTable tbl = UserGesturePsdTableImpl.instance();
        return tbl.getGesturePsdByID(getReadableDatabase(), userId);
    }

    public void addOrUpdateGestureInfoByID(String userId, int switchFlag, String gesturePsd) {
        UserGesturePsdTable tbl = UserGesturePsdTableImpl.instance();
        tbl.addOrUpdateGestureInfoByID(getWritableDatabase(), userId, switchFlag, gesturePsd);
    }

    /**
     * Looks up one CDN entry by base-URL name in the ServerCdnTable created at 1007 or by
     * onCreate.
     */
    public CdnListEntity getServiceBaseUrl(String BaseURLName){
        ServerCdnTable tbl = ServerCdnTableImpl.instance();
        return tbl.getServiceBaseUrl(getWritableDatabase(), BaseURLName);
    }

    public void updateServiceBaseUrl(CdnListEntity cdn){
        ServerCdnTable tbl = ServerCdnTableImpl.instance();
        tbl.updateServiceBaseUrl(getReadableDatabase(), cdn);
    }

    /**
     * Hands the whole list to the table in one call; whether entries not in the list are kept is
     * decided by ServerCdnTable.
     */
    public void updateServiceBaseUrlList(ArrayList<CdnListEntity> cdnList){
        ServerCdnTable tbl = ServerCdnTableImpl.instance();
        tbl.updateServiceBaseUrlList(getReadableDatabase(), cdnList);
    }

    public void deleteServiceBaseUrl(String BaseURLName){
        ServerCdnTable tbl = ServerCdnTableImpl.instance();
        tbl.deleteServiceBaseUrl(getReadableDatabase(), BaseURLName);
    }

}
