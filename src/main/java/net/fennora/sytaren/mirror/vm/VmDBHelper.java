/*
 * Holds the single SQLite helper for VmDB.db, whose one table keeps a dpi ratio and a resolution
 * ratio for each package name. The nested holder builds the instance from the application context
 * on first access, so getInstance needs MainApplication to be initialised.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;

public class VmDBHelper extends SQLiteOpenHelper {
    private static final Integer DATABASE_VERSION = 1;
    public static final String TABLE_DYNAMIC_DPI_RESOLUTION = "dynamic_dpi_resolution";
    public static String COLUMN_PKG_NAME = "pkg_name";
    public static String COLUMN_DPI_RATIO = "dpi_ratio";
    public static String COLUMN_RESOLUTION_RATIO = "resolution_ratio";

    private VmDBHelper(@Nullable Context context) {
        super(context, "VmDB.db", null, DATABASE_VERSION);
    }

    @NonNull
    public static VmDBHelper getInstance() {
        return VmDBHelper.DBHelperHolder.getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // pkg_name is the primary key, so each package has at most one row; SQLite does not
        // enforce the varchar(8) length.
        String strSql = "CREATE TABLE IF NOT EXISTS " + TABLE_DYNAMIC_DPI_RESOLUTION + " (" +
                COLUMN_PKG_NAME + " TEXT PRIMARY KEY, " +
                COLUMN_DPI_RATIO + " varchar(8), " +
                COLUMN_RESOLUTION_RATIO + " varchar(8))";
        sqLiteDatabase.execSQL(strSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public static class DBHelperHolder {
        /**
         * Built when DBHelperHolder is first loaded, which the JVM does once and thread-safely.
         */
        private static final VmDBHelper instance = new VmDBHelper(MainApplication.getInstance());

        private DBHelperHolder() {
        }

        public static VmDBHelper getInstance() {
            return instance;
        }
    }
}
