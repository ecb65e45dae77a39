/*
 * Opens the app's SQLite database through ORMLite as one shared helper. When the database file is
 * first created, it builds the SettingTable and UserInfoEntity2 tables. getInstance builds the
 * helper lazily from the application context, and DAO classes get it there to obtain their Dao
 * objects. Table errors during create or upgrade are logged and swallowed, so opening the database
 * does not fail on them.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pribenia.megasdk.utils.logger.LogUtil;

import app.database.settings.SettingTable;
import app.user.dao.UserInfoEntity2;
import app.util.AppContext;

import java.sql.SQLException;

public class DatabaseHelper extends DatabaseHelperBase {

    private static final String DB_NAME = "app.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for databases stored with a lower
     * version.
     */
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, databaseVersion);
    }

    public static DatabaseHelper getInstance() {
        // The check and the creation both run under the class lock, so concurrent first calls
        // build only one helper.
        synchronized (DatabaseHelper.class) {
            if (instance == null) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null)
                        instance = new DatabaseHelper(AppContext.getContext(), DB_NAME, DB_VERSION);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table and its rows as they are, so
            // onCreate can run again after the drops in onUpgrade.
            TableUtils.createTableIfNotExists(connectionSource, SettingTable.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoEntity2.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e("onCreate error:", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (newVersion < 1) {
            try {
                // With ignoreErrors true, the drop carries on when a table is absent; this rebuild
                // happens only when newVersion is below 1.
                TableUtils.dropTable(connectionSource, SettingTable.class, true);
                TableUtils.dropTable(connectionSource, UserInfoEntity2.class, true);

                // recreate the tables
                onCreate(database, connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
                LogUtil.e("onUpgrade error:", e);
            }
        }
    }
}
