/*
 * Keeps one process-wide ORMLite helper whose database handles come from a file on external
 * storage rather than from the app's private database folder. getInstance builds the helper once.
 * onCreate creates the search-history, UUID, common-address and image-icon tables, and getDao
 * hands out one cached DAO per bean class. The read and write accessors open the file at
 * DATABASE_PATH on every call, so the file must already exist there.
 */
package com.example.zhangkai.autozb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.example.zhangkai.autozb.db.bean.ImgIconBean;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;
import com.example.zhangkai.autozb.db.bean.UUIDBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;

public class ReadOrmLiteHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "xiaobao.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Built once when the class loads; if external storage is at /storage/emulated/0, the value is
     * /storage/emulated/0/xiaobao/xiaobao.db.
     */
    public static final String DATABASE_PATH =  Environment.getExternalStorageDirectory()
            .getPath()+"/xiaobao/" + DATABASE_NAME;
    /**
     * DAO cache keyed by class simple name and filled lazily by getDao; two entity classes that
     * share a simple name would share one entry.
     */
    private HashMap<String, Dao> daos = new HashMap<>();
    /**
     * The single shared helper, created on the first getInstance call.
     */
    private static ReadOrmLiteHelper instance;

    /**
     * Used only by getInstance; fixes the name to DATABASE_NAME, the default cursor factory and
     * version 1.
     */
    private ReadOrmLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets callers choose the name, factory and version, but getWritableDatabase and
     * getReadableDatabase still open DATABASE_PATH whatever name is given here.
     */
    public ReadOrmLiteHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Only the context from the first call is kept; later calls return the same helper and ignore
     * their argument.
     */
    public static synchronized ReadOrmLiteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadOrmLiteHelper.class) {
                if (instance == null) {
                    instance = new ReadOrmLiteHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 获取读写的数据库
     *
     * @return SQLiteDatabase
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Opens a new handle on every call and passes no create flag, so a missing file makes the
        // open fail instead of creating the file.
        return SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 获取只读的数据库
     *
     * @return SQLiteDatabase
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Read-only handle to the same external file; any write through it fails.
        return SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READONLY);
    }


    /**
     * Creates the four tables in order inside one try; a SQLException on one table is printed, and
     * the tables after it are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SearchHistoryBean.class);
            TableUtils.createTable(connectionSource, UUIDBean.class);
            TableUtils.createTable(connectionSource, CommonAddressBean.class);
            TableUtils.createTable(connectionSource, ImgIconBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs onCreate again on the same connection and drops no existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }


    /**
     * Synchronized so the lookup and the put happen as one step; the first call for a class asks
     * ORMLite for the DAO, and later calls return the cached one.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }


    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // Closes the helper's connection through the superclass; the daos map keeps its entries.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
