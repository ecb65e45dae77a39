/*
 * Opens collection.db at version 1 through SQLiteOpenHelper, creating a collection table of status
 * plus audio info id and a history table of per-track play records. One instance is built lazily
 * with the MainApplication context. Any version change drops both tables and recreates them, so
 * all stored rows are lost.
 */
package net.fennora.sytaren.music.data.source.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * <pre>
 *     desc   : db
 * </pre>
 */

public class DBHelper extends SQLiteOpenHelper {

    /**
     * 收藏表格
     */
    public static final String COLLECTION = "collection";
    /**
     * 历史播放表格
     */
    public static final String HISTORY = "history";
    /**
     * 数据库的名字
     */
    private static final String DATABASE_NAME = "collection.db";
    /**
     * 数据库的版本
     */
    private static final int DATABASE_VERSION_NEW = 1;

    /**
     * MainApplication.getInstance() is read the first time this runs, so it must already return a
     * context by then.
     */
    @NonNull
    public static DBHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION_NEW);
    }

    //建表:自增键id,字段status,audio_info_id
    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(COLLECTION);
        sql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER, audio_info_id text)");
        db.execSQL(sql.toString());
        sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(HISTORY);
        // started_at and ended_at are declared long, which SQLite gives NUMERIC affinity, so
        // whole-number timestamps are stored as integers.
        sql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_type INTEGER, album_id INTEGER, track_id INTEGER, played_secs INTEGER, status INTEGER, started_at long, ended_at long)");
        db.execSQL(sql.toString());
    }

    /**
     * 升级数据库
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs, so every collection and history row is
        // discarded.
        db.execSQL("drop table if exists " + COLLECTION);
        db.execSQL("drop table if exists " + HISTORY);
        onCreate(db);
    }

    public static class SingletonInstance {
        private static final DBHelper INSTANCE = new DBHelper(MainApplication.getInstance());

        private SingletonInstance() {
        }
    }
}
