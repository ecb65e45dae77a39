/*
 * Defines and migrates the schema of young.db, which holds the tables history, favorite,
 * common_destination, foot_mark and moto_path. Callers share one helper obtained through
 * getInstance. The framework calls onCreate on a new file, which runs all five create methods. It
 * calls onUpgrade when the stored version is lower than DATABASE_VERSION, and onUpgrade mixes drop
 * methods, create methods and ALTER statements chosen by the old and new versions. Every create
 * statement uses IF NOT EXISTS and every drop uses IF EXISTS, so repeating one inside a migration
 * does not fail.
 */
package net.fennora.sytaren.amap3d.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class YoungSQLiteOpenHelper extends SQLiteOpenHelper {
    private final static String logTag = YoungSQLiteOpenHelper.class.getSimpleName();
    /**
     * Version reported to the framework. Raising it makes the framework call onUpgrade with the
     * stored version as oldVersion, so each new value needs a branch there that brings older files
     * to the schema the create methods build.
     */
    private final static int DATABASE_VERSION = 12;
    /**
     * The one helper for the process, built on the first getInstance call and never cleared.
     */
    @Nullable
    private static SQLiteOpenHelper instance;

    /**
     * Synchronized so concurrent first calls build only one helper. The application context is
     * stored rather than the caller's, so no short-lived context is kept alive. Later calls ignore
     * their context argument.
     */
    public static synchronized @NonNull SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new YoungSQLiteOpenHelper(context.getApplicationContext(), "young.db",
                    null, DATABASE_VERSION);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a helper.
     */
    private YoungSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // the factory argument is ignored; the default cursor factory is always used
        super(context, name, null, version);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 创建历史记录表
     */
    private void createHistoryTable(@NonNull SQLiteDatabase db) {
        // 创建 sql 语句
        String sql = "CREATE TABLE IF NOT EXISTS " + "history" + "(" +
                "_id integer primary key autoincrement" + ", " +
                "uuid text" + ", " +
                "user_id text" + ", " +
                "time long" + ", " +
                "type integer" + ", " +
                "sync_service integer DEFAULT 0" + ", " +
                "ad_code text" + ", " +
                "district text" + ", " +
                "poi_id text" + ", " +
                "point_latitude text" + ", " +
                "point_longitude text" + ", " +
                "name text" +
                ")";
        L.d(logTag, "sql - " + sql);
        // SQLite gives the declared type long NUMERIC affinity and float REAL affinity, so time
        // values are still stored as integers. sync_service reads 0 for rows inserted without it.
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 创建收藏表
     */
    private void createFavoriteTable(@NonNull SQLiteDatabase db) {
        // 创建 sql 语句
        String sql = "CREATE TABLE IF NOT EXISTS " + "favorite" + "(" +
                "_id integer primary key autoincrement" + ", " +
                "id integer" + ", " +
                "uuid text" + ", " +
                "user_id text" + ", " +
                "time long" + ", " +
                "type integer" + ", " +
                "sync_service integer DEFAULT 0" + ", " +
                "ad_code text" + ", " +
                "edit_status integer" + ", " +
                "district text" + ", " +
                "poi_id text" + ", " +
                "point_latitude text" + ", " +
                "point_longitude text" + ", " +
                "new_name text" + ", " +
                "is_sticky integer DEFAULT 0" + ", " +
                "sticky_time long" + ", " +
                "name text" +
                ")";
        L.d(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 创建快捷点位表
     */
    private void createCommonDestinationTable(@NonNull SQLiteDatabase db) {
        // 创建 sql 语句
        String sql = "CREATE TABLE IF NOT EXISTS " + "common_destination" + "(" +
                "_id integer primary key autoincrement" + ", " +
                "uuid text" + ", " +
                "user_id text" + ", " +
                "time long" + ", " +
                "order_id integer" + ", " +
                "dest_name text" + ", " +
                "dest_address text" + ", " +
                "sync_service integer DEFAULT 0" + ", " +
                "service_id text" + ", " +
                "key_points text" + ", " +
                "strategy integer DEFAULT -1" + ", " +
                "latitude text" + ", " +
                "longitude text" +
                ")";
        L.d(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 创建足迹表
     */
    private void createFootMarkTable(@NonNull SQLiteDatabase db) {
        // 创建 sql 语句
        String sql = "CREATE TABLE IF NOT EXISTS " + "foot_mark" + "(" +
                "_id integer primary key autoincrement" + ", " +
                "est_distance float" + ", " +
                "est_toll_cost integer" + ", " +
                "est_time float" + ", " +
                "route_type text" + ", " +
                "route_start_location text" + ", " +
                "route_end_location text" + ", " +
                "re_plan_count integer DEFAULT 0" + ", " +
                "sync_service integer DEFAULT 0" + ", " +
                "recording integer DEFAULT 0" + ", " +
                "strategy integer DEFAULT -1" + ", " +
                "uuid text" + ", " +
                "user_id text" + ", " +
                "order_id integer" + ", " +
                "complete_type text" + ", " +
                "navigation_code text" + ", " +
                "origin_name text" + ", " +
                "destination_name text" + ", " +
                "distance float" + ", " +
                "max_speed float" + ", " +
                "navigation_start_time long" + ", " +
                "navigation_end_time long" +
                ")";
        L.d(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * Creates moto_path. No drop method exists for it, so no upgrade step clears its rows. Only
     * onCreate and the version 12 step create it.
     */
    private void createMotoPathTable(@NonNull SQLiteDatabase db) {
        // 创建 sql 语句
        String sql = "CREATE TABLE IF NOT EXISTS " + "moto_path" + "(" +
                "_id integer primary key autoincrement" + ", " +
                "path_file_name text" + ", " +
                "average_speed float" + ", " +
                "range float" + ", " +
                "use_time float" + ", " +
                "max_speed float" + ", " +
                "start_time long" + ", " +
                "end_time long" +
                ")";
        L.d(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 删除历史记录表
     */
    private void dropHistoryTable(@NonNull SQLiteDatabase db) {
        // 删除表 sql 语句
        String sql = "DROP TABLE IF EXISTS " + "history";
        L.e(logTag, "sql - " + sql);
        // Removes the table with all its rows. IF EXISTS lets this run on a file where the table
        // was never created.
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 删除收藏表
     */
    private void dropFavoriteTable(@NonNull SQLiteDatabase db) {
        // 删除表 sql 语句
        String sql = "DROP TABLE IF EXISTS " + "favorite";
        L.e(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 删除快捷点位表
     */
    private void dropCommonDestinationTable(@NonNull SQLiteDatabase db) {
        // 删除表 sql 语句
        String sql = "DROP TABLE IF EXISTS " + "common_destination";
        L.e(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 删除足迹表
     */
    private void dropFootMarkTable(@NonNull SQLiteDatabase db) {
        // 删除表 sql 语句
        String sql = "DROP TABLE IF EXISTS " + "foot_mark";
        L.e(logTag, "sql - " + sql);
        db.execSQL(sql);
    }

    /**
     * @param db SQLite 数据库
     * @apiNote 创建表
     */
    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // No table references another, so the create order does not matter. onUpgrade's version 8
        // step also calls this method, and it depends on IF NOT EXISTS there for the tables it did
        // not drop.
        createHistoryTable(db);
        createFavoriteTable(db);
        createCommonDestinationTable(db);
        createFootMarkTable(db);
        createMotoPathTable(db);
    }

    /**
     * @param db         SQLite 数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     * @apiNote 升级表格
     */
    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {

        L.e(logTag, "onUpgrade oldVersion " + oldVersion + " newVersion " + newVersion);

        // This branch and the next two match only single-step upgrades. A jump such as 3 to 12
        // skips them and relies on the cumulative steps below.
        if (oldVersion == 3 && newVersion == 4) {
            dropFootMarkTable(db);
            createFootMarkTable(db);
        }
        // Rebuilds history. foot_mark is altered in place, so its rows survive and gain the
        // strategy column.
        if (oldVersion == 4 && newVersion == 5) {
            dropHistoryTable(db);
            createHistoryTable(db);
            String sql = "ALTER TABLE " + "foot_mark" +
                    " ADD COLUMN strategy integer DEFAULT -1";
            db.execSQL(sql);
        }
        // favorite is not dropped here. If it already exists, IF NOT EXISTS leaves it and its rows
        // untouched.
        if (oldVersion == 5 && newVersion == 6) {
            dropHistoryTable(db);
            dropCommonDestinationTable(db);
            dropFootMarkTable(db);
            createHistoryTable(db);
            createCommonDestinationTable(db);
            createFootMarkTable(db);
            createFavoriteTable(db);
        }
        // From version 7 on, each step runs for every upgrade that crosses its version. Version 8
        // rebuilds all tables with the current schema, so the column additions for 10 and 11 run
        // only on databases from version 8 or later.
        if (oldVersion < 7 && newVersion >= 7) {
            // For example, 6 to 12 first rebuilds common_destination and favorite here, and the
            // version 8 step below then rebuilds them again.
            dropCommonDestinationTable(db);
            dropFavoriteTable(db);
            createCommonDestinationTable(db);
            createFavoriteTable(db);
        }
        // Drops the four older tables and calls onCreate, which recreates them with every current
        // column, including the columns that the version 10 and 11 steps add. moto_path is not
        // dropped, and an existing one is kept.
        if (oldVersion < 8 && newVersion >= 8) {
            dropHistoryTable(db);
            dropCommonDestinationTable(db);
            dropFavoriteTable(db);
            dropFootMarkTable(db);
            onCreate(db);
        }
        // Upgrades starting at 8 reach this rebuild without passing through the version 8 step, so
        // their history rows are cleared. Upgrades from 9 onward keep them.
        if (oldVersion < 9 && newVersion >= 9) {
            dropHistoryTable(db);
            createHistoryTable(db);
        }
        // For example, 9 to 12 runs this branch and the next one, while 7 to 12 skips both because
        // the version 8 step already built these columns.
        if (oldVersion >= 8 && oldVersion < 10 && newVersion >= 10) {
            //version = 10 添加收藏备注和顶置功能.
            String sql = "ALTER  TABLE " + "favorite" +
                    " ADD new_name text";
            db.execSQL(sql);
            sql = "ALTER  TABLE " + "favorite" +
                    " ADD is_sticky integer DEFAULT 0";
            db.execSQL(sql);
            sql = "ALTER  TABLE " + "favorite" +
                    " ADD sticky_time long";
            db.execSQL(sql);
        }
        // Applies only to files from versions 8, 9 and 10, whose common_destination was built
        // without service_id.
        if (oldVersion >= 8 && oldVersion < 11 && newVersion >= 11) {
            String sql = "ALTER  TABLE " + "common_destination" +
                    " ADD service_id text";
            db.execSQL(sql);
        }
        // Runs for every old version, but only when the target is exactly 12. For example, 5 to 12
        // reaches this point with service_id already built by onCreate in the version 8 step.
        if (newVersion == 12) {
            try {
                // The column is added only when Config.isMotoOrEasyRide returns true. Otherwise
                // common_destination is left as the earlier steps built it.
                if (Config.isMotoOrEasyRide()) {
                    String sql = "ALTER  TABLE " + "common_destination" +
                            "  ADD service_id text";
                    db.execSQL(sql);
                }
            }catch (SQLException e){
                // The SQLException is logged and not rethrown, so createMotoPathTable below still
                // runs and onUpgrade returns normally. For example, this ALTER fails when
                // service_id already exists from the version 8 or version 11 step.
                L.e(logTag, "e = " + e);
            }
            // This does nothing when the version 8 step's onCreate has already built moto_path.
            createMotoPathTable(db);
        }
    }

}
