package cn.rentafen.it.database.daohelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentafen.toolkit.app.AppInfoManager;

/** The app's local database: module states and cached JSON keyed by name and user. */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase sInstance;

    private AppDatabase(Context context) {
        super(context, "dalviren.db", null, 1);
    }

    public static synchronized SQLiteDatabase db() {
        if (sInstance == null) {
            sInstance = new AppDatabase(AppInfoManager.getInstance().getAppContext());
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE module (id INTEGER PRIMARY KEY, name TEXT, class_name TEXT, enabled INTEGER, sort INTEGER)");
        db.execSQL("CREATE TABLE common (key TEXT, user_id TEXT, data TEXT, PRIMARY KEY (key, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
