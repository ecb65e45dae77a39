/*
 * Single shared SQLiteOpenHelper for interconnect.db at schema version 1, built lazily from the
 * application context and used by InterconnectDao.
 */
package net.fennora.sytaren.common.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterconnectSQLiteOpenHelper extends SQLiteOpenHelper {

    @Nullable
    private static InterconnectSQLiteOpenHelper instance;

    /**
     * Synchronized so concurrent first calls build only one helper; the static instance keeps the
     * application context rather than the caller's Context.
     */
    @NonNull
    public synchronized static SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InterconnectSQLiteOpenHelper(context.getApplicationContext()
                    , "interconnect.db"
                    , null
                    , 1);
        }
        return instance;
    }

    private InterconnectSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS interconnect_integral(" +
                "_id integer primary key autoincrement, " +
                "user_id text, " +
                "start long, " +
                "end long, " +
                "sync_service integer DEFAULT 0" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // this version do nothing.
    }
}
