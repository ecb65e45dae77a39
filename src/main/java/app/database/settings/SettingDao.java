/*
 * Reads and writes key/value rows of the settings table through an ORMLite Dao taken from the
 * shared DatabaseHelper. SQL errors are logged and not rethrown, so callers see a null result or a
 * lost write rather than an exception.
 */
package app.database.settings;

import com.j256.ormlite.dao.Dao;
import com.pribenia.megasdk.utils.logger.LogUtil;

import app.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SettingDao {

    private DatabaseHelper databaseHelper;
    private Dao<SettingTable, Integer> dao;

    public SettingDao() {
        try {
            this.databaseHelper = DatabaseHelper.getInstance();
            this.dao = databaseHelper.getDao(SettingTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e("SettingDao error:", e);
        }
    }

    public void save(SettingTable setting) {
        try {
            // createOrUpdate matches on the key id column: a new key inserts a row, and an
            // existing key has its value overwritten.
            dao.createOrUpdate(setting);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e("addOrUpdateSetting error:", e);
        }
    }

    public SettingTable findByKey(String key) {
        try {
            // Key is the id and unique, so the list holds at most one row; no match or an SQL
            // error returns null.
            List<SettingTable> list = dao.queryForEq("key", key);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e("addOrUpdateSetting error:", e);
        }
        return null;
    }
}
