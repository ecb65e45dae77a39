/*
 * Opens the local SQLite database "vmos.db" at schema version 4. It creates a vm table keyed by a
 * unique uuid, and a vm_state table whose uuid references vm with cascading delete and update.
 * Upgrades from older versions add the property_info and default_env_info columns. Every writable
 * open turns on foreign key enforcement so those cascades take effect.
 */
package com.galtator.server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtator.logger.VMOSLogger;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version that introduced default_env_info; onUpgrade adds the column when the stored
     * version is below it, e.g. 3 -> 4 adds only this column.
     */
    public static final int DEFAULT_ENV_INFO_VERSION = 4;
    public static final int PROPERTY_INFO_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, "vmos.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created in one transaction, so a failure before setTransactionSuccessful
        // is printed and endTransaction rolls back, leaving neither table.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS vm(id INTEGER primary key autoincrement, vm_id INTEGER(16) NOT NULL, uuid TEXT UNIQUE NOT NULL, rom_info TEXT, env_info TEXT, default_env_info TEXT, property_info TEXT, create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP, update_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
            db.execSQL("CREATE TABLE IF NOT EXISTS vm_state(id INTEGER primary key autoincrement, uuid TEXT UNIQUE NOT NULL, status INTEGER(2), boot_timestamp BIGINT, boot_uptime_timestamp BIGINT, uptime BIGINT, create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP, update_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP, FOREIGN KEY (uuid) REFERENCES vm(uuid) ON DELETE CASCADE ON UPDATE CASCADE)");
            db.setTransactionSuccessful();
            VMOSLogger.d("VMOSServerSQLiteOpenHelper onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            VMOSLogger.d("准备执行数据库升级 %d -> %d", oldVersion, newVersion);
            // The checks are cumulative: from version 2 both ALTERs run, from version 3 only the
            // second.
            if (oldVersion < PROPERTY_INFO_VERSION) {
                db.execSQL("ALTER TABLE vm ADD COLUMN property_info TEXT");
            }
            if (oldVersion < DEFAULT_ENV_INFO_VERSION) {
                db.execSQL("ALTER TABLE vm ADD COLUMN default_env_info TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            if (!db.isReadOnly()) {
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
