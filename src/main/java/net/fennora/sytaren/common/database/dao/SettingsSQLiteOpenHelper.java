/*
 * Provides the one SQLiteOpenHelper for settings.db at version 3, which SettingsDao uses for all
 * reads and writes. onCreate builds the user_settings table, whose integer setting_value holds
 * every setting and whose autoincrement _id is the key that update uses to rewrite a row.
 */
package net.fennora.sytaren.common.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

public class SettingsSQLiteOpenHelper extends SQLiteOpenHelper {
    private final static String TAG = SettingsSQLiteOpenHelper.class.getSimpleName();
    @Nullable
    private static SQLiteOpenHelper instance=null;

    private SettingsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated run from failing when the table is already there.
        String sql = "CREATE TABLE IF NOT EXISTS " + "user_settings" + "(" +
                "_id integer primary key autoincrement, " +
                "uuid text, user_id text, " +
                "time long, " +
                "sync_service integer DEFAULT 0, " +
                "id integer, " +
                "setting_name text, " +
                "setting_value integer" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Acts only when the new version is 3 and higher than the old one.
        if (newVersion > oldVersion && newVersion == 3) {
            db.execSQL("drop table if exists " + "settings.db");
            L.d(TAG, "onUpgrade");
        }
    }

    @NonNull
    public synchronized static SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsSQLiteOpenHelper(context, "settings.db", null, 3);
        }
        return instance;
    }
}
