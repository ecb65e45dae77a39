/*
 * Opens the SQLite database system_center at version 1 and creates the message_center table that
 * MessageCenterDao reads and writes. One helper is shared by the whole process: getInstance builds
 * it on the first call with that call's context, and later contexts are ignored.
 */
package net.fennora.sytaren.system.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageCenterDaoHelper extends SQLiteOpenHelper {

    public static @NonNull
    MessageCenterDaoHelper getInstance(Context context) {
        // The outer check skips locking once the helper exists; the inner one stops two threads
        // that both saw null from each building a helper.
        if (null == systemCenterDaoHelper) {
            synchronized (MessageCenterDaoHelper.class) {
                if (null == systemCenterDaoHelper) {
                    systemCenterDaoHelper = new MessageCenterDaoHelper(context, "system_center", null, 1);
                }
            }
        }
        return systemCenterDaoHelper;
    }

    private static @Nullable
    MessageCenterDaoHelper systemCenterDaoHelper;

    /**
     * Private, so getInstance is the only way to obtain a helper.
     */
    private MessageCenterDaoHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // The news id column carries no unique constraint, so uniqueness depends on the DAO's
        // checks before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS message_center ( message_center_id integer primary key autoincrement, message_center_news_id bigint, message_center_page integer, message_center_image text, message_center_profile text, message_center_read integer, message_center_time bigint, message_center_title text, message_center_url text, message_center_user_id integer ) ");
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table only when the upgrade range includes version 1. For example, going
        // from 1 to 2 drops and recreates message_center, which discards every stored row, while
        // going from 2 to 3 leaves it untouched.
        if (newVersion > oldVersion && newVersion != 1) {
            for (int i = oldVersion; i <= newVersion; i++) {
                if (i == 1) {
                    dropTable(db, "message_center");
                    onCreate(db);
                }
            }
        }
    }

    private void dropTable(@NonNull SQLiteDatabase db, String table_name) {
        db.execSQL("drop table if exists " + table_name);
    }
}
