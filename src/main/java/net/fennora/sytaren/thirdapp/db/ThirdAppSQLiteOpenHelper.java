/*
 * Defines the app table's schema and column names, and hands out one shared SQLiteOpenHelper for
 * the appinfo.db file at schema version 9. The first getInstance call builds the helper, and its
 * constructor opens the database at once, which runs onCreate or onUpgrade before write-ahead
 * logging is turned on. Any upgrade to a higher version drops the table and recreates it empty.
 */
package net.fennora.sytaren.thirdapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

public class ThirdAppSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = ThirdAppSQLiteOpenHelper.class.getSimpleName();
    @Nullable
    private static SQLiteOpenHelper instance;

    public static final String TABLE_NAME = "net_fennora_sytaren_thirdapp_AppInfo";
    private static final String _id = "_id";
    public static final String packageName = "packageName";

    public static final String isLandscaperSrceen = "is_landscape_srceen";
    public static final String isUserSet = "is_user_set";
    public static final String userId = "user_id";
    public static final String syncServiceStatus = "sync_service";

    //访问的增删改查状态
    public static final String editStatus = "edit_status";


    /**
     * ThirdAppDao writes this value to edit_status and queryAll filters on it.
     */
    public static class EditStatus {
        public final static int EXISTENCE = 0;    //存在
    }

    /**
     * Value that ThirdAppDao's add and updateByColumName write to sync_service.
     */
    public static class SyncStatus {
        public final static int HAS_SYNC = 0;    //已经同步
    }

    /**
     * The factory argument is ignored and null is passed to the superclass. Opening the writable
     * database here makes onCreate or onUpgrade run during construction, before the connection
     * switches to write-ahead logging.
     */
    private ThirdAppSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory
            , int version) {
        super(context, name, null, version);
        getWritableDatabase().enableWriteAheadLogging();
    }

    @NonNull
    public static SQLiteOpenHelper getInstance() {
        // Double-checked locking means concurrent first callers build only one helper, which is
        // bound to the application context rather than to any caller's context.
        if (instance == null) {
            synchronized (ThirdAppSQLiteOpenHelper.class) {
                if (instance == null)
                    instance = new ThirdAppSQLiteOpenHelper(MainApplication.getInstance(), "appinfo.db", null, 9);
            }
        }
        return instance;
    }


    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // packageName is UNIQUE, so a second insert for the same package fails; ThirdAppDao.add
        // looks for an existing row before inserting.
        StringBuilder builder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME)
                .append(" ( ")
                .append(_id).append(" integer primary key autoincrement, ")
                .append(packageName).append(" text UNIQUE, ")
                .append(isLandscaperSrceen).append(" integer, ")
                .append(isUserSet).append(" integer, ")
                .append(userId).append(" text, ")
                .append(syncServiceStatus).append(" integer, ")
                .append(editStatus).append(" integer ")
                .append(") ");

        String createTableSql = builder.toString();
        db.execSQL(createTableSql);
    }


    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d(TAG, String.format("onUpgrade() version %d -> %d", oldVersion, newVersion));
        // Any upgrade to a higher version other than 1 discards all stored rows by dropping and
        // recreating the table; for example, going from 8 to 9 leaves it empty.
        if (newVersion > oldVersion && newVersion != 1) {
            db.execSQL(new StringBuilder().append("drop table if exists ").append(TABLE_NAME).toString());
            onCreate(db);
            L.v(TAG, "onUpgrade");
        }
    }
}
